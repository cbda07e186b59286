/*
 * Builds and runs a card game's main menu on libGDX scene2d. show() creates two stages, the
 * profile panel, the game mode buttons and the shortcut icons each time the screen appears, and
 * hide() disposes them again. Dialogs share one pattern: the dimming background image and then the
 * dialog are appended to popupStage and the first actor of stage is hidden, and the dialog's
 * dismissing buttons call Y on both and make that actor visible again. Player data lives in
 * game.resources.settings, which handlers change and persist through Broadcaster.saveSettings.
 * Sign-in, saved-game and billing results arrive through the GamesListener methods and the inner
 * PurchaseObserver, which post their UI work to the render thread with Gdx.app.postRunnable.
 */
package app.game3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import app.Game;
import app.game.SinglePlayerThread;
import app.net.GameSocket;

import game.marriage.Broadcaster;
import game.marriage.DateUtils;
import game.marriage.TextureCache;

import listeners.GamesListener;
import listeners.ResultListener;

import java.util.HashMap;
import java.util.UUID;

import jalteren.marriagedroid.models.GameEvent;
import jalteren.marriagedroid.models.Settings;

public class MainMenuScreen implements Screen,GamesListener {

    /**
     * Only stage that gets input, because show() makes it the input processor. It holds the
     * profile panel, menu buttons, dialogs and alerts, and it is the only stage that render() acts
     * each frame, so every animation lives here.
     */
    private Stage popupStage;
    /**
     * Holds only the full-screen menu image, at index 0. Dialogs hide and reshow that actor
     * through stage.getActors().get(0). render() draws this stage below popupStage, but it never
     * acts it and it never receives input.
     */
    private Stage stage;

    /**
     * Full-screen image from transBgPatch that dims the menu. It is appended to popupStage just
     * before each dialog, so it draws over the menu widgets and under the dialog. Adding it again
     * moves it to the end of the list and does not duplicate it, because scene2d's addActor
     * detaches an actor from its old parent first.
     */
    private Image background;
    /**
     * Shows either the cached player texture or the default picture. It is repointed at the
     * fetched picture after a Facebook login and reset to defaultProfilePicture when the player
     * signs out.
     */
    private Image profileImage;
    /**
     * The four labels below are rebuilt with the same two-colour tag prefix in every update, so
     * text set later matches the text set in show().
     */
    private Label nameLabel;
    private Label coinsLabel;
    private Label gamesPlayedLabel;
    private Label playerLevelLabel;

    /**
     * A new window is created each time the Play Games dialog opens. showLeaderboard,
     * onSaveGameResult and onStatsLoaded check its parent to learn whether it is still on screen
     * before they change or close it.
     */
    private Window leaderboardDialog;
    /**
     * Body of the Play Games dialog. Its contents are cleared and refilled as the dialog moves
     * between the waiting, signed-in, signed-out and syncing states.
     */
    private Table contentTable;

    /**
     * Set up in show() with one of the two drawables below. On login and sign out only its style's
     * imageUp is swapped, so the button changes look without being rebuilt.
     */
    private ImageButton facebookSignInButton;
    private Drawable signInDrawable;
    private Drawable signedInDrawable;

    /**
     * Rebuilt on every call to showRemoveAdsDialog. hideDialogs and the purchase callbacks act on
     * whichever window this field holds last.
     */
    private Window removeAdsDialog;

    /**
     * Both buttons start hidden and are made visible only once the billing item is found. At that
     * point the buy button's text gets the store's local price.
     */
    private TextButton buyNowButton;
    private TextButton restoreButton;

    /**
     * Set only by the two-argument constructor. When it is not null, show() displays it in an
     * information dialog instead of running the daily bonus and rate prompt checks.
     */
    private String pendingMessage=null;

    /**
     * Identifier of the single entitlement offer registered with the billing manager. The same
     * value is used for the install config, the information lookup and the purchase call.
     */
    private final String productId ="mm_noads_new";

    /**
     * Shared application object. This screen reaches resources, settings, screen changes and the
     * platform services (facebook, services, billing, ads, analytics, permissions) through it.
     */
    private final Game game;


/*
* Constructor that can show pending info to user if any
* */
    public MainMenuScreen(Game game,String message) {
        // The constructor only stores values. No stage or widget exists until show() runs, so none
        // of the dialog methods can be called before that.
        this.game = game;
        this.pendingMessage=message;
    }

    /**
     * Leaves pendingMessage null, so show() goes on to the daily bonus and rate prompt checks.
     */
    public MainMenuScreen(Game game) {
        this.game = game;
    }

/*
* Facebook sign in method
* */
    private void loginWithFacebook(){
        // Two chained callbacks: login first, then fetchProfile only if login reports success.
        // Each map carries its outcome under "result". Boolean.parseBoolean returns false for null
        // or any text other than "true", so a missing key counts as failure. An exception in
        // either callback is caught and shown as the same failure alert.
        game.facebook.login(new ResultListener() {
            @Override
            public void onResult(HashMap<String, String> map) {
                try {
                    if(Boolean.parseBoolean(map.get("result"))){
                        game.facebook.fetchProfile(new ResultListener() {
                            @Override
                            public void onResult(HashMap<String, String> map) {
                                try {
                                    if(Boolean.parseBoolean(map.get("result"))){
                                        // The picture URL is used twice: to load the image into
                                        // profileImage and to store in settings next to the first
                                        // name, so both persist together.
                                        String url=map.get("url");
                                        TextureCache.loadPlayerImage(game.resources, url, profileImage);
                                        game.resources.settings.selfPlayerName = map.get("first_name");
                                        game.resources.settings.profilePictureUrl =  url;
                                        // Settings are saved before the button and label change.
                                        // If the UI steps throw, the catch shows a failure alert,
                                        // but the profile is already stored.
                                        Broadcaster.saveSettings(game.resources.settings);

                                        // Only the picture changes here. The click handler set in
                                        // show() chooses login or sign-out by asking
                                        // game.facebook.isLoggedIn() at click time, not by looking
                                        // at this image.
                                        facebookSignInButton.getStyle().imageUp = signedInDrawable;
                                        nameLabel.setText("[#c9c4ba]Name: [#94825eff]" + game.resources.settings.selfPlayerName);
                                        showAlert("Facebook Login Successful");
                                    }else{
                                        Gdx.app.log("MainMenu", "Facebook additional data failed "+map.toString());
                                        showAlert("Login Failed.Please try again");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showAlert("Login Failed.Please try again");
                                }
                            }
                        });
                    }else{
                        showAlert("Login Failed.Please try again");
                    }
                } catch (Exception e) {
                    showAlert("Login Failed.Please try again");
                    e.printStackTrace();
                }

            }
        });
    }

/*
* Method that hides the remove ads dialog and the dimmed background.
* */
  private void hideDialogs(){
      // Closes the remove-ads dialog and restores the menu; the billing callbacks call it on both
      // success and failure. Index 0 of stage is the menu image added first in show(). The size
      // check keeps get(0) from throwing on an empty actor list.
      removeAdsDialog.Y();
      if (stage.getActors().size != 0) {
          ((Actor) stage.getActors().get(0)).setVisible(true);
      }
      background.Y();
  }

/*
* Method that shows Google play games dialog box.
* */
    private void showGooglePlayGamesDialog() {
        // A new window each call. The field is overwritten so later callbacks act on this
        // instance. It opens in a waiting state with a spinner. checkSignIn gets this screen as
        // its listener, and showLeaderboard later replaces the waiting contents.
        leaderboardDialog = new Window("Google Play Games", game.resources.skin, "generalDialogStyle");
        leaderboardDialog.setSize(500f, 496f);
        leaderboardDialog.setPosition(390f, 112f);
        // Alignment value 1 is Align.center in libGDX; every dialog in this class centres its
        // title this way and pads the title table 60 units from the top.
        leaderboardDialog.getTitleLabel().setAlignment(1);
        leaderboardDialog.getTitleTable().padTop(60f);
        leaderboardDialog.invalidate();
        leaderboardDialog.setModal(true);
        leaderboardDialog.setMovable(false);
        leaderboardDialog.setResizable(false);

        Actor gameIcon = new Image(game.resources.gamesController);
        gameIcon.setPosition(186f, 330f);
        gameIcon.setSize(128f, 128f);
        leaderboardDialog.addActor(gameIcon);

        contentTable = new Table();
        leaderboardDialog.add(contentTable);

        Label contentLabel = new Label("Please wait ....", game.resources.skin, "generalLabelStyle");
        contentLabel.setAlignment(1);
        contentTable.add(contentLabel).row();

        // Origin 31, 29 is about the centre of the 62 by 57 image, so it spins in place. It turns
        // 240 degrees per second, forever, until contentTable is cleared and the image leaves the
        // stage.
        Actor spinnerImage = new Image(game.resources.loadingSpinner);
        spinnerImage.setSize(62f, 57f);
        spinnerImage.setOrigin(31f, 29f);
        spinnerImage.addAction(Actions.color(Color.WHITE));
        spinnerImage.addAction(Actions.forever(Actions.rotateBy(240f,1f)));

        contentTable.add(spinnerImage).width(62).height(57).padTop(20);

        // The background may still be attached from an earlier dialog. In that case it is left
        // where it is instead of being moved to the end.
        if (background.getParent() == null) {
            popupStage.addActor(background);
        }
        ((Actor) stage.getActors().get(0)).setVisible(false);

        if (leaderboardDialog.getParent() == null) {
            popupStage.addActor(leaderboardDialog);
        }

        // This screen is passed as the GamesListener. onSignInResult maps the reported code to a
        // mode for showLeaderboard.
        game.services.checkSignIn(this);
    }

/*
* Shows a short message that slides in at the top and slides out after a few seconds
* */
    private void showAlert(String message) {
        // The 910 by 70 label starts at (280, 0) and rises to (230, 630) in half a second with
        // pow3Out easing, so its top edge sits at 700 inside the 720 high viewport. After a 3
        // second delay it moves to y 725 over one second, fully above the top edge. The
        // RunnableAction then runs last in the sequence.
        final Label alertLabel = new Label(message, game.resources.skin, "alertLabelStyle");
        alertLabel.setAlignment(1);
        alertLabel.setSize(910f, 70f);
        alertLabel.setPosition(280f, 0f);
        alertLabel.addAction(Actions.moveTo(230f, 630f, 0.5f, Interpolation.pow3Out));

        // Every sound call in this class is wrapped in the same playSound test, so turning sound
        // off silences alerts and button clicks alike.
        if (game.resources.settings.playSound) {
            game.resources.alertSound.B();
        }
        // Alerts are appended to popupStage after any open dialog, so they draw above it. Each
        // call creates its own label, so alerts raised in quick succession overlap instead of
        // queuing.
        popupStage.addActor(alertLabel);

        alertLabel.addAction(Actions.sequence(Actions.delay(3f, Actions.moveTo(230f, 725f, 1f)), new RunnableAction() {
            @Override
            public void run() {
                alertLabel.Y();
            }
        }));
    }

/*
* Method that displays the bonus of 250 coins given every 24 hours
* */
    private void showCongratulationsDialog() {

        // show() opens this when 24 or more hours have passed since syncDate. The 250 coins are
        // credited only when Ok is pressed, not when the dialog opens.
        final Window bonusDialog = new Window("!! Congratulations !!", game.resources.skin, "generalDialogStyle");
        bonusDialog.setSize(500f, 396f);
        bonusDialog.setPosition(390f, 162f);
        bonusDialog.getTitleLabel().setAlignment(1);
        bonusDialog.getTitleTable().padTop(60f);
        bonusDialog.invalidate();
        bonusDialog.setModal(true);
        bonusDialog.setMovable(false);
        bonusDialog.setResizable(false);

        Actor logoImage = new Image(game.resources.logo);
        logoImage.setPosition(196f, 270f);
        logoImage.setSize(108f, 72f);
        bonusDialog.addActor(logoImage);

        Actor coinImage = new Image(game.resources.coinIcon);
        coinImage.setSize(45f, 40f);
        coinImage.setPosition(53f, 193f);
        bonusDialog.addActor(coinImage);

        Actor secondCoinImage = new Image(game.resources.coinIcon);
        secondCoinImage.setSize(45f, 40f);
        secondCoinImage.setPosition(410f, 193f);
        bonusDialog.addActor(secondCoinImage);

        Label infoLabel = new Label("You just got 250 coins bonus", game.resources.skin, "generalLabelStyle");
        infoLabel.setAlignment(1);
        infoLabel.setPosition(10f, 200f);
        infoLabel.setWidth(480f);
        bonusDialog.addActor(infoLabel);

        Label bonusNoteLabel = new Label("You will get 250 coins as a bonus every 24 hours. Remember to keep checking in.", game.resources.skin, "generalLabelStyle");
        bonusNoteLabel.setAlignment(1);
        bonusNoteLabel.setWrap(true);
        bonusNoteLabel.setPosition(10f, 120f);
        bonusNoteLabel.setWidth(480f);
        bonusDialog.addActor(bonusNoteLabel);

        Actor okButton = new TextButton("Ok", game.resources.skin, "generalTextButtonStyle");
        okButton.setSize(150f, 60f);
        okButton.setPosition(175f, 15f);

        okButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                bonusDialog.Y();
                background.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);
                // Example: 1200 coins become 1450. The whole settings object is saved next, which
                // also stores the new syncDate that show() set in memory before opening this
                // dialog.
                game.resources.settings.selfCoins= game.resources.settings.selfCoins + 250;
                coinsLabel.setText("[#c9c4ba]Coins: [#94825eff]" + game.resources.settings.selfCoins);

                Broadcaster.saveSettings(game.resources.settings);
            }


        });
        bonusDialog.addActor(okButton);

        // The background goes in before the dialog so the dialog draws on top of the dimming
        // layer. The menu image is hidden between the two steps.
        popupStage.addActor(background);
        ((Actor) stage.getActors().get(0)).setVisible(false);
        popupStage.addActor(bonusDialog);
    }

