// Stand-in for Play Games' SnapshotContents (see PlayGames).
package com.google.android.gms.games.snapshot;

import java.io.IOException;

public class SnapshotContents {
    public byte[] data;

    SnapshotContents(byte[] data) {
        this.data = data;
    }

    /**
     * Hands back the stored array itself, uncopied.
     */
    public byte[] readFully() throws IOException {
        return data;
    }

    public boolean writeBytes(byte[] content) {
        data = content;
        return true;
    }
}
