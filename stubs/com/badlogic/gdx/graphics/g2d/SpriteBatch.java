// Stand-in for libGDX's SpriteBatch (part of the plain stand-in engine in stubs/): draws nothing, keeps
// its colour.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

/**
 * Draws nothing and needs no begin(); libGDX throws on draw before begin().
 */
public class SpriteBatch implements Batch {
    private final Color color = new Color(1f, 1f, 1f, 1f);

    public void draw(TextureRegion region, float x, float y, float width, float height) { }

    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation) { }

    public void draw(Texture texture, float x, float y, float width, float height) { }

    public void draw(Texture texture, float[] vertices, int offset, int count) { }

    public void setColor(Color color) { this.color.set(color); }

    public void setColor(float r, float g, float b, float a) { setColor(new Color(r, g, b, a)); }
}
