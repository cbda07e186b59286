// Stand-in for libGDX's ResolutionFileResolver (part of the plain stand-in engine in stubs/): picks the
// largest resolution the screen holds (Resolution sizes are given for portrait, so a landscape screen is
// compared turned) and reads "dir/<folder>/name" for "dir/name", or the plain path when the folder has
// no such file.
package com.badlogic.gdx.assets.loaders.resolvers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class ResolutionFileResolver implements FileHandleResolver {
    public static class Resolution {
        final int portraitWidth;
        final int portraitHeight;
        final String folder;

        public Resolution(int portraitWidth, int portraitHeight, String folder) {
            this.portraitWidth = portraitWidth;
            this.portraitHeight = portraitHeight;
            this.folder = folder;
        }
    }

    private final FileHandleResolver baseResolver;
    private final Resolution[] descriptors;

    public ResolutionFileResolver(FileHandleResolver baseResolver, Resolution... descriptors) {
        this.baseResolver = baseResolver;
        this.descriptors = descriptors;
    }

    public FileHandle resolve(String fileName) {
        int width = Gdx.graphics.getWidth(), height = Gdx.graphics.getHeight();
        int shortSide = Math.min(width, height), longSide = Math.max(width, height);
        // An empty list fails here with an index error; libGDX's constructor refuses it outright.
        Resolution best = descriptors[0];
        for (Resolution r : descriptors)
            if (shortSide >= r.portraitWidth && longSide >= r.portraitHeight && r.portraitWidth >= best.portraitWidth
                    && r.portraitHeight >= best.portraitHeight)
                best = r;
        int slash = fileName.lastIndexOf('/') + 1;
        FileHandle handle = baseResolver.resolve(fileName.substring(0, slash) + best.folder + "/" + fileName.substring(slash));
        return handle.exists() ? handle : baseResolver.resolve(fileName);
    }
}
