// Stand-in for libGDX's Interpolation (part of the plain stand-in engine in stubs/): maps the elapsed
// part of an action (0..1) to its progress; the curves the files use.
package com.badlogic.gdx.math;

public abstract class Interpolation {
    public static final Interpolation smooth = new Interpolation() {
        public float apply(float a) { return a * a * (3 - 2 * a); }
    };
    public static final Interpolation pow2Out = new Interpolation() {
        public float apply(float a) { return 1 - (1 - a) * (1 - a); }
    };
    public static final Interpolation pow3Out = new Interpolation() {
        public float apply(float a) { return 1 - (1 - a) * (1 - a) * (1 - a); }
    };

    public abstract float apply(float a);
}
