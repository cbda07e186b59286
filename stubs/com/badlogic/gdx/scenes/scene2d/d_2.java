// Stand-in for libGDX's Stage under its minified name (part of the plain stand-in engine in stubs/).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;

import viewport.Viewport;

public class d_2 extends Stage {
    public d_2(Viewport viewport, Batch batch) {
        super(viewport, batch);
    }
}
