// Stand-in for libGDX's ScrollPane (part of the plain stand-in engine in stubs/): shows its widget through
// its own bounds, the top first; dragging scrolls it. c1 = getActor, i1 = getStyle, l1 = scrollTo,
// U0 = layout, w1 = setScrollingDisabled (a table kept from scrolling sideways is fitted to its width),
// q1 = setFadeScrollBars (changes nothing here).
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.a_2;

import f2.f_2;

public class ScrollPane extends Group {
    public static class ScrollPaneStyle {
        /** vScrollKnob. */
        public f_2 f;

        public ScrollPaneStyle(f_2 background, f_2 hScroll, f_2 hScrollKnob, f_2 vScroll, f_2 vScrollKnob) {
            f = vScrollKnob;
        }
    }

    private final Actor widget;
    private final ScrollPaneStyle style;
    /** How far the widget is scrolled up from showing its top. */
    private float scrollY;

    public ScrollPane(Actor widget, ScrollPaneStyle style) {
        this.widget = widget;
        this.style = style;
        x0(widget);
        m(new f2.a_2() {
            public void e(InputEvent event, float x, float y, float deltaX, float deltaY) {
                scrollY += deltaY;
                U0();
            }
        });
    }

    public Actor c1() {
        return widget;
    }

    public ScrollPaneStyle i1() {
        return style;
    }

    public void l1(float x, float y, float width, float height) {
        U0();
        scrollY = Math.max(0, widget.getHeight() - getHeight() - y - height);
        U0();
    }

    public void U0() {
        if (widget instanceof Table) ((Table) widget).p1();
        if (widget instanceof Table && ((Table) widget).fit && widget.getWidth() > getWidth()) {
            widget.q0(getWidth());
            ((Table) widget).layout();
        }
        scrollY = Math.max(0, Math.min(scrollY, widget.getHeight() - getHeight()));
        widget.j0(0, getHeight() - widget.getHeight() + scrollY);
    }

    public void w1(boolean x, boolean y) {
        if (widget instanceof Table) ((Table) widget).fit = x;
    }

    public void q1(boolean fade) {
    }

    public void j(float delta) {
        U0();
        super.j(delta);
    }

    public void draw(Batch batch, float parentAlpha) {
        U0();
        super.draw(batch, parentAlpha);
    }

    public a_2 hit(float x, float y) {
        if (x < 0 || x >= getWidth() || y < 0 || y >= getHeight()) return null;
        return super.hit(x, y);
    }
}
