// Stand-in for Play Games' SnapshotContents (see g_2): readFully (U) and writeBytes (j0).
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    public byte[] data;

    SnapshotContents(byte[] data) {
        this.data = data;
    }

    public byte[] U() throws IOException {
        return data;
    }

    public boolean j0(byte[] content) {
        data = content;
        return true;
    }
}