/*
* Method that displays a dialog containing info to contact about the product
* */
    private void showContactDialog() {

        // The tallest fixed dialog here: 596 high, placed at y 62 so it is centred in the 720 high
        // viewport. That leaves room for two texts and two link buttons.
        final Window contactDialog = new Window("Contact Us", game.resources.skin, "generalDialogStyle");
        contactDialog.setSize(500f, 596f);
        contactDialog.setPosition(390f, 62f);
        contactDialog.getTitleLabel().setAlignment(1);
        contactDialog.getTitleTable().padTop(60f);
        contactDialog.invalidate();
        contactDialog.setModal(true);
        contactDialog.setMovable(false);
        contactDialog.setResizable(false);

        Actor logoImage = new Image(game.resources.logo);
        logoImage.setPosition(196f, 470f);
        logoImage.setSize(108f, 72f);
        contactDialog.addActor(logoImage);

        Actor closeButton = new ImageButton(new TextureRegionDrawable(game.resources.closeIcon));
        closeButton.setSize(45f, 45f);
        closeButton.setPosition(445f, 540f);

        closeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                contactDialog.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);
                background.Y();
            }
        });
        contactDialog.addActor(closeButton);

        Label helpLabel = new Label("For any issues, suggestions and bug report, send us an email at\nsupport@cardstudio.example", game.resources.skin, "generalItalicBigLabelStyle");
        helpLabel.setPosition(20f, 370f);
        helpLabel.setWidth(460f);
        helpLabel.setAlignment(1);
        helpLabel.setWrap(true);
        contactDialog.addActor(helpLabel);

        Label orLabel = new Label("or", game.resources.skin, "generalItalicBigLabelStyle");
        orLabel.setPosition(20f, 323f);
        orLabel.setWidth(460f);
        orLabel.setAlignment(1);
        orLabel.setWrap(true);
        contactDialog.addActor(orLabel);


        Actor contactThroughFB = new TextButton("Contact through Facebook", game.resources.skin, "generalTextButtonStyle");
        contactThroughFB.setSize(400f, 50f);
        contactThroughFB.setPosition(50f, 270f);
        contactDialog.addActor(contactThroughFB);

        contactThroughFB.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                // The link opens through Gdx.net.openURI and the dialog stays open. The player
                // closes it with the close button.
                Gdx.net.openURI("https://www.facebook.com/cardstudiopage");
            }
        });

        Label deleteRequestLabel = new Label("For account deletion request and additional information, press on the button below", game.resources.skin, "generalItalicBigLabelStyle");
        deleteRequestLabel.setPosition(20f, 120f);
        deleteRequestLabel.setWidth(460f);
        deleteRequestLabel.setAlignment(1);
        deleteRequestLabel.setWrap(true);
        contactDialog.addActor(deleteRequestLabel);


        Actor deleteButton = new TextButton("Account Deletion Info", game.resources.skin, "generalTextButtonStyle");
        deleteButton.setSize(400f, 50f);
        deleteButton.setPosition(50f, 20f);
        contactDialog.addActor(deleteButton);

        deleteButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                // Opens the account deletion page. As with the other link, the contact dialog
                // stays on screen.
                Gdx.net.openURI("https://www.cardstudio.example/mcg_data_deletion.html");
            }
        });


        popupStage.addActor(background);
        ((Actor) stage.getActors().get(0)).setVisible(false);
        popupStage.addActor(contactDialog);
    }

/*
* Method that displays an information dialog with the given message and title
* */
    private void showInfoDialog(String message,String title){
        // show() calls this for pendingMessage with the title "Information". The message wraps at
        // 450 units and is centred in the 500 wide dialog.
        final Window infoDialog = new Window(title, game.resources.skin, "generalDialogStyle");
        infoDialog.setSize(500f, 396f);
        infoDialog.setPosition(390f, 162f);
        infoDialog.getTitleLabel().setAlignment(1);
        infoDialog.getTitleTable().padTop(60f);
        infoDialog.invalidate();
        infoDialog.setModal(true);
        infoDialog.setMovable(false);
        infoDialog.setResizable(false);

        Actor logoImage = new Image(game.resources.logo);
        logoImage.setPosition(196f, 270f);
        logoImage.setSize(108f, 72f);
        infoDialog.addActor(logoImage);

        Label infoLabel = new Label(message, game.resources.skin, "generalItalicLabelStyle");
        infoLabel.setWidth(450f);
        infoLabel.setWrap(true);
        infoLabel.setAlignment(1);
        infoLabel.setPosition(25f, 180f);
        infoDialog.addActor(infoLabel);

        Actor okButton = new TextButton("OK",game.resources.skin,"generalTextButtonStyle");
        okButton.setSize(100f, 50f);
        infoDialog.addActor(okButton);
        okButton.setPosition(200f, 25f);
        okButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                // Ok restores the menu image and dismisses both background and dialog. No setting
                // changes, so nothing is saved.
                background.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);
                infoDialog.Y();
            }
        });
        ((Actor) stage.getActors().get(0)).setVisible(false);
        popupStage.addActor(background);
        popupStage.addActor(infoDialog);
    }

