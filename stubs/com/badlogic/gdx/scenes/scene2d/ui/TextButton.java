// Stand-in for libGDX's TextButton (part of the plain stand-in engine in stubs/): a table holding a label
// of its text, taking touches itself; sized to the label when made. F1(String) = setText, A1 = a flag
// that changes nothing here.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import f2.f_2;

public class TextButton extends Table {
    public static class TextButtonStyle {
        public f_2 up, down, checked;
        public BitmapFont font;
        /** fontColor. */
        public Color q;

        public TextButtonStyle(f_2 up, f_2 down, f_2 checked, BitmapFont font) {
            this.up = up;
            this.down = down;
            this.checked = checked;
            this.font = font;
        }
    }

    private final Label label;

    public TextButton(String text, Skin skin, String styleName) {
        this(text, skin.get(styleName, TextButtonStyle.class));
    }

    public TextButton(String text, TextButtonStyle style) {
        touchable = true;
        label = new Label(text, new Label.LabelStyle(style.font, style.q));
        V0(label);
        p1();
    }

    public CharSequence getText() {
        return label.getText();
    }

    public void F1(String text) {
        label.H0(text);
    }

    public void A1(boolean flag) {
    }
}
