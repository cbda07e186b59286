// Stand-in for libGDX's Actions (part of the plain stand-in engine in stubs/): the factories of the
// actions the files build.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Actions {
    public static Action color(final Color color) {
        return new TemporalAction(0, null) {
            private final Color start = new Color(0, 0, 0, 0);

            protected void begin() {
                start.set(actor.getColor());
            }

            protected void update(float percent) {
                Color now = actor.getColor();
                now.r = between(start.r, color.r, percent);
                now.g = between(start.g, color.g, percent);
                now.b = between(start.b, color.b, percent);
                now.a = between(start.a, color.a, percent);
            }
        };
    }

    public static DelayAction delay(float duration, Action action) {
        return new DelayAction(duration, action);
    }

    public static Action fadeIn(float duration) {
        return alpha(1, duration);
    }

    public static Action fadeOut(float duration) {
        return alpha(0, duration);
    }

    private static Action alpha(final float end, float duration) {
        return new TemporalAction(duration, null) {
            private float start;

            protected void begin() {
                start = actor.getColor().a;
            }

            protected void update(float percent) {
                actor.getColor().a = between(start, end, percent);
            }
        };
    }

    /** Runs the action again each time it ends, and never ends itself. */
    public static Action forever(final Action action) {
        return new Action() {
            public boolean act(float delta) {
                if (action.act(delta) && actor != null) action.restart();
                return false;
            }

            public void setActor(Actor actor) {
                action.setActor(actor);
                super.setActor(actor);
            }
        };
    }

    /**
     * Unlike libGDX's MoveByAction, which adds each frame's change to the current position, this
     * stub sets the position from the start it read, so another action moving the actor at the
     * same time is overwritten.
     */
    public static Action moveBy(final float amountX, final float amountY, float duration) {
        return new TemporalAction(duration, null) {
            private float startX, startY;

            protected void begin() {
                startX = actor.L();
                startY = actor.N();
            }

            protected void update(float percent) {
                actor.setPosition(between(startX, startX + amountX, percent), between(startY, startY + amountY, percent));
            }
        };
    }

    public static MoveToAction moveTo(float x, float y) {
        return moveTo(x, y, 0);
    }

    public static MoveToAction moveTo(float x, float y, float duration) {
        return moveTo(x, y, duration, null);
    }

    public static MoveToAction moveTo(float x, float y, float duration, Interpolation interpolation) {
        return new MoveToAction(x, y, duration, interpolation);
    }

    public static ParallelAction parallel(Action action1, Action action2) {
        return new ParallelAction(action1, action2);
    }

    public static RotateToAction rotateTo(float rotation) {
        return rotateTo(rotation, 0);
    }

    /**
     * This stub sets the rotation from the start it read, unlike libGDX's RotateByAction, which
     * adds each frame's change, so concurrent rotations don't add up here.
     */
    public static Action rotateBy(final float amount, float duration) {
        return new TemporalAction(duration, null) {
            private float start;

            protected void begin() {
                start = actor.getRotation();
            }

            protected void update(float percent) {
                actor.setRotation(between(start, start + amount, percent));
            }
        };
    }

    public static RotateToAction rotateTo(float rotation, float duration) {
        return new RotateToAction(rotation, duration);
    }

    public static RunnableAction run(Runnable runnable) {
        RunnableAction action = new RunnableAction();
        action.runnable = runnable;
        return action;
    }

    /**
     * This stub sets the scale from the start it read, unlike libGDX's ScaleByAction, which adds
     * each frame's change.
     */
    public static Action scaleBy(final float amountX, final float amountY, float duration) {
        return new TemporalAction(duration, null) {
            private float startX, startY;

            protected void begin() {
                startX = actor.getScaleX();
                startY = actor.getScaleY();
            }

            protected void update(float percent) {
                actor.setScale(between(startX, startX + amountX, percent), between(startY, startY + amountY, percent));
            }
        };
    }

    public static SequenceAction sequence(Action... actions) {
        return new SequenceAction(actions);
    }
}