/*
* Method for showing a dialog to sign out from facebook
* */
    private void showSignOutDialog() {
        // Opened from the Facebook button only while game.facebook.isLoggedIn() is true. Yes
        // clears the identity and No only dismisses.
        final Window signoutDialog = new Window("Confirm Sign Out", game.resources.skin, "generalDialogStyle");
        signoutDialog.setSize(500f, 350f);
        signoutDialog.setPosition(390f, 185f);
        signoutDialog.getTitleLabel().setAlignment(1);
        signoutDialog.getTitleTable().padTop(60f);
        signoutDialog.invalidate();
        signoutDialog.setModal(true);
        signoutDialog.setMovable(false);
        signoutDialog.setResizable(false);

        Label signOutNoteLabel = new Label("You won't be able to use your profile picture. You won't be able to play in all game zones in online mode.", game.resources.skin, "generalLabelStyle");
        signOutNoteLabel.setPosition(20f, 150f);
        signOutNoteLabel.setWrap(true);
        signOutNoteLabel.setAlignment(1);
        signOutNoteLabel.setWidth(440f);
        signoutDialog.addActor(signOutNoteLabel);

        Actor yesButton = new TextButton("Yes", game.resources.skin, "generalTextButtonStyle");
        yesButton.setSize(200f, 50f);
        yesButton.setPosition(20f, 20f);

        yesButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // Yes clears the local identity in a fixed order. The name goes back to "Guest",
                // the URL to null and the cached playerImage.png is deleted if present. Then the
                // Facebook session is logged out, settings are saved and the default picture is
                // shown.
                background.Y();
                signoutDialog.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);

                // Restores the sign-in drawable, so the button looks as it does in show() for a
                // logged-out player.
                facebookSignInButton.getStyle().imageUp = signInDrawable;
                game.resources.settings.selfPlayerName = "Guest";
                game.resources.settings.profilePictureUrl = null;

                FileHandle imageFile = Gdx.files.local("playerImage.png");
                if(imageFile.exists()){
                    imageFile.delete();
                }

                game.facebook.logout();

                Broadcaster.saveSettings(game.resources.settings);

                profileImage.setDrawable(new TextureRegionDrawable(game.resources.defaultProfilePicture));
            }
        });
        signoutDialog.addActor(yesButton);


        Actor noButton = new TextButton("No", game.resources.skin, "generalTextButtonStyle");
        noButton.setSize(200f, 50f);
        noButton.setPosition(280f, 20f);

        noButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // No leaves settings and the Facebook session untouched and restores the menu.
                signoutDialog.Y();
                background.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);
            }
        });
        signoutDialog.addActor(noButton);

        popupStage.addActor(background);
        ((Actor) stage.getActors().get(0)).setVisible(false);
        popupStage.addActor(signoutDialog);
    }

/*
* Method to show info box regarding consent
* */
    private void showConsentDialog(){
        // Shown in place of any game mode while gdprConsentProvided is false. It has no close
        // button, so the player must pick one of the two choices, then press the mode button again
        // to go on.
        final Window consentDialog = new Window("Advertisement Consent", game.resources.skin, "generalDialogStyle");
        consentDialog.setSize(700f, 496f);
        consentDialog.setPosition(290f, 112f);
        consentDialog.getTitleLabel().setAlignment(1);
        consentDialog.getTitleTable().padTop(60f);

        Actor logoImage = new Image(game.resources.logo);
        logoImage.setPosition(296f, 370f);
        logoImage.setSize(108f, 72f);
        consentDialog.addActor(logoImage);


        Label allowLabel = new Label("We rely on Ads to provide this game for free. Our Ad partners collect data and use a unique identifier in your device to show personalized ads to you. To use this id we need your consent. You can change this behaviour any time later from app settings", game.resources.skin, "generalLabelStyle");
        allowLabel.setAlignment(1);
        allowLabel.setPosition(10f, 250f);
        allowLabel.setWrap(true);
        allowLabel.setWidth(680f);
        consentDialog.addActor(allowLabel);

        Actor personalizedAdsButton = new TextButton("Show me personalized Ads", game.resources.skin, "generalTextButtonStyle");
        personalizedAdsButton.setSize(500f, 60f);
        personalizedAdsButton.setPosition(100f, 100f);


        personalizedAdsButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // Both buttons set gdprConsentProvided true and differ only in
                // showPersonalizedAds. The choice is saved before game.ads.setConsent gets it, so
                // the stored value and the ads setting agree.
                game.resources.settings.showPersonalizedAds = true;
                game.resources.settings.gdprConsentProvided = true;
                Broadcaster.saveSettings(game.resources.settings);
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                game.ads.setConsent(game.resources.settings.showPersonalizedAds);
                consentDialog.Y();
                background.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);

            }
        });


        Actor non_personalizedAdsButton = new TextButton("Show me non-personalized Ads", game.resources.skin, "generalTextButtonStyle");
        non_personalizedAdsButton.setSize(500f, 60f);
        non_personalizedAdsButton.setPosition(100f, 20f);
        non_personalizedAdsButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // Same steps as the personalized button, with showPersonalizedAds false.
                game.resources.settings.showPersonalizedAds = false;
                game.resources.settings.gdprConsentProvided = true;
                Broadcaster.saveSettings(game.resources.settings);
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                game.ads.setConsent(game.resources.settings.showPersonalizedAds);
                consentDialog.Y();
                background.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);

            }
        });


        consentDialog.addActor(personalizedAdsButton);
        consentDialog.addActor(non_personalizedAdsButton);

        // Modal, fixed in place and fixed in size, like every dialog in this class. Here those
        // calls come after the buttons are added instead of right after the title setup.
        consentDialog.invalidate();
        consentDialog.setModal(true);
        consentDialog.setMovable(false);
        consentDialog.setResizable(false);

        popupStage.addActor(background);
        ((Actor) stage.getActors().get(0)).setVisible(false);
        popupStage.addActor(consentDialog);

    }

/*
* Method to show the dialog for creating or joining a game
* */
    private void showGameModeDialog() {
        // Reached from the local multiplayer button after the consent, tutorial and permission
        // checks pass.
        final Window gameModeDialog = new Window("Select Game Mode", game.resources.skin, "generalDialogStyle");
        gameModeDialog.setSize(500f, 396f);
        gameModeDialog.setPosition(390f, 162f);
        gameModeDialog.getTitleLabel().setAlignment(1);
        gameModeDialog.getTitleTable().padTop(60f);


        Actor logoImage = new Image(game.resources.logo);
        logoImage.setPosition(196f, 270f);
        logoImage.setSize(108f, 72f);
        gameModeDialog.addActor(logoImage);

        Actor closeButton = new ImageButton(new TextureRegionDrawable(game.resources.closeIcon));
        closeButton.setSize(45f, 45f);
        closeButton.setPosition(445f, 340f);


        closeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                gameModeDialog.Y();
                background.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);
            }
        });
        gameModeDialog.addActor(closeButton);


        Actor createGameButton = new TextButton("Create A Game", game.resources.skin, "generalTextButtonStyle");
        createGameButton.setSize(250f, 60f);
        createGameButton.setPosition(125f, 155f);
        createGameButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // Create and Join both open CreateGameScreen and differ only in its boolean
                // argument: true here, false for Join. Neither closes the dialog first, because
                // the screen change replaces this screen.
                game.setScreen(new CreateGameScreen(game, true));
            }
        });

        Actor joinGameButton = new TextButton("Join A Game", game.resources.skin, "generalTextButtonStyle");
        joinGameButton.setSize(250f, 60f);
        joinGameButton.setPosition(125f, 25f);
        joinGameButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                game.setScreen(new CreateGameScreen(game, false));
            }
        });


        gameModeDialog.addActor(createGameButton);
        gameModeDialog.addActor(joinGameButton);
        gameModeDialog.invalidate();
        gameModeDialog.setModal(true);
        gameModeDialog.setMovable(false);
        gameModeDialog.setResizable(false);

        popupStage.addActor(background);
        ((Actor) stage.getActors().get(0)).setVisible(false);
        popupStage.addActor(gameModeDialog);
    }

