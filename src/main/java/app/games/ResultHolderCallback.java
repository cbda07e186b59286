/*
 * Holds a holder passed through checkNotNull at construction and forwards each deliverResult
 * object, unchanged, to its b method.
 */
package app.games;

class ResultHolderCallback extends SnapshotCallbackBase {
	private final com.google.android.gms.common.api.internal.e_2 callback;

	ResultHolderCallback(com.google.android.gms.common.api.internal.e_2 paramHolder) {
		this.callback = checks.Checks.checkNotNull(paramHolder, "Holder must not be null");
	}

	final void deliverResult(Object object) {
		this.callback.b(object);
	}
}
