// Stand-in for libGDX's InternalFileHandleResolver (part of the plain stand-in engine in stubs/): assets
// are internal files.
package com.badlogic.gdx.assets.loaders.resolvers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;

public class InternalFileHandleResolver implements FileHandleResolver {
    public FileHandle resolve(String fileName) { return Gdx.files.internal(fileName); }
}
