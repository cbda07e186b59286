package app.game3;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.pay.Information;
import com.badlogic.gdx.pay.Offer;
import com.badlogic.gdx.pay.OfferType;
import com.badlogic.gdx.pay.PurchaseManagerConfig;
import com.badlogic.gdx.pay.Transaction;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.o_2;
import com.badlogic.gdx.scenes.scene2d.ui.w_2;

import app.Game;
import app.game.SinglePlayerThread;
import app.net.GameSocket;

import e1.m_2;

import f2.k_2;

import game.marriage.Broadcaster;
import game.marriage.DateUtils;
import game.marriage.TextureCache;

import listeners.GamesListener;
import listeners.ResultListener;

import java.util.HashMap;
import java.util.UUID;

import jalteren.marriagedroid.models.GameEvent;
import jalteren.marriagedroid.models.Settings;

/**
 * Main menu screen. It builds two stages, one with the full-screen menu background and one with
 * every button, label and popup. It also receives sign-in, cloud save and leaderboard callbacks
 * through GamesListener.
 */
public class MainMenuScreen implements m_2,GamesListener {

    private com.badlogic.gdx.scenes.scene2d.d_2 popupStage;
    private com.badlogic.gdx.scenes.scene2d.d_2 stage;

    private com.badlogic.gdx.scenes.scene2d.ui.d_2 background;
    private com.badlogic.gdx.scenes.scene2d.ui.d_2 profileImage;
    private com.badlogic.gdx.scenes.scene2d.ui.g_2 nameLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.g_2 coinsLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.g_2 gamesPlayedLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.g_2 playerLevelLabel;

    private w_2 leaderboardDialog;
    private Table contentTable;

    private com.badlogic.gdx.scenes.scene2d.ui.e_2 facebookSignInButton;
    private f2.f_2 signInDrawable;
    private f2.f_2 signedInDrawable;

    private w_2 removeAdsDialog;

    private o_2 buyNowButton;
    private o_2 restoreButton;

    /**
     * Null unless the two-argument constructor was used. Null means show() runs the bonus and
     * rate-prompt checks instead of an info dialog.
     */
    private String pendingMessage=null;

    /**
     * The id of the ad-removal entitlement. It must match the store listing, because the offer,
     * lookup and purchase all use it.
     */
    private final String productId ="mm_noads_new";

    private final Game game;


/*
* Constructor that can show pending info to user if any
* */
    public MainMenuScreen(Game game,String message) {
        this.game = game;
        this.pendingMessage=message;
    }

    public MainMenuScreen(Game game) {
        this.game = game;
    }

/*
* Facebook sign in method
* */
    private void loginWithFacebook(){
        game.facebook.login(new ResultListener() {
            @Override
            public void onResult(HashMap<String, String> map) {
                try {
                    // Any map without "result" set to "true", including one with no "result" key,
                    // counts as a failed login.
                    if(Boolean.parseBoolean(map.get("result"))){
                        game.facebook.fetchProfile(new ResultListener() {
                            @Override
                            public void onResult(HashMap<String, String> map) {
                                try {
                                    if(Boolean.parseBoolean(map.get("result"))){
                                        String url=map.get("url");
                                        // The image, name and URL are only applied after the
                                        // profile fetch succeeds. A login without a profile leaves
                                        // the stored settings unchanged.
                                        TextureCache.loadPlayerImage(game.resources, url, profileImage);
                                        game.resources.settings.selfPlayerName = map.get("first_name");
                                        game.resources.settings.profilePictureUrl =  url;
                                        Broadcaster.saveSettings(game.resources.settings);

                                        // Swapping the drawable keeps the sign-in button in step
                                        // with isLoggedIn for the next click.
                                        facebookSignInButton.F1().p = signedInDrawable;
                                        nameLabel.H0("[#c9c4ba]Name: [#94825eff]" + game.resources.settings.selfPlayerName);
                                        showAlert("Facebook Login Successful");
                                    }else{
                                        e1.g_2.a.b("MainMenu", "Facebook additional data failed "+map.toString());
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
      // The removeAdsDialog field must already be set by showRemoveAdsDialog. Every caller is a
      // path that starts there.
      removeAdsDialog.Y();
      // Guards get(0) against an empty stage. Billing callbacks can call this while the stage has
      // no children.
      if (stage.d0().b != 0) {
          ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
      }
      background.Y();
  }

/*
* Method that shows Google play games dialog box.
* */
    private void showGooglePlayGamesDialog() {
        leaderboardDialog = new w_2("Google Play Games", game.resources.skin, "generalDialogStyle");
        leaderboardDialog.m0(500f, 496f);
        leaderboardDialog.j0(390f, 112f);
        leaderboardDialog.v1().D0(1);
        leaderboardDialog.w1().o1(60f);
        leaderboardDialog.Y0();
        leaderboardDialog.z1(true);
        leaderboardDialog.A1(false);
        leaderboardDialog.B1(false);

        com.badlogic.gdx.scenes.scene2d.a_2 gameIcon = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.gamesController);
        gameIcon.j0(186f, 330f);
        gameIcon.m0(128f, 128f);
        leaderboardDialog.x0(gameIcon);

        contentTable = new Table();
        leaderboardDialog.V0(contentTable);

        com.badlogic.gdx.scenes.scene2d.ui.g_2 contentLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("Please wait ....", game.resources.skin, "generalLabelStyle");
        contentLabel.D0(1);
        contentTable.V0(contentLabel).q();

        com.badlogic.gdx.scenes.scene2d.a_2 spinnerImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.loadingSpinner);
        spinnerImage.m0(62f, 57f);
        spinnerImage.h0(31f, 29f);
        spinnerImage.k(e2.a_2.c(com.badlogic.gdx.graphics.b_2.e));
        spinnerImage.k(e2.a_2.h(e2.a_2.p(240f,1f)));

        contentTable.V0(spinnerImage).t(62).j(57).p(20);

        // This dialog can be reopened while its background is still attached, so each part is
        // added only if it is not already on a stage.
        if (background.H() == null) {
            popupStage.P(background);
        }
        ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(false);

        if (leaderboardDialog.H() == null) {
            popupStage.P(leaderboardDialog);
        }

        // The rest of this dialog is filled in asynchronously by showLeaderboard, through
        // onSignInResult or checkSignIn.
        game.services.checkSignIn(this);
    }

/*
* Shows a short message that slides in at the top and slides out after a few seconds
* */
    private void showAlert(String message) {
        final com.badlogic.gdx.scenes.scene2d.ui.g_2 alertLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2(message, game.resources.skin, "alertLabelStyle");
        alertLabel.D0(1);
        alertLabel.m0(910f, 70f);
        alertLabel.j0(280f, 0f);
        alertLabel.k(e2.a_2.m(230f, 630f, 0.5f, z1.d_2.R));

        if (game.resources.settings.playSound) {
            game.resources.alertSound.B();
        }
        popupStage.P(alertLabel);

        alertLabel.k(e2.a_2.x(e2.a_2.e(3f, e2.a_2.l(230f, 725f, 1f)), new e2.m_2() {
            @Override
            public void i() {
                alertLabel.Y();
            }
        }));
    }

/*
* Method that displays the bonus of 250 coins given every 24 hours
* */
    private void showCongratulationsDialog() {

        final w_2 bonusDialog = new w_2("!! Congratulations !!", game.resources.skin, "generalDialogStyle");
        bonusDialog.m0(500f, 396f);
        bonusDialog.j0(390f, 162f);
        bonusDialog.v1().D0(1);
        bonusDialog.w1().o1(60f);
        bonusDialog.Y0();
        bonusDialog.z1(true);
        bonusDialog.A1(false);
        bonusDialog.B1(false);

        com.badlogic.gdx.scenes.scene2d.a_2 logoImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.logo);
        logoImage.j0(196f, 270f);
        logoImage.m0(108f, 72f);
        bonusDialog.x0(logoImage);

        com.badlogic.gdx.scenes.scene2d.a_2 coinImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.coinIcon);
        coinImage.m0(45f, 40f);
        coinImage.j0(53f, 193f);
        bonusDialog.x0(coinImage);

        com.badlogic.gdx.scenes.scene2d.a_2 secondCoinImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.coinIcon);
        secondCoinImage.m0(45f, 40f);
        secondCoinImage.j0(410f, 193f);
        bonusDialog.x0(secondCoinImage);

        com.badlogic.gdx.scenes.scene2d.ui.g_2 infoLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("You just got 250 coins bonus", game.resources.skin, "generalLabelStyle");
        infoLabel.D0(1);
        infoLabel.j0(10f, 200f);
        infoLabel.q0(480f);
        bonusDialog.x0(infoLabel);

        com.badlogic.gdx.scenes.scene2d.ui.g_2 bonusNoteLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("You will get 250 coins as a bonus every 24 hours. Remember to keep checking in.", game.resources.skin, "generalLabelStyle");
        bonusNoteLabel.D0(1);
        bonusNoteLabel.J0(true);
        bonusNoteLabel.j0(10f, 120f);
        bonusNoteLabel.q0(480f);
        bonusDialog.x0(bonusNoteLabel);

        com.badlogic.gdx.scenes.scene2d.a_2 okButton = new o_2("Ok", game.resources.skin, "generalTextButtonStyle");
        okButton.m0(150f, 60f);
        okButton.j0(175f, 15f);

        okButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                bonusDialog.Y();
                background.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
                // The bonus is added only when Ok is pressed, in the same save that persists the
                // new syncDate.
                game.resources.settings.selfCoins= game.resources.settings.selfCoins + 250;
                coinsLabel.H0("[#c9c4ba]Coins: [#94825eff]" + game.resources.settings.selfCoins);

                Broadcaster.saveSettings(game.resources.settings);
            }


        });
        bonusDialog.x0(okButton);

        popupStage.P(background);
        ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(false);
        popupStage.P(bonusDialog);
    }

/*
* Method that displays a dialog containing info to contact about the product
* */
    private void showContactDialog() {

        final w_2 contactDialog = new w_2("Contact Us", game.resources.skin, "generalDialogStyle");
        contactDialog.m0(500f, 596f);
        contactDialog.j0(390f, 62f);
        contactDialog.v1().D0(1);
        contactDialog.w1().o1(60f);
        contactDialog.Y0();
        contactDialog.z1(true);
        contactDialog.A1(false);
        contactDialog.B1(false);

        com.badlogic.gdx.scenes.scene2d.a_2 logoImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.logo);
        logoImage.j0(196f, 470f);
        logoImage.m0(108f, 72f);
        contactDialog.x0(logoImage);

        com.badlogic.gdx.scenes.scene2d.a_2 closeButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.closeIcon));
        closeButton.m0(45f, 45f);
        closeButton.j0(445f, 540f);

        closeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                contactDialog.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
                background.Y();
            }
        });
        contactDialog.x0(closeButton);

        com.badlogic.gdx.scenes.scene2d.ui.g_2 helpLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("For any issues, suggestions and bug report, send us an email at\nsupport@cardstudio.example", game.resources.skin, "generalItalicBigLabelStyle");
        helpLabel.j0(20f, 370f);
        helpLabel.q0(460f);
        helpLabel.D0(1);
        helpLabel.J0(true);
        contactDialog.x0(helpLabel);

        com.badlogic.gdx.scenes.scene2d.ui.g_2 orLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("or", game.resources.skin, "generalItalicBigLabelStyle");
        orLabel.j0(20f, 323f);
        orLabel.q0(460f);
        orLabel.D0(1);
        orLabel.J0(true);
        contactDialog.x0(orLabel);


        com.badlogic.gdx.scenes.scene2d.a_2 contactThroughFB = new o_2("Contact through Facebook", game.resources.skin, "generalTextButtonStyle");
        contactThroughFB.m0(400f, 50f);
        contactThroughFB.j0(50f, 270f);
        contactDialog.x0(contactThroughFB);

        contactThroughFB.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                e1.g_2.f.a("https://www.facebook.com/cardstudiopage");
            }
        });

        com.badlogic.gdx.scenes.scene2d.ui.g_2 deleteRequestLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("For account deletion request and additional information, press on the button below", game.resources.skin, "generalItalicBigLabelStyle");
        deleteRequestLabel.j0(20f, 120f);
        deleteRequestLabel.q0(460f);
        deleteRequestLabel.D0(1);
        deleteRequestLabel.J0(true);
        contactDialog.x0(deleteRequestLabel);


        com.badlogic.gdx.scenes.scene2d.a_2 deleteButton = new o_2("Account Deletion Info", game.resources.skin, "generalTextButtonStyle");
        deleteButton.m0(400f, 50f);
        deleteButton.j0(50f, 20f);
        contactDialog.x0(deleteButton);

        deleteButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                e1.g_2.f.a("https://www.cardstudio.example/mcg_data_deletion.html");
            }
        });


        popupStage.P(background);
        ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(false);
        popupStage.P(contactDialog);
    }

/*
* Method that displays an information dialog with the given message and title
* */
    private void showInfoDialog(String message,String title){
        final w_2 infoDialog = new w_2(title, game.resources.skin, "generalDialogStyle");
        infoDialog.m0(500f, 396f);
        infoDialog.j0(390f, 162f);
        infoDialog.v1().D0(1);
        infoDialog.w1().o1(60f);
        infoDialog.Y0();
        infoDialog.z1(true);
        infoDialog.A1(false);
        infoDialog.B1(false);

        com.badlogic.gdx.scenes.scene2d.a_2 logoImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.logo);
        logoImage.j0(196f, 270f);
        logoImage.m0(108f, 72f);
        infoDialog.x0(logoImage);

        com.badlogic.gdx.scenes.scene2d.ui.g_2 infoLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2(message, game.resources.skin, "generalItalicLabelStyle");
        infoLabel.q0(450f);
        infoLabel.J0(true);
        infoLabel.D0(1);
        infoLabel.j0(25f, 180f);
        infoDialog.x0(infoLabel);

        com.badlogic.gdx.scenes.scene2d.a_2 okButton = new o_2("OK",game.resources.skin,"generalTextButtonStyle");
        okButton.m0(100f, 50f);
        infoDialog.x0(okButton);
        okButton.j0(200f, 25f);
        okButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                background.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
                infoDialog.Y();
            }
        });
        ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(false);
        popupStage.P(background);
        popupStage.P(infoDialog);
    }

/*
* Method for showing a dialog to sign out from facebook
* */
    private void showSignOutDialog() {
        final w_2 signoutDialog = new w_2("Confirm Sign Out", game.resources.skin, "generalDialogStyle");
        signoutDialog.m0(500f, 350f);
        signoutDialog.j0(390f, 185f);
        signoutDialog.v1().D0(1);
        signoutDialog.w1().o1(60f);
        signoutDialog.Y0();
        signoutDialog.z1(true);
        signoutDialog.A1(false);
        signoutDialog.B1(false);

        com.badlogic.gdx.scenes.scene2d.ui.g_2 signOutNoteLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("You won't be able to use your profile picture. You won't be able to play in all game zones in online mode.", game.resources.skin, "generalLabelStyle");
        signOutNoteLabel.j0(20f, 150f);
        signOutNoteLabel.J0(true);
        signOutNoteLabel.D0(1);
        signOutNoteLabel.q0(440f);
        signoutDialog.x0(signOutNoteLabel);

        com.badlogic.gdx.scenes.scene2d.a_2 yesButton = new o_2("Yes", game.resources.skin, "generalTextButtonStyle");
        yesButton.m0(200f, 50f);
        yesButton.j0(20f, 20f);

        yesButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                background.Y();
                signoutDialog.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);

                facebookSignInButton.F1().p = signInDrawable;
                game.resources.settings.selfPlayerName = "Guest";
                game.resources.settings.profilePictureUrl = null;

                // The cached player image is deleted so that the next launch does not show the
                // signed-out user's picture.
                l1.a_2 imageFile = e1.g_2.e.e("playerImage.png");
                if(imageFile.d()){
                    imageFile.b();
                }

                // Logout happens after the local name and picture are cleared, and before the
                // settings are saved.
                game.facebook.logout();

                Broadcaster.saveSettings(game.resources.settings);

                profileImage.A0(new k_2(game.resources.defaultProfilePicture));
            }
        });
        signoutDialog.x0(yesButton);


        com.badlogic.gdx.scenes.scene2d.a_2 noButton = new o_2("No", game.resources.skin, "generalTextButtonStyle");
        noButton.m0(200f, 50f);
        noButton.j0(280f, 20f);

        noButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                signoutDialog.Y();
                background.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
            }
        });
        signoutDialog.x0(noButton);

        popupStage.P(background);
        ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(false);
        popupStage.P(signoutDialog);
    }

