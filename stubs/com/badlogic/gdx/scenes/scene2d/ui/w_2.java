// Stand-in for libGDX's Window (a dialog) under its minified name (part of the plain stand-in engine in
// stubs/); w_2.d_2 is its style.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import f2.f_2;

public class w_2 extends Window {
    public static class d_2 extends WindowStyle {
        public d_2(BitmapFont titleFont, Color titleFontColor, f_2 background) {
            super(titleFont, titleFontColor, background);
        }
    }

    public w_2(String title, Skin skin, String styleName) {
        super(title, skin, styleName);
    }

    public w_2(String title, d_2 style) {
        super(title, style);
    }
}
