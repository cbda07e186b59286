// Stand-in for libGDX's Label under its minified name (part of the plain stand-in engine in stubs/).
package com.badlogic.gdx.scenes.scene2d.ui;

public class g_2 extends Label {
    public g_2(CharSequence text, Skin skin, String styleName) {
        super(text, skin, styleName);
    }
}
