package app.game3;

import ads.AdListener;
import app.Game;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.e_2;
import com.badlogic.gdx.scenes.scene2d.ui.o_2;
import com.badlogic.gdx.scenes.scene2d.ui.w_2;
import e1.m_2;
import f2.k_2;
import g2.z;
import app.net.GameSocket;
import app.net.ConnectionListener;
import app.game.OnlineCoordinator;
import jalteren.marriagedroid.models.GameEvent;

/**
 * Screen for choosing between the two public online zones. It opens the game socket in show(),
 * logs in once connected, and hands the socket over to an OnlineCoordinator and a game screen when
 * the server assigns a room (event type 3).
 */
public class OnlineGameSetupScreen implements m_2, ConnectionListener, AdListener {
    private final Game game;
    private Stage stage, overlayStage;
    private Image backgroundImage;
    private GameSocket gameClient;
    private String playerName;
    private Label connectionLabel;
    private Group connectingGroup;
    private Label connectingLabel;
    private Label onlineCountLabel1, onlineCountLabel2;
    private Label waitLabel;
    private Label countdownLabel;
    private o_2 okButton;
    private Image loadingSpinner;
    private boolean connected = false;
    private boolean adReady = false;
    private int entryFee = 0;

    public OnlineGameSetupScreen(Game game) {
        this.game = game;
    }


    /**
     * Zone 1 is free below 100 coins and costs 100 otherwise. This matches the "Free"/"100 Coins"
     * text built in show(), as long as the balance has not changed since then.
     */
    private void enterZone1() {
        showRoomSearch();
        if (game.resources.settings.selfCoins < 100) {
            entryFee = 0;
        } else {
            entryFee = 100;
        }
        GameEvent gameEvent = new GameEvent();
        gameEvent.eventType = 2;
        gameEvent.eventNumber = 1;
        gameClient.sendEvent(gameEvent);
    }

    /**
     * Zone 2 sets the fee to 1000 through the normal button. The one-time free entry path sets
     * adReady first, so it enters with no fee.
     */
    private void enterZone2() {
        showRoomSearch();
        entryFee = adReady ? 0 : 1000;
        GameEvent gameEvent = new GameEvent();
        gameEvent.eventType = 2;
        gameEvent.eventNumber = 2;
        gameClient.sendEvent(gameEvent);
    }

