/*
 * Contract for game-service actions: sign-in, saved games, sharing text, leaderboards and score
 * submission. The sign-in, saved-game and leaderboard calls report back through a GamesListener,
 * while saveGame, shareText, submitCoins and submitAverage take no callback.
 */
package app.ads.consent;

import jalteren.marriagedroid.models.Settings;
import listeners.GamesListener;

public interface SettingsController {
    void checkSignIn(GamesListener callback);
    void loadSavedGame(String name, GamesListener callback);
    void showSavedGames(GamesListener callback);
    void shareText(String text);
    void signIn(GamesListener callback);
    void saveGame(Settings settings, String tag);
    void submitCoins(int coins);
    void showCoinsLeaderboard(GamesListener callback);
    void showLevelLeaderboard(GamesListener callback);
    void submitAverage(int average);
}
