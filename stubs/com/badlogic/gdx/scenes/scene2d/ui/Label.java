// Stand-in for libGDX's Label (part of the plain stand-in engine in stubs/): text in a style, sized to
// its text when made (measured from the font's size).
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Label extends Actor {
    public static class LabelStyle {
        public BitmapFont font;
        public Color fontColor;
        public Drawable background;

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
        setSize(layout.width, layout.height);
    }

    public CharSequence getText() {
        return text;
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
    }

    public void setText(int number) {
        setText(String.valueOf(number));
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setWrap(boolean wrap) {
        this.wrap = wrap;
    }

    /**
     * libGDX throws on a null style or a style without a font; this stub stores any style
     * unchecked.
     */
    public void setStyle(LabelStyle style) {
        this.style = style;
    }
}
