// Stand-in for libGDX's SoundLoader (part of the plain stand-in engine in stubs/).
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.files.FileHandle;

public class SoundLoader extends AssetLoader {
    public SoundLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    protected Object load(FileHandle file) { return new Sound(file); }
}
