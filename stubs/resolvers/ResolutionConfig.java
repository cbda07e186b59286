// Stand-in for libGDX's ResolutionFileResolver under the name the files use (part of the plain stand-in
// engine in stubs/): picks the largest resolution the screen holds (Resolution sizes are given for
// portrait, so a landscape screen is compared turned) and reads "dir/<folder>/name" for "dir/name",
// or the plain path when the folder has no such file.
package resolvers;

import files.FileHandle;

public class ResolutionConfig implements FileHandleResolver {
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

    public ResolutionConfig(FileHandleResolver baseResolver, Resolution... descriptors) {
        this.baseResolver = baseResolver;
        this.descriptors = descriptors;
    }

    public FileHandle resolve(String fileName) {
        int width = core.Log.graphics.getWidth(), height = core.Log.graphics.getHeight();
        int shortSide = Math.min(width, height), longSide = Math.max(width, height);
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
