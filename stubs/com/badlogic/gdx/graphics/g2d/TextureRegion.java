// Stand-in for libGDX's TextureRegion (part of the plain stand-in engine in stubs/): a rectangle of a
// texture.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
    private final Texture texture;
    private final int regionX;
    private final int regionY;
    private final int regionWidth;
    private final int regionHeight;

    public TextureRegion(Texture texture) {
        this(texture, 0, 0, texture.getWidth(), texture.getHeight());
    }

    public TextureRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        this.regionX = x;
        this.regionY = y;
        this.regionWidth = width;
        this.regionHeight = height;
    }

    /** A region of another region, x and y relative to it. */
    public TextureRegion(TextureRegion region, int x, int y, int width, int height) {
        this(region.texture, region.regionX + x, region.regionY + y, width, height);
    }

    public Texture getTexture() { return texture; }

    public int getRegionWidth() { return regionWidth; }

    public int getRegionHeight() { return regionHeight; }

    public float getU() { return regionX / (float) texture.getWidth(); }

    public float getU2() { return (regionX + regionWidth) / (float) texture.getWidth(); }

    public float getV() { return regionY / (float) texture.getHeight(); }

    public float getV2() { return (regionY + regionHeight) / (float) texture.getHeight(); }
}
