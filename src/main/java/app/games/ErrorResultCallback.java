/*
 * Result callback that, when onDone runs, passes the value of v_2.a(0) to deliverResult.
 */
package app.games;

final class ErrorResultCallback extends ResultHolderCallback {
	ErrorResultCallback(com.google.android.gms.common.api.internal.e_2 callback) {
		super(callback);
	}

	@Override
	public final void onDone() {
		deliverResult(com.google.android.gms.games.v_2.a(0));
	}
}
