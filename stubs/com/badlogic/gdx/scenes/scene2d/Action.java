// Stand-in for libGDX's Action (part of the plain stand-in engine in stubs/): the base of every action;
// act(delta) runs it on its actor and tells whether it has ended.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
    public Actor actor;

    public abstract boolean act(float delta);

    public void setActor(Actor actor) {
        this.actor = actor;
    }

    /** Makes the action run again from its start (forever does this after each round). */
    public void restart() {
    }
}