/*
* Method to show info box regarding consent
* */
    private void showConsentDialog(){
        final w_2 consentDialog = new w_2("Advertisement Consent", game.resources.skin, "generalDialogStyle");
        consentDialog.m0(700f, 496f);
        consentDialog.j0(290f, 112f);
        consentDialog.v1().D0(1);
        consentDialog.w1().o1(60f);

        com.badlogic.gdx.scenes.scene2d.a_2 logoImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.logo);
        logoImage.j0(296f, 370f);
        logoImage.m0(108f, 72f);
        consentDialog.x0(logoImage);


        com.badlogic.gdx.scenes.scene2d.ui.g_2 allowLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("We rely on Ads to provide this game for free. Our Ad partners collect data and use a unique identifier in your device to show personalized ads to you. To use this id we need your consent. You can change this behaviour any time later from app settings", game.resources.skin, "generalLabelStyle");
        allowLabel.D0(1);
        allowLabel.j0(10f, 250f);
        allowLabel.J0(true);
        allowLabel.q0(680f);
        consentDialog.x0(allowLabel);

        com.badlogic.gdx.scenes.scene2d.a_2 personalizedAdsButton = new o_2("Show me personalized Ads", game.resources.skin, "generalTextButtonStyle");
        personalizedAdsButton.m0(500f, 60f);
        personalizedAdsButton.j0(100f, 100f);


        personalizedAdsButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // Both consent buttons save the choice and mark consent as given before applying
                // it to the ads layer. This lets the entry-button gate pass on the next tap.
                game.resources.settings.showPersonalizedAds = true;
                game.resources.settings.gdprConsentProvided = true;
                Broadcaster.saveSettings(game.resources.settings);
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                game.ads.setConsent(game.resources.settings.showPersonalizedAds);
                consentDialog.Y();
                background.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);

            }
        });


        com.badlogic.gdx.scenes.scene2d.a_2 non_personalizedAdsButton = new o_2("Show me non-personalized Ads", game.resources.skin, "generalTextButtonStyle");
        non_personalizedAdsButton.m0(500f, 60f);
        non_personalizedAdsButton.j0(100f, 20f);
        non_personalizedAdsButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                game.resources.settings.showPersonalizedAds = false;
                game.resources.settings.gdprConsentProvided = true;
                Broadcaster.saveSettings(game.resources.settings);
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                game.ads.setConsent(game.resources.settings.showPersonalizedAds);
                consentDialog.Y();
                background.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);

            }
        });


        consentDialog.x0(personalizedAdsButton);
        consentDialog.x0(non_personalizedAdsButton);

        consentDialog.Y0();
        consentDialog.z1(true);
        consentDialog.A1(false);
        consentDialog.B1(false);

        popupStage.P(background);
        ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(false);
        popupStage.P(consentDialog);

    }

/*
* Method to show the dialog for creating or joining a game
* */
    private void showGameModeDialog() {
        final w_2 gameModeDialog = new w_2("Select Game Mode", game.resources.skin, "generalDialogStyle");
        gameModeDialog.m0(500f, 396f);
        gameModeDialog.j0(390f, 162f);
        gameModeDialog.v1().D0(1);
        gameModeDialog.w1().o1(60f);


        com.badlogic.gdx.scenes.scene2d.a_2 logoImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.logo);
        logoImage.j0(196f, 270f);
        logoImage.m0(108f, 72f);
        gameModeDialog.x0(logoImage);

        com.badlogic.gdx.scenes.scene2d.a_2 closeButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.closeIcon));
        closeButton.m0(45f, 45f);
        closeButton.j0(445f, 340f);


        closeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                gameModeDialog.Y();
                background.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
            }
        });
        gameModeDialog.x0(closeButton);


        com.badlogic.gdx.scenes.scene2d.a_2 createGameButton = new o_2("Create A Game", game.resources.skin, "generalTextButtonStyle");
        createGameButton.m0(250f, 60f);
        createGameButton.j0(125f, 155f);
        createGameButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                game.setScreen(new CreateGameScreen(game, true));
            }
        });

        com.badlogic.gdx.scenes.scene2d.a_2 joinGameButton = new o_2("Join A Game", game.resources.skin, "generalTextButtonStyle");
        joinGameButton.m0(250f, 60f);
        joinGameButton.j0(125f, 25f);
        joinGameButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                game.setScreen(new CreateGameScreen(game, false));
            }
        });


        gameModeDialog.x0(createGameButton);
        gameModeDialog.x0(joinGameButton);
        gameModeDialog.Y0();
        gameModeDialog.z1(true);
        gameModeDialog.A1(false);
        gameModeDialog.B1(false);

        popupStage.P(background);
        ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(false);
        popupStage.P(gameModeDialog);
    }

/*
* Method to show old single player game if any
* */
    private void showOldGameDialog(final HashMap<Integer, GameEvent> map) {

        final w_2 oldGameDialog = new w_2("Old Game Detected", game.resources.skin, "generalDialogStyle");
        oldGameDialog.m0(500f, 496f);
        oldGameDialog.j0(390f, 112f);
        oldGameDialog.v1().D0(1);
        oldGameDialog.w1().o1(60f);

        com.badlogic.gdx.scenes.scene2d.a_2 logoImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.logo);
        logoImage.j0(196f, 370f);
        logoImage.m0(108f, 72f);
        oldGameDialog.x0(logoImage);

        com.badlogic.gdx.scenes.scene2d.a_2 closeButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.closeIcon));
        closeButton.m0(45f, 45f);
        closeButton.j0(445f, 440f);


        closeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                oldGameDialog.Y();
                background.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
            }
        });
        oldGameDialog.x0(closeButton);


        com.badlogic.gdx.scenes.scene2d.ui.g_2 helpLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("You have old uncompleted game. If you select to start a new game, you will loose 50 points for abandoning previous game.", game.resources.skin, "generalLabelStyle");
        helpLabel.D0(1);
        helpLabel.j0(10f, 300f);
        helpLabel.J0(true);
        helpLabel.q0(480);
        oldGameDialog.x0(helpLabel);

        com.badlogic.gdx.scenes.scene2d.a_2 continueButton = new o_2("Continue Previous Game", game.resources.skin, "generalTextButtonStyle");
        continueButton.m0(350f, 60f);
        continueButton.j0(75f, 180f);
        continueButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                SinglePlayerThread gameThread = new SinglePlayerThread();

                gameThread.coinsPerPoint = game.resources.settings.coinsPerPoint;
                // The target score is fixed at 10 for offline games. This line and the matching
                // one in startGame must stay equal.
                gameThread.targetScore = 10;
                gameThread.assistedAction = game.resources.settings.assistedAction;
                gameThread.installId = game.resources.settings.installID;
                gameThread.ownName = game.resources.settings.selfPlayerName;
                gameThread.playerNames = game.resources.settings.computerPlayerNames;
                gameThread.jokerEnabled = game.resources.settings.playWithJoker;
                gameThread.wildEnabled = game.resources.settings.playWithMasterCard;
                gameThread.actions = game.analytics;

                // The thread is configured exactly as in startGame except for playerCount. The
                // player count is expected to come from the restored events instead of
                // buildSetupEvents.
                gameThread.restoreEvents(map);

                game.analytics.logEvent("gametype", "singleold");

                if(game.resources.settings.playInLegacyMode){
                    game.setScreen(new GameScreen(game, gameThread));
                }else{
                    game.setScreen(new MarriageGameScreen(game,gameThread));
                }

                game.analytics.logEvent("gameui",""+game.resources.settings.playInLegacyMode);

            }
        });


        com.badlogic.gdx.scenes.scene2d.a_2 newGameButton = new o_2("Start a New Game", game.resources.skin, "generalTextButtonStyle");
        newGameButton.m0(350f, 60f);
        newGameButton.j0(75f, 60f);
        newGameButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // Abandoning costs 50 points converted at the current rate. For example, with
                // coinsPerPoint 10 the player loses 500 coins. The result is saved before the
                // player count dialog opens, so the penalty sticks even if that dialog is closed.
                int coins = game.resources.settings.selfCoins - (game.resources.settings.coinsPerPoint * 50);
                game.resources.settings.selfCoins = coins;
                coinsLabel.H0("[#c9c4ba]Coins: [#94825eff]" + game.resources.settings.selfCoins);
                Broadcaster.saveSettings(game.resources.settings);
                oldGameDialog.Y();
                background.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
                showPlayerCountDialog();
            }
        });

        oldGameDialog.x0(continueButton);
        oldGameDialog.x0(newGameButton);


        oldGameDialog.Y0();
        oldGameDialog.z1(true);
        oldGameDialog.A1(false);
        oldGameDialog.B1(false);

        popupStage.P(background);
        ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(false);
        popupStage.P(oldGameDialog);
    }

