/*
 * Turns a synced data holder into the task's result. A nonzero status goes with the task to e_2.a,
 * and the holder is closed. Status 0 reads the holder through a MetadataBuffer and completes the
 * task with a SnapshotMetadataEntity built from row 0. If the buffer is empty, the task completes
 * with null.
 */
package app.games;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.tasks.TaskCompletionSource;

import snapshots.MetadataBuffer;

final class SnapshotMetadataCallback extends SnapshotCallbackBase {
	private final TaskCompletionSource completionSource;

	SnapshotMetadataCallback(TaskCompletionSource paramTaskCompletionSource) {
		this.completionSource = paramTaskCompletionSource;
	}

	@Override
	public final void onDataSynced(DataHolder paramDataHolder) {
		SnapshotMetadataEntity snapshotMetadataEntity = null;
		int wooHoo = paramDataHolder.getStatusCode();
		if (wooHoo != 0) {
			com.google.android.gms.games.e_2.a(this.completionSource, wooHoo);
			paramDataHolder.close();
		} else {
			MetadataBuffer localBuffer = new MetadataBuffer(paramDataHolder);
			try {
				int count = localBuffer.getCount();
				if (count > 0)
					snapshotMetadataEntity = new SnapshotMetadataEntity(
							localBuffer.get(0));
				else
					snapshotMetadataEntity = null;
			} finally {
				// The entity is built from row 0 before this close runs.
				localBuffer.close();
			}
			this.completionSource.setResult(snapshotMetadataEntity);
		}
	}
}
