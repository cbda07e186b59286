// Stand-in for Play Games' SnapshotsClient (see g_2): the signed-in account's saved games, kept in
// memory per name; open (d), the picker intent (b), commitAndClose (a), discardAndClose (c).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class SnapshotsClient {
    public static final Map<String, byte[]> saved = new HashMap<>();

    // DataOrConflict
    public static final class a_2<T> {
        private final T data;

        a_2(T data) {
            this.data = data;
        }

        public T a() {
            return data;
        }
    }

    public Task<a_2<Snapshot>> d(String name, boolean createIfNotFound, int conflictPolicy) {
        if (g_2.account == null || (!createIfNotFound && !saved.containsKey(name))) {
            return new Task<>(null, new IllegalStateException("Cannot open saved game " + name), false);
        }
        return new Task<>(new a_2<>(new Snapshot(new SnapshotMetadata(name), saved.getOrDefault(name, new byte[0]))), null, false);
    }

    public Task<Intent> b(String title, boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        if (g_2.account == null) {
            return new Task<>(null, new IllegalStateException("Not signed in"), false);
        }
        return new Task<>(new Intent("com.google.android.gms.games.SHOW_SELECT_SNAPSHOT"), null, false);
    }

    public Task<SnapshotMetadata> a(Snapshot snapshot, com.google.android.gms.games.snapshot.a_2 change) {
        saved.put(snapshot.getMetadata().n1(), snapshot.o1().data);
        return new Task<>(snapshot.getMetadata(), null, false);
    }

    public Task<Void> c(Snapshot snapshot) {
        return new Task<>(null, null, false);
    }
}
