// Stand-in for libGDX's Table Cell (part of the plain stand-in engine in stubs/): an actor's place in a
// table row. Its members go by their minified names: t/j = width/height, p = padTop, a = align, q = row
// (the row ends after this cell); c, g, l (fill and expand settings) change nothing here.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Cell {
    final Actor actor;
    float width = -1, height = -1, padTop, padLeft, padBottom, padRight;
    boolean endsRow;

    Cell(Actor actor) {
        this.actor = actor;
    }

    public Cell t(float width) {
        this.width = width;
        return this;
    }

    public Cell j(float height) {
        this.height = height;
        return this;
    }

    public Cell pad(float pad) {
        padTop = padLeft = padBottom = padRight = pad;
        return this;
    }

    public Cell p(float padTop) {
        this.padTop = padTop;
        return this;
    }

    public Cell a(int align) {
        return this;
    }

    public Cell c() {
        return this;
    }

    public Cell g() {
        return this;
    }

    public Cell l() {
        return this;
    }

    public void q() {
        endsRow = true;
    }

    float cellWidth() {
        return (width < 0 ? actor.getWidth() : width) + padLeft + padRight;
    }

    float cellHeight() {
        return (height < 0 ? actor.getHeight() : height) + padTop + padBottom;
    }
}
