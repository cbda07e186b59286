// Stand-in for libGDX's Label (part of the plain stand-in engine in stubs/): text in a style, sized to
// its text when made (measured from the font's size). H0 = setText, I0 = setText of a number,
// D0 = setAlignment, J0 = setWrap, G0 = setStyle.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Label extends Actor {
    public static class LabelStyle {
        public BitmapFont font;
        public Color fontColor;
        /** The background, under its real and its minified name. */
        public f2.f_2 background, c;

        public LabelStyle(BitmapFont font, Color fontColor) {
            this.font = font;
            this.fontColor = fontColor;
        }
    }

    private LabelStyle style;
    private CharSequence text;
    private int alignment = 8;
    private boolean wrap;

    public Label(CharSequence text, Skin skin, String styleName) {
        this(text, skin.get(styleName, LabelStyle.class));
    }

    public Label(CharSequence text, LabelStyle style) {
        this.style = style;
        this.text = text == null ? "" : text;
        GlyphLayout layout = new GlyphLayout();
        layout.setText(style.font, this.text);
        m0(layout.width, layout.height);
    }

    public CharSequence getText() {
        return text;
    }

    public void H0(CharSequence text) {
        this.text = text == null ? "" : text;
    }

    public void I0(int number) {
        H0(String.valueOf(number));
    }

    public void D0(int alignment) {
        this.alignment = alignment;
    }

    public void J0(boolean wrap) {
        this.wrap = wrap;
    }

    public void G0(LabelStyle style) {
        this.style = style;
    }
}