/*
* Method to show old single player game if any
* */
    private void showOldGameDialog(final HashMap<Integer, GameEvent> map) {

        // map holds the saved events of an unfinished single-player game. The caller opens this
        // dialog only when loadGameEvents returned at least two events.
        final Window oldGameDialog = new Window("Old Game Detected", game.resources.skin, "generalDialogStyle");
        oldGameDialog.setSize(500f, 496f);
        oldGameDialog.setPosition(390f, 112f);
        oldGameDialog.getTitleLabel().setAlignment(1);
        oldGameDialog.getTitleTable().padTop(60f);

        Actor logoImage = new Image(game.resources.logo);
        logoImage.setPosition(196f, 370f);
        logoImage.setSize(108f, 72f);
        oldGameDialog.addActor(logoImage);

        Actor closeButton = new ImageButton(new TextureRegionDrawable(game.resources.closeIcon));
        closeButton.setSize(45f, 45f);
        closeButton.setPosition(445f, 440f);


        closeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                oldGameDialog.Y();
                background.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);
            }
        });
        oldGameDialog.addActor(closeButton);


        Label helpLabel = new Label("You have old uncompleted game. If you select to start a new game, you will loose 50 points for abandoning previous game.", game.resources.skin, "generalLabelStyle");
        helpLabel.setAlignment(1);
        helpLabel.setPosition(10f, 300f);
        helpLabel.setWrap(true);
        helpLabel.setWidth(480);
        oldGameDialog.addActor(helpLabel);

        Actor continueButton = new TextButton("Continue Previous Game", game.resources.skin, "generalTextButtonStyle");
        continueButton.setSize(350f, 60f);
        continueButton.setPosition(75f, 180f);
        continueButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                // Built from the same settings as startGame, except that playerCount is not set.
                // The thread is fed the saved events through restoreEvents(map) instead of calling
                // buildSetupEvents.
                SinglePlayerThread gameThread = new SinglePlayerThread();

                gameThread.coinsPerPoint = game.resources.settings.coinsPerPoint;
                // targetScore is fixed at 10 for both resumed and new single-player games.
                gameThread.targetScore = 10;
                gameThread.assistedAction = game.resources.settings.assistedAction;
                gameThread.installId = game.resources.settings.installID;
                gameThread.ownName = game.resources.settings.selfPlayerName;
                gameThread.playerNames = game.resources.settings.computerPlayerNames;
                gameThread.jokerEnabled = game.resources.settings.playWithJoker;
                gameThread.wildEnabled = game.resources.settings.playWithMasterCard;
                gameThread.actions = game.analytics;

                gameThread.restoreEvents(map);

                // Analytics tags a resumed game "singleold", which tells it apart from the
                // "single" tag startGame logs.
                game.analytics.logEvent("gametype", "singleold");

                // playInLegacyMode chooses between the two game screens. After the switch,
                // "gameui" is logged with the flag as the text "true" or "false".
                if(game.resources.settings.playInLegacyMode){
                    game.setScreen(new GameScreen(game, gameThread));
                }else{
                    game.setScreen(new MarriageGameScreen(game,gameThread));
                }

                game.analytics.logEvent("gameui",""+game.resources.settings.playInLegacyMode);

            }
        });


        Actor newGameButton = new TextButton("Start a New Game", game.resources.skin, "generalTextButtonStyle");
        newGameButton.setSize(350f, 60f);
        newGameButton.setPosition(75f, 60f);
        newGameButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // The abandonment charge is 50 points at coinsPerPoint coins each. Example:
                // coinsPerPoint 5 and 1000 coins gives 1000 - 250 = 750. Settings are saved before
                // the player count dialog opens, so the charge stays even if that dialog is then
                // closed.
                int coins = game.resources.settings.selfCoins - (game.resources.settings.coinsPerPoint * 50);
                game.resources.settings.selfCoins = coins;
                coinsLabel.setText("[#c9c4ba]Coins: [#94825eff]" + game.resources.settings.selfCoins);
                Broadcaster.saveSettings(game.resources.settings);
                oldGameDialog.Y();
                background.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);
                // Passes straight into the normal new-game flow, which ends in startGame with the
                // chosen player count.
                showPlayerCountDialog();
            }
        });

        oldGameDialog.addActor(continueButton);
        oldGameDialog.addActor(newGameButton);


        oldGameDialog.invalidate();
        oldGameDialog.setModal(true);
        oldGameDialog.setMovable(false);
        oldGameDialog.setResizable(false);

        popupStage.addActor(background);
        ((Actor) stage.getActors().get(0)).setVisible(false);
        popupStage.addActor(oldGameDialog);
    }

/*
* Method that shows promotion for the other game "Taas - Nepali Card Games"
* */
    private void showOtherGameDialog() {
        // Promotional dialog, 800 wide at x 240 so it is centred in the 1280 wide viewport. The
        // close button sits at x 745 to match that width.
        final Window otherGameDialog = new Window("Our Other Game - Taas", game.resources.skin, "generalDialogStyle");
        otherGameDialog.setSize(800f, 496f);
        otherGameDialog.setPosition(240f, 112f);
        otherGameDialog.getTitleLabel().setAlignment(1);
        otherGameDialog.getTitleTable().padTop(60f);
        otherGameDialog.invalidate();
        otherGameDialog.setModal(true);
        otherGameDialog.setMovable(false);
        otherGameDialog.setResizable(false);


        Actor closeButton = new ImageButton(new TextureRegionDrawable(game.resources.closeIcon));
        closeButton.setSize(45f, 45f);
        closeButton.setPosition(745f, 440f);

        closeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                otherGameDialog.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);
                background.Y();
            }
        });
        otherGameDialog.addActor(closeButton);


        Actor taasImage= new Image(game.resources.taasLogo);
        taasImage.setSize(120, 120);
        taasImage.setPosition(340f, 300f);
        otherGameDialog.addActor(taasImage);


        Label taasLabel = new Label("Taas - Nepali card games is a collection of popular nepali card games all in one app. You can play marriage, call break and dhumbal online with friends and families. Teen patti, jutpatti and In between are also available in single player mode. Try now !", game.resources.skin, "generalItalicBigLabelStyle");
        taasLabel.setPosition(20f, 170f);
        taasLabel.setWidth(760f);
        taasLabel.setAlignment(1);
        taasLabel.setWrap(true);
        otherGameDialog.addActor(taasLabel);

        Actor marketButton = new ImageButton(new TextureRegionDrawable(game.resources.getOnGoogle));
        marketButton.setSize(200f, 60f);
        marketButton.setPosition(300f, 20f);
        otherGameDialog.addActor(marketButton);

        marketButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                // Opens the store page through a market: URI. No click sound plays and the dialog
                // stays open.
                Gdx.net.openURI("market://details?id=com.example.taas");
            }
        });

        popupStage.addActor(background);
        ((Actor) stage.getActors().get(0)).setVisible(false);
        popupStage.addActor(otherGameDialog);
    }

/*
* Method to show game type dialog. Either create a private room or join one with a room code.
* */
    private void showGameTypeDialog() {
        // Reached from the online private button after the consent and tutorial checks. It reuses
        // the local name gameModeDialog but builds its own window.
        final Window gameModeDialog = new Window("Select Game Type", game.resources.skin, "generalDialogStyle");
        gameModeDialog.setSize(500f, 396f);
        gameModeDialog.setPosition(390f, 162f);
        gameModeDialog.getTitleLabel().setAlignment(1);
        gameModeDialog.getTitleTable().padTop(60f);

        Actor logoImage = new Image(game.resources.logo);
        logoImage.setPosition(196f, 270f);
        logoImage.setSize(108f, 72f);
        gameModeDialog.addActor(logoImage);

        Actor closeButton = new ImageButton(new TextureRegionDrawable(game.resources.closeIcon));
        closeButton.setSize(45f, 45f);
        closeButton.setPosition(445f, 340f);

        closeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                gameModeDialog.Y();
                background.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);
            }
        });
        gameModeDialog.addActor(closeButton);

        Actor createRoomButton = new TextButton("Create A Room", game.resources.skin, "generalTextButtonStyle");
        createRoomButton.setSize(250f, 60f);
        createRoomButton.setPosition(125f, 155f);
        createRoomButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // Creating a room passes true and no code. Joining passes false and the code the
                // player typed.
                PrivateRoomScreen privateRoomScreen=new PrivateRoomScreen(game,true,null);
                game.setScreen(privateRoomScreen);
            }
        });

        Actor joinRoomButton = new TextButton("Join A Room", game.resources.skin, "generalTextButtonStyle");
        joinRoomButton.setSize(250f, 60f);
        joinRoomButton.setPosition(125f, 25f);
        joinRoomButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // The screen switch is posted with postRunnable so it runs on the render thread,
                // whatever thread calls input. A null or empty code only shows an alert. Cancel
                // does nothing, leaving this dialog open for another try.
                Input.TextInputListener textInputListener = new Input.TextInputListener() {
                    @Override
                    public void input(final String text) {

                        if (text == null || text.length() == 0) {
                            showAlert("Please Enter room code");
                        } else {
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    PrivateRoomScreen privateRoomScreen = new PrivateRoomScreen(game, false, text);
                                    game.setScreen(privateRoomScreen);
                                }
                            });
                        }
                    }

                    @Override
                    public void canceled() {
                    }
                };

                // The prompt opens with the title "Enter Room Code" and with empty text and hint.
                Gdx.input.getTextInput(textInputListener, "Enter Room Code", "", "");
            }
        });

        gameModeDialog.addActor(createRoomButton);
        gameModeDialog.addActor(joinRoomButton);
        gameModeDialog.invalidate();
        gameModeDialog.setModal(true);
        gameModeDialog.setMovable(false);
        gameModeDialog.setResizable(false);

        popupStage.addActor(background);
        ((Actor) stage.getActors().get(0)).setVisible(false);
        popupStage.addActor(gameModeDialog);
    }

