// Stand-in for libGDX's FitViewport (part of the plain stand-in engine in stubs/): the world scaled to fit
// the screen keeping its aspect, centred with bars.
package com.badlogic.gdx.utils.viewport;

public class FitViewport extends Viewport {
    public FitViewport(float worldWidth, float worldHeight) {
        super(worldWidth, worldHeight);
    }

    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        super.update(screenWidth, screenHeight, centerCamera);
        float scale = Math.min(screenWidth / worldWidth, screenHeight / worldHeight);
        this.screenWidth = Math.round(worldWidth * scale);
        this.screenHeight = Math.round(worldHeight * scale);
        screenX = (screenWidth - this.screenWidth) / 2;
        screenY = (screenHeight - this.screenHeight) / 2;
    }
}
