/*
 * Android entry activity that starts the game. It first loads the native libraries and, if that
 * fails, hands off to an error screen and stops. Otherwise it sets up Play Games and the service,
 * sign-in, logging, ads and achievements helpers, and passes them into the game. Activity results
 * go to the helpers, and pause and resume go to the ad SDK.
 */
package jalteren.marriagedroid;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.google.android.gms.games.PlayGamesSdk;
import com.ironsource.mediationsdk.IronSource;

import ads.AdSettingsCallback;

import app.AchievementsHelper;
import app.AdsHelper;
import app.Game;
import app.GameServicesHelper;
import app.LogHelper;
import app.SignInHelper;

public class AndroidLauncher extends AndroidApplication {

    private GameServicesHelper service;
    private SignInHelper signInHelper;
    private LogHelper logger;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes 9001 and 9004 are handled by the sign-in helper.
        if (requestCode == 9001 || requestCode == 9004)
            signInHelper.onActivityResult(requestCode, resultCode, intent);
        else service.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // On failure the message goes into the error activity's static field before that activity
        // starts, because it reads the field when it builds its text. The return leaves every
        // helper field null.
        try {
            GdxNativesLoader.load();
        } catch (Exception e) {
            AndroidMissingNativesActivity.errorMessage = e.getMessage();
            Intent intent = new Intent(this, AndroidMissingNativesActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        PlayGamesSdk.initialize(this);

        // onActivityResult dispatches to these two fields, so they must be set here before any
        // result arrives.
        service = new GameServicesHelper(this);
        signInHelper = new SignInHelper(this);
        logger = new LogHelper();
        AdsHelper adService = new AdsHelper(this, logger);
        AchievementsHelper achievements = new AchievementsHelper(this);
        AdSettingsCallback callback = new AdSettingsCallback(this);

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Immersive mode hides the system bars, and the wakelock keeps the screen on while the
        // game runs.
        cfg.useImmersiveMode = true;
        cfg.useWakelock = true;
        initialize(new Game(service, adService, signInHelper, logger, achievements, callback),
                cfg);
    }

    @Override
    protected void onResume() {
        // logger is null if onCreate returned early, so it is checked; the framework's resume runs
        // before the ad SDK's.
        if (logger != null) logger.log("On resume called");
        Gdx.app.log("AndroidLauncher", "On resume called");
        super.onResume();
        IronSource.onResume(this);
    }

    @Override
    protected void onPause() {
        if (logger != null) logger.log("On paused called");
        Gdx.app.log("AndroidLauncher", "On paused called");
        // Mirrors onResume: the framework pauses first, then the ad SDK.
        super.onPause();
        IronSource.onPause(this);
    }
}
