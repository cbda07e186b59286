// Stand-in for Play Games' SnapshotMetadataChange and its Builder: the change
// carries the saved game's description, which nothing here reads.
package com.google.android.gms.games.snapshot;

public class SnapshotMetadataChange {
    public static class Builder {
        public Builder setDescription(String description) {
            return this;
        }

        public SnapshotMetadataChange build() {
            return new SnapshotMetadataChange();
        }
    }
}