/*
* Method that shows promotion for the other game "Taas - Nepali Card Games"
* */
    private void showOtherGameDialog() {
        final w_2 otherGameDialog = new w_2("Our Other Game - Taas", game.resources.skin, "generalDialogStyle");
        otherGameDialog.m0(800f, 496f);
        otherGameDialog.j0(240f, 112f);
        otherGameDialog.v1().D0(1);
        otherGameDialog.w1().o1(60f);
        otherGameDialog.Y0();
        otherGameDialog.z1(true);
        otherGameDialog.A1(false);
        otherGameDialog.B1(false);


        com.badlogic.gdx.scenes.scene2d.a_2 closeButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.closeIcon));
        closeButton.m0(45f, 45f);
        closeButton.j0(745f, 440f);

        closeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                otherGameDialog.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
                background.Y();
            }
        });
        otherGameDialog.x0(closeButton);


        com.badlogic.gdx.scenes.scene2d.a_2 taasImage= new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.taasLogo);
        taasImage.m0(120, 120);
        taasImage.j0(340f, 300f);
        otherGameDialog.x0(taasImage);


        com.badlogic.gdx.scenes.scene2d.ui.g_2 taasLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("Taas - Nepali card games is a collection of popular nepali card games all in one app. You can play marriage, call break and dhumbal online with friends and families. Teen patti, jutpatti and In between are also available in single player mode. Try now !", game.resources.skin, "generalItalicBigLabelStyle");
        taasLabel.j0(20f, 170f);
        taasLabel.q0(760f);
        taasLabel.D0(1);
        taasLabel.J0(true);
        otherGameDialog.x0(taasLabel);

        com.badlogic.gdx.scenes.scene2d.a_2 marketButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.getOnGoogle));
        marketButton.m0(200f, 60f);
        marketButton.j0(300f, 20f);
        otherGameDialog.x0(marketButton);

        marketButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                e1.g_2.f.a("market://details?id=com.example.taas");
            }
        });

        popupStage.P(background);
        ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(false);
        popupStage.P(otherGameDialog);
    }

/*
* Method to show game type dialog. Either create a private room or join one with a room code.
* */
    private void showGameTypeDialog() {
        final w_2 gameModeDialog = new w_2("Select Game Type", game.resources.skin, "generalDialogStyle");
        gameModeDialog.m0(500f, 396f);
        gameModeDialog.j0(390f, 162f);
        gameModeDialog.v1().D0(1);
        gameModeDialog.w1().o1(60f);

        com.badlogic.gdx.scenes.scene2d.a_2 logoImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.logo);
        logoImage.j0(196f, 270f);
        logoImage.m0(108f, 72f);
        gameModeDialog.x0(logoImage);

        com.badlogic.gdx.scenes.scene2d.a_2 closeButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.closeIcon));
        closeButton.m0(45f, 45f);
        closeButton.j0(445f, 340f);

        closeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                gameModeDialog.Y();
                background.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
            }
        });
        gameModeDialog.x0(closeButton);

        com.badlogic.gdx.scenes.scene2d.a_2 createRoomButton = new o_2("Create A Room", game.resources.skin, "generalTextButtonStyle");
        createRoomButton.m0(250f, 60f);
        createRoomButton.j0(125f, 155f);
        createRoomButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                PrivateRoomScreen privateRoomScreen=new PrivateRoomScreen(game,true,null);
                game.setScreen(privateRoomScreen);
            }
        });

        com.badlogic.gdx.scenes.scene2d.a_2 joinRoomButton = new o_2("Join A Room", game.resources.skin, "generalTextButtonStyle");
        joinRoomButton.m0(250f, 60f);
        joinRoomButton.j0(125f, 25f);
        joinRoomButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                Input.a_2 textInputListener = new Input.a_2() {
                    @Override
                    public void a(final String text) {

                        // A null or empty code is rejected before any screen is created. Any other
                        // text is passed through unchanged, spaces included.
                        if (text == null || text.length() == 0) {
                            showAlert("Please Enter room code");
                        } else {
                            // The screen switch is posted as a Runnable instead of being done
                            // directly in the input callback.
                            e1.g_2.a.o(new Runnable() {
                                @Override
                                public void run() {
                                    PrivateRoomScreen privateRoomScreen = new PrivateRoomScreen(game, false, text);
                                    game.setScreen(privateRoomScreen);
                                }
                            });
                        }
                    }

                    @Override
                    public void b() {
                    }
                };

                e1.g_2.d.a(textInputListener, "Enter Room Code", "", "");
            }
        });

        gameModeDialog.x0(createRoomButton);
        gameModeDialog.x0(joinRoomButton);
        gameModeDialog.Y0();
        gameModeDialog.z1(true);
        gameModeDialog.A1(false);
        gameModeDialog.B1(false);

        popupStage.P(background);
        ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(false);
        popupStage.P(gameModeDialog);
    }

