// Stand-in for libGDX's DelayAction (part of the plain stand-in engine in stubs/): waits its duration,
// then runs its action with the time left over.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class DelayAction extends Action {
    private final float duration;
    private final Action action;
    private float time;

    public DelayAction(float duration, Action action) {
        this.duration = duration;
        this.action = action;
    }

    public boolean act(float delta) {
        if (time < duration) {
            time += delta;
            if (time < duration) return false;
            delta = time - duration;
        }
        // A null action throws here; libGDX's delay then just ends.
        return action.act(delta);
    }

    public void setActor(Actor actor) {
        action.setActor(actor);
        super.setActor(actor);
    }

    public void restart() {
        time = 0;
        action.restart();
    }
}
