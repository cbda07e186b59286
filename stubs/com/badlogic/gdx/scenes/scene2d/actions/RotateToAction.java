// Stand-in for libGDX's RotateToAction (part of the plain stand-in engine in stubs/): turns the actor to
// an angle over a duration.
package com.badlogic.gdx.scenes.scene2d.actions;

public class RotateToAction extends TemporalAction {
    private final float end;
    private float start;

    public RotateToAction(float end, float duration) {
        super(duration, null);
        this.end = end;
    }

    protected void begin() {
        start = actor.getRotation();
    }

    protected void update(float percent) {
        actor.setRotation(between(start, end, percent));
    }
}
