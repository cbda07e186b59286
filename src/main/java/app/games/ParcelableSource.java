/*
 * Binder interface exposing the zzan value that GamesClientStub writes for transaction 1001.
 */
package app.games;

import android.os.IInterface;

import com.google.android.gms.internal.games_v2.zzan;

public interface ParcelableSource extends IInterface {
	zzan getParcelableData();
}
