/*
 * Binder stub for the IGamesClient interface, named by the descriptor passed to p_2. It answers
 * only transaction code 1001, replying with the value the subclass returns from getParcelableData.
 */
package app.games;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.games_v2.n0_2;
import com.google.android.gms.internal.games_v2.p_2;

public abstract class GamesClientStub extends p_2 implements ParcelableSource {
    public GamesClientStub() {
        super("com.google.android.gms.games.internal.IGamesClient");
    }

    @Override // com.google.android.gms.internal.games_v2.p_2
    protected final boolean F(int code, Parcel in, Parcel parcel, int flags) {
        // Any other code returns false, so the transaction is reported as unhandled.
        if (code != 1001) {
            return false;
        }
        Parcelable data = getParcelableData();
        parcel.writeNoException();
        // loads n0_2 before the parcelable is written
        int parcelHelperMarker = n0_2.b;
        // The leading 1 is the non-null marker that precedes the parcelable, which is written with
        // the return-value flag.
        parcel.writeInt(1);
        data.writeToParcel(parcel, 1);
        return true;
    }
}
