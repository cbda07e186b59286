// Stand-in for libGDX's Files (part of the plain stand-in engine in stubs/): internal files come from
// the assets on the class path, local files from localRoot (the activity's files dir under the host).
package com.badlogic.gdx;

import java.io.File;

import com.badlogic.gdx.files.FileHandle;

public class Files {
    public final File localRoot;

    public Files(File localRoot) {
        this.localRoot = localRoot;
    }

    public FileHandle internal(String path) {
        return new FileHandle(path, true, new File(path));
    }

    public FileHandle local(String path) {
        return new FileHandle(path, false, new File(localRoot, path));
    }
}
