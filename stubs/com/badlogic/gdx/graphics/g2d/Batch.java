// Stand-in for libGDX's Batch (part of the plain stand-in engine in stubs/): the draw calls the actors
// make.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public interface Batch {
    void draw(TextureRegion region, float x, float y, float width, float height);

    void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation);

    void draw(Texture texture, float x, float y, float width, float height);

    void setColor(Color color);

    void setColor(float r, float g, float b, float a);

    void draw(Texture texture, float[] vertices, int offset, int count);
}
