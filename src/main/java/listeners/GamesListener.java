/*
 * Callbacks for settings, leaderboards, saves and sign-in; onSettings forwards to onStatsLoaded
 * unless overridden.
 */
package listeners;

import jalteren.marriagedroid.models.Settings;

public interface GamesListener {
    default void onSettings(Settings settings) { onStatsLoaded(settings); }
    void showLeaderboard(int code);
    void onStatsLoaded(Settings settings);
    void onSaveGameResult(String tag, int value);
    void onSignInResult(int value);
    void onGooglePlayGamesNotFound();
}