/*
* Method to prompt user for play store rating
* */
    private void showRatePrompt() {
        // Rate Now sets rated and saves it, and show() stops offering the prompt once rated is
        // true. Later only dismisses, so ratePromptDate decides when the prompt comes back.
        final Window ratePromptDialog = new Window("Rate Us in Play Store", game.resources.skin, "generalDialogStyle");
        ratePromptDialog.setSize(500f, 496f);
        ratePromptDialog.setPosition(390f, 112f);
        ratePromptDialog.getTitleLabel().setAlignment(1);
        ratePromptDialog.getTitleTable().padTop(60f);
        ratePromptDialog.invalidate();
        ratePromptDialog.setModal(true);
        ratePromptDialog.setMovable(false);
        ratePromptDialog.setResizable(false);

        Actor logoImage = new Image(game.resources.logo);
        logoImage.setPosition(196f, 370f);
        logoImage.setSize(108f, 72f);
        ratePromptDialog.addActor(logoImage);


        Label rateLabel = new Label("Please help us grow by rating us in google play store. Your ratings provide us visibility and helps us to further improve this game.", game.resources.skin, "generalItalicBigLabelStyle");
        rateLabel.setPosition(20f, 230f);
        rateLabel.setWidth(460f);
        rateLabel.setAlignment(1);
        rateLabel.setWrap(true);
        ratePromptDialog.addActor(rateLabel);

        Actor rateNowButton = new TextButton("Rate Now", game.resources.skin, "generalTextButtonStyle");
        rateNowButton.setSize(200f, 50f);
        rateNowButton.setPosition(25f, 25f);

        rateNowButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                // The flag is saved and the dialog dismissed before the store page opens, so the
                // choice is stored whatever happens after openURI.
                game.resources.settings.rated = true;
                Broadcaster.saveSettings(game.resources.settings);
                ratePromptDialog.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);
                background.Y();
                Gdx.net.openURI("market://details?id=com.example.cardgame");
            }
        });

        Actor cancelButton = new TextButton("Later", game.resources.skin, "generalTextButtonStyle");
        cancelButton.setSize(200f, 50f);
        cancelButton.setPosition(275f, 25f);

        cancelButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                ratePromptDialog.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);
                background.Y();
            }
        });


        ratePromptDialog.addActor(rateNowButton);
        ratePromptDialog.addActor(cancelButton);


        popupStage.addActor(background);
        ((Actor) stage.getActors().get(0)).setVisible(false);
        popupStage.addActor(ratePromptDialog);
    }

/*
* Method to show no of players for offline single player game mode
* */
    private void showPlayerCountDialog() {
        // 600 by 596, placed at (340, 62) so it is centred in the 1280 by 720 viewport. The four
        // buttons are 90 units apart vertically at y 305, 215, 125 and 35.
        final Window playerCountDialog = new Window("Select No of Players", game.resources.skin, "generalDialogStyle");
        playerCountDialog.setSize(600f, 596f);
        playerCountDialog.setPosition(340f, 62f);
        playerCountDialog.getTitleLabel().setAlignment(1);
        playerCountDialog.getTitleTable().padTop(60f);

        Actor logoImage = new Image(game.resources.logo);
        logoImage.setPosition(246f, 470f);
        logoImage.setSize(108f, 72f);
        playerCountDialog.addActor(logoImage);


        Actor closeButton = new ImageButton(new TextureRegionDrawable(game.resources.closeIcon));
        closeButton.setSize(45f, 45f);
        closeButton.setPosition(545f, 540f);

        closeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                playerCountDialog.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);
                background.Y();
            }
        });
        playerCountDialog.addActor(closeButton);


        Actor twoPlayerButton = new TextButton("Two Players", game.resources.skin, "generalTextButtonStyle");
        twoPlayerButton.setSize(250f, 60f);
        twoPlayerButton.setPosition(175f, 305f);
        twoPlayerButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                // Each of the four buttons calls startGame with its own count, 2 to 5. The close
                // button only dismisses.
                startGame(2);
            }
        });

        Actor threePlayerButton = new TextButton("Three Players", game.resources.skin, "generalTextButtonStyle");
        threePlayerButton.setSize(250f, 60f);
        threePlayerButton.setPosition(175f, 215f);
        threePlayerButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                startGame(3);
            }
        });


        Actor fourPlayerButton = new TextButton("Four Players", game.resources.skin, "generalTextButtonStyle");
        fourPlayerButton.setSize(250f, 60f);
        fourPlayerButton.setPosition(175f, 125f);
        fourPlayerButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                startGame(4);
            }
        });

        Actor fivePlayerButton = new TextButton("Five Players", game.resources.skin, "generalTextButtonStyle");
        fivePlayerButton.setSize(250f, 60f);
        fivePlayerButton.setPosition(175f, 35f);
        fivePlayerButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                startGame(5);
            }
        });

        playerCountDialog.addActor(twoPlayerButton);
        playerCountDialog.addActor(threePlayerButton);
        playerCountDialog.addActor(fourPlayerButton);
        playerCountDialog.addActor(fivePlayerButton);

        playerCountDialog.invalidate();
        playerCountDialog.setModal(true);
        playerCountDialog.setMovable(false);
        playerCountDialog.setResizable(false);

        popupStage.addActor(background);
        ((Actor) stage.getActors().get(0)).setVisible(false);
        popupStage.addActor(playerCountDialog);
    }

/*
* Method to initiate new single player offline game mode
* */
    private void startGame(int playerCount) {
        // Copies the game options from settings into a new SinglePlayerThread. buildSetupEvents
        // runs once every field, playerCount included, has been set, and only then is the thread
        // handed to the game screen. Nothing in this method starts the thread.
        SinglePlayerThread gameThread = new SinglePlayerThread();

        gameThread.coinsPerPoint = game.resources.settings.coinsPerPoint;
        gameThread.targetScore = 10;
        gameThread.assistedAction = game.resources.settings.assistedAction;
        gameThread.installId = game.resources.settings.installID;
        gameThread.ownName = game.resources.settings.selfPlayerName;
        gameThread.playerNames = game.resources.settings.computerPlayerNames;
        gameThread.jokerEnabled = game.resources.settings.playWithJoker;
        gameThread.wildEnabled = game.resources.settings.playWithMasterCard;

        gameThread.playerCount = playerCount;
        gameThread.actions = game.analytics;

        gameThread.buildSetupEvents();

        // Logged before the screen change. "gameui" is logged after it, with the legacy flag as
        // text.
        game.analytics.logEvent("gametype", "single");

        if(game.resources.settings.playInLegacyMode){
            game.setScreen(new GameScreen(game, gameThread));
        }else{
            game.setScreen(new MarriageGameScreen(game,gameThread));
        }

        game.analytics.logEvent("gameui",""+game.resources.settings.playInLegacyMode);

    }

/*
* Method to dispose the stages
* */
    public void disposeStages() {
        // Called from hide(). Both stages are created anew in show(), so the stages disposed here are
        // never reused.
        popupStage.dispose();
        // popupStage is disposed first and stage second. No reference to either is kept
        // afterwards, since show() assigns new stages to both fields.
        stage.dispose();
    }

    
    
    @Override
    public void onSignInResult(final int result) {
        // Posted to the render thread before it touches scene2d. Code 1 shows the signed-in
        // contents (mode 1). Codes 2 and 3 both show the sign-in prompt (mode 2) after different
        // alerts. Any other value changes nothing.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                // Logs the name of the thread running the posted task, which is the render thread.
                Gdx.app.log("MainMenu", Thread.currentThread().getName());
                if (result==1) {
                    showAlert("Signed in to google play games");
                    showLeaderboard(1);
                } else if (result==2) {
                    showAlert("You have cancelled login process");
                    showLeaderboard(2);
                } else  if (result==3) {
                    showAlert("Sign up has failed");
                    showLeaderboard(2);
                }

            }
        });
    }

/*
* Method to display removing ad settings from play store
* */
    public void showRemoveAdsDialog() {
        // Each call builds a new window and new buttons and stores them in fields.
        // PurchaseObserver and hideDialogs reach them only through those fields, so they always
        // act on the latest dialog.
        removeAdsDialog = new Window("Remove Ads", game.resources.skin, "generalDialogStyle");
        removeAdsDialog.setSize(500f, 496f);
        removeAdsDialog.setPosition(390f, 112f);
        removeAdsDialog.getTitleLabel().setAlignment(1);
        removeAdsDialog.getTitleTable().padTop(60f);

        Actor logoImage = new Image(game.resources.logo);
        logoImage.setPosition(196f, 370f);
        logoImage.setSize(108f, 72f);
        removeAdsDialog.addActor(logoImage);

        Actor closeButton = new ImageButton(new TextureRegionDrawable(game.resources.closeIcon));
        closeButton.setSize(45f, 45f);
        closeButton.setPosition(445f, 440f);


        closeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                removeAdsDialog.Y();
                ((Actor) stage.getActors().get(0)).setVisible(true);
                background.Y();
            }
        });
        removeAdsDialog.addActor(closeButton);


        Label infoLabel = new Label("You can now play this game without advertisement for lifetime", game.resources.skin, "generalItalicBigLabelStyle");
        infoLabel.setPosition(20f, 290f);
        infoLabel.setWidth(460f);
        infoLabel.setAlignment(1);
        infoLabel.setWrap(true);
        removeAdsDialog.addActor(infoLabel);

        buyNowButton = new TextButton("Buy Now",game.resources.skin,"generalTextButtonStyle");
        buyNowButton.setSize(400f, 50f);
        buyNowButton.setPosition(50f, 215f);


        buyNowButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                // The outcome of the purchase arrives at the PurchaseObserver installed with the
                // billing manager, not here.
                game.billing.purchase(productId);
            }
        });
        // Stays hidden until the item lookup succeeds, so the player cannot buy before a price is
        // known.
        buyNowButton.setVisible(false);

        Label restoreInfoLabel = new Label("If you had purchased this product in the past and you just reinstalled this app", game.resources.skin, "generalItalicBigLabelStyle");
        restoreInfoLabel.setPosition(20f, 120f);
        restoreInfoLabel.setWidth(460f);
        restoreInfoLabel.setAlignment(1);
        restoreInfoLabel.setWrap(true);
        removeAdsDialog.addActor(restoreInfoLabel);


        restoreButton = new TextButton("Restore Purchase",game.resources.skin,"generalTextButtonStyle");
        restoreButton.setSize(400f, 50f);
        restoreButton.setPosition(50f, 25f);

        restoreButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                // Restore results come back through handleRestore or handleRestoreError of the
                // observer.
                game.billing.purchaseRestore();
            }
        });

        restoreButton.setVisible(false);

        removeAdsDialog.addActor(buyNowButton);

        removeAdsDialog.addActor(restoreButton);


        removeAdsDialog.invalidate();
        removeAdsDialog.setModal(true);
        removeAdsDialog.setMovable(false);
        removeAdsDialog.setResizable(false);

        popupStage.addActor(background);
        ((Actor) stage.getActors().get(0)).setVisible(false);
        popupStage.addActor(removeAdsDialog);


        // On the first path, a PurchaseObserver is installed. Its handleInstall() later looks up the
        // item and enables the buttons. On the second path the item is looked up right away, using
        // the same steps.
        if (!game.billing.installed()) {

            PurchaseManagerConfig purchaseInfo = new PurchaseManagerConfig();
            // Registers one ENTITLEMENT offer under productId, a one-time purchase that stays
            // owned, as gdx-pay defines that type.
            purchaseInfo.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(productId));
            game.billing.install(new PurchaseObserver(), purchaseInfo, true);
        } else {

            // The installed branch looks the item up at once, on the current thread. It does the
            // same work handleInstall does after a first install.
            final Information item = game.billing.getInformation(productId);
            // No item, or UNAVAILABLE, means nothing can be sold. The dialog closes without any
            // alert to the user.
            if (item == null || item.equals(Information.UNAVAILABLE)) {
                hideDialogs();
                Gdx.app.log("MainMenu", "No purchasable item found");
            } else {
                restoreButton.setVisible(true);
                // Example label: "Buy Now For " followed by the price string the store returns
                // through getLocalPricing.
                buyNowButton.setText("Buy Now For " + item.getLocalPricing());
                buyNowButton.setVisible(true);
            }
        }
    }

