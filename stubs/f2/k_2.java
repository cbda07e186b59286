// Stand-in for libGDX's TextureRegionDrawable under its minified name (part of the plain stand-in engine
// in stubs/): its minimum size is the region's.
package f2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class k_2 implements f_2 {
    private final TextureRegion region;
    private float minWidth, minHeight;

    public k_2(TextureRegion region) {
        this.region = region;
        minWidth = region.getRegionWidth();
        minHeight = region.b();
    }

    public float getMinWidth() { return minWidth; }

    public float getMinHeight() { return minHeight; }

    public void g(float minWidth) { this.minWidth = minWidth; }
}
