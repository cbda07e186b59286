// Stand-in for libGDX's Table Cell (part of the plain stand-in engine in stubs/): an actor's place in a
// table row; the row ends after a cell with row(). c, g and l, fill and expand settings under their
// minified names, change nothing here.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class Cell {
    final Actor actor;
    float width = -1, height = -1, padTop, padLeft, padBottom, padRight;
    boolean endsRow;

    Cell(Actor actor) {
        this.actor = actor;
    }

    public Cell width(float width) {
        this.width = width;
        return this;
    }

    public Cell height(float height) {
        this.height = height;
        return this;
    }

    public Cell pad(float pad) {
        padTop = padLeft = padBottom = padRight = pad;
        return this;
    }

    public Cell padTop(float padTop) {
        this.padTop = padTop;
        return this;
    }

    /**
     * Ignored here; libGDX's align places the actor within its cell.
     */
    public Cell align(int align) {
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

    public void row() {
        endsRow = true;
    }

    float cellWidth() {
        return (width < 0 ? actor.getWidth() : width) + padLeft + padRight;
    }

    float cellHeight() {
        return (height < 0 ? actor.getHeight() : height) + padTop + padBottom;
    }
}
