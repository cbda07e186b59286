package listeners;

import jalteren.marriagedroid.models.Settings;

public interface GamesListener {
    default void onSettings(Settings settings) { onStatsLoaded(settings); }
    default void onNamedInt(String tag, int value) { onSaveGameResult(tag, value); }
    void showLeaderboard(int code);
    default void onIntValue(int value) { onSignInResult(value); }
    default void onDone() { onGooglePlayGamesNotFound(); }
    void onStatsLoaded(Settings settings);
    void onSaveGameResult(String tag, int value);
    void onSignInResult(int value);
    void onGooglePlayGamesNotFound();
}
