// Stand-in for libGDX's ApplicationListener (part of the plain stand-in engine in stubs/): what the host
// drives.
package com.badlogic.gdx;

public interface ApplicationListener {
    void create();

    void resize(int width, int height);

    void render();

    void pause();

    void resume();

    void dispose();
}
