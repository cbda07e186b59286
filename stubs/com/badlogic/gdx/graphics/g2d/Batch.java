// Stand-in for libGDX's Batch (part of the plain stand-in engine in stubs/): the draw calls the actors
// make; the minified s hands on to draw.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;

public interface Batch extends a_2 {
    void draw(TextureRegion region, float x, float y, float width, float height);

    void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
            float scaleX, float scaleY, float rotation);

    void draw(Texture texture, float x, float y, float width, float height);

    void setColor(Color color);

    void setColor(float r, float g, float b, float a);

    default void s(l_2 region, float x, float y, float width, float height) { draw(region, x, y, width, height); }
}
