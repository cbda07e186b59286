// Stand-in for libGDX's Table (part of the plain stand-in engine in stubs/): a group that lays its cells
// out in rows, left to right and from its top down, each actor sized as its cell says (a table in a cell
// by its content); pack sizes it to the content. Only its children take touches.
package com.badlogic.gdx.scenes.scene2d.ui;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Table extends Group {
    final List<Cell> cells = new ArrayList<>();
    private float padTop;
    /** Set by a scroll pane that does not scroll sideways: rows wider than the table give way. */
    boolean fit;

    public Table() {
        touchable = false;
    }

    public Cell add(Actor actor) {
        addActor(actor);
        Cell cell = new Cell(actor);
        cells.add(cell);
        return cell;
    }

    /**
     * Changes nothing; the stub always lays out from the top left.
     */
    public Table top() {
        return this;
    }

    public Table left() {
        return this;
    }

    public Table padTop(float padTop) {
        this.padTop = padTop;
        return this;
    }

    public void clearChildren() {
        super.clearChildren();
        cells.clear();
    }

    public void pack() {
        float[] size = layout();
        setSize(size[0], size[1]);
        layout();
    }

    /** Places the cells' actors; returns the content's size. */
    float[] layout() {
        List<List<Cell>> rows = new ArrayList<>();
        List<Cell> row = new ArrayList<>();
        for (Cell cell : cells) {
            if (cell.actor.getParent() != this) continue;
            // a table in a cell takes its content's size, as the engine's preferred size gives it
            if (cell.actor instanceof Table && cell.width < 0 && cell.height < 0) ((Table) cell.actor).pack();
            row.add(cell);
            if (cell.endsRow) {
                rows.add(row);
                row = new ArrayList<>();
            }
        }
        if (!row.isEmpty()) rows.add(row);
        float contentWidth = 0, contentHeight = padTop;
        for (List<Cell> r : rows) {
            float rowWidth = 0, rowHeight = 0;
            for (Cell cell : r) {
                rowWidth += cell.cellWidth();
                rowHeight = Math.max(rowHeight, cell.cellHeight());
            }
            contentWidth = Math.max(contentWidth, rowWidth);
            contentHeight += rowHeight;
        }
        float top = Math.max(getHeight(), contentHeight) - padTop;
        for (List<Cell> r : rows) {
            float x = 0, rowHeight = 0, rowWidth = 0;
            for (Cell cell : r) {
                rowHeight = Math.max(rowHeight, cell.cellHeight());
                rowWidth += cell.cellWidth();
            }
            // in a fitted table the cells given a width narrow until the row fits, as a preferred width gives way
            float overflow = fit ? Math.max(0, rowWidth - getWidth()) : 0;
            for (Cell cell : r) {
                float width = cell.width < 0 ? cell.actor.getWidth() : cell.width;
                float height = cell.height < 0 ? cell.actor.getHeight() : cell.height;
                if (cell.width >= 0 && overflow > 0) {
                    float cut = Math.min(overflow, width);
                    width -= cut;
                    overflow -= cut;
                }
                cell.actor.setBounds(x + cell.padLeft, top - cell.padTop - height, width, height);
                x += width + cell.padLeft + cell.padRight;
            }
            top -= rowHeight;
        }
        return new float[] { contentWidth, contentHeight };
    }

    public void act(float delta) {
        layout();
        super.act(delta);
    }

    public void draw(Batch batch, float parentAlpha) {
        layout();
        super.draw(batch, parentAlpha);
    }
}
