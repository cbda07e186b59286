// Stand-in for libGDX's NinePatchDrawable under the name the files use (part of the plain stand-in engine
// in stubs/): from a nine-patch or a plain region.
package utils;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureDrawable extends f2.h_2 {
    public TextureDrawable(NinePatch patch) {
        super(patch);
    }

    public TextureDrawable(TextureRegion region) {
        super(region);
    }
}
