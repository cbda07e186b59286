// Stand-in for libGDX's Interpolation under the short name the files use (math.Easing), one of the
// curves of z1.d_2 (part of the plain stand-in engine in stubs/).
package math;

public abstract class Easing extends z1.d_2 {
    public static final Easing slide = new Easing() {
        public float apply(float a) { return 1 - (1 - a) * (1 - a) * (1 - a); }
    };
}
