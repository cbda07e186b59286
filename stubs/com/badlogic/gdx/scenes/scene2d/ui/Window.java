// Stand-in for libGDX's Window (part of the plain stand-in engine in stubs/): a table with a title table
// (holding the title label) along its top; it takes touches itself, and a modal one takes every touch
// that hits nothing in it. setMovable, setResizable and invalidate change nothing here.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Window extends Table {
    public static class WindowStyle {
        public BitmapFont titleFont;
        public Color titleFontColor;
        public Drawable background;

        public WindowStyle(BitmapFont titleFont, Color titleFontColor, Drawable background) {
            this.titleFont = titleFont;
            this.titleFontColor = titleFontColor;
            this.background = background;
        }
    }

    private final Label titleLabel;
    private final Table titleTable = new Table();
    private boolean modal;

    public Window(String title, Skin skin, String styleName) {
        this(title, skin.get(styleName, WindowStyle.class));
    }

    public Window(String title, WindowStyle style) {
        touchable = true;
        titleLabel = new Label(title, new Label.LabelStyle(style.titleFont, style.titleFontColor));
        titleTable.add(titleLabel);
        addActor(titleTable);
    }

    public Label getTitleLabel() {
        return titleLabel;
    }

    public Table getTitleTable() {
        return titleTable;
    }

    public void setModal(boolean modal) {
        this.modal = modal;
    }

    public void setMovable(boolean movable) {
    }

    public void setResizable(boolean resizable) {
    }

    public void invalidate() {
    }

    float[] layout() {
        if (titleTable.getParent() == this) titleTable.setBounds(0, getHeight() - titleLabel.getHeight(), getWidth(), titleLabel.getHeight());
        return super.layout();
    }

    public Actor hit(float x, float y) {
        if (!isVisible()) return null;
        Actor hit = super.hit(x, y);
        return hit == null && modal ? this : hit;
    }
}
