// Stand-in for libGDX's NinePatch under its minified name (part of the plain stand-in engine in stubs/);
// the atlas makes its patches as e_2.
package com.badlogic.gdx.graphics.g2d;

public class e_2 extends NinePatch {
    public e_2(TextureRegion region, int left, int right, int top, int bottom) {
        super(region, left, right, top, bottom);
    }
}
