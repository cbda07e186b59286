/*
 * Completes a snapshot-open task from one of two callbacks, each closing its MetadataBuffer in a
 * finally block. onContentsLoaded pairs metadata row 0 with the given contents, then decides by
 * status: 0 sets a DataOrConflict with the snapshot, and 4002 with metadata sets a
 * SnapshotContentUnavailableApiException. Other codes go to e_2.a. onSnapshotResolved builds two
 * competing snapshots and sets a DataOrConflict holding a SnapshotConflict.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.Contents;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.tasks.TaskCompletionSource;

import snapshots.MetadataBuffer;

final class SnapshotOpenCallback extends SnapshotCallbackBase {
	private final TaskCompletionSource completionSource;

	SnapshotOpenCallback(TaskCompletionSource paramTaskCompletionSource) {
		this.completionSource = paramTaskCompletionSource;
	}

	@Override
	public final void onContentsLoaded(DataHolder paramDataHolder,
			Contents paramContents) {
		int wooHoo = paramDataHolder.getStatusCode();
		SnapshotEntity localSnapshotEntity = null;
		// The buffer is read before the status check, so a failing 4002 status can still supply
		// metadata for the exception.
		MetadataBuffer localBuffer = new MetadataBuffer(paramDataHolder);
		try {
			int count = localBuffer.getCount();
			// With zero rows the snapshot stays null, so status 0 completes the task with a
			// DataOrConflict whose data is null.
			if (count > 0)
				localSnapshotEntity = new SnapshotEntity(
						new SnapshotMetadataEntity(localBuffer.get(0)),
						new SnapshotContentsEntity(paramContents));
		} finally {
			localBuffer.close();
		}
		if (wooHoo == 0) {
			this.completionSource
					.setResult(new SnapshotsClient.DataOrConflict<>(
							localSnapshotEntity, null));
			return;
		}
		// 4002: the snapshot's contents are unavailable, but its metadata is reported
		if ((wooHoo == 4002) && (localSnapshotEntity != null)
				&& (localSnapshotEntity.getMetadata() != null)) {
			TaskCompletionSource localTaskCompletionSource1 = this.completionSource;
			// The exception carries the Status that v_2.a returns for 4002, together with row 0's
			// metadata.
			Status localStatus = com.google.android.gms.games.v_2.a(4002);
			SnapshotMetadata localSnapshotMetadata = localSnapshotEntity
					.getMetadata();
			SnapshotsClient.SnapshotContentUnavailableApiException localSnapshotContentUnavailableApiException = new SnapshotsClient.SnapshotContentUnavailableApiException(
					localStatus, localSnapshotMetadata);
			localTaskCompletionSource1
					.setException(localSnapshotContentUnavailableApiException);
			return;
		}
		// This is also reached for 4002 when the buffer is empty, since there is then no metadata
		// to attach.
		com.google.android.gms.games.e_2.a(this.completionSource, wooHoo);
	}

	@Override
	public final void onSnapshotResolved(DataHolder paramDataHolder,
			String paramString, Contents paramContents1,
			Contents paramContents2, Contents paramContents3) {
		SnapshotEntity localSnapshotEntity2 = null;
		SnapshotEntity localSnapshotEntity1 = null;
		MetadataBuffer localBuffer = new MetadataBuffer(paramDataHolder);
		try {
			int count = localBuffer.getCount();
			// For example, one row or a null string completes the task with null instead of a
			// conflict.
			if ((count >= 2) && (paramString != null)
					&& (paramContents3 != null)) {
				SnapshotEntity snapshotEntity1 = new SnapshotEntity(
						new SnapshotMetadataEntity(localBuffer.get(0)),
						new SnapshotContentsEntity(paramContents1));
				localSnapshotEntity1 = new SnapshotEntity(
						new SnapshotMetadataEntity(localBuffer.get(1)),
						new SnapshotContentsEntity(paramContents2));
				// The names are crossed: localSnapshotEntity2 holds row 0 with the first contents,
				// and localSnapshotEntity1 holds row 1 with the second.
				localSnapshotEntity2 = snapshotEntity1;
			} else {
				TaskCompletionSource localTaskCompletionSource = this.completionSource;
				localTaskCompletionSource.setResult(null);
				return;
			}
		} finally {
			localBuffer.close();
		}
		TaskCompletionSource localTaskCompletionSource1 = this.completionSource;
		SnapshotsClient.SnapshotConflict localConflict = new SnapshotsClient.SnapshotConflict(
				localSnapshotEntity2, paramString, localSnapshotEntity1,
				new SnapshotContentsEntity(paramContents3));
		localTaskCompletionSource1
				.setResult(new SnapshotsClient.DataOrConflict<>(null,
						localConflict));
	}
}
