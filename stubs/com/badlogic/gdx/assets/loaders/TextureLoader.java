// Stand-in for libGDX's TextureLoader (part of the plain stand-in engine in stubs/).
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.Texture;

import com.badlogic.gdx.files.FileHandle;

public class TextureLoader extends AssetLoader {
    public TextureLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    protected Object load(FileHandle file) { return new Texture(file); }
}
