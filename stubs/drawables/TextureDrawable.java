// Stand-in for libGDX's NinePatchDrawable under the name the files use (part of the plain stand-in engine
// in stubs/).
package drawables;

import com.badlogic.gdx.graphics.g2d.NinePatch;

public class TextureDrawable extends f2.h_2 {
    public TextureDrawable(NinePatch patch) {
        super(patch);
    }
}