/*
* Method to prompt user for play store rating
* */
    private void showRatePrompt() {
        final w_2 ratePromptDialog = new w_2("Rate Us in Play Store", game.resources.skin, "generalDialogStyle");
        ratePromptDialog.m0(500f, 496f);
        ratePromptDialog.j0(390f, 112f);
        ratePromptDialog.v1().D0(1);
        ratePromptDialog.w1().o1(60f);
        ratePromptDialog.Y0();
        ratePromptDialog.z1(true);
        ratePromptDialog.A1(false);
        ratePromptDialog.B1(false);

        com.badlogic.gdx.scenes.scene2d.a_2 logoImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.logo);
        logoImage.j0(196f, 370f);
        logoImage.m0(108f, 72f);
        ratePromptDialog.x0(logoImage);


        com.badlogic.gdx.scenes.scene2d.ui.g_2 rateLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("Please help us grow by rating us in google play store. Your ratings provide us visibility and helps us to further improve this game.", game.resources.skin, "generalItalicBigLabelStyle");
        rateLabel.j0(20f, 230f);
        rateLabel.q0(460f);
        rateLabel.D0(1);
        rateLabel.J0(true);
        ratePromptDialog.x0(rateLabel);

        com.badlogic.gdx.scenes.scene2d.a_2 rateNowButton = new o_2("Rate Now", game.resources.skin, "generalTextButtonStyle");
        rateNowButton.m0(200f, 50f);
        rateNowButton.j0(25f, 25f);

        rateNowButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                game.resources.settings.rated = true;
                Broadcaster.saveSettings(game.resources.settings);
                ratePromptDialog.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
                background.Y();
                e1.g_2.f.a("market://details?id=com.example.cardgame");
            }
        });

        com.badlogic.gdx.scenes.scene2d.a_2 cancelButton = new o_2("Later", game.resources.skin, "generalTextButtonStyle");
        cancelButton.m0(200f, 50f);
        cancelButton.j0(275f, 25f);

        cancelButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                ratePromptDialog.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
                background.Y();
            }
        });


        ratePromptDialog.x0(rateNowButton);
        ratePromptDialog.x0(cancelButton);


        popupStage.P(background);
        ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(false);
        popupStage.P(ratePromptDialog);
    }

/*
* Method to show no of players for offline single player game mode
* */
    private void showPlayerCountDialog() {
        final w_2 playerCountDialog = new w_2("Select No of Players", game.resources.skin, "generalDialogStyle");
        playerCountDialog.m0(600f, 596f);
        playerCountDialog.j0(340f, 62f);
        playerCountDialog.v1().D0(1);
        playerCountDialog.w1().o1(60f);

        com.badlogic.gdx.scenes.scene2d.a_2 logoImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.logo);
        logoImage.j0(246f, 470f);
        logoImage.m0(108f, 72f);
        playerCountDialog.x0(logoImage);


        com.badlogic.gdx.scenes.scene2d.a_2 closeButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.closeIcon));
        closeButton.m0(45f, 45f);
        closeButton.j0(545f, 540f);

        closeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                playerCountDialog.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
                background.Y();
            }
        });
        playerCountDialog.x0(closeButton);


        com.badlogic.gdx.scenes.scene2d.a_2 twoPlayerButton = new o_2("Two Players", game.resources.skin, "generalTextButtonStyle");
        twoPlayerButton.m0(250f, 60f);
        twoPlayerButton.j0(175f, 305f);
        twoPlayerButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                startGame(2);
            }
        });

        com.badlogic.gdx.scenes.scene2d.a_2 threePlayerButton = new o_2("Three Players", game.resources.skin, "generalTextButtonStyle");
        threePlayerButton.m0(250f, 60f);
        threePlayerButton.j0(175f, 215f);
        threePlayerButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                startGame(3);
            }
        });


        com.badlogic.gdx.scenes.scene2d.a_2 fourPlayerButton = new o_2("Four Players", game.resources.skin, "generalTextButtonStyle");
        fourPlayerButton.m0(250f, 60f);
        fourPlayerButton.j0(175f, 125f);
        fourPlayerButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                startGame(4);
            }
        });

        com.badlogic.gdx.scenes.scene2d.a_2 fivePlayerButton = new o_2("Five Players", game.resources.skin, "generalTextButtonStyle");
        fivePlayerButton.m0(250f, 60f);
        fivePlayerButton.j0(175f, 35f);
        fivePlayerButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                startGame(5);
            }
        });

        playerCountDialog.x0(twoPlayerButton);
        playerCountDialog.x0(threePlayerButton);
        playerCountDialog.x0(fourPlayerButton);
        playerCountDialog.x0(fivePlayerButton);

        playerCountDialog.Y0();
        playerCountDialog.z1(true);
        playerCountDialog.A1(false);
        playerCountDialog.B1(false);

        popupStage.P(background);
        ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(false);
        popupStage.P(playerCountDialog);
    }

/*
* Method to initiate new single player offline game mode
* */
    private void startGame(int playerCount) {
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
        // Called from h(). Both stages are created anew in show(), so the stages disposed here are
        // never reused.
        popupStage.a();
        stage.a();
    }

    
    
    /**
     * Each result is handled inside a posted Runnable, as with the other GamesListener callbacks.
     * The thread name is logged to confirm which thread runs it.
     */
    @Override
    public void onSignInResult(final int result) {
        e1.g_2.a.o(new Runnable() {
            @Override
            public void run() {
                e1.g_2.a.b("MainMenu", Thread.currentThread().getName());
                // Code 1 shows the signed-in options. Codes 2 and 3 both fall back to the sign-in
                // prompt. Any other code leaves the dialog on its spinner.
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
        removeAdsDialog = new w_2("Remove Ads", game.resources.skin, "generalDialogStyle");
        removeAdsDialog.m0(500f, 496f);
        removeAdsDialog.j0(390f, 112f);
        removeAdsDialog.v1().D0(1);
        removeAdsDialog.w1().o1(60f);

        com.badlogic.gdx.scenes.scene2d.a_2 logoImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.logo);
        logoImage.j0(196f, 370f);
        logoImage.m0(108f, 72f);
        removeAdsDialog.x0(logoImage);

        com.badlogic.gdx.scenes.scene2d.a_2 closeButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.closeIcon));
        closeButton.m0(45f, 45f);
        closeButton.j0(445f, 440f);


        closeButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                removeAdsDialog.Y();
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
                background.Y();
            }
        });
        removeAdsDialog.x0(closeButton);


        com.badlogic.gdx.scenes.scene2d.ui.g_2 infoLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("You can now play this game without advertisement for lifetime", game.resources.skin, "generalItalicBigLabelStyle");
        infoLabel.j0(20f, 290f);
        infoLabel.q0(460f);
        infoLabel.D0(1);
        infoLabel.J0(true);
        removeAdsDialog.x0(infoLabel);

        buyNowButton = new o_2("Buy Now",game.resources.skin,"generalTextButtonStyle");
        buyNowButton.m0(400f, 50f);
        buyNowButton.j0(50f, 215f);


        buyNowButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                // The same productId is used for the lookup, the purchase and the observer's
                // offer, so all three refer to one entitlement.
                game.billing.purchase(productId);
            }
        });
        // Both purchase buttons stay switched off until a price is known. They are only switched
        // back on together with the priced label.
        buyNowButton.p0(false);

        com.badlogic.gdx.scenes.scene2d.ui.g_2 restoreInfoLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("If you had purchased this product in the past and you just reinstalled this app", game.resources.skin, "generalItalicBigLabelStyle");
        restoreInfoLabel.j0(20f, 120f);
        restoreInfoLabel.q0(460f);
        restoreInfoLabel.D0(1);
        restoreInfoLabel.J0(true);
        removeAdsDialog.x0(restoreInfoLabel);


        restoreButton = new o_2("Restore Purchase",game.resources.skin,"generalTextButtonStyle");
        restoreButton.m0(400f, 50f);
        restoreButton.j0(50f, 25f);

        restoreButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {

                game.billing.purchaseRestore();
            }
        });

        restoreButton.p0(false);

        removeAdsDialog.x0(buyNowButton);

        removeAdsDialog.x0(restoreButton);


        removeAdsDialog.Y0();
        removeAdsDialog.z1(true);
        removeAdsDialog.A1(false);
        removeAdsDialog.B1(false);

        popupStage.P(background);
        ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(false);
        popupStage.P(removeAdsDialog);


        // On the first path, a PurchaseObserver is installed. Its handleInstall() later looks up the
        // item and enables the buttons. On the second path the item is looked up right away, using
        // the same steps.
        if (!game.billing.installed()) {

            PurchaseManagerConfig purchaseInfo = new PurchaseManagerConfig();
            purchaseInfo.addOffer(new Offer().setType(OfferType.ENTITLEMENT).setIdentifier(productId));
            game.billing.install(new PurchaseObserver(), purchaseInfo, true);
        } else {

            final Information item = game.billing.getInformation(productId);
            // No item, or UNAVAILABLE, means nothing can be sold. The dialog closes without any
            // alert to the user.
            if (item == null || item.equals(Information.UNAVAILABLE)) {
                hideDialogs();
                e1.g_2.a.b("MainMenu", "No purchasable item found");
            } else {
                restoreButton.p0(true);
                // The price text comes from the store item, so the label is set only after the
                // lookup succeeds.
                buyNowButton.F1("Buy Now For " + item.getLocalPricing());
                buyNowButton.p0(true);
            }
        }
    }

