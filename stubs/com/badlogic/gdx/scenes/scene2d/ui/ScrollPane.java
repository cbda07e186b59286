// Stand-in for libGDX's ScrollPane (part of the plain stand-in engine in stubs/): shows its widget
// through its own bounds, the top first; dragging scrolls it. A table kept from scrolling sideways is
// fitted to its width; setFadeScrollBars changes nothing here.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ScrollPane extends Group {
    public static class ScrollPaneStyle {
        /** vScrollKnob. */
        public Drawable vScrollKnob;

        /**
         * Keeps only vScrollKnob; libGDX's style keeps every drawable passed.
         */
        public ScrollPaneStyle(Drawable background, Drawable hScroll, Drawable hScrollKnob, Drawable vScroll, Drawable vScrollKnob) {
            this.vScrollKnob = vScrollKnob;
        }
    }

    private final Actor widget;
    private final ScrollPaneStyle style;
    /** How far the widget is scrolled up from showing its top. */
    private float scrollY;

    public ScrollPane(Actor widget, ScrollPaneStyle style) {
        this.widget = widget;
        this.style = style;
        addActor(widget);
        m(new ActorGestureListener() {
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                scrollY += deltaY;
                layout();
            }
        });
    }

    public Actor getActor() {
        return widget;
    }

    public ScrollPaneStyle getStyle() {
        return style;
    }

    public void scrollTo(float x, float y, float width, float height) {
        layout();
        scrollY = Math.max(0, widget.getHeight() - getHeight() - y - height);
        layout();
    }

    public void layout() {
        if (widget instanceof Table) ((Table) widget).pack();
        if (widget instanceof Table && ((Table) widget).fit && widget.getWidth() > getWidth()) {
            widget.setWidth(getWidth());
            ((Table) widget).layout();
        }
        scrollY = Math.max(0, Math.min(scrollY, widget.getHeight() - getHeight()));
        widget.setPosition(0, getHeight() - widget.getHeight() + scrollY);
    }

    /**
     * Only x counts here; libGDX can also stop scrolling up and down.
     */
    public void setScrollingDisabled(boolean x, boolean y) {
        if (widget instanceof Table) ((Table) widget).fit = x;
    }

    public void setFadeScrollBars(boolean fade) {
    }

    public void act(float delta) {
        layout();
        super.act(delta);
    }

    public void draw(Batch batch, float parentAlpha) {
        layout();
        super.draw(batch, parentAlpha);
    }

    public Actor hit(float x, float y) {
        if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return null;
        return super.hit(x, y);
    }
}