/*
* Method to update both viewports to the new screen size
* */
    @Override
    public void resize(int width, int height) {

        // Both viewports are 1280 by 720 StretchViewports sharing game.camera. The fixed
        // coordinates used throughout this class therefore stretch to fill any window size, and
        // the true argument recentres that shared camera.
        stage.getViewport().update(width, height, true);
        popupStage.getViewport().update(width, height, true);
    }

/*
* Method to render both stages
* */
    @Override
    public void render(float delta) {


        // apply() sets each stage's viewport before it draws. stage is drawn without act.
        // popupStage is then acted and drawn, so dialogs, alerts and their actions update and
        // appear on top.
        stage.getViewport().apply();
        stage.draw();

        popupStage.getViewport().apply();
        popupStage.act(delta);
        popupStage.draw();


    }
/*
* Method to process data obtained from google play service save game
* */
    @Override
    public void onSaveGameResult(final String savedGameName,final int event) {
        // Posted to the render thread. Event 4 saves the current settings under savedGameName and
        // records that name in settings. It then dismisses the Play Games dialog if it is still
        // attached and confirms with an alert. Event 5 shows a syncing spinner and requests that
        // save. Other values do nothing.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (event == 4) {


                    // The name is stored in currentSavedGameName and saved locally after the cloud
                    // save call, so the settings hold the name the save was made under.
                    game.services.saveGame(game.resources.settings, savedGameName);

                    game.resources.settings.currentSavedGameName = savedGameName;
                    Broadcaster.saveSettings(game.resources.settings);

                    if (leaderboardDialog.getParent() != null) {
                        leaderboardDialog.Y();
                    }
                    ((Actor) stage.getActors().get(0)).setVisible(true);
                    background.Y();
                    showAlert("New Saved Game successfully created");
                } else if (event == 5) {

                    //sync n save
                    contentTable.clear();

                    Label contentLabel = new Label("Syncing saved game please wait ....", game.resources.skin, "generalLabelStyle");
                    contentLabel.setAlignment(1);
                    contentTable.add(contentLabel).row();

                    Actor spinnerImage = new Image(game.resources.loadingSpinner);
                    spinnerImage.setSize(62f, 57f);
                    spinnerImage.setOrigin(31f, 29f);
                    spinnerImage.addAction(Actions.color(Color.WHITE));
                    spinnerImage.addAction(Actions.forever(Actions.rotateBy(240f, 1f)));

                    contentTable.add(spinnerImage).width(62).height(57).padTop(20);


                    // This screen is the listener for the load. onStatsLoaded, when called, closes
                    // the dialog whether the load worked or not.
                    game.services.loadSavedGame(savedGameName, MainMenuScreen.this);
                }

            }
        });
    }

/*
* Method to display leaderboard, google plays login page n stuffs.
* */
    @Override
    public void showLeaderboard(final int mode) {
        // Returns early when the dialog is no longer attached, so a late callback does not fill a
        // window the player already closed. Otherwise it adds a close button and refills
        // contentTable. Mode 1 gives three service buttons, mode 2 an explanation and a sign-in
        // button, and any other mode leaves the table empty.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                if (leaderboardDialog.getParent() == null) {
                    return;
                }

                Actor closeButton = new ImageButton(new TextureRegionDrawable(game.resources.closeIcon));
                closeButton.setSize(45f, 45f);
                closeButton.setPosition(445f, 440f);


                closeButton.m(new f2.d_2() {
                    @Override
                    public void l(InputEvent event, float x, float y) {
                        if (game.resources.settings.playSound) {
                            game.resources.applyBackCard.B();
                        }
                        leaderboardDialog.Y();
                        ((Actor) stage.getActors().get(0)).setVisible(true);
                        background.Y();
                    }
                });
                leaderboardDialog.addActor(closeButton);

                contentTable.clear();
                if (mode == 1) {
                    // Inside a Table, layout sets each child's position and size from its cell. So
                    // the width, height and padTop on the cell decide placement, not setPosition.
                    Actor coinLeaderboardButton = new TextButton("Highest Coins Leader Board", game.resources.skin, "generalTextButtonStyle");
                    coinLeaderboardButton.setSize(400f, 59f);
                    coinLeaderboardButton.setPosition(70f, 150f);


                    coinLeaderboardButton.m(new f2.d_2() {
                        @Override
                        public void l(InputEvent event, float x, float y) {

                            // This screen is passed to the service as its GamesListener, for
                            // example so onGooglePlayGamesNotFound can report a missing app.
                            game.services.showCoinsLeaderboard(MainMenuScreen.this);

                        }
                    });
                    contentTable.add(coinLeaderboardButton).width(400f).height(59f).padTop(130f).row();


                    Actor levelLeaderboardButton = new TextButton("Player Level Leader Board", game.resources.skin, "generalTextButtonStyle");
                    levelLeaderboardButton.setSize(400f, 59f);
                    levelLeaderboardButton.setPosition(70f, 50f);


                    levelLeaderboardButton.m(new f2.d_2() {
                        @Override
                        public void l(InputEvent event, float x, float y) {

                            // The same 100-game floor that makes the displayed level 0 below it.
                            // Example: a player with 80 games gets an alert instead of the
                            // leaderboard.
                            if(game.resources.settings.gamesPlayed<100){
                                showAlert("Minimum 100 games required for level calculation");
                            }else{
                                game.services.showLevelLeaderboard(MainMenuScreen.this);
                            }

                        }
                    });
                    contentTable.add(levelLeaderboardButton).width(400f).height(59f).padTop(30f).row();


                    Actor savedGamesButton = new TextButton("Your Saved Games", game.resources.skin, "generalTextButtonStyle");
                    savedGamesButton.setSize(360f, 59f);
                    savedGamesButton.setPosition(70f, 50f);


                    savedGamesButton.m(new f2.d_2() {
                        @Override
                        public void l(InputEvent event, float x, float y) {

                            // A chosen or new save comes back through onSaveGameResult with the
                            // event code and save name.
                            game.services.showSavedGames(MainMenuScreen.this);
                        }
                    });

                    contentTable.add(savedGamesButton).width(400f).height(59f).padTop(30f).row();
                } else if (mode == 2) {

                    Label contentLabel = new Label("Signing In with google play games allows you to backup your game progress and compete in Leaderboards", game.resources.skin, "generalItalicBigLabelStyle");
                    contentLabel.setAlignment(1);
                    contentLabel.setWidth(400f);
                    contentLabel.setWrap(true);
                    contentTable.add(contentLabel).width(400f).padTop(35f).row();


                    Actor signInGPGSButton = new ImageButton(new TextureRegionDrawable(game.resources.signInGoogle));
                    signInGPGSButton.setSize(311f, 59f);


                    signInGPGSButton.m(new f2.d_2() {
                        @Override
                        public void l(InputEvent event, float x, float y) {


                            // The prompt and button are replaced with a spinner before signIn is
                            // called, so the button is gone and cannot be pressed twice. signIn
                            // gets this screen as its listener.
                            contentTable.clear();

                            Label contentLabel = new Label("Sign up in progress ....", game.resources.skin, "generalLabelStyle");
                            contentLabel.setAlignment(1);
                            contentTable.add(contentLabel).row();

                            Actor spinnerImage = new Image(game.resources.loadingSpinner);
                            spinnerImage.setSize(62f, 57f);
                            spinnerImage.setOrigin(31f, 29f);
                            spinnerImage.addAction(Actions.color(Color.WHITE));
                            spinnerImage.addAction(Actions.forever(Actions.rotateBy(240f, 1f)));

                            contentTable.add(spinnerImage).width(62).height(57).padTop(20);

                            game.services.signIn(MainMenuScreen.this);
                        }
                    });
                    contentTable.add(signInGPGSButton).width(311f).height(59f).padTop(15f);
                }


            }
        });
    }
