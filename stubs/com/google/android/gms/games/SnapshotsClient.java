// Stand-in for Play Games' SnapshotsClient (see PlayGames): the signed-in account's saved games, kept
// in memory per name.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    /**
     * Saved games live only in this static map, keyed by unique name, not on Play Games' servers.
     */
    public static final Map<String, byte[]> saved = new HashMap<>();

    public static final class DataOrConflict<T> {
        private final T data;

        DataOrConflict(T data) {
            this.data = data;
        }

        public T getData() {
            return data;
        }
    }

    public Task<DataOrConflict<Snapshot>> open(String name, boolean createIfNotFound, int conflictPolicy) {
        if (PlayGames.account == null || (!createIfNotFound && !saved.containsKey(name))) {
            return new Task<>(null, new IllegalStateException("Cannot open saved game " + name), false);
        }
        // Never returns a conflict and ignores conflictPolicy, unlike Play Games, which can return
        // one.
        return new Task<>(new DataOrConflict<>(new Snapshot(new SnapshotMetadata(name), saved.getOrDefault(name, new byte[0]))), null, false);
    }

    public Task<Intent> getSelectSnapshotIntent(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        if (PlayGames.account == null) {
            return new Task<>(null, new IllegalStateException("Not signed in"), false);
        }
        return new Task<>(new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT"), null, false);
    }

    public Task<SnapshotMetadata> commitAndClose(Snapshot snapshot, SnapshotMetadataChange change) {
        saved.put(snapshot.getMetadata().getUniqueName(), snapshot.getSnapshotContents().data);
        return new Task<>(snapshot.getMetadata(), null, false);
    }

    public Task<Void> discardAndClose(Snapshot snapshot) {
        return new Task<>(null, null, false);
    }
}
