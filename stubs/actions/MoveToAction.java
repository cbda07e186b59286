// Stand-in for libGDX's MoveToAction (part of the plain stand-in engine in stubs/): moves the actor to a
// position over a duration, along an interpolation if given; it lands exactly on the target.
package actions;

public class MoveToAction extends e2.TemporalAction {
    private final float endX, endY;
    private float startX, startY;

    public MoveToAction(float x, float y, float duration, z1.d_2 interpolation) {
        super(duration, interpolation);
        endX = x;
        endY = y;
    }

    protected void begin() {
        startX = a.L();
        startY = a.N();
    }

    protected void update(float percent) {
        a.j0(between(startX, endX, percent), between(startY, endY, percent));
    }
}
