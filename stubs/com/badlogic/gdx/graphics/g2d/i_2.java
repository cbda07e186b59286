// Stand-in for libGDX's Sprite (a whole-texture region) under its minified name (part of the plain
// stand-in engine in stubs/).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class i_2 extends TextureRegion {
    public i_2(Texture texture) {
        super(texture);
    }
}
