// Stand-in for libGDX's TextButton under its minified name (part of the plain stand-in engine in stubs/);
// o_2.a_2 is its style.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

import f2.f_2;

public class o_2 extends TextButton {
    public static class a_2 extends TextButtonStyle {
        public a_2(f_2 up, f_2 down, f_2 checked, BitmapFont font) {
            super(up, down, checked, font);
        }
    }

    public o_2(String text, Skin skin, String styleName) {
        super(text, skin, styleName);
    }

    public o_2(String text, a_2 style) {
        super(text, style);
    }
}
