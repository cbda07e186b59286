/*
 * Loads, holds and releases the shared sounds, atlases, fonts, textures and UI styles through one
 * libGDX AssetManager whose atlas and texture loaders resolve paths against the screen resolution.
 * configureViewport loads the logo synchronously and sets the virtual viewport size. queueAssets
 * only queues the sounds and the general and back-card atlases, and isLoaded must be polled until
 * it returns true. loadAssets then pulls everything out of the manager and needs settings already
 * filled by loadSettings, because it passes the stored theme, card pack and back card to the apply
 * methods. Many public fields are second names for the same object, and dispose frees the
 * manager's assets together with the separately built fonts, player image and skin.
 */
package app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ResolutionFileResolver;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Disposable;

import game.marriage.Broadcaster;
import game.marriage.TextureCache;
import app.game2.Textures;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import jalteren.marriagedroid.models.Settings;

/**
 * Acts as its own AssetErrorListener, so load failures reported by the AssetManager end up in
 * error() below, and as a Disposable, releasing everything it created in dispose().
 */
public class ResourcesManager implements AssetErrorListener, Disposable {

    //colors definitions
    public final Color shadowColor = new Color(-1090123521);
    /**
     * Each colour is built from a packed RGBA8888 int, so the hex form of the number holds the
     * red, green, blue and alpha bytes in that order.
     */
    public final Color textColor = new Color(-269488129);
    public final Color borderColor = new Color(-909853953);
    public final Color dialogBgColor = new Color(-171497217);
    /**
     * Not a copy: accentColor and shadowColor are the same Color instance, so changing the
     * components of one changes the other.
     */
    public final Color accentColor = shadowColor;

    //assets and resources
    private final AssetManager assetManager;
    /**
     * Only created inside loadAssets; until then it is null, and any screen that reads a style
     * from it has to run after loadAssets.
     */
    public Skin skin;
    /**
     * Built when the manager is constructed, and a SpriteBatch needs a live OpenGL context, so the
     * manager can only be created once the application has started.
     */
    public SpriteBatch spriteBatch = new SpriteBatch();

    //ATLASES
    public Textures theme;

    //sounds
    public Sound cardPickSound;
    public Sound cardThrowSound;
    public Sound gameCompleteSound;
    public Sound invalidSeqSound;
    public Sound playerTurnSound;
    public Sound validSeqSound;
    public Sound alertMessageSound;
    public Sound transitionSound;
    /**
     * These and the names on the next line are filled in loadAssets purely as extra references to
     * the eight loaded sounds, so they share the sound objects and no extra audio is loaded.
     */
    public Sound alertSound, notifySound, pickSound, cardSound, throwSound, finishSound, errorSound;
    public Sound successSound, showSound, turnSound, buttonSound, applyBackCard;

    /**
     * Stays null when there is no local player image or when building the texture from it fails,
     * so callers must handle null.
     */
    public Texture playerImageTexture;

    public TextureRegion dialogTopLogo;
    public TextureRegion getOnGoogle;
    public TextureRegion taasLogo;
    public TextureRegion logo, closeIcon, coinIcon, defaultProfilePicture, heartIcon, jokerIcon, cardOverlay;
    public TextureRegion missedMaalIcon, loadingSpinner;
    public NinePatch rowBackground;
    /**
     * One GlyphLayout shared by every user, reused for text measurement, so its content is only
     * valid until the next caller sets new text.
     */
    public GlyphLayout cardLayout = new GlyphLayout();

    //fonts
    public BitmapFont generalFont;
    /**
     * These seven fonts are generated in loadAssets from FreeType files outside the AssetManager,
     * which is why dispose() frees each one separately.
     */
    public BitmapFont generalItalicFont;
    public BitmapFont generalBigFont;
    public BitmapFont generalItalicBigFont;
    public BitmapFont cardTextFont;
    public BitmapFont titleFont;
    public BitmapFont largeItalicFont;


    //patches
    public NinePatch dialogBgPatch;
    public NinePatch lightGreyPatch;
    public NinePatch transBgPatch;
    public NinePatch lightRedPatch;
    public NinePatch dialogBtnPatch;
    public NinePatch dialogBtnPressedPatch;
    public NinePatch lightGreenPatch;
    public NinePatch normalBtnPatch;

    public TextureRegion menuScreen;
    public TextureRegion dialogCloseButton;
    public TextureRegion menuLogo;
    public TextureRegion menuSinglePlayer;
    public TextureRegion menuLocalMultiplayer;
    public TextureRegion menuOnlinePublic;
    public TextureRegion menuOnlinePrivate;
    public TextureRegion menuContact;
    public TextureRegion menuPrivacy;
    public TextureRegion menuSettings;
    public TextureRegion menuRemoveAds;
    public TextureRegion menuAccount;
    public TextureRegion menuOtherGames;
    public TextureRegion menuProfilePic;
    public TextureRegion menuPlayerIconRing;

    //Cards
    public TextureRegion hearts;
    public TextureRegion clubs;
    public TextureRegion diamonds;
    public TextureRegion spades;
    public TextureRegion joker;
    public TextureRegion backCardImage;
    public TextureRegion overlay;
    /**
     * Raw map from Integer keys built in applyCardsPack (suit digit followed by rank, plus 55 and
     * 66) to card regions; every call to applyCardsPack replaces the whole map.
     */
    public HashMap cardRegions;

    //main
    public TextureRegion backToMainButton;

