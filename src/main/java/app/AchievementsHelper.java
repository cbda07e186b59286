package app;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Reports what the player starts (the game type and the UI it is played in) to analytics.
 */
public class AchievementsHelper {
    private final FirebaseAnalytics analytics;

    public AchievementsHelper(Activity activity) {
        analytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * The key is both the event name and the name of its single parameter.
     */
    public void logEvent(String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        analytics.logEvent(key, params);
    }
}
