// Stand-in for libGDX's Image (part of the plain stand-in engine in stubs/): an actor showing a drawable,
// sized to it when made; nothing is drawn.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import f2.f_2;

public class Image extends Actor {
    f_2 drawable;

    public Image(TextureRegion region) {
        this(region == null ? null : new f2.k_2(region));
    }

    public Image(NinePatch patch) {
        this(patch == null ? null : new f2.h_2(patch));
    }

    public Image(f_2 drawable) {
        this.drawable = drawable;
        if (drawable != null) m0(drawable.getMinWidth(), drawable.getMinHeight());
    }
}
