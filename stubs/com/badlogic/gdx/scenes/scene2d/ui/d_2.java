// Stand-in for libGDX's Image under its minified name (part of the plain stand-in engine in stubs/):
// A0 = setDrawable.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import f2.f_2;

public class d_2 extends Image {
    public d_2(TextureRegion region) {
        super(region);
    }

    public d_2(Texture texture) {
        super(new TextureRegion(texture));
    }

    public d_2(NinePatch patch) {
        super(patch);
    }

    public d_2(f_2 drawable) {
        super(drawable);
    }

    public void A0(f_2 drawable) {
        this.drawable = drawable;
    }
}
