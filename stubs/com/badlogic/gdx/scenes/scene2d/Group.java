// Stand-in for libGDX's Group (part of the plain stand-in engine in stubs/): an actor holding children
// in z-order; clear drops the children, actions and listeners.
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;

public class Group extends Actor {
    final List<Actor> children = new ArrayList<>();

    public void addActor(Actor actor) {
        // Adding a child of this group again moves it to the top here; libGDX leaves it where it
        // is.
        actor.Y();
        children.add(actor);
        actor.parent = this;
    }

    boolean removeActor(Actor actor) {
        if (!children.remove(actor)) return false;
        actor.parent = null;
        return true;
    }

    public Array<Actor> getChildren() {
        // A copy, unlike libGDX's live children array.
        return new Array<>(children);
    }

    public Actor getChild(int index) {
        return (Actor) children.get(index);
    }

    public void swapActor(Actor first, Actor second) {
        int firstIndex = children.indexOf(first), secondIndex = children.indexOf(second);
        if (firstIndex == -1 || secondIndex == -1) return;
        children.set(firstIndex, second);
        children.set(secondIndex, first);
    }

    public void clearChildren() {
        for (Actor child : children) child.parent = null;
        children.clear();
    }

    public void clear() {
        clearChildren();
        clearActions();
        clearListeners();
    }

    /** The group's own actions, then each child's act (children removed meanwhile are still acted, as in libGDX). */
    public void act(float delta) {
        super.act(delta);
        for (Actor child : children.toArray(new Actor[0])) child.act(delta);
    }

    public void draw(Batch batch, float parentAlpha) {
        for (Actor child : children.toArray(new Actor[0]))
            if (child.isVisible()) child.draw(batch, parentAlpha * getColor().a);
    }

    public Actor hit(float x, float y) {
        if (!isVisible()) return null;
        for (int i = children.size() - 1; i >= 0; i--) {
            Actor child = children.get(i);
            float[] point = child.parentToLocalCoordinates(x, y);
            Actor hit = child.hit(point[0], point[1]);
            if (hit != null) return hit;
        }
        return super.hit(x, y);
    }
}
