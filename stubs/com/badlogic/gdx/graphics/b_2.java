// Stand-in for libGDX's Color under its minified name (part of the plain stand-in engine in stubs/).
package com.badlogic.gdx.graphics;

public class b_2 extends Color {
    public b_2(float r, float g, float b, float a) {
        super(r, g, b, a);
    }

    public b_2(int rgba8888) {
        super(rgba8888);
    }
}
