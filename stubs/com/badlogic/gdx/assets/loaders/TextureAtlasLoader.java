// Stand-in for libGDX's TextureAtlasLoader (part of the plain stand-in engine in stubs/).
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import com.badlogic.gdx.files.FileHandle;

public class TextureAtlasLoader extends AssetLoader {
    public TextureAtlasLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    protected Object load(FileHandle file) { return new TextureAtlas(file); }
}
