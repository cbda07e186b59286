// Stand-in for libGDX's MoveToAction (part of the plain stand-in engine in stubs/): moves the actor to a
// position over a duration, along an interpolation if given; it lands exactly on the target.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.math.Interpolation;

public class MoveToAction extends TemporalAction {
    private final float endX, endY;
    private float startX, startY;

    public MoveToAction(float x, float y, float duration, Interpolation interpolation) {
        super(duration, interpolation);
        endX = x;
        endY = y;
    }

    protected void begin() {
        startX = actor.L();
        startY = actor.N();
    }

    protected void update(float percent) {
        actor.setPosition(between(startX, endX, percent), between(startY, endY, percent));
    }
}
