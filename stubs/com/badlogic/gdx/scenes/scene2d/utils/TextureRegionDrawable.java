// Stand-in for libGDX's TextureRegionDrawable (part of the plain stand-in engine in stubs/): its minimum
// size is the region's.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureRegionDrawable implements Drawable {
    private final TextureRegion region;
    private float minWidth, minHeight;

    public TextureRegionDrawable(TextureRegion region) {
        this.region = region;
        minWidth = region.getRegionWidth();
        minHeight = region.getRegionHeight();
    }

    public float getMinWidth() { return minWidth; }

    public float getMinHeight() { return minHeight; }

    public void setMinWidth(float minWidth) { this.minWidth = minWidth; }
}
