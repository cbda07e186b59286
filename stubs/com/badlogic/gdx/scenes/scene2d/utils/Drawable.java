// Stand-in for libGDX's Drawable (part of the plain stand-in engine in stubs/): nothing is drawn.
package com.badlogic.gdx.scenes.scene2d.utils;

public interface Drawable {
    float getMinWidth();

    float getMinHeight();

    void setMinWidth(float minWidth);
}
