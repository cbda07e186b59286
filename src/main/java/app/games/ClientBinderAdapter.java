/*
 * Subclass of i_2 that keeps a reference to the given ClientHolder.
 */
package app.games;

import com.google.android.gms.internal.games_v2.i_2;

final class ClientBinderAdapter extends i_2 {
	final ClientHolder client;

	ClientBinderAdapter(ClientHolder client) {
		this.client = client;
	}
}
