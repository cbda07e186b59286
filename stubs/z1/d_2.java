// Stand-in for libGDX's Interpolation under its minified name (part of the plain stand-in engine in
// stubs/): maps the elapsed part of an action (0..1) to its progress; H, O, R are the curves the files use.
package z1;

public abstract class d_2 {
    public static final d_2 H = new d_2() {
        public float apply(float a) { return a * a * (3 - 2 * a); }
    };
    public static final d_2 O = new d_2() {
        public float apply(float a) { return 1 - (1 - a) * (1 - a); }
    };
    public static final d_2 R = new d_2() {
        public float apply(float a) { return 1 - (1 - a) * (1 - a) * (1 - a); }
    };

    public abstract float apply(float a);
}
