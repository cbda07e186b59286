// Stand-in for libGDX's TextureRegion under its minified name (part of the plain stand-in engine in stubs/).
package com.badlogic.gdx.graphics.g2d;

public class l_2 extends TextureRegion {
    public l_2(TextureRegion region, int x, int y, int width, int height) {
        super(region, x, y, width, height);
    }
}
