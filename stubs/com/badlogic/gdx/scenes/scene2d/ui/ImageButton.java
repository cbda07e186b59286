// Stand-in for libGDX's ImageButton (part of the plain stand-in engine in stubs/): a table holding an
// image of its style's up drawable (p; q = down), taking touches itself. D1 = getImageCell, F1 = getStyle.
package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.Batch;

import f2.f_2;

public class ImageButton extends Table {
    public static class ImageButtonStyle {
        public f_2 p, q;
    }

    private final ImageButtonStyle style = new ImageButtonStyle();
    private final Image image;
    private final Cell imageCell;

    public ImageButton(f_2 up) {
        this(up, null);
    }

    public ImageButton(f_2 up, f_2 down) {
        touchable = true;
        style.p = up;
        style.q = down;
        image = new Image(up);
        imageCell = V0(image);
        p1();
    }

    public Cell D1() {
        return imageCell;
    }

    public ImageButtonStyle F1() {
        return style;
    }

    public void draw(Batch batch, float parentAlpha) {
        image.drawable = style.p;
        super.draw(batch, parentAlpha);
    }
}
