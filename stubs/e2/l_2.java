// Stand-in for libGDX's RotateToAction under its minified name (part of the plain stand-in engine in
// stubs/): turns the actor to an angle over a duration.
package e2;

public class l_2 extends TemporalAction {
    private final float end;
    private float start;

    public l_2(float end, float duration) {
        super(duration, null);
        this.end = end;
    }

    protected void begin() {
        start = a.E();
    }

    protected void update(float percent) {
        a.l0(between(start, end, percent));
    }
}
