// Stand-in for libGDX's NinePatchDrawable under its minified name (part of the plain stand-in engine in
// stubs/): made from a nine-patch, or from a plain region (a patch with no borders).
package f2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class h_2 implements f_2 {
    private final NinePatch patch;
    private float minWidth, minHeight;

    public h_2(NinePatch patch) {
        this.patch = patch;
        minWidth = patch.getTotalWidth();
        minHeight = patch.getTotalHeight();
    }

    public h_2(TextureRegion region) {
        this(new NinePatch(region, 0, 0, 0, 0));
    }

    public float getMinWidth() { return minWidth; }

    public float getMinHeight() { return minHeight; }

    public void g(float minWidth) { this.minWidth = minWidth; }
}
