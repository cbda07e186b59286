// Stand-in for libGDX's ImageButton (part of the plain stand-in engine in stubs/): a table holding an
// image of its style's up drawable, taking touches itself.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ImageButton extends Table {
    public static class ImageButtonStyle {
        public Drawable imageUp, imageDown;
    }

    private final ImageButtonStyle style = new ImageButtonStyle();
    private final Image image;
    private final Cell imageCell;

    public ImageButton(Drawable up) {
        this(up, null);
    }

    public ImageButton(Drawable up, Drawable down) {
        touchable = true;
        style.imageUp = up;
        style.imageDown = down;
        image = new Image(up);
        imageCell = add(image);
        pack();
    }

    public Cell getImageCell() {
        return imageCell;
    }

    public ImageButtonStyle getStyle() {
        return style;
    }

    public void draw(Batch batch, float parentAlpha) {
        // Always shows imageUp; libGDX shows imageDown while pressed.
        image.drawable = style.imageUp;
        super.draw(batch, parentAlpha);
    }
}
