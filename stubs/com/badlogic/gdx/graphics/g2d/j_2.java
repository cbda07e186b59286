// Stand-in for libGDX's PolygonSpriteBatch vertex drawing under its minified name (part of the plain
// stand-in engine in stubs/).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public interface j_2 {
    void draw(Texture texture, float[] vertices, int offset, int count);
}
