// Stand-in for libGDX's ClickListener (part of the plain stand-in engine in stubs/): the one of f2.d_2
// with clicked as its real name.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class ClickListener extends f2.d_2 {
    public void l(InputEvent event, float x, float y) {
        clicked(event, x, y);
    }

    public void clicked(InputEvent event, float x, float y) {
    }
}
