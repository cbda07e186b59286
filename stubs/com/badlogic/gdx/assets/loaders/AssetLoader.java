// Stand-in for libGDX's AssetLoader (part of the plain stand-in engine in stubs/): makes an asset of one
// kind from the file its resolver gives for the asset's name.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.files.FileHandle;

public abstract class AssetLoader {
    private final FileHandleResolver resolver;

    protected AssetLoader(FileHandleResolver resolver) {
        this.resolver = resolver;
    }

    public Object load(String fileName) { return load(resolver.resolve(fileName)); }

    protected abstract Object load(FileHandle file);
}
