// Stand-in for libGDX's SpriteDrawable (part of the plain stand-in engine in stubs/).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteDrawable extends TextureRegionDrawable {
    public SpriteDrawable(Sprite sprite) {
        super(sprite);
    }
}
