// Stand-in for libGDX's TextureAtlas (part of the plain stand-in engine in stubs/): parsed from the
// classic .atlas text (a page's image name and its settings, then per region its name and the indented
// rotate, xy, size, split, pad, orig, offset and index lines); page images are read next to the atlas.
package com.badlogic.gdx.graphics.g2d;

import java.util.ArrayList;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.files.FileHandle;

public class TextureAtlas {
    /** A named region of an atlas page, with its nine-patch splits when it has them. */
    public static class AtlasRegion extends TextureRegion {
        public final String name;
        /** left, right, top, bottom; null when the region is no nine-patch. */
        public int[] splits;

        public AtlasRegion(Texture texture, int x, int y, int width, int height, String name) {
            super(new TextureRegion(texture), x, y, width, height);
            this.name = name;
        }
    }

    private final ArrayList<AtlasRegion> regions = new ArrayList<>();

    public TextureAtlas(FileHandle packFile) {
        Texture page = null;
        String name = null;
        int[] xy = null, size = null, split = null;
        for (String line : packFile.readString().split("\r?\n")) {
            boolean field = line.indexOf(':') != -1;
            if (name != null && (line.trim().isEmpty() || !field)) {
                add(page, name, xy, size, split);
                name = null;
                split = null;
            }
            if (line.trim().isEmpty()) page = null;
            else if (page == null) page = new Texture(packFile.sibling(line.trim()));
            else if (!field) name = line.trim();
            else if (name != null) {
                String key = line.substring(0, line.indexOf(':')).trim();
                // Only xy, size and split are kept; rotate, pad, orig, offset and index are passed
                // over here, where libGDX applies them.
                if (key.equals("xy")) xy = ints(line);
                else if (key.equals("size")) size = ints(line);
                else if (key.equals("split")) split = ints(line);
            }
        }
        if (name != null) add(page, name, xy, size, split);
    }

    private void add(Texture page, String name, int[] xy, int[] size, int[] split) {
        AtlasRegion region = new AtlasRegion(page, xy[0], xy[1], size[0], size[1], name);
        region.splits = split;
        regions.add(region);
    }

    private static int[] ints(String line) {
        String[] parts = line.substring(line.indexOf(':') + 1).split(",");
        int[] values = new int[parts.length];
        for (int i = 0; i < parts.length; i++) values[i] = Integer.parseInt(parts[i].trim());
        return values;
    }

    /** The first region of that name, or null. */
    public AtlasRegion findRegion(String name) {
        for (AtlasRegion region : regions)
            if (region.name.equals(name)) return region;
        return null;
    }

    public NinePatch createPatch(String name) {
        AtlasRegion region = findRegion(name);
        if (region == null) throw new IllegalArgumentException("Region not found in atlas: " + name);
        if (region.splits == null) throw new IllegalArgumentException("Region does not have ninepatch splits: " + name);
        return new NinePatch(region, region.splits[0], region.splits[1], region.splits[2], region.splits[3]);
    }
}
