// Stand-in for libGDX's RunnableAction (part of the plain stand-in engine in stubs/): runs once: run
// (which the files override) runs the Runnable given, if any.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class RunnableAction extends Action {
    Runnable runnable;
    private boolean ran;

    public boolean act(float delta) {
        if (!ran) {
            ran = true;
            run();
        }
        return true;
    }

    public void run() {
        if (runnable != null) runnable.run();
    }

    public void restart() {
        ran = false;
    }
}
