// Stand-in for Play Games' LeaderboardsClient (see PlayGames): records the signed-in account's submitted
// scores per leaderboard id.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LeaderboardsClient {
    /**
     * Scores stay in this static map in memory, unlike Play Games, which sends them to its
     * servers.
     */
    public static final Map<String, List<Long>> scores = new HashMap<>();

    public void submitScore(String leaderboardId, long score) {
        if (PlayGames.account != null) {
            scores.computeIfAbsent(leaderboardId, id -> new ArrayList<>()).add(score);
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        if (PlayGames.account == null) {
            return new Task<>(null, new IllegalStateException("Not signed in"), false);
        }
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD");
        intent.putExtra("leaderboardId", leaderboardId);
        return new Task<>(intent, null, false);
    }
}
