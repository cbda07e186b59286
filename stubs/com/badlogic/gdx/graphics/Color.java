// Stand-in for libGDX's Color (part of the plain stand-in engine in stubs/): RGBA components in 0..1;
// GOLD is the colour of the master-card chips.
package com.badlogic.gdx.graphics;

public class Color {
    public static final Color WHITE = new Color(1f, 1f, 1f, 1f);
    public static final Color BLACK = new Color(0f, 0f, 0f, 1f);
    public static final Color GOLD = new Color(1f, 0.84f, 0f, 1f);

    public float r;
    public float g;
    public float b;
    public float a;

    /**
     * Components are not clamped to 0..1 here, unlike libGDX's constructor.
     */
    public Color(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    /** From an RGBA8888 int. */
    public Color(int rgba8888) {
        this(((rgba8888 >>> 24) & 0xff) / 255f, ((rgba8888 >>> 16) & 0xff) / 255f,
                ((rgba8888 >>> 8) & 0xff) / 255f, (rgba8888 & 0xff) / 255f);
    }

    public Color set(Color color) {
        r = color.r;
        g = color.g;
        b = color.b;
        a = color.a;
        return this;
    }

    /** toFloatBits: ABGR packed into a float, as vertex colours are. */
    public float toFloatBits() {
        int abgr = ((int) (255 * a) << 24) | ((int) (255 * b) << 16) | ((int) (255 * g) << 8) | (int) (255 * r);
        return Float.intBitsToFloat(abgr & 0xfeffffff);
    }
}
