// Stand-in for Google Play Games Services v2's PlayGamesSdk, not served on Maven Central (see PlayGames).
package com.google.android.gms.games;

import android.content.Context;

public final class PlayGamesSdk {
    private PlayGamesSdk() {
    }

    /**
     * Empty here; Play Games needs this call before any PlayGames client is used.
     */
    public static void initialize(Context context) {
    }
}
