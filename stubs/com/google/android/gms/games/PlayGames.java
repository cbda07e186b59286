// Stand-in for Google Play Games Services v2's PlayGames, not served on Maven Central:
// nothing is signed in unless a test sets an account; its clients keep saved games in memory per
// name and record submitted scores.
package com.google.android.gms.games;

import android.app.Activity;

public final class PlayGames {
    // The account signed in to Play Games on the device; only a test sets one.
    public static String account;

    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    public static SnapshotsClient getSnapshotsClient(Activity activity) {
        return new SnapshotsClient();
    }
}
