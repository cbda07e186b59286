// Stand-in for libGDX's Files (part of the plain stand-in engine in stubs/): internal files come from
// the assets on the class path, local files from localRoot (the activity's files dir under the host).
// e = local.
package com.badlogic.gdx;

import java.io.File;

import files.FileHandle;

public class Files {
    public final File localRoot;

    public Files(File localRoot) {
        this.localRoot = localRoot;
    }

    public FileHandle internal(String path) {
        return new FileHandle(path, true, new File(path));
    }

    public l1.a_2 local(String path) {
        return new l1.a_2(path, false, new File(localRoot, path));
    }

    public l1.a_2 e(String path) { return local(path); }
}
