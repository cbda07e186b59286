package app.ads.consent;

import jalteren.marriagedroid.models.Settings;
import listeners.GamesListener;

public interface SettingsController {
    void addCallback(GamesListener callback);
    void addNamedCallback(String tag, GamesListener callback);
    void removeCallback(GamesListener callback);
    void setTag(String tag);
    void requestSettings(GamesListener settingsCallback);
    void saveGame(Settings settings, String tag);
    void setMode(int i);
    void registerCallback(GamesListener callback);
    void unregisterCallback(GamesListener callback);
    void setLevel(int i);
    default void checkSignIn(GamesListener callback) { addCallback(callback); }
    default void loadSavedGame(String tag, GamesListener callback) { addNamedCallback(tag, callback); }
    default void showSavedGames(GamesListener callback) { removeCallback(callback); }
    default void shareText(String tag) { setTag(tag); }
    default void signIn(GamesListener callback) { requestSettings(callback); }
    default void submitCoins(int i) { setMode(i); }
    default void submitAverage(int i) { setLevel(i); }
    default void showCoinsLeaderboard(GamesListener callback) { registerCallback(callback); }
    default void showLevelLeaderboard(GamesListener callback) { unregisterCallback(callback); }
}
