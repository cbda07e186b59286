// Stand-in for libGDX's TextureRegionDrawable under the name the files use (part of the plain stand-in
// engine in stubs/).
package utils;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RegionDrawable extends f2.k_2 {
    public RegionDrawable(TextureRegion region) {
        super(region);
    }
}
