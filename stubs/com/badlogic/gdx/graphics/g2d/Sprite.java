// Stand-in for libGDX's Sprite (a whole-texture region; part of the plain stand-in engine in stubs/).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class Sprite extends TextureRegion {
    public Sprite(Texture texture) {
        super(texture);
    }
}
