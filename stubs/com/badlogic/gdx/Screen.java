// Stand-in for libGDX's Screen (part of the plain stand-in engine in stubs/): what Game shows and hands
// the host's calls on to.
package com.badlogic.gdx;

public interface Screen {
    void show();

    /**
     * Empty defaults here, unlike libGDX's Screen, which declares these without bodies.
     */
    default void render(float delta) { }

    default void resize(int width, int height) { }

    default void pause() { }

    default void resume() { }

    default void hide() { }

    default void dispose() { }
}
