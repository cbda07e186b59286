// Stand-in for libGDX's Viewport (part of the plain stand-in engine in stubs/): a world of a size shown
// on the screen (stretched over all of it unless a subclass fits it otherwise); maps screen points (y
// down) to world points (y up). apply has nothing to set.
package com.badlogic.gdx.utils.viewport;

public class Viewport {
    protected float worldWidth, worldHeight;
    protected int screenX, screenY, screenWidth, screenHeight, fullHeight;

    public Viewport(float worldWidth, float worldHeight) {
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
        screenWidth = (int) worldWidth;
        screenHeight = fullHeight = (int) worldHeight;
    }

    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        screenX = 0;
        screenY = 0;
        this.screenWidth = screenWidth;
        this.screenHeight = fullHeight = screenHeight;
    }

    public void apply() {
    }

    /** The world point under a screen point. */
    public float[] unproject(float x, float y) {
        return new float[] { (x - screenX) * worldWidth / screenWidth,
                (fullHeight - y - screenY) * worldHeight / screenHeight };
    }
}