    public TextureRegion signInGoogle;
    public TextureRegion signOutGoogle;
    public TextureRegion gamesController;
    public TextureRegion fbSignIn;
    public TextureRegion fbSignOut;

    public TextureRegion coins;
    public TextureRegion choiceIcon;
    public TextureRegion deckIcon;
    public TextureRegion gameplayPlayerContainer;
    public TextureRegion showCardsButton;
    public TextureRegion handIcon;
    public TextureRegion selectedButton;
    public TextureRegion notSelectedButton;
    public TextureRegion settingsEnable;
    public TextureRegion settingsDisable;
    public TextureRegion settingsEdit;
    public TextureRegion blackTheme;
    public TextureRegion blueTheme;
    public TextureRegion greenTheme;
    public TextureRegion settingsCardsClassic;
    public TextureRegion settingsCardsPoker;
    public TextureRegion settingsBackCardCyan;
    public TextureRegion settingsBackCardRed;
    public TextureRegion settingsBackCardGreen;
    public TextureRegion settingsBackCardGrey;


    /**
     * Filled in loadAssets with the regions profile1 to profile7, in that order, so index 0 is
     * profile1.
     */
    public List<TextureRegion> profileImages = new ArrayList<>();
    /**
     * Same list object as profileImages, not a copy, so anything added to either list shows up in
     * both.
     */
    public List<TextureRegion> avatars = profileImages;
    public TextureRegion selectedImage;

    /**
     * Set by loadSettings, either to fresh defaults or to the stored copy; loadAssets reads
     * gameTableTheme, cardsPack and backCard from it.
     */
    public Settings settings;
    /**
     * Set by configureViewport: 1280 by 720, widened for screens wider than 16:9 or heightened for
     * taller ones; both stay 0 until then.
     */
    public int virtualWidth;
    public int virtualHeight;
    /**
     * At the end of configureViewport these fields receive the virtual size, not the physical
     * pixel count, because that method's local variables of the same names shadow them.
     */
    public int screenWidth, screenHeight;

    /**
     * Package-private: builds the AssetManager whose atlas and texture loaders resolve each path
     * into one of three resolution folders before loading.
     */
    ResourcesManager() {
        // Each Resolution gives portrait width, portrait height and the folder name the resolver
        // inserts into asset paths when that resolution best matches the screen.
        ResolutionFileResolver.Resolution portraitPortrait720p = new ResolutionFileResolver.Resolution(720, 1280, "1280X720");
        ResolutionFileResolver.Resolution portraitPortrait1080p = new ResolutionFileResolver.Resolution(1080, 1920, "1920X1080");
        ResolutionFileResolver.Resolution portraitPortrait1440p = new ResolutionFileResolver.Resolution(1440, 2560, "2560X1440");

        InternalFileHandleResolver strategy = new InternalFileHandleResolver();

        // The resolver picks one of the three resolutions from the current screen size and wraps
        // the internal-file resolver, so every path handed to the two loaders below is looked up
        // inside that resolution's folder.
        ResolutionFileResolver config = new ResolutionFileResolver(strategy, portraitPortrait720p, portraitPortrait1080p, portraitPortrait1440p);

        assetManager = new AssetManager();
        // Only TextureAtlas and Texture go through the resolution resolver; sounds keep the
        // manager's default loaders and are read from the plain internal path.
        assetManager.setLoader(TextureAtlas.class, new TextureAtlasLoader(config));
        assetManager.setLoader(Texture.class, new TextureLoader(config));
        // With the listener set, load failures during update or finishLoading are routed to
        // error() below.
        assetManager.setErrorListener(this); //Registering logger
    }

