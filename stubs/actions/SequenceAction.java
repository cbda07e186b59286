// Stand-in for libGDX's SequenceAction under the short package the files use; the one of e2.o_2
// (part of the plain stand-in engine in stubs/).
package actions;

public class SequenceAction extends e2.o_2 {
    public SequenceAction(d2.a_2... actions) {
        super(actions);
    }
}
