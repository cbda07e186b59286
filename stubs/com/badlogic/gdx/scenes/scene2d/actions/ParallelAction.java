// Stand-in for libGDX's ParallelAction (part of the plain stand-in engine in stubs/): runs its actions
// side by side and ends when all have ended. The sequence builds on it.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ParallelAction extends Action {
    final List<Action> actions = new ArrayList<>();
    private boolean complete;

    public ParallelAction(Action... actions) {
        this.actions.addAll(Arrays.asList(actions));
    }

    public boolean act(float delta) {
        if (complete) return true;
        complete = true;
        for (int i = 0; i < actions.size(); i++) {
            if (!actions.get(i).act(delta)) complete = false;
            if (actor == null) return true;
        }
        return complete;
    }

    public void setActor(Actor actor) {
        for (Action action : actions) action.setActor(actor);
        super.setActor(actor);
    }

    public void restart() {
        complete = false;
        for (Action action : actions) action.restart();
    }
}
