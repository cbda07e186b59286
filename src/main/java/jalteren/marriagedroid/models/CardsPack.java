/*
 * Holds texture regions in a single public map keyed by integers; the map is null until something
 * assigns it.
 */
package jalteren.marriagedroid.models;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;

import java.util.HashMap;

public class CardsPack {
    public HashMap<Integer, AtlasRegion> cardTextures;
}
