package app;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.g2d.d_2;
import com.badlogic.gdx.pay.PurchaseManager;

import java.util.Random;

import ads.AdSettingsCallback;
import app.game3.MainMenuScreen;
import billing.GooglePlayPurchaseManager;

/**
 * The application: loads the assets and settings through ResourcesManager, then shows the main
 * menu. The screens reach the platform helpers through its fields.
 */
public class Game extends com.badlogic.gdx.Game {
    public ResourcesManager resources;
    public d_2 batch, camera;
    public Application log;
    public final Random random = new Random();
    public final GameServicesHelper signIn, facebook, platform;
    public final SignInHelper cloudSaves, services, clipboard;
    public final AdsHelper ads, adManager;
    public final LogHelper logger;
    public final AchievementsHelper analytics, gameActions;
    public final AdSettingsCallback permissions;
    public final PurchaseManager billing = new GooglePlayPurchaseManager();
    private boolean loaded;

    public Game(GameServicesHelper service, AdsHelper adService, SignInHelper signInHelper, LogHelper logger,
            AchievementsHelper achievements, AdSettingsCallback callback) {
        signIn = facebook = platform = service;
        cloudSaves = services = clipboard = signInHelper;
        ads = adManager = adService;
        this.logger = logger;
        analytics = gameActions = achievements;
        permissions = callback;
    }

    @Override
    public void create() {
        log = e1.g_2.a;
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
        super.render();
    }

    @Override
    public void dispose() {
        super.dispose();
        resources.dispose();
    }
}
