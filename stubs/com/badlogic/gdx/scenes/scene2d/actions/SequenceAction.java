// Stand-in for libGDX's SequenceAction (part of the plain stand-in engine in stubs/): runs its actions
// one after the other (the next starts on the frame after one ends).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;

public class SequenceAction extends ParallelAction {
    private int index;

    public SequenceAction(Action... actions) {
        super(actions);
    }

    public boolean act(float delta) {
        if (index >= actions.size()) return true;
        if (actions.get(index).act(delta)) {
            if (actor == null) return true;
            index++;
            return index >= actions.size();
        }
        return false;
    }

    public void restart() {
        super.restart();
        index = 0;
    }
}
