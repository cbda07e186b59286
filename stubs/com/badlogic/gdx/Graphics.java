// Stand-in for libGDX's Graphics (part of the plain stand-in engine in stubs/): the screen size the
// host reports and the time the current frame covers.
package com.badlogic.gdx;

public class Graphics {
    private final int width;
    private final int height;
    /** Seconds since the previous frame; the host sets it before each frame. */
    public float deltaTime;

    public Graphics(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public float getDeltaTime() { return deltaTime; }
}
