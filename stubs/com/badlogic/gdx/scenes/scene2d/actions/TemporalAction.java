// Stand-in for libGDX's TemporalAction (part of the plain stand-in engine in stubs/): an action that
// moves some property of its actor from where it starts to its end over a duration; on the frame that
// reaches the duration it sets the end exactly.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;

public abstract class TemporalAction extends Action {
    private final float duration;
    private final Interpolation interpolation;
    private float time;
    private boolean began, complete;

    protected TemporalAction(float duration, Interpolation interpolation) {
        this.duration = duration;
        this.interpolation = interpolation;
    }

    public boolean act(float delta) {
        if (complete) return true;
        if (!began) {
            begin();
            began = true;
        }
        time += delta;
        complete = time >= duration;
        float percent = complete ? 1 : time / duration;
        // Skipped on the last frame, unlike libGDX; the curves here give 1 there anyway.
        if (!complete && interpolation != null) percent = interpolation.apply(percent);
        update(percent);
        return complete;
    }

    /** Reads the starting values from the actor. */
    protected void begin() {
    }

    /** Sets the actor's values for the progress percent (exactly 1 at the end). */
    protected abstract void update(float percent);

    public void restart() {
        time = 0;
        began = false;
        complete = false;
    }

    protected static float between(float start, float end, float percent) {
        return percent == 1 ? end : start + (end - start) * percent;
    }
}
