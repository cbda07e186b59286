// Stand-in for libGDX's StretchViewport (part of the plain stand-in engine in stubs/): the world
// stretched over the whole screen.
package com.badlogic.gdx.utils.viewport;

public class StretchViewport extends Viewport {
    public StretchViewport(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }
}
