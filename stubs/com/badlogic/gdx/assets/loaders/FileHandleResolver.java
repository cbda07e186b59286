// Stand-in for libGDX's FileHandleResolver (part of the plain stand-in engine in stubs/): turns an
// asset's name into its file.
package com.badlogic.gdx.assets.loaders;

import com.badlogic.gdx.files.FileHandle;

public interface FileHandleResolver {
    FileHandle resolve(String fileName);
}
