// Stand-in for libGDX's Batch under its minified name (part of the plain stand-in engine in stubs/):
// s = draw(region, x, y, width, height). Every Batch is one.
package com.badlogic.gdx.graphics.g2d;

public interface a_2 {
    void s(l_2 region, float x, float y, float width, float height);
}
