// Stand-in for Play Games' SnapshotMetadataChange (minified a_2) and its Builder (a_3): the change
// carries the saved game's description, which nothing here reads.
package com.google.android.gms.games.snapshot;

public class a_2 {
    public static class a_3 {
        public a_3 b(String description) {
            return this;
        }

        public a_2 a() {
            return new a_2();
        }
    }
}