    /**
     * Loads one of three table-theme atlases synchronously (0 green, 1 dark, 2 blue, anything else
     * green) and fills a new Textures object with its patches and regions. Many Textures fields
     * are second names for the same region or patch. It reads handIcon and
     * virtualWidth/virtualHeight, so it belongs after configureViewport and after loadAssets has
     * found handIcon. With both sizes still 0, the last branch below is taken.
     */
    public void applyGameTableTheme(int themeIndex) {
        // The first call just creates the holder; later calls unload the atlas of the previous
        // theme by the path stored in it, then start a fresh holder.
        if (theme == null) {
            theme = new Textures();
        } else {
            // Unloading by path drops the manager's reference. Re-selecting the same theme
            // therefore unloads the atlas and loads it again below.
            assetManager.unload(theme.atlasPath);        // Unload previous theme atlas
            theme = new Textures();
        }
        TextureAtlas atlas;
        // Each branch does load plus finishLoading, so the atlas is ready before get. This blocks
        // the calling thread until the atlas file and its pages are read.
        switch (themeIndex) {
            case 0: // Green
                assetManager.load("images/theme_green.atlas", TextureAtlas.class);
                assetManager.finishLoading();
                atlas = assetManager.get("images/theme_green.atlas", TextureAtlas.class);
                theme.atlasPath = "images/theme_green.atlas";
                break;
            case 1: // Dark
                assetManager.load("images/theme_dark.atlas", TextureAtlas.class);
                assetManager.finishLoading();
                atlas = assetManager.get("images/theme_dark.atlas", TextureAtlas.class);
                theme.atlasPath = "images/theme_dark.atlas";
                break;
            case 2: // Blue
                assetManager.load("images/theme_blue.atlas", TextureAtlas.class);
                assetManager.finishLoading();
                atlas = assetManager.get("images/theme_blue.atlas", TextureAtlas.class);
                theme.atlasPath = "images/theme_blue.atlas";
                break;
            default: // Green
                assetManager.load("images/theme_green.atlas", TextureAtlas.class);
                assetManager.finishLoading();
                atlas = assetManager.get("images/theme_green.atlas", TextureAtlas.class);
                theme.atlasPath = "images/theme_green.atlas";
                break;
        }
        // createPatch builds NinePatches from split data stored in the atlas, and findRegion
        // returns the region itself, so fields set from the same name hold one shared object.
        theme.drawerBackground = atlas.createPatch("drawer_bg");
        theme.drawerTitle = atlas.createPatch("drawer_title");
        theme.btnNormal = atlas.createPatch("btn_normal");
        theme.btnPressed = atlas.createPatch("btn_pressed");
        theme.drawerButton = atlas.findRegion("drawerbutton");
        theme.tableLogo = atlas.findRegion("table_logo");
        theme.buttonsContainer = atlas.findRegion("buttons_container");
        theme.cancelButton = atlas.findRegion("cancelbtn");
        theme.cancelClicked = atlas.findRegion("cancel_clicked");
        theme.dubleeButton = atlas.findRegion("dubleebtn");
        theme.dubleeClicked = atlas.findRegion("dublee_clicked");
        theme.finishButton = atlas.findRegion("finishbtn");
        theme.finishClicked = atlas.findRegion("finish_clicked");
        theme.sequenceButton = atlas.findRegion("sequencebtn");
        theme.sequenceClicked = atlas.findRegion("seq_clicked");
        theme.showButton = atlas.findRegion("showbtn");
        // The filter is set on the atlas page texture, not on the region, so every region on the
        // same page also gets linear filtering.
        theme.showButton.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        theme.logsBackground = atlas.findRegion("logs_bg");
        theme.chatPopupBackground = atlas.findRegion("chat_popupbg");
        theme.playerIconCircle = atlas.findRegion("playericoncircle");
        theme.progressRing = atlas.findRegion("progress_ring");
        theme.emptyIcon = atlas.findRegion("empty_icon");
        theme.clockIcon = atlas.createPatch("clock_icon");
        // Chained assignment: maalTable and tableArea both refer to the one maal_table region.
        theme.maalTable = theme.tableArea = atlas.findRegion("maal_table");
        theme.menuBackground = atlas.findRegion("menu_bg");
        theme.menuHighlight = atlas.findRegion("menu_highlight");
        // From here down, only the region or patch objects already found above are copied under
        // the second names other code reads. No atlas lookup happens.
        theme.buttonUp = theme.btnNormal;
        theme.buttonDown = theme.btnPressed;
        theme.panelBackground = theme.drawerBackground;
        theme.headerBackground = theme.drawerTitle;
        theme.panelHandle = theme.drawerButton;
        theme.sequenceUp = theme.sequenceButton;
        theme.sequenceDown = theme.sequenceClicked;
        theme.finishUp = theme.finishButton;
        theme.finishDown = theme.finishClicked;
        theme.dubleeUp = theme.dubleeButton;
        theme.dubleeDown = theme.dubleeClicked;
        theme.cancelUp = theme.tunellaUp = theme.cancelButton;
        theme.cancelDown = theme.tunellaDown = theme.cancelClicked;
        theme.deckButton = theme.showButton;
        theme.sideTable = theme.deckArea = theme.buttonsContainer;
        theme.defaultImage = theme.emptyIcon;
        theme.frameRegion = theme.progressRing;
        theme.messageBackground = theme.chatPopupBackground;
        // handIcon comes from the general atlas in loadAssets, so finger is null if this method
        // runs before that line of loadAssets.
        theme.finger = handIcon;


        //check if resolution is 1280x720
        // check if the screen is greater in width than the actual extent of table
        TextureRegion fullBackground = atlas.findRegion("gametablebg");
        // Crops the background when the virtual width is 720 high and wider than 1280. Example:
        // virtual 1600 by 720 gives largerValue 1480, so a 2960-wide background is cut to 2960 by
        // 1440, a 2220-wide one to 2220 by 1080, and any other to 1480 by 720. At virtual 1400 the
        // cuts are 2800, 2100 and 1400 wide.
        if (virtualHeight == 720 && virtualWidth > 1280) {
            // Caps the used width at 1480 virtual units, the width that the 2960 and 2220
            // background sizes match at scale 2 and 1.5.
            int largerValue = Math.min(virtualWidth, 1480);
            // The background width tells which resolution folder the atlas came from: 2960 at
            // twice the 720 scale, 2220 at one and a half times, anything else at base scale. So
            // crop width and height are multiplied by the same factor.
            if (fullBackground.getRegionWidth() == 2960) { // (1480 *2)
                theme.tableBackground = new TextureRegion(fullBackground, 0, 0, largerValue * 2, 1440);
            }
            else if (fullBackground.getRegionWidth() == 2220)//check if it is 1080
            {
                // 1.5 is the 1080 to 720 scale factor: largerValue 1400 gives a crop of 2100 by
                // 1080.
                theme.tableBackground = new TextureRegion(fullBackground, 0, 0, (int)(largerValue*1.5), 1080);
            }
            else
            {
                theme.tableBackground = new TextureRegion(fullBackground, 0, 0, largerValue, 720);
            }

        }
        //check if resolution is taller than 16:9
        else if (virtualWidth == 1280 && virtualHeight  > 720  ) {
            // Taller-than-16:9 case. The 720 to virtualHeight ratio scales the width into the
            // 720-high frame, e.g. virtual 1280 by 1024 gives 720/1024 = 0.703.
            float heightRatio = (float)720/virtualHeight;

            // Continuing the example, 0.703 times 1280 is 900, so the crop is 900 by 720, 1350 by
            // 1080 or 1800 by 1440 depending on the background size.
            float largerValue = heightRatio * virtualWidth ;

            if (fullBackground.getRegionWidth() == 2960) { // (1480 *2)
                theme.tableBackground = new TextureRegion(fullBackground, 0, 0, (int)(largerValue * 2), 1440);
            }
            else if (fullBackground.getRegionWidth() == 2220)//check if it is 1080
            {
                theme.tableBackground = new TextureRegion(fullBackground, 0, 0, (int)(largerValue*1.5), 1080);
            }
            else
            {
                theme.tableBackground = new TextureRegion(fullBackground, 0, 0, (int)largerValue, 720);
            }


        }
        else {
            // Exact 16:9 (or sizes not yet set) crop the standard 16:9 area from the top-left at
            // the background's own scale: 2560 by 1440, 1920 by 1080, or 1280 by 720.
            if (fullBackground.getRegionWidth() == 2960) { // (1480 *2)
                theme.tableBackground = new TextureRegion(fullBackground, 0, 0, 2560, 1440);
            }
            else if (fullBackground.getRegionWidth() == 2220)//check if it is 1080
            {
                theme.tableBackground = new TextureRegion(fullBackground, 0, 0, 1920, 1080);
            }
            else
            {
                theme.tableBackground = new TextureRegion(fullBackground, 0, 0, 1280, 720);
            }
        }
        // background is a second name for the cropped tableBackground region.
        theme.background = theme.tableBackground;
    }