    private void showRoomSearch() {
        final w_2 dialog = new w_2("Room Finder in Progress", game.resources.skin, "generalDialogStyle");
        dialog.m0(500, 396);
        dialog.j0(390, 162);
        dialog.v1().D0(1);
        dialog.w1().o1(60);
        dialog.Y0();
        dialog.z1(true);
        dialog.A1(false);
        dialog.B1(false);
        Actor titleLogoImage = new Image(game.resources.dialogTopLogo);
        titleLogoImage.j0(196, 270);
        titleLogoImage.m0(108, 72);
        dialog.x0(titleLogoImage);
        countdownLabel = new Label("121", game.resources.skin, "generalTitleStyle");
        countdownLabel.D0(1);
        countdownLabel.q0(500);
        countdownLabel.j0(0, 235);
        dialog.x0(countdownLabel);
        loadingSpinner = new Image(game.resources.backToMainButton);
        loadingSpinner.k(e2.a_2.h(e2.a_2.p(180, 1)));
        loadingSpinner.m0(62, 57);
        loadingSpinner.h0(31, 29);
        loadingSpinner.j0(219, 175);
        dialog.x0(loadingSpinner);
        z.e(new z.a_2() {
            // The counter starts at 121 and is decremented before being shown, so the first value
            // displayed is 120. The initial "121" label text is replaced on the first tick. It
            // reaches 0 after 121 ticks.
            int countdown = 121;
            @Override
            public void run() {
                countdown--;
                e1.g_2.a.o(new Runnable() {
                    @Override
                    public void run() {
                        countdownLabel.I0(countdown);
                        if (countdown == 0) {
                            z.c().a();
                            e1.g_2.a.o(new Runnable() {
                                @Override
                                public void run() {
                                    loadingSpinner.p0(false);
                                    countdownLabel.H0("");
                                    waitLabel.H0("Sorry ! No rooms are available at the moment. Please try again.");
                                    waitLabel.s0(180);
                                    okButton.p0(true);
                                    // A zone number of 0 is sent when the search gives up. Zones 1
                                    // and 2 are sent by enterZone1 and enterZone2.
                                    GameEvent gameEvent = new GameEvent();
                                    gameEvent.eventType = 2;
                                    gameEvent.eventNumber = 0;
                                    gameClient.sendEvent(gameEvent);
                                }
                            });
                        }
                    }
                });
            }
        }, 0, 1);
        waitLabel = new Label("Please wait while we try to find a room for you to join in ...", game.resources.skin, "generalLabelStyle");
        waitLabel.D0(1);
        waitLabel.j0(20, 100);
        waitLabel.q0(460);
        waitLabel.J0(true);
        dialog.x0(waitLabel);
        okButton = new o_2("Ok", game.resources.skin, "generalTextButtonStyle");
        okButton.m0(150, 60);
        okButton.j0(175, 15);
        okButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                overlayStage.i0().p0(true);
                backgroundImage.Y();
                dialog.Y();
            }
        });
        okButton.p0(false);
        dialog.x0(okButton);
        // backgroundImage is the dim layer placed under the dialog. The same instance is added and
        // removed each time a search starts or ends.
        stage.P(backgroundImage);
        // The overlay's root is hidden while the search dialog is open. The OK button's listener
        // shows it again and removes the dim background and the dialog together.
        overlayStage.i0().p0(false);
        stage.P(dialog);
    }

    private void showAlert(final String text) {
        final Label alertLabel = new Label(text, game.resources.skin, "alertLabelStyle");
        alertLabel.D0(1);
        alertLabel.m0(910, 70);
        alertLabel.j0(185, 0);
        // The alert slides in over 0.5 time units, waits 3, then slides out over 1 before removing
        // itself from the stage.
        alertLabel.k(e2.a_2.m(185, 630, 0.5f, z1.d_2.R));
        if (game.resources.settings.playSound)
            game.resources.invalidSeqSound.B();
        stage.P(alertLabel);
        alertLabel.k(e2.a_2.x(
                e2.a_2.e(3, e2.a_2.l(185, 725, 1)),
                new e2.m_2() {
                    @Override
                    public void i() {
                        alertLabel.Y();
                    }
                }
        ));
    }

    /**
     * dispose releases both stages and is also called from h().
     */
    public void dispose() {
        stage.a();
        overlayStage.a();
        z.c().a();
    }

    @Override
    public void onGameEvent(final GameEvent event) {
        // Type 1 is the reply to the login event sent in onConnected. Type 2 carries online-count
        // updates and errors. Type 3 means a room has been assigned.
        switch (event.eventType) {
            case 1:
                switch (event.stringData1) {
                    case "s":
                        e1.g_2.a.o(new Runnable() {
                            @Override
                            public void run() {
                                // connected gates both join buttons. Nothing can be entered until
                                // the server answers the login with "s".
                                connected = true;
                                // stringData2 is expected as "zone1Count~zone2Count", for example
                                // "12~4". The first count goes to the zone 1 panel and the second
                                // to zone 2. A string without "~" throws
                                // ArrayIndexOutOfBoundsException.
                                String[] countData = event.stringData2.split("~");
                                onlineCountLabel1.H0("Total Online:" + countData[0]);
                                onlineCountLabel2.H0("Total Online:" + countData[1]);
                                connectingGroup.Y();
                                overlayStage.i0().p0(true);
                            }
                        });
                        break;
                    case "ov":
                        e1.g_2.a.o(new Runnable() {
                            @Override
                            public void run() {
                                if (gameClient != null) {
                                    GameSocket.destroy();
                                }
                                game.setScreen(new MainMenuScreen(game, "You are using old version of the app. Please update marriage card game to the latest version to avail online games"));
                            }
                        });
                        break;
                    case "mm":
                        e1.g_2.a.o(new Runnable() {
                            @Override
                            public void run() {
                                if (gameClient != null) {
                                    GameSocket.destroy();
                                }
                                game.setScreen(new MainMenuScreen(game, "Game server is under maintenance. We will be back soon. Please try again later"));
                            }
                        });
                        break;
                    case "or":
                        e1.g_2.a.o(new Runnable() {
                            @Override
                            public void run() {
                                if (gameClient != null) {
                                    GameSocket.destroy();
                                }
                                game.setScreen(new MainMenuScreen(game, "You are active in previous game. Please wait for some time before trying again"));
                            }
                        });
                        break;
                    default:
                        e1.g_2.a.c("Error", "Unknown message");
                }
                break;
            case 2:
                // Any other type 2 string is ignored without logging, unlike the default branch
                // for type 1.
                if (event.stringData1.equals("to")) {
                    e1.g_2.a.o(new Runnable() {
                        @Override
                        public void run() {
                            String[] countData = event.stringData2.split("~");
                            onlineCountLabel1.H0("Total Online:" + countData[0]);
                            onlineCountLabel2.H0("Total Online:" + countData[1]);
                        }
                    });
                } else if (event.stringData1.equals("e")) {
                    e1.g_2.a.o(new Runnable() {
                        @Override
                        public void run() {
                            if (gameClient != null) {
                                GameSocket.destroy();
                            }
                            game.setScreen(new MainMenuScreen(game, "Unknown error occurred. Please wait for some time before trying again"));
                        }
                    });
                }
                break;
            case 3:
                // stringData1 is expected as "turnOption~coinOption", for example "2~2" gives 30
                // second turns and 1000 coins per point. Values other than "1" or "2" leave the
                // coordinator's own defaults. Fewer than two parts throws
                // ArrayIndexOutOfBoundsException.
                final String[] splittedOptions = event.stringData1.split("~");
                final OnlineCoordinator coordinator = new OnlineCoordinator(gameClient, event.roomEventList);
                if (splittedOptions[0].equals("1")) {
                    coordinator.turnSeconds = 40;
                } else if (splittedOptions[0].equals("2")) {
                    coordinator.turnSeconds = 30;
                }
                if (splittedOptions[1].equals("1")) {
                    coordinator.coinsPerPoint = 50;
                } else if (splittedOptions[1].equals("2")) {
                    coordinator.coinsPerPoint = 1_000;
                }
                coordinator.assistedAction = game.resources.settings.assistedAction;
                coordinator.installId = game.resources.settings.installID;
                // Both listeners are moved off this screen before it is replaced. The coordinator
                // gets connection callbacks, and the new game screen gets game events.
                gameClient.connectionListener = coordinator;
                // The entry fee is only charged here, once a room is actually assigned. If the
                // search times out or the player backs out first, no coins are taken. entryFee
                // keeps the value set by whichever zone was entered last.
                game.resources.settings.selfCoins -= entryFee;
                e1.g_2.a.o(new Runnable() {
                    @Override
                    public void run() {
                        game.analytics.logEvent("gametype", "onlinepublic");
                        if (game.resources.settings.playInLegacyMode) {
                            GameScreen gameScreen = new GameScreen(game, coordinator);
                            gameClient.eventListener = gameScreen;
                            game.setScreen(gameScreen);
                        } else {
                            MarriageGameScreen mrgGameScreen = new MarriageGameScreen(game, coordinator);
                            gameClient.eventListener = mrgGameScreen;
                            game.setScreen(mrgGameScreen);
                        }
                        game.analytics.logEvent("gameui", game.resources.settings.playInLegacyMode + "");
                    }
                });
                break;
        }
    }

    @Override
    public void b(int width, int height) {
        overlayStage.j0().o(width, height, true);
        stage.j0().o(width, height, true);
    }

    @Override
    public void c(float delta) {
        overlayStage.j0().a();
        overlayStage.Y();
        stage.j0().a();
        stage.N(delta);
        stage.Y();
    }

    @Override
    public void onAdRewarded() {
        e1.g_2.a.o(new Runnable() {
            @Override
            public void run() {
                // connectingGroup is also used as the "searching for ads" overlay. It is only
                // removed if it is still attached, because a reward or a failure can arrive after
                // it was already taken down.
                if (connectingGroup.H() != null) connectingGroup.Y();
                overlayStage.i0().p0(true);
                // Remembering the reward lets later clicks of the free-entry button go straight to
                // enterZone2 without another ad.
                adReady = true;
                enterZone2();
            }
        });
    }

    @Override
    public void onAdClosed() {
        e1.g_2.a.o(new Runnable() {
            @Override
            public void run() {
                if (connectingGroup.H() != null) connectingGroup.Y();
                overlayStage.i0().p0(true);
                showAlert("Sorry ! Ad was closed or interrupted");
            }
        });
    }

    @Override
    public void onAdFailed() {
        e1.g_2.a.o(new Runnable() {
            @Override
            public void run() {
                if (connectingGroup.H() != null) connectingGroup.Y();
                overlayStage.i0().p0(true);
                showAlert("Sorry ! No ads are available. Please try again later");
            }
        });
    }

    @Override
    public void h() {
        dispose();
    }

    @Override
    public void onConnected() {
        e1.g_2.a.o(new Runnable() {
            @Override
            public void run() {
                connectionLabel.H0("Connected  as " + playerName);
                connectingLabel.H0("checking your previous game");
                GameEvent loginEvent = new GameEvent();
                loginEvent.eventType = 1;
                loginEvent.stringData1 = game.resources.settings.installID;
                loginEvent.stringData2 = playerName;
                // Sent unchanged on every login. An "ov" reply for this value sends the player
                // back to the menu with the update message.
                loginEvent.stringData3 = "mcg~5";
                // stringData4 stays unset when there is no profile picture URL.
                if (game.resources.settings.profilePictureUrl != null) {
                    loginEvent.stringData4 = game.resources.settings.profilePictureUrl;
                }
                gameClient.sendEvent(loginEvent);
            }
        });
    }

    @Override
    public void onDisconnected() {
        e1.g_2.a.o(new Runnable() {
            @Override
            public void run() {
                GameSocket.destroy();
                game.setScreen(new MainMenuScreen(game, "Connection Error. Please check your internet connection and try again."));
            }
        });
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void show() {
        // The stage is 1280x720, and every position in this screen is laid out in that space.
        stage = new Stage(new j2.b_2(1280, 720), game.batch) {
            @Override
            public boolean t(int keycode) {
                // 4 is the back key
                if (keycode == 4) {
                    if (gameClient != null) {
                        GameSocket.destroy();
                    }
                    z.c().a();
                    game.setScreen(new MainMenuScreen(game));
                    if (game.resources.settings.playSound) {
                        game.resources.applyBackCard.B();
                    }
                }
                // The key is still passed to the default handling after switching screens.
                return super.t(keycode);
            }
        };
        e1.g_2.d.f(stage);
        e1.g_2.d.e(4, true);
        overlayStage = new Stage(new j2.a_2(1280, 720), game.batch);
        Actor backgroundImage = new Image(game.resources.menuScreen);
        backgroundImage.m0(1_280, 720);
        overlayStage.P(backgroundImage);
        this.backgroundImage = new Image(game.resources.transBgPatch);
        this.backgroundImage.m0(1280, 720);
        this.backgroundImage.j0(0, 0);
        Label headerTitle = new Label("ONLINE MULTIPLAYER GAME", game.resources.skin, "generalTitleStyle");
        headerTitle.q0(1_230);
        headerTitle.D0(1);
        headerTitle.j0(25, 638);
        stage.P(headerTitle);
        Actor backButton = new e_2(new k_2(game.resources.backToMainButton));
        backButton.m0(62, 57);
        backButton.j0(1193, 638);
        backButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (gameClient != null) {
                    GameSocket.destroy();
                }
                z.c().a();
                game.setScreen(new MainMenuScreen(game));
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
            }
        });
        stage.P(backButton);
        Label.LabelStyle labelStyle = new Label.LabelStyle(game.resources.generalFont, null);
        labelStyle.c = new f2.h_2(game.resources.lightGreenPatch);
        connectionLabel = new Label("Not Connected", labelStyle);
        connectionLabel.q0(580);
        connectionLabel.D0(1);
        connectionLabel.g0(50);
        connectionLabel.j0(350, 570);
        stage.P(connectionLabel);

        //Group 1
        final Group zone1Group = new Group();
        Actor zone1Background = new Image(new f2.h_2(game.resources.transBgPatch));
        zone1Background.m0(500, 360);
        zone1Background.j0(0, 90);
        zone1Group.x0(zone1Background);

        onlineCountLabel1 = new Label("Total Players Online: -", game.resources.skin, "generalBigLabelStyle");
        onlineCountLabel1.j0(25, 400);
        zone1Group.x0(onlineCountLabel1);

        Actor zone1CoinsItem = new Label("[#cfa22dff]Coins per point   :  [#ffffffff]50 Coins", game.resources.skin, "generalItalicBigLabelStyle");
        zone1Group.x0(zone1CoinsItem);
        zone1CoinsItem.j0(25, 350);

        Actor zone1TurnTimeItem = new Label("[#cfa22dff]Max Time per Turn   :  [#ffffffff]40 Seconds", game.resources.skin, "generalItalicBigLabelStyle");
        zone1Group.x0(zone1TurnTimeItem);
        zone1TurnTimeItem.j0(25, 300);

        Actor zone1MasterCardItem = new Label("[#cfa22dff]Master Card Included   :  [#ffffffff] No", game.resources.skin, "generalItalicBigLabelStyle");
        zone1Group.x0(zone1MasterCardItem);
        zone1MasterCardItem.j0(25, 250);

        Actor zone1FeeCheck = new Image(game.resources.selectedButton);
        zone1FeeCheck.m0(38, 38);
        zone1FeeCheck.j0(25, 200);
        zone1Group.x0(zone1FeeCheck);

        // The label shows the same threshold enterZone1 uses for the fee: 100 coins or more means
        // the fee is 100.
        String zone1Fee = "Free";
        if (game.resources.settings.selfCoins >= 100) {
            zone1Fee = "100 Coins";
        }
        Actor zone1FeeItem = new Label("[#cfa22dff]Entry Fee  :  [#ffffffff]" + zone1Fee, game.resources.skin, "generalItalicBigLabelStyle");
        zone1Group.x0(zone1FeeItem);
        zone1FeeItem.j0(70, 200);

        Actor zone1GamesItem = new Label("[#cfa22dff]Games Played Required  :  [#ffffffff]0", game.resources.skin, "generalItalicBigLabelStyle");
        zone1Group.x0(zone1GamesItem);
        zone1GamesItem.j0(70, 150);

        Actor zone1GamesCheck = new Image(game.resources.selectedButton);
        zone1GamesCheck.m0(38, 38);
        zone1GamesCheck.j0(25, 150);
        zone1Group.x0(zone1GamesCheck);

        Actor zone1FacebookItem = new Label("[#cfa22dff]Facebook Login Required  :  [#ffffffff]No", game.resources.skin, "generalItalicBigLabelStyle");
        zone1Group.x0(zone1FacebookItem);
        zone1FacebookItem.j0(70, 100);

        Actor zone1FacebookCheck = new Image(game.resources.selectedButton);
        zone1FacebookCheck.m0(38, 38);
        zone1FacebookCheck.j0(25, 100);
        zone1Group.x0(zone1FacebookCheck);

        o_2 joinButton1 = new o_2("Enter Game Zone 1", game.resources.skin, "generalTextButtonBorderStyle");
        joinButton1.m0(500, 70);
        joinButton1.j0(0, 0);
        joinButton1.A1(true);
        zone1Group.x0(joinButton1);
        zone1Group.j0(100, 100);
        joinButton1.m(new f2.d_2() {
            private long lastClick = 0;
            @Override
            public void l(InputEvent event, float x, float y) {
                // Clicks within 1000 ms of the previous accepted click are dropped. lastClick
                // starts at 0, so the first click always passes. The timestamp is updated even
                // when not yet connected, so a click during connection also blocks the next
                // second.
                if (System.currentTimeMillis() - lastClick < 1000) {
                    e1.g_2.a.b("POSetup", "Double click rejected");
                    return;
                }
                lastClick = System.currentTimeMillis();
                if (!connected) {
                    return;
                }
                enterZone1();
            }
        });
        //Group 2
        final Group zone2Group = new Group();
        Actor zone2Background = new Image(new f2.h_2(game.resources.transBgPatch));
        zone2Background.m0(500, 360);
        zone2Background.j0(0, 90);
        zone2Group.x0(zone2Background);

        onlineCountLabel2 = new Label("Total Players Online: -", game.resources.skin, "generalBigLabelStyle");
        onlineCountLabel2.j0(25, 400);
        zone2Group.x0(onlineCountLabel2);

        Actor zone2CoinsItem = new Label("[#cfa22dff]Coins per point   :  [#ffffffff]1000 Coins", game.resources.skin, "generalItalicBigLabelStyle");
        zone2Group.x0(zone2CoinsItem);
        zone2CoinsItem.j0(25, 350);

        Actor zone2TurnTimeItem = new Label("[#cfa22dff]Max Time per Turn   :  [#ffffffff]30 Seconds", game.resources.skin, "generalItalicBigLabelStyle");
        zone2Group.x0(zone2TurnTimeItem);
        zone2TurnTimeItem.j0(25, 300);

        Actor zone2MasterCardItem = new Label("[#cfa22dff]Master Card Included   :  [#ffffffff] Yes", game.resources.skin, "generalItalicBigLabelStyle");
        zone2Group.x0(zone2MasterCardItem);
        zone2MasterCardItem.j0(25, 250);

        Actor zone2FeeItem = new Label("[#cfa22dff]Entry Fee  :  [#ffffffff]1000 Coins", game.resources.skin, "generalItalicBigLabelStyle");
        zone2Group.x0(zone2FeeItem);
        zone2FeeItem.j0(70, 200);

        // The tick and cross images only reflect the values when the screen was built. They mirror
        // the three conditions used for joinButton2.
        if (game.resources.settings.selfCoins >= 1000) {
            Actor zone2FeeCheck = new Image(game.resources.selectedButton);
            zone2FeeCheck.m0(38, 38);
            zone2FeeCheck.j0(25, 200);
            zone2Group.x0(zone2FeeCheck);
        } else {
            Actor zone2FeeCheck = new Image(game.resources.notSelectedButton);
            zone2FeeCheck.m0(38, 38);
            zone2FeeCheck.j0(25, 200);
            zone2Group.x0(zone2FeeCheck);
        }

        Actor zone2GamesItem = new Label("[#cfa22dff]Games Played Required  :  [#ffffffff]1000", game.resources.skin, "generalItalicBigLabelStyle");
        zone2Group.x0(zone2GamesItem);
        zone2GamesItem.j0(70, 150);

        if (game.resources.settings.gamesPlayed >= 1000) {
            Actor zone2GamesCheck = new Image(game.resources.selectedButton);
            zone2GamesCheck.m0(38, 38);
            zone2GamesCheck.j0(25, 150);
            zone2Group.x0(zone2GamesCheck);
        } else {
            Actor zone2GamesCheck = new Image(game.resources.notSelectedButton);
            zone2GamesCheck.m0(38, 38);
            zone2GamesCheck.j0(25, 150);
            zone2Group.x0(zone2GamesCheck);
        }


        Actor zone2FacebookItem = new Label("[#cfa22dff]Facebook Login Required  :  [#ffffffff]Yes", game.resources.skin, "generalItalicBigLabelStyle");
        zone2Group.x0(zone2FacebookItem);
        zone2FacebookItem.j0(70, 100);

        if (game.facebook.isLoggedIn()) {
            Actor zone2FacebookCheck = new Image(game.resources.selectedButton);
            zone2FacebookCheck.m0(38, 38);
            zone2FacebookCheck.j0(25, 100);
            zone2Group.x0(zone2FacebookCheck);
        } else {
            Actor zone2FacebookCheck = new Image(game.resources.notSelectedButton);
            zone2FacebookCheck.m0(38, 38);
            zone2FacebookCheck.j0(25, 100);
            zone2Group.x0(zone2FacebookCheck);
        }

        o_2 joinButton2 = new o_2("Enter Game Zone 2", game.resources.skin, "generalTextButtonBorderStyle");
        joinButton2.m0(500, 70);
        joinButton2.j0(0, 0);
        joinButton2.A1(true);
        zone2Group.x0(joinButton2);
        // Direct entry needs all three conditions at once: signed in, at least 1000 games played,
        // and at least 1000 coins. They are checked only when the screen is shown, so a change
        // during the visit does not swap the button's behaviour.
        if (game.facebook.isLoggedIn() && game.resources.settings.gamesPlayed >= 1000
                && game.resources.settings.selfCoins >= 1000
                ) {
            joinButton2.m(new f2.d_2() {
                private long lastClick = 0;
                @Override
                public void l(InputEvent event, float x, float y) {
                    if (System.currentTimeMillis() - lastClick < 1000) {
                        e1.g_2.a.b("POSetup", "Double click rejected");
                        return;
                    }
                    lastClick = System.currentTimeMillis();
                    if (!connected) {
                        return;
                    }
                    enterZone2();
                }
            });
        } else {
            // Players who fail any condition get the free-entry path. It still requires sign-in
            // and a connection, and it requires a watched ad unless one was already rewarded.
            joinButton2.F1("One Time Free Entry");
            joinButton2.m(new f2.d_2() {
                private long lastClick = 0;
                @Override
                public void l(InputEvent event, float x, float y) {
                    if (System.currentTimeMillis() - lastClick < 1000) {
                        e1.g_2.a.b("POSetup", "Double click rejected");
                        return;
                    }
                    lastClick = System.currentTimeMillis();
                    if (!game.facebook.isLoggedIn()) {
                        showAlert("You need to sign in with facebook to play in this zone");
                        return;
                    }

                    if (!connected) {
                        showAlert("You are not connected");
                        return;
                    }

                    if (adReady) {
                        enterZone2();
                    } else {
                        game.ads.showRewardedAd(OnlineGameSetupScreen.this);
                        // connectingGroup is reused as a blocking overlay while the ad loads. The
                        // ad callbacks take it down again.
                        stage.P(connectingGroup);
                        overlayStage.i0().p0(false);
                        connectingLabel.H0("Please wait while we search for available ads");
                    }

                }
            });
        }
        zone2Group.j0(680, 100);

        stage.P(zone1Group);
        stage.P(zone2Group);

        //Add Connecting
        connectingGroup = new Group();
        connectingGroup.m0(1280, 720);
        Actor alertBack = new Image(game.resources.transBgPatch);
        alertBack.m0(1280, 720);
        alertBack.j0(0, 0);
        connectingGroup.x0(alertBack);
        connectingLabel = new Label("Connecting with server, Please wait ....", game.resources.skin, "generalLabelStyle");
        connectingLabel.j0(0, 490);
        connectingLabel.q0(1280);
        connectingLabel.D0(1);
        connectingGroup.x0(connectingLabel);

        Actor loadingImage = new Image(game.resources.backToMainButton);
        loadingImage.j0(608, 420);
        loadingImage.m0(62, 57);
        loadingImage.h0(31, 29);
        loadingImage.k(e2.a_2.c(com.badlogic.gdx.graphics.b_2.e));
        loadingImage.k(e2.a_2.h(e2.a_2.p(240, 1)));
        connectingGroup.x0(loadingImage);
        stage.P(connectingGroup);

        // The overlay root stays hidden until the server accepts the login ("s"). Until then only
        // the connecting group is visible.
        overlayStage.i0().p0(false);

        if (game.facebook.isLoggedIn()) {
            playerName = game.resources.settings.selfPlayerName;
        } else {
            // Guest names get a number from 100 to 999, for example "Guest457".
            playerName = "Guest" + (int) (Math.random() * 900 + 100);
        }

        // The socket is created last, after every label and group it will touch exists.
        // onConnected and onGameEvent write to connectionLabel, connectingLabel,
        // onlineCountLabel1/2 and connectingGroup.
        gameClient = GameSocket.connectPublic();
        gameClient.connectionListener = this;
        gameClient.connect();
    }
}
