/*
 * Completes a task from a refreshed data holder. Status 0 or 5 sets a DataHolderResult wrapping
 * the holder as the result. Any other code goes with the task to e_2.a. The holder is closed on
 * both paths.
 */
package app.games;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import results.DataHolderResult;

final class SnapshotContentsCallback extends SnapshotCallbackBase {
	private final TaskCompletionSource completionSource;

	SnapshotContentsCallback(TaskCompletionSource paramTaskCompletionSource) {
		this.completionSource = paramTaskCompletionSource;
	}

	@Override
	public final void onDataRefreshed(DataHolder paramDataHolder) {
		int wooHoo = paramDataHolder.getStatusCode();
		// status 5 is delivered like a success
		if ((wooHoo == 0) || (wooHoo == 5))
			try {
				Object localObject = new DataHolderResult(paramDataHolder);
				this.completionSource.setResult(localObject);
				return;
			} finally {
				// This runs after setResult, so the holder is closed even when the task completed
				// successfully or setResult throws.
				paramDataHolder.close();
			}
		com.google.android.gms.games.e_2.a(this.completionSource, wooHoo);
		paramDataHolder.close();
	}
}
