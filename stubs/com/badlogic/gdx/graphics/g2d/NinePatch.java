// Stand-in for libGDX's NinePatch (part of the plain stand-in engine in stubs/): a region cut in nine by
// its splits; nothing is drawn.
package com.badlogic.gdx.graphics.g2d;

public class NinePatch {
    private final TextureRegion region;
    private final int left, right, top, bottom;

    public NinePatch(TextureRegion region, int left, int right, int top, int bottom) {
        this.region = region;
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    public float getTotalWidth() { return region.getRegionWidth(); }

    public float getTotalHeight() { return region.getRegionHeight(); }

    public void draw(Batch batch, float x, float y, float width, float height) { }
}
