/*
 * Games client binder whose getParcelableData always returns the zzan given to its constructor, so
 * every 1001 transaction replies with that value.
 */
package app.games;

import com.google.android.gms.internal.games_v2.zzan;

final class ConstantGamesClient extends GamesClientImpl {
    final zzan value;

    ConstantGamesClient(zzan data) {
        this.value = data;
    }

    @Override
    public final zzan getParcelableData() {
        return this.value;
    }
}
