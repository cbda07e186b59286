// Stand-in for libGDX's ScreenViewport (part of the plain stand-in engine in stubs/): the world is as
// large as the screen, one unit a pixel.
package com.badlogic.gdx.utils.viewport;

public class ScreenViewport extends Viewport {
    public ScreenViewport(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }

    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        super.update(screenWidth, screenHeight, centerCamera);
        worldWidth = screenWidth;
        worldHeight = screenHeight;
    }
}
