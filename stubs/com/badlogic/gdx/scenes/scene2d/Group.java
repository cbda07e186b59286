// Stand-in for libGDX's Group (part of the plain stand-in engine in stubs/): an actor holding children in
// z-order. x0 = addActor, I0 = getChildren, H0(int) = getChild, R0 = swapActor, B0 = clearChildren,
// n = clear (children, actions and listeners).
package com.badlogic.gdx.scenes.scene2d;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.Batch;

public class Group extends Actor {
    final List<a_2> children = new ArrayList<>();

    public void x0(a_2 actor) {
        actor.Y();
        children.add(actor);
        actor.parent = this;
    }

    boolean removeActor(a_2 actor) {
        if (!children.remove(actor)) return false;
        actor.parent = null;
        return true;
    }

    public Array<Actor> I0() {
        return new Array<>(children);
    }

    public Actor H0(int index) {
        return (Actor) children.get(index);
    }

    public void R0(a_2 first, a_2 second) {
        int firstIndex = children.indexOf(first), secondIndex = children.indexOf(second);
        if (firstIndex == -1 || secondIndex == -1) return;
        children.set(firstIndex, second);
        children.set(secondIndex, first);
    }

    public void B0() {
        for (a_2 child : children) child.parent = null;
        children.clear();
    }

    public void n() {
        B0();
        o();
        p();
    }

    /** act: the group's own actions, then each child's act (children removed meanwhile are still acted, as in libGDX). */
    public void j(float delta) {
        super.j(delta);
        for (a_2 child : children.toArray(new a_2[0])) child.act(delta);
    }

    public void draw(Batch batch, float parentAlpha) {
        for (a_2 child : children.toArray(new a_2[0]))
            if (child.isVisible()) child.draw(batch, parentAlpha * getColor().a);
    }

    public a_2 hit(float x, float y) {
        if (!isVisible()) return null;
        for (int i = children.size() - 1; i >= 0; i--) {
            a_2 child = children.get(i);
            float[] point = child.parentToLocalCoordinates(x, y);
            a_2 hit = child.hit(point[0], point[1]);
            if (hit != null) return hit;
        }
        return super.hit(x, y);
    }
}