/*
* Method to update both viewports to the new screen size
* */
    @Override
    public void b(int width, int height) {

        // Both viewports must receive the same size, or taps on popupStage will not line up with
        // the background.
        stage.j0().o(width, height, true);
        popupStage.j0().o(width, height, true);
    }

/*
* Method to render both stages
* */
    @Override
    public void c(float delta) {


        // The background stage is drawn first so the popups appear above it. Only popupStage is
        // given the frame delta, so only its actors run their spinner and alert animations.
        stage.j0().a();
        stage.Y();

        popupStage.j0().a();
        popupStage.N(delta);
        popupStage.Y();


    }
/*
* Method to process data obtained from google play service save game
* */
    @Override
    public void onSaveGameResult(final String savedGameName,final int event) {
        e1.g_2.a.o(new Runnable() {
            @Override
            public void run() {
                // Event 4 creates a new cloud save from the current settings and remembers its
                // name. Event 5 loads the named save, and the result arrives in onStatsLoaded.
                // Other events are ignored.
                if (event == 4) {


                    game.services.saveGame(game.resources.settings, savedGameName);

                    game.resources.settings.currentSavedGameName = savedGameName;
                    Broadcaster.saveSettings(game.resources.settings);

                    // The dialog may already be closed. Removal is guarded, but the background is
                    // re-enabled either way.
                    if (leaderboardDialog.H() != null) {
                        leaderboardDialog.Y();
                    }
                    ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
                    background.Y();
                    showAlert("New Saved Game successfully created");
                } else if (event == 5) {

                    //sync n save
                    contentTable.n();

                    com.badlogic.gdx.scenes.scene2d.ui.g_2 contentLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("Syncing saved game please wait ....", game.resources.skin, "generalLabelStyle");
                    contentLabel.D0(1);
                    contentTable.V0(contentLabel).q();

                    com.badlogic.gdx.scenes.scene2d.a_2 spinnerImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.loadingSpinner);
                    spinnerImage.m0(62f, 57f);
                    spinnerImage.h0(31f, 29f);
                    spinnerImage.k(e2.a_2.c(com.badlogic.gdx.graphics.b_2.e));
                    spinnerImage.k(e2.a_2.h(e2.a_2.p(240f, 1f)));

                    contentTable.V0(spinnerImage).t(62).j(57).p(20);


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
        e1.g_2.a.o(new Runnable() {
            @Override
            public void run() {

                // The dialog may have been closed while sign-in was running. In that case the
                // dialog is not rebuilt.
                if (leaderboardDialog.H() == null) {
                    return;
                }

                // A fresh close button is added on every call, because the dialog starts without
                // one while it waits.
                com.badlogic.gdx.scenes.scene2d.a_2 closeButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.closeIcon));
                closeButton.m0(45f, 45f);
                closeButton.j0(445f, 440f);


                closeButton.m(new f2.d_2() {
                    @Override
                    public void l(InputEvent event, float x, float y) {
                        if (game.resources.settings.playSound) {
                            game.resources.applyBackCard.B();
                        }
                        leaderboardDialog.Y();
                        ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
                        background.Y();
                    }
                });
                leaderboardDialog.x0(closeButton);

                // The table is cleared first so that the waiting label and spinner are replaced,
                // not appended to.
                contentTable.n();
                if (mode == 1) {
                    com.badlogic.gdx.scenes.scene2d.a_2 coinLeaderboardButton = new o_2("Highest Coins Leader Board", game.resources.skin, "generalTextButtonStyle");
                    coinLeaderboardButton.m0(400f, 59f);
                    coinLeaderboardButton.j0(70f, 150f);


                    coinLeaderboardButton.m(new f2.d_2() {
                        @Override
                        public void l(InputEvent event, float x, float y) {

                            game.services.showCoinsLeaderboard(MainMenuScreen.this);

                        }
                    });
                    contentTable.V0(coinLeaderboardButton).t(400f).j(59f).p(130f).q();


                    com.badlogic.gdx.scenes.scene2d.a_2 levelLeaderboardButton = new o_2("Player Level Leader Board", game.resources.skin, "generalTextButtonStyle");
                    levelLeaderboardButton.m0(400f, 59f);
                    levelLeaderboardButton.j0(70f, 50f);


                    levelLeaderboardButton.m(new f2.d_2() {
                        @Override
                        public void l(InputEvent event, float x, float y) {

                            // The 100-game minimum matches the threshold below which the player
                            // level is shown as 0.
                            if(game.resources.settings.gamesPlayed<100){
                                showAlert("Minimum 100 games required for level calculation");
                            }else{
                                game.services.showLevelLeaderboard(MainMenuScreen.this);
                            }

                        }
                    });
                    contentTable.V0(levelLeaderboardButton).t(400f).j(59f).p(30f).q();


                    com.badlogic.gdx.scenes.scene2d.a_2 savedGamesButton = new o_2("Your Saved Games", game.resources.skin, "generalTextButtonStyle");
                    savedGamesButton.m0(360f, 59f);
                    savedGamesButton.j0(70f, 50f);


                    savedGamesButton.m(new f2.d_2() {
                        @Override
                        public void l(InputEvent event, float x, float y) {

                            game.services.showSavedGames(MainMenuScreen.this);
                        }
                    });

                    contentTable.V0(savedGamesButton).t(400f).j(59f).p(30f).q();
                } else if (mode == 2) {

                    com.badlogic.gdx.scenes.scene2d.ui.g_2 contentLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("Signing In with google play games allows you to backup your game progress and compete in Leaderboards", game.resources.skin, "generalItalicBigLabelStyle");
                    contentLabel.D0(1);
                    contentLabel.q0(400f);
                    contentLabel.J0(true);
                    contentTable.V0(contentLabel).t(400f).p(35f).q();


                    com.badlogic.gdx.scenes.scene2d.a_2 signInGPGSButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.signInGoogle));
                    signInGPGSButton.m0(311f, 59f);


                    signInGPGSButton.m(new f2.d_2() {
                        @Override
                        public void l(InputEvent event, float x, float y) {


                            // The same table is reused and switched to a waiting state. signIn
                            // later reports back through onSignInResult, which rebuilds the table.
                            contentTable.n();

                            com.badlogic.gdx.scenes.scene2d.ui.g_2 contentLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("Sign up in progress ....", game.resources.skin, "generalLabelStyle");
                            contentLabel.D0(1);
                            contentTable.V0(contentLabel).q();

                            com.badlogic.gdx.scenes.scene2d.a_2 spinnerImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.loadingSpinner);
                            spinnerImage.m0(62f, 57f);
                            spinnerImage.h0(31f, 29f);
                            spinnerImage.k(e2.a_2.c(com.badlogic.gdx.graphics.b_2.e));
                            spinnerImage.k(e2.a_2.h(e2.a_2.p(240f, 1f)));

                            contentTable.V0(spinnerImage).t(62).j(57).p(20);

                            game.services.signIn(MainMenuScreen.this);
                        }
                    });
                    contentTable.V0(signInGPGSButton).t(311f).j(59f).p(15f);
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
            game.resources.settings.selfCoins = cloudSettings.selfCoins;
            game.resources.settings.gamesPlayed = cloudSettings.gamesPlayed;
            Broadcaster.saveSettings(game.resources.settings);
        }

        e1.g_2.a.o(new Runnable() {
            @Override
            public void run() {

                coinsLabel.H0("[#c9c4ba]Coins: [#94825eff]" + game.resources.settings.selfCoins);

                gamesPlayedLabel.H0("[#c9c4ba]Games Played: [#94825eff]" + game.resources.settings.gamesPlayed);

                // player level is the average coins per game, shown after 100 games
                float coinsPerGame=(float) game.resources.settings.selfCoins/game.resources.settings.gamesPlayed;

                int playerLevel;
                if(coinsPerGame<0 || game.resources.settings.gamesPlayed<100){
                    playerLevel=0;
                }else{
                    playerLevel=Math.round(coinsPerGame);
                }

                playerLevelLabel.H0("[#c9c4ba]Player Level: [#94825eff]" + playerLevel);

                if (leaderboardDialog.H() != null) {
                    leaderboardDialog.Y();
                }
                ((com.badlogic.gdx.scenes.scene2d.a_2) stage.d0().get(0)).p0(true);
                background.Y();
                showAlert(cloudSettings != null ? "Saved Game Successfully Restored" : "Some Problem occurred with Restoring");
            }
        });

    }


    @Override
    public void onGooglePlayGamesNotFound() {
        e1.g_2.a.o(new Runnable() {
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

        @Override
        public void handleRestore(final Transaction[] transactions) {
            e1.g_2.a.o(new Runnable() {
                @Override
                public void run() {
                    // An empty array means the restore found nothing. Any non-empty array is
                    // treated as owning the entitlement, without checking which product each
                    // transaction is for.
                    if(transactions.length!=0) {
                        e1.g_2.a.b("MainMenu", "NoAds Restored");
                        showAlert("Your purchase has been successfully restored");
                        // Sets the same flag that the remove-ads button checks, and saves it so
                        // the state survives restarts.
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
            // Logged before posting so the error is recorded even if the UI update never runs.
            e1.g_2.a.b("MainMenu","Handle purchase error"+e.getLocalizedMessage());
            e1.g_2.a.o(new Runnable() {
                @Override
                public void run() {
                    showAlert("Some Problem occurred during purchase");
                    hideDialogs();
                }
            });
        }

        @Override
        public void handlePurchase(Transaction transaction) {

            e1.g_2.a.o(new Runnable() {
                @Override
                public void run() {
                    showAlert("Your purchase is successful");
                    game.resources.settings.playWithJokerOld = true;
                    Broadcaster.saveSettings(game.resources.settings);
                    hideDialogs();
                }
            });

        }

        @Override
        public void handleInstallError(Throwable e) {
            e1.g_2.a.o(new Runnable() {
                @Override
                public void run() {
                    showAlert("Some Problem occurred with Purchase");
                    hideDialogs();
                }
            });
        }

        @Override
        public void handleInstall() {

            // Runs the same item check as the already-installed path in showRemoveAdsDialog. The
            // two must stay equal.
            final Information item = game.billing.getInformation(productId);
            if (item== null || item.equals(Information.UNAVAILABLE)) {

                e1.g_2.a.o(new Runnable() {
                    @Override
                    public void run() {
                        hideDialogs();
                        e1.g_2.a.b("MainMenu", "No purchasable item found");
                    }
                });

            } else {

                e1.g_2.a.o(new Runnable() {
                    @Override
                    public void run() {
                        restoreButton.p0(true);
                        buyNowButton.F1("Buy Now For " + item.getLocalPricing());
                        buyNowButton.p0(true);
                    }
                });
            }
        }

        @Override
        public void handlePurchaseCanceled() {
            e1.g_2.a.o(new Runnable() {
                @Override
                public void run() {
                    showAlert("You have cancelled the purchase");
                    hideDialogs();
                }
            });
        }

        @Override
        public void handleRestoreError(Throwable e) {

            e1.g_2.a.o(new Runnable() {
                @Override
                public void run() {
                    showAlert("Some Problem occurred with Restoring");
                    hideDialogs();
                }
            });
        }
    }

    @Override
    public void h() {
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

        // The popup stage receives input and overrides the key handler. Returning true for key 4
        // stops the key from reaching the default handling.
        popupStage = new com.badlogic.gdx.scenes.scene2d.d_2(new j2.b_2(1280f, 720f),game.camera) {


            @Override
            public boolean t(int keyCode) {
                // back key exits the app
                if (keyCode == 4) {
                    e1.g_2.a.f();
                    return true;
                } else {
                    return super.t(keyCode);
                }
            }
        };

        // Only popupStage is registered for input. Every clickable actor on this screen must
        // therefore be added to popupStage, not stage.
        e1.g_2.d.f(popupStage);
        e1.g_2.d.c(4);

        // This stage holds only the menu background image. Dialogs take its first child with
        // get(0) and disable or enable it, so that image must stay the first actor added here.
        stage = new com.badlogic.gdx.scenes.scene2d.d_2(new j2.a_2(1280f, 720f),game.camera);


        // One shared dim layer is reused by every dialog. Each dialog's close path must remove it
        // and re-enable the background image, or the menu stays dimmed.
        background = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.transBgPatch);
        background.m0(1280f, 720f);
        background.j0(0f,0f);


        com.badlogic.gdx.scenes.scene2d.a_2 mainBackgroundImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.menuScreen);
        mainBackgroundImage.m0(1280f, 720f);

        stage.P(mainBackgroundImage);


        // Uses the downloaded profile picture when one is loaded, otherwise the default picture.
        // Sign-out switches back to the default picture.
        if(game.resources.playerImageTexture !=null) {
            profileImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.playerImageTexture);
        }else{
            profileImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.defaultProfilePicture);
        }
        profileImage.m0(240f,240f);
        profileImage.j0(31f,436f);


        popupStage.P(profileImage);

        com.badlogic.gdx.scenes.scene2d.a_2 profileBorderImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.menuPlayerIconRing);
        profileBorderImage.m0(252f,252f);
        profileBorderImage.j0(25f,430f);
        popupStage.P(profileBorderImage);

        signInDrawable = new k_2(game.resources.fbSignIn);
        signedInDrawable = new k_2(game.resources.fbSignOut);

        // The same button serves both sign in and sign out. Its drawable must follow the login
        // state: login swaps in signedInDrawable and sign-out swaps in signInDrawable.
        if(!game.facebook.isLoggedIn()) {
            facebookSignInButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(signInDrawable);
        }else{
            facebookSignInButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(signedInDrawable);
        }
        facebookSignInButton.m0(439f,72f);
        facebookSignInButton.j0(148f,623f);

        facebookSignInButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // The login state is checked on each click rather than cached, so the button works
                // correctly after a sign-out done in this session.
                if(!game.facebook.isLoggedIn()) {
                    loginWithFacebook();
                }else{
                    showSignOutDialog();
                }
            }
        });

        popupStage.P(facebookSignInButton);


        nameLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("[#c9c4ba]Name: [#94825eff]"+game.resources.settings.selfPlayerName, game.resources.skin, "generalLabelStyle");
        nameLabel.j0(300f,580f);
        popupStage.P(nameLabel);

        coinsLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("[#c9c4ba]Coins: [#94825eff]"+game.resources.settings.selfCoins, game.resources.skin, "generalLabelStyle");
        coinsLabel.j0(300f,545f);
        popupStage.P(coinsLabel);

        gamesPlayedLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("[#c9c4ba]Games Played: [#94825eff]"+game.resources.settings.gamesPlayed, game.resources.skin, "generalLabelStyle");
        gamesPlayedLabel.j0(300f,510f);
        popupStage.P(gamesPlayedLabel);


        // player level is the average coins per game, shown after 100 games
        float coinsPerGame=(float) game.resources.settings.selfCoins/game.resources.settings.gamesPlayed;

        int playerLevel;
        if(coinsPerGame<0 || game.resources.settings.gamesPlayed<100){
            playerLevel=0;
        }else{
            playerLevel=Math.round(coinsPerGame);
        }

        playerLevelLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("[#c9c4ba]Player Level: [#94825eff]"+playerLevel, game.resources.skin, "generalLabelStyle");
        playerLevelLabel.j0(300f,475f);
        popupStage.P(playerLevelLabel);



        com.badlogic.gdx.scenes.scene2d.a_2 singlePlayerButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.menuSinglePlayer));
        singlePlayerButton.m0(562f, 72f);
        singlePlayerButton.j0(25f, 334f);


        singlePlayerButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                if (!game.resources.settings.gdprConsentProvided){
                    showConsentDialog();
                    return;
                }
                // The entry buttons share this gate order: ad consent first, then the tutorial for
                // players with at most one game who have not completed it. Only after both checks
                // pass does the mode-specific step run.
                if(game.resources.settings.gamesPlayed<=1 && !game.resources.settings.tutorialCompleted){
                    game.setScreen(new TutorialScreen(game));
                    return;
                }
                HashMap<Integer, GameEvent> events = Broadcaster.loadGameEvents();
                // An unfinished game is only offered when at least two stored events exist. With
                // fewer events, a new game starts without any penalty.
                if(events!=null && events.size()>=2){
                    showOldGameDialog(events);
                    return;
                }

                showPlayerCountDialog();
            }
        });
        popupStage.P(singlePlayerButton);



        com.badlogic.gdx.scenes.scene2d.a_2 localMultiplayerButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.menuLocalMultiplayer));
        localMultiplayerButton.m0(562f, 72f);
        localMultiplayerButton.j0(25f, 231f);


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

                // Only local multiplayer requires permissions. The online modes skip this check.
                if(!game.permissions.hasPermissions()){
                    showAlert("Please accept all permissions required");
                    return;
                }

                showGameModeDialog();
            }
        });
        popupStage.P(localMultiplayerButton);


        com.badlogic.gdx.scenes.scene2d.a_2 onlinePublicButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.menuOnlinePublic));
        onlinePublicButton.m0(562f, 72f);
        onlinePublicButton.j0(25f, 128f);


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
                OnlineGameSetupScreen onlineGameSetupScreen = new OnlineGameSetupScreen(game);
                game.setScreen(onlineGameSetupScreen);
            }
        });
        popupStage.P(onlinePublicButton);



        com.badlogic.gdx.scenes.scene2d.a_2 onlinePrivateButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.menuOnlinePrivate));
        onlinePrivateButton.m0(562f, 72f);
        onlinePrivateButton.j0(25f, 25f);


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
        popupStage.P(onlinePrivateButton);




        com.badlogic.gdx.scenes.scene2d.a_2 iconImage = new com.badlogic.gdx.scenes.scene2d.ui.d_2(game.resources.menuLogo);
        iconImage.m0(309f, 200f);
        iconImage.j0(821f,273f);
        popupStage.P(iconImage);


        // The version text is a fixed string and must be updated by hand with each release.
        com.badlogic.gdx.scenes.scene2d.a_2 versionLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("version: 15.2", game.resources.skin, "generalItalicLabelStyle");
        versionLabel.j0(914,243);
        versionLabel.e0(new com.badlogic.gdx.graphics.b_2(0x94825EFF));
        popupStage.P(versionLabel);

        /////////////////// remove ads button ////////////////////////////////////////////



        com.badlogic.gdx.scenes.scene2d.a_2 removeAdsButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.menuRemoveAds));
        removeAdsButton.m0(129f, 123f);
        removeAdsButton.j0(681.5f, 572f);


        removeAdsButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                // This flag is the one set by a successful purchase or restore in
                // PurchaseObserver. When it is set, the purchase dialog is never opened.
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
        popupStage.P(removeAdsButton);

        com.badlogic.gdx.scenes.scene2d.a_2 privacyButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.menuPrivacy));
        privacyButton.m0(143f, 128f);
        privacyButton.j0(904.5f, 567f);

        privacyButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                e1.g_2.f.a("https://www.cardstudio.example/mcg_privacy.html");
            }
        });
        popupStage.P(privacyButton);

        com.badlogic.gdx.scenes.scene2d.a_2 contactButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.menuContact));
        contactButton.m0(100f, 123f);
        contactButton.j0(1155f, 572f);

        contactButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                showContactDialog();
            }
        });
        popupStage.P(contactButton);

        com.badlogic.gdx.scenes.scene2d.a_2 settingsButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.menuSettings));
        settingsButton.m0(100f, 128f);
        settingsButton.j0(696f, 20f);

        settingsButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                game.setScreen(new SettingsScreen(game));
            }
        });
        popupStage.P(settingsButton);

        com.badlogic.gdx.scenes.scene2d.a_2 otherGameButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.menuOtherGames));
        otherGameButton.m0(136f, 123f);
        otherGameButton.j0(908f, 25f);

        otherGameButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                showOtherGameDialog();
            }
        });
        popupStage.P(otherGameButton);

        com.badlogic.gdx.scenes.scene2d.a_2 achievementsButton = new com.badlogic.gdx.scenes.scene2d.ui.e_2(new k_2(game.resources.gamesController));
        achievementsButton.m0(100f, 123f);
        achievementsButton.j0(1155f, 25f);

        achievementsButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
                showGooglePlayGamesDialog();

            }
        });
        popupStage.P(achievementsButton);

        game.permissions.requestPermissions(true);

        // Opening the menu always drops any open online connection. Screens reached from here are
        // responsible for opening a new one.
        GameSocket.closeConnection();

        // Consent is applied on every visit so the ad layer follows the saved choice even if it
        // was changed elsewhere.
        game.ads.setConsent(game.resources.settings.showPersonalizedAds);


        // The install id is generated once and saved immediately. Offline game threads copy it
        // from settings, so it must exist before any game starts.
        if(game.resources.settings.installID == null){
            game.resources.settings.installID = UUID.randomUUID().toString();
            Broadcaster.saveSettings(game.resources.settings);

        }

        // A pending message takes priority over the daily bonus and the rate prompt. On a visit
        // that shows it, syncDate and ratePromptDate are neither checked nor changed.
        if(pendingMessage !=null){

            showInfoDialog(pendingMessage,"Information");
        }else{
                if (game.resources.settings.syncDate == null) {

                    game.resources.settings.syncDate = DateUtils.currentDate();
                    Broadcaster.saveSettings(game.resources.settings);

                } else {
                    String newDate = DateUtils.currentDate();

                    // Daily bonus. The new syncDate is only set in memory here. It is persisted by
                    // the saveSettings call in the Ok handler of the congratulations dialog,
                    // together with the 250 coins. That dialog has no other close button.
                    if (DateUtils.hoursBetween(game.resources.settings.syncDate, newDate) >= 24) {

                        game.resources.settings.syncDate = newDate;
                        showCongratulationsDialog();

                    } else {

                        // The rate prompt is only considered on visits that do not grant the
                        // bonus, and never after the user pressed Rate Now.
                        if (!game.resources.settings.rated) {

                            // On the first check, the prompt date is recorded and saved whether or
                            // not the prompt is shown. A player with fewer than 10 games therefore
                            // waits a full 170 hours after reaching 10 games before the first
                            // prompt.
                            if (game.resources.settings.ratePromptDate == null) {

                                game.resources.settings.ratePromptDate = DateUtils.currentDate();
                                Broadcaster.saveSettings(game.resources.settings);
                                if (game.resources.settings.gamesPlayed >= 10) {
                                    showRatePrompt();
                                }
                            } else {
                                newDate = DateUtils.currentDate();
                                // A repeat prompt needs at least 170 hours since the last recorded
                                // prompt date and at least 10 games played. The new date is only
                                // set in memory here. It is saved by a later saveSettings call,
                                // such as the one in Rate Now.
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
