// Stand-in for libGDX's Game (part of the plain stand-in engine in stubs/): hands the host's calls on to
// the current screen, under the Screen names the stand-in dispatches (c = render, b = resize, h = hide).
// e = setScreen.
package com.badlogic.gdx;

import e1.m_2;

public abstract class Game implements ApplicationListener {
    protected m_2 screen;

    public void setScreen(m_2 screen) {
        if (this.screen != null) this.screen.h();
        this.screen = screen;
        if (screen != null) {
            screen.show();
            screen.b(core.Log.graphics.getWidth(), core.Log.graphics.getHeight());
        }
    }

    public void e(m_2 screen) { setScreen(screen); }

    public m_2 getScreen() { return screen; }

    public void render() {
        if (screen != null) screen.c(core.Log.graphics.getDeltaTime());
    }

    public void resize(int width, int height) {
        if (screen != null) screen.b(width, height);
    }

    public void pause() {
        if (screen != null) screen.pause();
    }

    public void resume() {
        if (screen != null) screen.resume();
    }

    public void dispose() {
        if (screen != null) screen.h();
    }
}
