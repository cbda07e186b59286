/*
 * Builds the shared resources in create, then polls in render, frame by frame, until
 * ResourcesManager reports the queued assets loaded; only then are settings and assets applied,
 * once, and MainMenuScreen set. Screens reach the helpers passed to the constructor and the shared
 * batch, random and billing through public fields.
 */
package app;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.pay.PurchaseManager;
import com.badlogic.gdx.pay.android.googleplay.AndroidGooglePlayPurchaseManager;

import java.util.Random;

import ads.AdSettingsCallback;
import app.game3.MainMenuScreen;

/**
 * The application: loads the assets and settings through ResourcesManager, then shows the main
 * menu. The screens reach the platform helpers through its fields.
 */
public class Game extends com.badlogic.gdx.Game {
    public ResourcesManager resources;
    /**
     * Both names point to the same SpriteBatch from ResourcesManager.
     */
    public SpriteBatch batch, camera;
    public Application log;
    public final Random random = new Random();
    public final GameServicesHelper facebook;
    public final SignInHelper services;
    public final AdsHelper ads;
    public final LogHelper logger;
    public final AchievementsHelper analytics;
    public final AdSettingsCallback permissions;
    public final PurchaseManager billing = new AndroidGooglePlayPurchaseManager();
    /**
     * Guards the one-time setup so settings, assets and the first screen are applied exactly once.
     */
    private boolean loaded;

    public Game(GameServicesHelper facebook, AdsHelper ads, SignInHelper services, LogHelper logger,
            AchievementsHelper analytics, AdSettingsCallback permissions) {
        this.facebook = facebook;
        this.services = services;
        this.ads = ads;
        this.logger = logger;
        this.analytics = analytics;
        this.permissions = permissions;
    }

    @Override
    public void create() {
        log = Gdx.app;
        resources = new ResourcesManager();
        batch = camera = resources.spriteBatch;
        resources.configureViewport();
        resources.queueAssets();
    }

    @Override
    public void render() {
        if (!loaded && resources.isLoaded()) {
            loaded = true;
            resources.loadSettings(this);
            resources.loadAssets(this);
            setScreen(new MainMenuScreen(this));
        }
        // Before loading finishes no screen is set, so this draws nothing from a screen.
        super.render();
    }

    @Override
    public void dispose() {
        super.dispose();
        // The current screen is hidden before the resources it drew with are freed.
        resources.dispose();
    }
}