/*
* Method to apply stats restored from a saved game and refresh the labels
* */
    @Override
    public void onStatsLoaded(Settings cloudSettings) {

        // Only coins and games played are taken from the cloud copy. Every other local setting is
        // kept. Settings are saved before the UI update is posted.
        // No cloud copy (the save failed to open, held no data or could not be read) restores
        // nothing: the local settings stay and the dialog says so.
        if (cloudSettings != null) {
            // Runs on the calling thread. The settings change and save happen before the label
            // update is posted to the render thread.
            game.resources.settings.selfCoins = cloudSettings.selfCoins;
            game.resources.settings.gamesPlayed = cloudSettings.gamesPlayed;
            Broadcaster.saveSettings(game.resources.settings);
        }

        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {

                coinsLabel.setText("[#c9c4ba]Coins: [#94825eff]" + game.resources.settings.selfCoins);

                gamesPlayedLabel.setText("[#c9c4ba]Games Played: [#94825eff]" + game.resources.settings.gamesPlayed);

                // player level is the average coins per game, shown after 100 games
                float coinsPerGame=(float) game.resources.settings.selfCoins/game.resources.settings.gamesPlayed;

                // Example: 5000 coins over 120 games gives 41.67, which rounds to 42. With 0 games
                // the float division gives Infinity or NaN instead of throwing, and gamesPlayed <
                // 100 sets the level to 0. Negative coins also give 0.
                int playerLevel;
                if(coinsPerGame<0 || game.resources.settings.gamesPlayed<100){
                    playerLevel=0;
                }else{
                    playerLevel=Math.round(coinsPerGame);
                }

                playerLevelLabel.setText("[#c9c4ba]Player Level: [#94825eff]" + playerLevel);

                // The dialog may already be closed by the player. Then only the menu image and
                // background are restored.
                if (leaderboardDialog.getParent() != null) {
                    leaderboardDialog.Y();
                }
                ((Actor) stage.getActors().get(0)).setVisible(true);
                background.Y();
                // The alert depends only on whether a cloud copy arrived, because the labels are
                // redrawn from local settings in both cases.
                showAlert(cloudSettings != null ? "Saved Game Successfully Restored" : "Some Problem occurred with Restoring");
            }
        });

    }


    @Override
    public void onGooglePlayGamesNotFound() {
        // Posted because showAlert creates scene2d actors, which must run on the render thread.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                showAlert("Sorry! Google play games not found");
            }
        });
    }



/*
* Observes billing install, purchase and restore results for the no ads product
* */
    private class PurchaseObserver implements com.badlogic.gdx.pay.PurchaseObserver {

        /**
         * Both branches dismiss the remove-ads dialog. A non-empty array sets playWithJokerOld and
         * saves it. The remove-ads button checks that flag to answer "You are already Ad Free". An
         * empty array means nothing was found to restore.
         */
        @Override
        public void handleRestore(final Transaction[] transactions) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if(transactions.length!=0) {
                        Gdx.app.log("MainMenu", "NoAds Restored");
                        showAlert("Your purchase has been successfully restored");
                        game.resources.settings.playWithJokerOld = true;
                        Broadcaster.saveSettings(game.resources.settings);
                        hideDialogs();
                    }else{
                        hideDialogs();
                        showAlert("Sorry! No previous purchase history found");
                    }
                }
            });
        }

        @Override
        public void handlePurchaseError(final Throwable e) {
            // Logs on the calling thread before the UI work is posted.
            Gdx.app.log("MainMenu","Handle purchase error"+e.getLocalizedMessage());
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    showAlert("Some Problem occurred during purchase");
                    hideDialogs();
                }
            });
        }

        @Override
        public void handlePurchase(Transaction transaction) {

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Sets and saves the same flag as a successful restore, so the remove-ads
                    // button refuses a second purchase from then on.
                    showAlert("Your purchase is successful");
                    game.resources.settings.playWithJokerOld = true;
                    Broadcaster.saveSettings(game.resources.settings);
                    hideDialogs();
                }
            });

        }

        @Override
        public void handleInstallError(Throwable e) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // After an install error the dialog closes with its buttons still hidden,
                    // since no item lookup ran.
                    showAlert("Some Problem occurred with Purchase");
                    hideDialogs();
                }
            });
        }

        @Override
        public void handleInstall() {

            // Same lookup as the installed branch of showRemoveAdsDialog. getInformation runs on
            // the callback's thread and only the widget changes are posted. item is final so the
            // posted Runnable can read it.
            final Information item = game.billing.getInformation(productId);
            if (item== null || item.equals(Information.UNAVAILABLE)) {

                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        hideDialogs();
                        Gdx.app.log("MainMenu", "No purchasable item found");
                    }
                });

            } else {

                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        restoreButton.setVisible(true);
                        buyNowButton.setText("Buy Now For " + item.getLocalPricing());
                        buyNowButton.setVisible(true);
                    }
                });
            }
        }

        @Override
        public void handlePurchaseCanceled() {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // Cancelling closes the dialog too, so another try starts from the remove-ads
                    // button.
                    showAlert("You have cancelled the purchase");
                    hideDialogs();
                }
            });
        }

        @Override
        public void handleRestoreError(Throwable e) {

            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // A failed restore shows its alert first and then dismisses the dialog.
                    showAlert("Some Problem occurred with Restoring");
                    hideDialogs();
                }
            });
        }
    }

    @Override
    public void hide() {
        // Disposes both stages whenever the screen is hidden. show() builds new ones, so the same
        // instance can be shown again.
        disposeStages();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }
/*
* Method to restore user stats, options and others when screen is created
* */
    @Override
    public void show() {

        // Both stages share game.camera and a 1280 by 720 StretchViewport, matching the fixed
        // coordinates used everywhere in this class.
        popupStage = new Stage(new StretchViewport(1280f, 720f),game.camera) {


            @Override
            public boolean keyDown(int keyCode) {
                // back key exits the app
                if (keyCode == 4) {
                    Gdx.app.exit();
                    return true;
                } else {
                    // Every other key falls through to Stage.keyDown, so focused actors still
                    // receive it.
                    return super.keyDown(keyCode);
                }
            }
        };

        // Only popupStage receives input, which is why every button and dialog is placed on it and
        // stage holds just the image.
        Gdx.input.setInputProcessor(popupStage);
        Gdx.input.c(4);

        stage = new Stage(new StretchViewport(1280f, 720f),game.camera);


        // Sized to the whole viewport so it covers the menu beneath any dialog. It is kept in a
        // field and re-added by each dialog.
        background = new Image(game.resources.transBgPatch);
        background.setSize(1280f, 720f);
        background.setPosition(0f,0f);


        // Must be the first actor added to stage, because every dialog hides and reshows
        // stage.getActors().get(0).
        Actor mainBackgroundImage = new Image(game.resources.menuScreen);
        mainBackgroundImage.setSize(1280f, 720f);

        stage.addActor(mainBackgroundImage);


        // Uses the cached player texture when there is one and falls back to the default picture.
        if(game.resources.playerImageTexture !=null) {
            profileImage = new Image(game.resources.playerImageTexture);
        }else{
            profileImage = new Image(game.resources.defaultProfilePicture);
        }
        profileImage.setSize(240f,240f);
        profileImage.setPosition(31f,436f);


        // The ring at 252 by 252, offset 6 units left and down, frames the 240 by 240 picture. It
        // is added after the picture so it draws over the edges.
        popupStage.addActor(profileImage);

        Actor profileBorderImage = new Image(game.resources.menuPlayerIconRing);
        profileBorderImage.setSize(252f,252f);
        profileBorderImage.setPosition(25f,430f);
        popupStage.addActor(profileBorderImage);

        signInDrawable = new TextureRegionDrawable(game.resources.fbSignIn);
        signedInDrawable = new TextureRegionDrawable(game.resources.fbSignOut);

        // The starting image follows the current Facebook session. The click handler asks again at
        // click time.
        if(!game.facebook.isLoggedIn()) {
            facebookSignInButton = new ImageButton(signInDrawable);
        }else{
            facebookSignInButton = new ImageButton(signedInDrawable);
        }
        facebookSignInButton.setSize(439f,72f);
        facebookSignInButton.setPosition(148f,623f);

        facebookSignInButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if(!game.facebook.isLoggedIn()) {
                    loginWithFacebook();
                }else{
                    showSignOutDialog();
                }
            }
        });

        popupStage.addActor(facebookSignInButton);


        // The same text built again by the login, bonus, old game and restore paths.
        nameLabel = new Label("[#c9c4ba]Name: [#94825eff]"+game.resources.settings.selfPlayerName, game.resources.skin, "generalLabelStyle");
        nameLabel.setPosition(300f,580f);
        popupStage.addActor(nameLabel);

        coinsLabel = new Label("[#c9c4ba]Coins: [#94825eff]"+game.resources.settings.selfCoins, game.resources.skin, "generalLabelStyle");
        coinsLabel.setPosition(300f,545f);
        popupStage.addActor(coinsLabel);

        gamesPlayedLabel = new Label("[#c9c4ba]Games Played: [#94825eff]"+game.resources.settings.gamesPlayed, game.resources.skin, "generalLabelStyle");
        gamesPlayedLabel.setPosition(300f,510f);
        popupStage.addActor(gamesPlayedLabel);


        // player level is the average coins per game, shown after 100 games
        float coinsPerGame=(float) game.resources.settings.selfCoins/game.resources.settings.gamesPlayed;

        // Example: 3000 coins in 50 games is level 0 because fewer than 100 games are played. 3000
        // coins in 150 games gives 20.
        int playerLevel;
        if(coinsPerGame<0 || game.resources.settings.gamesPlayed<100){
            playerLevel=0;
        }else{
            playerLevel=Math.round(coinsPerGame);
        }

        playerLevelLabel = new Label("[#c9c4ba]Player Level: [#94825eff]"+playerLevel, game.resources.skin, "generalLabelStyle");
        playerLevelLabel.setPosition(300f,475f);
        popupStage.addActor(playerLevelLabel);



        Actor singlePlayerButton = new ImageButton(new TextureRegionDrawable(game.resources.menuSinglePlayer));
        singlePlayerButton.setSize(562f, 72f);
        singlePlayerButton.setPosition(25f, 334f);


        singlePlayerButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                // The four mode buttons share a gate: consent first, then the tutorial for a
                // player with at most one game who has not completed it, then the button's own
                // check or action.
                if (!game.resources.settings.gdprConsentProvided){
                    showConsentDialog();
                    return;
                }
                if(game.resources.settings.gamesPlayed<=1 && !game.resources.settings.tutorialCompleted){
                    game.setScreen(new TutorialScreen(game));
                    return;
                }
                // loadGameEvents may return null. Fewer than two events counts as no old game, so
                // the player goes straight to choosing the player count.
                HashMap<Integer, GameEvent> events = Broadcaster.loadGameEvents();
                if(events!=null && events.size()>=2){
                    showOldGameDialog(events);
                    return;
                }

                showPlayerCountDialog();
            }
        });
        popupStage.addActor(singlePlayerButton);



        Actor localMultiplayerButton = new ImageButton(new TextureRegionDrawable(game.resources.menuLocalMultiplayer));
        localMultiplayerButton.setSize(562f, 72f);
        localMultiplayerButton.setPosition(25f, 231f);


        localMultiplayerButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                if (!game.resources.settings.gdprConsentProvided){
                    showConsentDialog();
                    return;
                }
                if(game.resources.settings.gamesPlayed<=1 && !game.resources.settings.tutorialCompleted){
                    game.setScreen(new TutorialScreen(game));
                    return;
                }

                // Local multiplayer alone also needs the platform permissions. Missing permissions
                // only show an alert.
                if(!game.permissions.hasPermissions()){
                    showAlert("Please accept all permissions required");
                    return;
                }

                showGameModeDialog();
            }
        });
        popupStage.addActor(localMultiplayerButton);


        Actor onlinePublicButton = new ImageButton(new TextureRegionDrawable(game.resources.menuOnlinePublic));
        onlinePublicButton.setSize(562f, 72f);
        onlinePublicButton.setPosition(25f, 128f);


        onlinePublicButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                if (!game.resources.settings.gdprConsentProvided){
                    showConsentDialog();
                    return;
                }
                if(game.resources.settings.gamesPlayed<=1 && !game.resources.settings.tutorialCompleted){
                    game.setScreen(new TutorialScreen(game));
                    return;
                }
                // Online public has no check of its own past the shared gate.
                OnlineGameSetupScreen onlineGameSetupScreen = new OnlineGameSetupScreen(game);
                game.setScreen(onlineGameSetupScreen);
            }
        });
        popupStage.addActor(onlinePublicButton);



        Actor onlinePrivateButton = new ImageButton(new TextureRegionDrawable(game.resources.menuOnlinePrivate));
        onlinePrivateButton.setSize(562f, 72f);
        onlinePrivateButton.setPosition(25f, 25f);


        onlinePrivateButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                if (!game.resources.settings.gdprConsentProvided){
                    showConsentDialog();
                    return;
                }
                if(game.resources.settings.gamesPlayed<=1 && !game.resources.settings.tutorialCompleted){
                    game.setScreen(new TutorialScreen(game));
                    return;
                }
                showGameTypeDialog();
            }
        });
        popupStage.addActor(onlinePrivateButton);




        Actor iconImage = new Image(game.resources.menuLogo);
        iconImage.setSize(309f, 200f);
        iconImage.setPosition(821f,273f);
        popupStage.addActor(iconImage);


        Actor versionLabel = new Label("version: 15.2", game.resources.skin, "generalItalicLabelStyle");
        versionLabel.setPosition(914,243);
        versionLabel.setColor(new Color(0x94825EFF));
        popupStage.addActor(versionLabel);

        /////////////////// remove ads button ////////////////////////////////////////////



        Actor removeAdsButton = new ImageButton(new TextureRegionDrawable(game.resources.menuRemoveAds));
        removeAdsButton.setSize(129f, 123f);
        removeAdsButton.setPosition(681.5f, 572f);


        removeAdsButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // Checked before the click sound, so an ad-free player hears only the alert's
                // sound and the dialog never opens.
                if(game.resources.settings.playWithJokerOld){
                    showAlert("You are already Ad Free");
                    return;
                }
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                showRemoveAdsDialog();
            }
        });
        popupStage.addActor(removeAdsButton);

        Actor privacyButton = new ImageButton(new TextureRegionDrawable(game.resources.menuPrivacy));
        privacyButton.setSize(143f, 128f);
        privacyButton.setPosition(904.5f, 567f);

        privacyButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                // Opens the privacy page directly, without a dialog.
                Gdx.net.openURI("https://www.cardstudio.example/mcg_privacy.html");
            }
        });
        popupStage.addActor(privacyButton);

        Actor contactButton = new ImageButton(new TextureRegionDrawable(game.resources.menuContact));
        contactButton.setSize(100f, 123f);
        contactButton.setPosition(1155f, 572f);

        contactButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                showContactDialog();
            }
        });
        popupStage.addActor(contactButton);

        Actor settingsButton = new ImageButton(new TextureRegionDrawable(game.resources.menuSettings));
        settingsButton.setSize(100f, 128f);
        settingsButton.setPosition(696f, 20f);

        settingsButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                // Settings is a separate screen, not a dialog, so the menu image and background
                // are left as they are.
                game.setScreen(new SettingsScreen(game));
            }
        });
        popupStage.addActor(settingsButton);

        Actor otherGameButton = new ImageButton(new TextureRegionDrawable(game.resources.menuOtherGames));
        otherGameButton.setSize(136f, 123f);
        otherGameButton.setPosition(908f, 25f);

        otherGameButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                showOtherGameDialog();
            }
        });
        popupStage.addActor(otherGameButton);

        Actor achievementsButton = new ImageButton(new TextureRegionDrawable(game.resources.gamesController));
        achievementsButton.setSize(100f, 123f);
        achievementsButton.setPosition(1155f, 25f);

        achievementsButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                showGooglePlayGamesDialog();

            }
        });
        popupStage.addActor(achievementsButton);

        // Requested on every show of the menu. Local multiplayer is the button that checks the
        // result.
        game.permissions.requestPermissions(true);

        // Runs each time the menu appears, so no online connection stays open from a previous game
        // screen.
        GameSocket.closeConnection();

        // The saved consent choice is passed to the ads service on every show, not only when the
        // consent dialog sets it.
        game.ads.setConsent(game.resources.settings.showPersonalizedAds);


        // Created once, on the first show with no stored value, and saved at once. startGame and
        // the resume path copy it into each SinglePlayerThread.
        if(game.resources.settings.installID == null){
            game.resources.settings.installID = UUID.randomUUID().toString();
            Broadcaster.saveSettings(game.resources.settings);

        }

        // A pending message skips the bonus and rate checks entirely for this show.
        if(pendingMessage !=null){

            showInfoDialog(pendingMessage,"Information");
        }else{
                // First run: the date is recorded and saved without a bonus, so the first bonus
                // needs 24 hours from this point.
                if (game.resources.settings.syncDate == null) {

                    game.resources.settings.syncDate = DateUtils.currentDate();
                    Broadcaster.saveSettings(game.resources.settings);

                } else {
                    String newDate = DateUtils.currentDate();

                    // Example: if hoursBetween gives 30, then 30 >= 24 and the bonus dialog opens.
                    // If it gives 10, the rate prompt branch runs. The new syncDate is only in
                    // memory here, and the bonus dialog's Ok handler saves it.
                    if (DateUtils.hoursBetween(game.resources.settings.syncDate, newDate) >= 24) {

                        game.resources.settings.syncDate = newDate;
                        showCongratulationsDialog();

                    } else {

                        // The bonus and the rate prompt never appear in the same show, since the
                        // prompt lives in the else branch.
                        if (!game.resources.settings.rated) {

                            // The first check records and saves the date even with fewer than 10
                            // games. Example: a date set at 5 games and a show 200 hours later
                            // with 12 games opens the prompt.
                            if (game.resources.settings.ratePromptDate == null) {

                                game.resources.settings.ratePromptDate = DateUtils.currentDate();
                                Broadcaster.saveSettings(game.resources.settings);
                                if (game.resources.settings.gamesPlayed >= 10) {
                                    showRatePrompt();
                                }
                            } else {
                                newDate = DateUtils.currentDate();
                                // 170 hours is a little over seven days. The refreshed date is
                                // kept in memory and stored by the next saveSettings call, such as
                                // Rate Now's.
                                if (DateUtils.hoursBetween(game.resources.settings.ratePromptDate, newDate) >= 170) {
                                    if (game.resources.settings.gamesPlayed >= 10) {
                                        game.resources.settings.ratePromptDate = newDate;
                                        showRatePrompt();
                                    }
                                }
                            }
                        }
                    }

                }
            }


    }
}
