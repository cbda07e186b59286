// Stand-in for libGDX's TextButton (part of the plain stand-in engine in stubs/): a table holding a
// label of its text, taking touches itself; sized to the label when made. A1, a flag under its minified
// name, changes nothing here.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class TextButton extends Table {
    public static class TextButtonStyle {
        public Drawable up, down, checked;
        public BitmapFont font;
        /** fontColor. */
        public Color fontColor;

        public TextButtonStyle(Drawable up, Drawable down, Drawable checked, BitmapFont font) {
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
        label = new Label(text, new Label.LabelStyle(style.font, style.fontColor));
        add(label);
        pack();
    }

    public CharSequence getText() {
        return label.getText();
    }

    public void setText(String text) {
        label.setText(text);
    }

    public void A1(boolean flag) {
    }
}
