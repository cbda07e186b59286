// Stand-in for libGDX's SoundLoader (part of the plain stand-in engine in stubs/).
package loaders;

import audio.Sound;

import files.FileHandle;
import resolvers.FileHandleResolver;

public class SoundLoader extends AssetLoader {
    public SoundLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    protected Object load(FileHandle file) { return new Sound(file); }
}
