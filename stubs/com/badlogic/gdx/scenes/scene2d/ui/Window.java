// Stand-in for libGDX's Window (part of the plain stand-in engine in stubs/): a table with a title table
// (holding the title label) along its top; it takes touches itself, and a modal one takes every touch
// that hits nothing in it. v1 = getTitleLabel, w1 = getTitleTable, z1 = setModal, A1/B1 = setMovable/
// setResizable and Y0 = invalidate (these change nothing here).
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.a_2;

import f2.f_2;

public class Window extends Table {
    public static class WindowStyle {
        public BitmapFont titleFont;
        public Color titleFontColor;
        public f_2 background;

        public WindowStyle(BitmapFont titleFont, Color titleFontColor, f_2 background) {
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
        titleTable.V0(titleLabel);
        x0(titleTable);
    }

    public Label v1() {
        return titleLabel;
    }

    public Table w1() {
        return titleTable;
    }

    public void z1(boolean modal) {
        this.modal = modal;
    }

    public void A1(boolean movable) {
    }

    public void B1(boolean resizable) {
    }

    public void Y0() {
    }

    float[] layout() {
        if (titleTable.H() == this) titleTable.d0(0, getHeight() - titleLabel.getHeight(), getWidth(), titleLabel.getHeight());
        return super.layout();
    }

    public a_2 hit(float x, float y) {
        if (!isVisible()) return null;
        a_2 hit = super.hit(x, y);
        return hit == null && modal ? this : hit;
    }
}