    /**
     * AssetManager.update loads part of the queue on each call and returns true only once every
     * queued asset is loaded, so this is polled each frame after queueAssets before loadAssets may
     * run.
     */
    public boolean isLoaded() {
        return assetManager.update();
    }

    /**
     * Pulls every queued asset out of the manager, so AssetManager.get fails for any asset not
     * finished through isLoaded. Then it applies the stored theme, card pack and back card and
     * builds the fonts and the skin. settings must already be set by loadSettings.
     */
    public void loadAssets(Game game) {
        //sounds
        cardPickSound = assetManager.get("sounds/cardpick.wav", Sound.class);
        cardThrowSound = assetManager.get("sounds/cardthrow.wav", Sound.class);
        gameCompleteSound = assetManager.get("sounds/gamecomplete.wav", Sound.class);
        invalidSeqSound = assetManager.get("sounds/invalidseq.mp3", Sound.class);
        playerTurnSound = assetManager.get("sounds/playerturn.wav", Sound.class);
        validSeqSound = assetManager.get("sounds/validseq.mp3", Sound.class);
        alertMessageSound = assetManager.get("sounds/alertmessage.mp3", Sound.class);
        transitionSound = assetManager.get("sounds/transition.mp3", Sound.class);
        // From here the extra sound fields only point at the eight loaded sounds; chained
        // assignments give two names the same Sound.
        pickSound = cardPickSound;
        cardSound = throwSound = cardThrowSound;
        finishSound = gameCompleteSound;
        errorSound = invalidSeqSound;
        turnSound = playerTurnSound;
        successSound = showSound = validSeqSound;
        alertSound = notifySound = alertMessageSound;
        buttonSound = applyBackCard = transitionSound;

        //ATLASES
        TextureAtlas atlasGeneral = assetManager.get("images/general.atlas", TextureAtlas.class);

        // Each NinePatch is created from stretch data stored in the general atlas; createPatch
        // returns a new NinePatch object each time it is called.
        dialogBgPatch = atlasGeneral.createPatch("ninepatch_dialogbg");
        lightGreyPatch = atlasGeneral.createPatch("ninepatch_lightgrey");
        transBgPatch = atlasGeneral.createPatch("ninepatch_transbg");
        lightRedPatch = atlasGeneral.createPatch("ninepatch_lightred");
        dialogBtnPatch = atlasGeneral.createPatch("ninepatch_dialogbtn");
        dialogBtnPressedPatch = atlasGeneral.createPatch("ninepatch_dialogbtn_pressed");
        lightGreenPatch = atlasGeneral.createPatch("ninepatch_lightgreen");
        normalBtnPatch = atlasGeneral.createPatch("ninepatch_normalbtnbg");
        // rowBackground shares the lightGreyPatch object rather than a copy.
        rowBackground = lightGreyPatch;
        menuScreen = atlasGeneral.findRegion("menu_screen");
        dialogCloseButton = atlasGeneral.findRegion("dialog_close_btn");
        closeIcon = dialogCloseButton;
        menuLogo = atlasGeneral.findRegion("menu_logo");
        menuContact = atlasGeneral.findRegion("menu_contact");

        menuSettings = atlasGeneral.findRegion("menu_settings");
        menuPrivacy = atlasGeneral.findRegion("menu_privacy");
        menuRemoveAds = atlasGeneral.findRegion("menu_remove_ads");
        menuAccount = atlasGeneral.findRegion("menu_account");
        menuOtherGames = atlasGeneral.findRegion("menu_othergames");

        menuSinglePlayer = atlasGeneral.findRegion("menu_singleplayer");
        menuLocalMultiplayer = atlasGeneral.findRegion("menu_localmultiplayer");
        menuOnlinePublic = atlasGeneral.findRegion("menu_online_public");
        menuOnlinePrivate = atlasGeneral.findRegion("menu_online_private");
        coins = atlasGeneral.findRegion("coins");
        coinIcon = coins;
        menuPlayerIconRing = atlasGeneral.findRegion("menu_playericon_ring");
        menuProfilePic = atlasGeneral.findRegion("menu_profilepic");
        defaultProfilePicture = menuProfilePic;
        taasLogo = atlasGeneral.findRegion("taas_logo");
        getOnGoogle = atlasGeneral.findRegion("get_on_google");

        signInGoogle = atlasGeneral.findRegion("signingoogle");
        signOutGoogle = atlasGeneral.findRegion("signoutgoogle");
        gamesController = atlasGeneral.findRegion("games_controller");
        fbSignIn = atlasGeneral.findRegion("fb_signin");
        fbSignOut = atlasGeneral.findRegion("fb_signout");

        backToMainButton = atlasGeneral.findRegion("back_to_main_btn");
        loadingSpinner = backToMainButton;

        dialogTopLogo = atlasGeneral.findRegion("dialog_toplogo");
        logo = dialogTopLogo;
        hearts = atlasGeneral.findRegion("hearts");
        spades = atlasGeneral.findRegion("spades");
        diamonds = atlasGeneral.findRegion("diamonds");
        clubs = atlasGeneral.findRegion("clubs");
        heartIcon = clubs;
        joker = atlasGeneral.findRegion("joker");
        jokerIcon = joker;
        choiceIcon = atlasGeneral.findRegion("choice_icon");
        deckIcon = atlasGeneral.findRegion("deck_icon");
        gameplayPlayerContainer = atlasGeneral.findRegion("gameplay_player_container");
        showCardsButton = atlasGeneral.findRegion("showcardsbtn");
        handIcon = atlasGeneral.findRegion("hand_icon");
        selectedButton = atlasGeneral.findRegion("selected_btn");
        notSelectedButton = atlasGeneral.findRegion("notselected_btn");
        settingsEnable = atlasGeneral.findRegion("settings_enable");
        settingsDisable = atlasGeneral.findRegion("settings_disable");
        settingsEdit = atlasGeneral.findRegion("settings_edit");
        blackTheme = atlasGeneral.findRegion("black_theme");
        blueTheme = atlasGeneral.findRegion("blue_theme");
        greenTheme = atlasGeneral.findRegion("green_theme");
        settingsCardsClassic = atlasGeneral.findRegion("settings_cards_classic");
        settingsCardsPoker = atlasGeneral.findRegion("settings_cards_poker");
        settingsBackCardCyan = atlasGeneral.findRegion("settings_backcard_cyan");
        settingsBackCardRed = atlasGeneral.findRegion("settings_backcard_red");
        settingsBackCardGreen = atlasGeneral.findRegion("settings_backcard_green");
        settingsBackCardGrey = atlasGeneral.findRegion("settings_backcard_grey");
        TextureRegion profileImg;
        // missedMaalIcon shares the selectedimage region.
        selectedImage = atlasGeneral.findRegion("selectedimage");
        missedMaalIcon = selectedImage;

        // Seven numbered regions profile1 to profile7; a missing one makes findRegion return null
        // and the filter call on the next line throw.
        for (int x = 1; x <= 7; x++) {
            profileImg = atlasGeneral.findRegion("profile" + x);
            // Sets linear filtering on the page texture these regions sit on, so other regions on
            // that page are smoothed as well.
            profileImg.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            profileImages.add(profileImg);
        }
        // Local storage, not internal assets: an image the player saved on this device. When no
        // file exists the field keeps its previous value.
        FileHandle file = Gdx.files.local("playerImage.png");
        if (file.exists()) {
            try {
                // A file that exists but cannot be decoded throws here, and the field is reset to
                // null so callers never see a half-built texture.
                playerImageTexture = new Texture(file);
            } catch (Exception e) {
                playerImageTexture = null;
            }
        }

        // Needs settings set by loadSettings, and must come after handIcon is found above, which
        // applyGameTableTheme copies into the theme.
        applyGameTableTheme(settings.gameTableTheme);
        applyCardsPack(settings.cardsPack);
        applyBackCard(settings.backCard);

        // Fonts are built with FreeType directly rather than through the AssetManager, so they are
        // neither queued nor counted by isLoaded.
        FreeTypeFontGenerator generatorCambria = new FreeTypeFontGenerator(Gdx.files.internal("fonts/cambria.ttc"));
        FreeTypeFontGenerator generatorCambriaItalic = new FreeTypeFontGenerator(Gdx.files.internal("fonts/cambriai.ttf"));
        FreeTypeFontGenerator generatorCardText = new FreeTypeFontGenerator(Gdx.files.internal("fonts/cards.ttf"));
        FreeTypeFontGenerator generatorLabo = new FreeTypeFontGenerator(Gdx.files.internal("fonts/labo_black.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();


        // One parameter object is reused and only its size changes between fonts, so every other
        // option stays the same for all seven.
        parameter.size = 52;
        generalFont = generatorCambria.generateFont(parameter);
        generalFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Glyphs are rasterised at twice the size and drawn at half scale: size 52 becomes about
        // 26 units high, and linear filtering keeps the downscaled glyphs smooth.
        generalFont.getData().setScale(0.5f);
        // Markup lets text carry colour tags in square brackets; only generalFont,
        // generalItalicFont and generalItalicBigFont have it enabled.
        generalFont.getData().markupEnabled = true;

        parameter.size = 64;
        generalBigFont = generatorCambria.generateFont(parameter);
        generalBigFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        generalBigFont.getData().setScale(0.5f);

        parameter.size = 52;
        generalItalicFont = generatorCambriaItalic.generateFont(parameter);
        generalItalicFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        generalItalicFont.getData().setScale(0.5f);
        generalItalicFont.getData().markupEnabled = true;

        parameter.size = 64;
        generalItalicBigFont = generatorCambriaItalic.generateFont(parameter);
        generalItalicBigFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        generalItalicBigFont.getData().setScale(0.5f);
        generalItalicBigFont.getData().markupEnabled = true;

        parameter.size = 44;
        cardTextFont = generatorCardText.generateFont(parameter);
        cardTextFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        cardTextFont.getData().setScale(0.5f);

        parameter.size = 60;
        titleFont = generatorLabo.generateFont(parameter);
        titleFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        titleFont.getData().setScale(0.5f);

        parameter.size = 70;
        largeItalicFont = generatorCambriaItalic.generateFont(parameter);
        largeItalicFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        largeItalicFont.getData().setScale(0.5f);

        // The generated BitmapFonts own their own textures, so the generators can be freed once
        // all seven fonts exist.
        generatorCambria.dispose();
        generatorCambriaItalic.dispose();
        generatorCardText.dispose();
        generatorLabo.dispose();

        // A fresh Skin holding the named styles; widgets look them up by name and style class.
        skin = new Skin();

        // Every label style pairs one of the fonts with textColor, and the name given here is the
        // key that lookup code must match exactly.
        Label.LabelStyle generalLabelStyle = new Label.LabelStyle(generalFont, textColor);
        skin.add("generalLabelStyle", generalLabelStyle, Label.LabelStyle.class);

        Label.LabelStyle generalBigLabelStyle = new Label.LabelStyle(generalBigFont, textColor);
        skin.add("generalBigLabelStyle", generalBigLabelStyle, Label.LabelStyle.class);

        Label.LabelStyle generalItalicLabelStyle = new Label.LabelStyle(generalItalicFont, textColor);
        skin.add("generalItalicLabelStyle", generalItalicLabelStyle, Label.LabelStyle.class);

        Label.LabelStyle generalItalicBigLabelStyle = new Label.LabelStyle(generalItalicBigFont, textColor);
        skin.add("generalItalicBigLabelStyle", generalItalicBigLabelStyle, Label.LabelStyle.class);

        Label.LabelStyle generalTitleStyle = new Label.LabelStyle(titleFont, textColor);
        skin.add("generalTitleStyle", generalTitleStyle, Label.LabelStyle.class);

        Label.LabelStyle cardTextLabelStyle = new Label.LabelStyle(cardTextFont, textColor);
        skin.add("cardTextLabelStyle", cardTextLabelStyle, Label.LabelStyle.class);

        Label.LabelStyle connectedPlayersLabelStyle = new Label.LabelStyle(generalItalicFont, textColor);
        skin.add("connectedPlayersLabelStyle", connectedPlayersLabelStyle, Label.LabelStyle.class);
        // The background is set after add(), which still works because the skin stores this same
        // style object.
        connectedPlayersLabelStyle.background = new NinePatchDrawable(lightGreenPatch);

        // Arguments are up, down and checked drawables, then font: pressed buttons switch to the
        // darker dialog button patch and there is no checked look.
        TextButton.TextButtonStyle generalTextButtonStyle = new TextButton.TextButtonStyle(new NinePatchDrawable(dialogBtnPatch), new NinePatchDrawable(dialogBtnPressedPatch), null, generalItalicBigFont);
        skin.add("generalTextButtonStyle", generalTextButtonStyle, TextButton.TextButtonStyle.class);

        // Only an up drawable, so this button looks the same when pressed; its text is drawn in
        // borderColor instead of the default.
        TextButton.TextButtonStyle generalTextButtonBorderStyle = new TextButton.TextButtonStyle(new NinePatchDrawable(normalBtnPatch), null, null, generalItalicBigFont);
        generalTextButtonBorderStyle.fontColor = borderColor;
        skin.add("generalTextButtonBorderStyle", generalTextButtonBorderStyle, TextButton.TextButtonStyle.class);

        // Window style takes title font, title colour and background drawable; the dialog title is
        // drawn in dialogBgColor over the dialog patch.
        Window.WindowStyle generalDialogStyle = new Window.WindowStyle(generalItalicBigFont, dialogBgColor, new NinePatchDrawable(dialogBgPatch));
        skin.add("generalDialogStyle", generalDialogStyle, Window.WindowStyle.class);

        Label.LabelStyle alertLabelStyle = new Label.LabelStyle(generalItalicBigFont, textColor);
        skin.add("alertLabelStyle", alertLabelStyle, Label.LabelStyle.class);
        // As with the connected-players style, the background is attached after the style is
        // already in the skin.
        alertLabelStyle.background = new NinePatchDrawable(lightRedPatch);
    }

    /**
     * Only queues the assets; loading happens through isLoaded polling. Theme and card atlases are
     * not queued here because applyGameTableTheme and applyCardsPack load them synchronously
     * themselves.
     */
    public void queueAssets() {
        //sounds
        assetManager.load("sounds/cardpick.wav", Sound.class);
        // Sound paths must match the strings loadAssets passes to get exactly, including the wav
        // or mp3 extension.
        assetManager.load("sounds/cardthrow.wav", Sound.class);
        assetManager.load("sounds/gamecomplete.wav", Sound.class);
        assetManager.load("sounds/invalidseq.mp3", Sound.class);
        assetManager.load("sounds/playerturn.wav", Sound.class);
        assetManager.load("sounds/validseq.mp3", Sound.class);
        assetManager.load("sounds/alertmessage.mp3", Sound.class);
        assetManager.load("sounds/transition.mp3", Sound.class);

        //ATLASES
        assetManager.load("images/general.atlas", TextureAtlas.class);

        // The back-card atlas is queued here because applyBackCard reads it with get and never
        // loads it itself.
        assetManager.load("images/backcards.atlas", TextureAtlas.class);
    }

    /**
     * Returns true with settings set when no stored settings exist (fresh defaults are saved
     * first) or when stored ones load. Returns false when loading gives null or throws; the error
     * is logged through the game's logger.
     */
    public boolean loadSettings(Game game) {
        // First run: builds the complete default settings, stores them through Broadcaster and
        // uses the same object in memory.
        if (!Broadcaster.hasSettings()) {
            Settings settings = new Settings();

            settings.selfPlayerName = "Guest";

            HashMap<Integer, String> names = new HashMap<>();
            names.put(0, "Bot 1");
            names.put(1, "Bot 2");
            names.put(2, "Bot 3");
            names.put(3, "Bot 4");

            settings.computerPlayerNames = names;
            settings.playSound = true;
            settings.coinsPerPoint = 1;
            settings.gameTableTheme = 0;
            settings.backCard = 0;
            settings.cardsPack = 0;
            settings.selfCoins = 0;
            settings.gamesPlayed = 0;
            // A random UUID gives each install its own id, created only when no settings exist
            // yet.
            settings.installID = UUID.randomUUID().toString();
            settings.assistedAction = false;
            settings.playWithJoker = true;
            settings.playWithMasterCard = true;
            settings.playWithJokerOld = false;
            settings.playInLegacyMode = false;
            settings.pickedUpCardPlacement = true;
            settings.syncDate = null;
            settings.ratePromptDate = null;
            settings.rated = false;
            settings.tutorialCompleted = false;
            settings.aspectRatio = 0;
            settings.currentSavedGameName = "marriage_saved_game";

            // Saved before use, so the next start takes the stored branch below instead of
            // creating new defaults again.
            Broadcaster.saveSettings(settings);
            this.settings = settings;
            return true;
        }

        try {
            // Stored settings replace the field; any exception from loading is caught below and
            // turned into a false result.
            this.settings = Broadcaster.loadSettings();

            // A null result counts as a failure, and the caller gets false with settings left
            // null.
            if (this.settings == null)
                return false;

            // Stored settings without a saved-game name get the same default name that new
            // settings use.
            if (this.settings.currentSavedGameName == null)
                this.settings.currentSavedGameName = "marriage_saved_game";

        } catch (Exception e) {
            // Both message and toString are logged, since getMessage alone can be null for some
            // exceptions.
            game.log.error(e.getMessage());
            game.log.error(e.toString());
            return false;
        }

        return true;
    }

    /**
     * Picks the back-card region by index: 1 grey, 2 green, 3 red, 0 and any other value cyan. Can
     * be called again to switch the back card.
     */
    public void applyBackCard(int backCard) {
        // No load here: the atlas must already be loaded through queueAssets and isLoaded, or get
        // fails.
        TextureAtlas atlasBackcards = assetManager.get("images/backcards.atlas", TextureAtlas.class);

        switch (backCard) {
            case 1:
                backCardImage = atlasBackcards.findRegion("backcard_grey");
                break;
            case 2:
                backCardImage = atlasBackcards.findRegion("backcard_green");
                break;
            case 3:
                backCardImage = atlasBackcards.findRegion("backcard_red");
                break;
            default:
                backCardImage = atlasBackcards.findRegion("backcard_cyan");
                break;
        }

        // Linear filtering is set on the atlas page texture of the chosen back card, so it applies
        // to every back-card region on that page.
        backCardImage.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    /**
     * Loads the chosen card atlas synchronously (1 paper type, 0 and any other value default) and
     * rebuilds cardRegions from it. It blocks until the atlas is ready.
     */
    public void applyCardsPack(int cardsPack) {
        String cardsAtlas = "";
        switch (cardsPack) {
            case 0: {
                cardsAtlas = "images/cards_default.atlas";
                break;
            }
            case 1: {
                cardsAtlas = "images/cards_papertype.atlas";
                break;
            }
            default: {
                cardsAtlas = "images/cards_default.atlas";
                break;
            }
        }

        // load followed by finishLoading means get below cannot fail for not-yet-loaded reasons;
        // loading an already loaded path only adds to its reference count.
        assetManager.load(cardsAtlas, TextureAtlas.class);
        assetManager.finishLoading();

        TextureAtlas atlas = assetManager.get(cardsAtlas, TextureAtlas.class);

        // A new map each time, so code holding the old map keeps the old regions while cardRegions
        // points at the new pack.
        cardRegions = new HashMap<>();
        TextureRegion card;
        // region names are the suit (1-4) followed by the rank (1-13)
        for (int x = 1; x < 5; x++) {
            for (int y = 1; y < 14; y++) {
                // Keys join the suit and rank as text before parsing. Suit 2, rank 5 gives "25",
                // i.e. 25; suit 1, rank 13 gives "113". The suit is always one digit, so no two
                // cards share a key.
                String name = Integer.toString(x) + Integer.toString(y);
                Integer value = Integer.parseInt(name);
                card = atlas.findRegion(name);
                card.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                cardRegions.put(value, card);
            }
        }

        // Two more regions named 55 and 66 are stored under those numbers next to the 52
        // suit-and-rank entries.
        card = atlas.findRegion("55");
        card.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        cardRegions.put(55, card);

        card = atlas.findRegion("66");
        card.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        cardRegions.put(66, card);

        // cardOverlay and overlay both refer to this one region of the current pack.
        overlay = atlas.findRegion("overlay");
        cardOverlay = overlay;
    }

    /**
     * Drops the manager's reference to the logo loaded in configureViewport; when no other
     * reference remains the manager disposes it, so the Texture returned by configureViewport must
     * not be drawn afterwards.
     */
    public void unloadLogo() {
        assetManager.unload("images/logo.png");
    }

    @Override
    public void dispose() {

        // Disposing the manager frees everything it loaded: sounds, atlases and the logo. Fonts
        // and the local player image were made outside it and are freed one by one below.
        if (assetManager != null) assetManager.dispose();
        if (generalFont != null) generalFont.dispose();
        if (generalItalicFont != null) generalItalicFont.dispose();
        if (generalBigFont != null) generalBigFont.dispose();
        if (generalItalicBigFont != null) generalItalicBigFont.dispose();
        if (cardTextFont != null) cardTextFont.dispose();
        if (titleFont != null) titleFont.dispose();
        if (largeItalicFont != null) largeItalicFont.dispose();
        if (playerImageTexture != null) playerImageTexture.dispose();
        if (skin != null) skin.dispose();
        // Also clears TextureCache, so its entries do not outlive the assets released here.
        TextureCache.clearCache();
    }


    @Override
    public void error(AssetDescriptor assetDescriptor, Throwable e) {
        // Logs the failing file name with the exception under the ResourcesManager tag.
        Gdx.app.error("ResourcesManager", "Couldn't load asset '" + assetDescriptor.fileName + "'", e);
    }

    /**
     * Loads the logo synchronously, works out the virtual viewport from the screen's aspect ratio
     * and returns the logo texture, which stays loaded until unloadLogo.
     */
    public Texture configureViewport() {
        // Loads the logo and derives the virtual viewport size from the screen's aspect ratio
        assetManager.load("images/logo.png", Texture.class);
        // finishLoading blocks so the logo width can be read below.
        assetManager.finishLoading();
        Texture tset = assetManager.get("images/logo.png", Texture.class);
        // Linear filtering smooths the logo when it is scaled to the viewport.
        tset.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        // These locals hold physical pixels and shadow the fields of the same names, which only
        // receive the virtual size at the end.
        int screenWidth = Gdx.graphics.getWidth();
        int screenHeight = Gdx.graphics.getHeight();

        Gdx.app.log("ResourcesManager", "Screen width is " + screenWidth + " and height is " + screenHeight + " in logical pixels");
        // Float division; integer division would cut 1920 over 1080 down to 1.
        float aspect = (float) screenWidth / screenHeight;


        // Equal to 16/9; the width formula below cancels it so that virtualWidth comes out as
        // aspect times 720.
        final float idealAspectRatio = 1280.0f / 720.0f;
        virtualWidth = 1280;
        virtualHeight = 720;
        Gdx.app.log("ResourcesManager", "Aspect Ratio of Screen is " + aspect);
        // The exact test uses integer multiplication to avoid float rounding: 1920 by 1080 gives
        // 17280 on both sides and keeps 1280 by 720.
        if (screenWidth * 9 == screenHeight * 16) {
            Gdx.app.log("ResourcesManager", "Screen exact 16:9 full screen viewport is 1280*720");
        } else {
            if (aspect > (16.0f / 9.0f)) {
                // Wider screens keep height 720 and grow the width: 2400 by 1080 has aspect 2.222,
                // so virtualWidth is 2.222 times 720, 1600.
                virtualWidth = (int) (aspect * 1280.0f / idealAspectRatio);

                Gdx.app.log("ResourcesManager", "Screen is longer than 16:9 full screen viewport is " + virtualWidth + "*720");
            } else if (aspect < (16.0f / 9.0f)) {
                // Taller screens keep width 1280 and grow the height: 1280 by 1024 has aspect
                // 1.25, so virtualHeight is 1280 / 1.25 = 1024.
                virtualHeight = (int) (1280.0f / aspect);

                Gdx.app.log("ResourcesManager", "Screen is higher than 16:9 full screen viewport is 1280*" + virtualHeight);

            }
        }

        // The logo's pixel width shows which resolution folder the resolver used; only these three
        // widths are recognised, and any other is only logged as an error.
        if (tset.getWidth() == 346) // implies resources is loaded from 720p
        {
            Gdx.app.log("ResourcesManager", "Resources are loaded from 720p");
        } else if (tset.getWidth() == 518) // implies resources is loaded from 1080p
        {
            Gdx.app.log("ResourcesManager", "Resources are loaded from 1080p");
        } else if (tset.getWidth() == 690) // implies resources is loaded from 1440p
        {
            Gdx.app.log("ResourcesManager", "Resources are loaded from 1440p");
        } else {
            Gdx.app.error("ResourcesManager", "Resources are loaded from from unknown location , Probably a error condition");
        }
        // applyGameTableTheme reads virtualWidth and virtualHeight when cropping the background,
        // so this method has to run before it.
        this.screenWidth = virtualWidth;
        this.screenHeight = virtualHeight;
        // The caller owns drawing the returned logo; unloadLogo releases it.
        return tset;

    }
}
