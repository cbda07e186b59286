// Stand-in for libGDX's ImageButton under its minified name (part of the plain stand-in engine in stubs/).
package com.badlogic.gdx.scenes.scene2d.ui;

import f2.f_2;

public class e_2 extends ImageButton {
    public e_2(f_2 up) {
        super(up);
    }

    public e_2(f_2 up, f_2 down) {
        super(up, down);
    }
}
