// Stand-in for libGDX's ScrollPane under its minified name (part of the plain stand-in engine in stubs/);
// j_2.d_2 is its style.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;

import f2.f_2;

public class j_2 extends ScrollPane {
    public static class d_2 extends ScrollPaneStyle {
        public d_2(f_2 background, f_2 hScroll, f_2 hScrollKnob, f_2 vScroll, f_2 vScrollKnob) {
            super(background, hScroll, hScrollKnob, vScroll, vScrollKnob);
        }
    }

    public j_2(Actor widget, d_2 style) {
        super(widget, style);
    }
}
