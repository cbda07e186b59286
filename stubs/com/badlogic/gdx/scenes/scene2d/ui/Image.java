// Stand-in for libGDX's Image (part of the plain stand-in engine in stubs/): an actor showing a drawable,
// sized to it when made; nothing is drawn.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class Image extends Actor {
    Drawable drawable;

    public Image(TextureRegion region) {
        this(region == null ? null : new TextureRegionDrawable(region));
    }

    public Image(Texture texture) {
        this(new TextureRegion(texture));
    }

    public Image(NinePatch patch) {
        this(patch == null ? null : new NinePatchDrawable(patch));
    }

    public Image(Drawable drawable) {
        this.drawable = drawable;
        if (drawable != null) setSize(drawable.getMinWidth(), drawable.getMinHeight());
    }

    /**
     * The size stays as made; libGDX instead invalidates the layout for a new drawable's size.
     */
    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
