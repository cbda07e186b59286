// Stand-in for libGDX's RotateToAction under the short package the files use; the one of e2.l_2
// (part of the plain stand-in engine in stubs/).
package actions;

public class RotateToAction extends e2.l_2 {
    public RotateToAction(float end, float duration) {
        super(end, duration);
    }
}
