// Stand-in for libGDX's NinePatchDrawable (part of the plain stand-in engine in stubs/): made from a
// nine-patch, or from a plain region (a patch with no borders).
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class NinePatchDrawable implements Drawable {
    private final NinePatch patch;
    private float minWidth, minHeight;

    public NinePatchDrawable(NinePatch patch) {
        this.patch = patch;
        minWidth = patch.getTotalWidth();
        minHeight = patch.getTotalHeight();
    }

    public NinePatchDrawable(TextureRegion region) {
        this(new NinePatch(region, 0, 0, 0, 0));
    }

    public float getMinWidth() { return minWidth; }

    public float getMinHeight() { return minHeight; }

    public void setMinWidth(float minWidth) { this.minWidth = minWidth; }
}
