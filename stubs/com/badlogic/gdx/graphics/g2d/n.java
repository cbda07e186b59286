// Stand-in for libGDX's TextureAtlas.AtlasRegion under its minified name (part of the plain stand-in
// engine in stubs/): a named region of an atlas page, with its nine-patch splits when it has them. It
// is an l_2 as well, since the files hold atlas regions under both TextureRegion names.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class n extends l_2 {
    public final String name;
    /** left, right, top, bottom; null when the region is no nine-patch. */
    public int[] splits;

    public n(Texture texture, int x, int y, int width, int height, String name) {
        super(new TextureRegion(texture), x, y, width, height);
        this.name = name;
    }
}
