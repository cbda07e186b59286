/*
 * Runs the lobby screen where a player connects to the public game server, picks one of two game
 * zones and waits for a room. show builds the widgets, names the player and opens a GameSocket
 * with this screen as its connection listener. onConnected then sends a login event, and
 * onGameEvent reacts to the server's replies. A type-1 "s" reply marks the screen connected, after
 * which a join button sends a type-2 room request and opens a countdown dialog. A type-3 reply
 * builds an OnlineCoordinator, charges the stored entry fee and hands the socket to a game screen;
 * the ad callbacks open zone 2 for players who fail its requirements.
 */
package app.game3;

import ads.AdListener;
import app.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import app.net.GameSocket;
import app.net.ConnectionListener;
import app.game.OnlineCoordinator;
import jalteren.marriagedroid.models.GameEvent;

public class OnlineGameSetupScreen implements Screen, ConnectionListener, AdListener {
    private final Game game;
    /**
     * stage holds the interactive widgets and receives input. overlayStage holds only the menu
     * background and is drawn first in render; its root is hidden while the connecting cover, the
     * ad wait or the room dialog is up.
     */
    private Stage stage, overlayStage;
    /**
     * Translucent full-screen backdrop that showRoomSearch adds behind its dialog; the local
     * variable of the same name in show is a separate image, the menu background.
     */
    private Image backgroundImage;
    /**
     * Socket from GameSocket.connectPublic in show. After a match it is shared with the
     * coordinator and the game screen.
     */
    private GameSocket gameClient;
    private String playerName;
    private Label connectionLabel;
    private Group connectingGroup;
    private Label connectingLabel;
    private Label onlineCountLabel1, onlineCountLabel2;
    private Label waitLabel;
    private Label countdownLabel;
    private TextButton okButton;
    private Image loadingSpinner;
    /**
     * Set to true only by the type-1 "s" login reply. Both join handlers check it before sending
     * anything.
     */
    private boolean connected = false;
    /**
     * Set by onAdRewarded and never cleared in this class. While it is true, enterZone2 charges no
     * fee and the free entry button skips the ad.
     */
    private boolean adReady = false;
    /**
     * Chosen when a zone request is sent but subtracted from selfCoins only when a type-3 room
     * event arrives, so a search that times out costs nothing.
     */
    private int entryFee = 0;

    /**
     * Only stores game. Widgets, stages and the socket are created in show, so the other methods
     * assume show has already run.
     */
    public OnlineGameSetupScreen(Game game) {
        this.game = game;
    }


    /**
     * Opens the search dialog, picks the fee from the current balance and asks for a zone 1 room
     * with event type 2, number 1. With 99 coins the fee is 0 and with 100 it is 100, the same
     * threshold that show uses for the Free / 100 Coins label.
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
        // The value only takes effect in the type-3 branch of onGameEvent, where it is subtracted
        // from selfCoins once a room is found.
        entryFee = adReady ? 0 : 1000;
        GameEvent gameEvent = new GameEvent();
        gameEvent.eventType = 2;
        gameEvent.eventNumber = 2;
        gameClient.sendEvent(gameEvent);
    }

    /**
     * Builds a modal room search dialog on stage with a countdown, a spinner, wait text and a
     * hidden Ok button, and hides the overlay stage behind the translucent backdrop. A Timer task
     * counts down once a second and posts each widget change to the render thread. When the count
     * reaches zero the dialog switches to a no-rooms message, shows Ok and sends a type-2 event
     * with number 0.
     */
    private void showRoomSearch() {
        final Window dialog = new Window("Room Finder in Progress", game.resources.skin, "generalDialogStyle");
        dialog.setSize(500, 396);
        dialog.setPosition(390, 162);
        dialog.getTitleLabel().setAlignment(1);
        dialog.getTitleTable().padTop(60);
        dialog.invalidate();
        dialog.setModal(true);
        dialog.setMovable(false);
        dialog.setResizable(false);
        Actor titleLogoImage = new Image(game.resources.dialogTopLogo);
        titleLogoImage.setPosition(196, 270);
        titleLogoImage.setSize(108, 72);
        dialog.addActor(titleLogoImage);
        // Starts at "121", but the task decrements before its first post. The first tick runs at
        // once and shows 120, and the count reaches 0 after about 120 more seconds.
        countdownLabel = new Label("121", game.resources.skin, "generalTitleStyle");
        countdownLabel.setAlignment(1);
        countdownLabel.setWidth(500);
        countdownLabel.setPosition(0, 235);
        dialog.addActor(countdownLabel);
        loadingSpinner = new Image(game.resources.backToMainButton);
        loadingSpinner.addAction(Actions.forever(Actions.rotateBy(180, 1)));
        loadingSpinner.setSize(62, 57);
        loadingSpinner.setOrigin(31, 29);
        loadingSpinner.setPosition(219, 175);
        dialog.addActor(loadingSpinner);
        // Delay 0 and interval 1 mean the task runs immediately and then every second. The counter
        // lives in the task instance, so each dialog starts its own count.
        Timer.schedule(new Timer.Task() {
            int countdown = 121;
            @Override
            public void run() {
                countdown--;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        countdownLabel.setText(countdown);
                        if (countdown == 0) {
                            // Clears every task on the shared Timer instance, which also stops
                            // this repeating countdown. The rest of the timeout is posted once
                            // more to the render thread.
                            Timer.instance().clear();
                            Gdx.app.postRunnable(new Runnable() {
                                @Override
                                public void run() {
                                    loadingSpinner.setVisible(false);
                                    countdownLabel.setText("");
                                    waitLabel.setText("Sorry ! No rooms are available at the moment. Please try again.");
                                    waitLabel.setY(180);
                                    okButton.setVisible(true);
                                    GameEvent gameEvent = new GameEvent();
                                    gameEvent.eventType = 2;
                                    // Sends number 0 where a zone request sent 1 or 2. This
                                    // happens only when the local countdown runs out.
                                    gameEvent.eventNumber = 0;
                                    gameClient.sendEvent(gameEvent);
                                }
                            });
                        }
                    }
                });
            }
        }, 0, 1);
        // waitLabel and okButton are assigned after the timer is scheduled. The first ticks touch
        // only countdownLabel, and these two are read only when the count hits zero.
        waitLabel = new Label("Please wait while we try to find a room for you to join in ...", game.resources.skin, "generalLabelStyle");
        waitLabel.setAlignment(1);
        waitLabel.setPosition(20, 100);
        waitLabel.setWidth(460);
        waitLabel.setWrap(true);
        dialog.addActor(waitLabel);
        okButton = new TextButton("Ok", game.resources.skin, "generalTextButtonStyle");
        okButton.setSize(150, 60);
        okButton.setPosition(175, 15);
        // Reachable only after the timeout made the button visible. It shows the overlay stage
        // again and calls Y on the backdrop and on the dialog.
        okButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                overlayStage.getRoot().setVisible(true);
                backgroundImage.Y();
                dialog.Y();
            }
        });
        okButton.setVisible(false);
        dialog.addActor(okButton);
        // The backdrop is added before the dialog so it is drawn beneath it.
        stage.addActor(backgroundImage);
        overlayStage.getRoot().setVisible(false);
        stage.addActor(dialog);
    }

    /**
     * Shows a banner that starts at the bottom and slides to y=630 in half a second, playing the
     * invalid sound if sound is on. The two actions run in parallel: the slide-in ends inside the
     * 3 second delay, and then the label moves to y=725 over one second before Y is called on it.
     */
    private void showAlert(final String text) {
        final Label alertLabel = new Label(text, game.resources.skin, "alertLabelStyle");
        alertLabel.setAlignment(1);
        alertLabel.setSize(910, 70);
        alertLabel.setPosition(185, 0);
        alertLabel.addAction(Actions.moveTo(185, 630, 0.5f, Interpolation.pow3Out));
        if (game.resources.settings.playSound)
            game.resources.invalidSeqSound.B();
        stage.addActor(alertLabel);
        alertLabel.addAction(Actions.sequence(
                Actions.delay(3, Actions.moveTo(185, 725, 1)),
                new RunnableAction() {
                    @Override
                    public void run() {
                        alertLabel.Y();
                    }
                }
        ));
    }

    /**
     * Frees both stages and cancels every task on the global Timer, including a running room
     * countdown. show rebuilds both stages, so the screen can be shown again afterwards.
     */
    public void dispose() {
        stage.dispose();
        overlayStage.dispose();
        Timer.instance().clear();
    }

    /**
     * Dispatches on eventType: 1 is the login reply, 2 is room search status and 3 is a matched
     * room; other types are ignored. Widget and screen changes are posted with postRunnable so
     * they run on the render thread, but the type-3 setup runs on the calling thread.
     */
    @Override
    public void onGameEvent(final GameEvent event) {
        switch (event.eventType) {
            case 1:
                // A string switch dereferences stringData1, so every type-1 event must carry it.
                switch (event.stringData1) {
                    case "s":
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                connected = true;
                                // stringData2 carries two counts joined by '~', one per zone. For
                                // example "12~4" shows 12 on the zone 1 panel and 4 on the zone 2
                                // panel. A value without a '~' would make countData[1] throw.
                                String[] countData = event.stringData2.split("~");
                                onlineCountLabel1.setText("Total Online:" + countData[0]);
                                onlineCountLabel2.setText("Total Online:" + countData[1]);
                                // connected is set before the cover goes and the overlay returns,
                                // so the join buttons work as soon as the panels are uncovered.
                                connectingGroup.Y();
                                overlayStage.getRoot().setVisible(true);
                            }
                        });
                        break;
                    // Each of the "ov", "mm" and "or" replies destroys the shared socket if one
                    // exists and returns to the main menu with its own message.
                    case "ov":
                        Gdx.app.postRunnable(new Runnable() {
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
                        Gdx.app.postRunnable(new Runnable() {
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
                        Gdx.app.postRunnable(new Runnable() {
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
                        // Any other type-1 code is only logged, and the screen stays on the
                        // connecting cover.
                        Gdx.app.error("Error", "Unknown message");
                }
                break;
            case 2:
                // Only "to" (count update) and "e" are handled; other type-2 codes are ignored.
                // equals is called on stringData1, so it must not be null.
                if (event.stringData1.equals("to")) {
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Same "a~b" format as the login reply: the first value goes to zone 1
                            // and the second to zone 2.
                            String[] countData = event.stringData2.split("~");
                            onlineCountLabel1.setText("Total Online:" + countData[0]);
                            onlineCountLabel2.setText("Total Online:" + countData[1]);
                        }
                    });
                } else if (event.stringData1.equals("e")) {
                    Gdx.app.postRunnable(new Runnable() {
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
                // stringData1 holds two option codes joined by '~': the first sets turn time and
                // the second sets coins per point. For example "2~1" gives 30 seconds and 50 coins
                // per point. A code other than 1 or 2 leaves that coordinator field unset here.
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
                // From here on the socket's connection callbacks go to the coordinator instead of
                // this lobby.
                gameClient.connectionListener = coordinator;
                // The fee recorded by the last zone request is charged only now. For example, a
                // zone 1 entry with 250 coins leaves 150, and a zone 2 entry after a rewarded ad
                // charges 0.
                game.resources.settings.selfCoins -= entryFee;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        game.analytics.logEvent("gametype", "onlinepublic");
                        // Legacy mode picks GameScreen, otherwise MarriageGameScreen. In both
                        // cases the new screen is made the socket's event listener before it
                        // becomes the active screen.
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

    /**
     * Both viewports are 1280x720 StretchViewports, so the fixed layout stretches to fill the
     * window. Passing true re-centres each camera.
     */
    @Override
    public void resize(int width, int height) {
        overlayStage.getViewport().update(width, height, true);
        stage.getViewport().update(width, height, true);
    }

    /**
     * The overlay is drawn first and the stage on top. Only stage is acted, so actions on overlay
     * actors never advance.
     */
    @Override
    public void render(float delta) {
        overlayStage.getViewport().apply();
        overlayStage.draw();
        stage.getViewport().apply();
        stage.act(delta);
        stage.draw();
    }

    /**
     * Reward callback from the ad service. It calls Y on the connecting cover only while that
     * cover has a parent, restores the overlay, sets adReady and enters zone 2 with no fee.
     */
    @Override
    public void onAdRewarded() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (connectingGroup.getParent() != null) connectingGroup.Y();
                overlayStage.getRoot().setVisible(true);
                adReady = true;
                enterZone2();
            }
        });
    }

    /**
     * Undoes the ad wait state in the same way as onAdRewarded but leaves adReady false, so the
     * next tap asks for an ad again.
     */
    @Override
    public void onAdClosed() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (connectingGroup.getParent() != null) connectingGroup.Y();
                overlayStage.getRoot().setVisible(true);
                showAlert("Sorry ! Ad was closed or interrupted");
            }
        });
    }

    /**
     * Same cleanup as onAdClosed, with a different message.
     */
    @Override
    public void onAdFailed() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if (connectingGroup.getParent() != null) connectingGroup.Y();
                overlayStage.getRoot().setVisible(true);
                showAlert("Sorry ! No ads are available. Please try again later");
            }
        });
    }

    /**
     * Leaving the screen frees its stages and clears the global Timer. The socket is left open,
     * and after a match the next screen keeps using it.
     */
    @Override
    public void hide() {
        dispose();
    }

    /**
     * Sends the login as event type 1 with the install ID, the player name, a fixed '~'-joined
     * client string and the profile picture URL when one is set. The server's answer arrives as a
     * type-1 event in onGameEvent.
     */
    @Override
    public void onConnected() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                connectionLabel.setText("Connected  as " + playerName);
                connectingLabel.setText("checking your previous game");
                GameEvent loginEvent = new GameEvent();
                loginEvent.eventType = 1;
                loginEvent.stringData1 = game.resources.settings.installID;
                loginEvent.stringData2 = playerName;
                loginEvent.stringData3 = "mcg~5";
                if (game.resources.settings.profilePictureUrl != null) {
                    loginEvent.stringData4 = game.resources.settings.profilePictureUrl;
                }
                gameClient.sendEvent(loginEvent);
            }
        });
    }

    /**
     * Any drop while the lobby is the listener destroys the socket and returns to the main menu
     * with a connection error.
     */
    @Override
    public void onDisconnected() {
        Gdx.app.postRunnable(new Runnable() {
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

    /**
     * Rebuilds everything on each show: the input stage with a back-key override, the overlay
     * background, header, back button, status label, both zone panels and the connecting cover.
     * The socket is opened last, after the labels that its callbacks write to exist.
     */
    @Override
    public void show() {
        // Both stages share game.batch and a 1280x720 StretchViewport, so every position below is
        // in that virtual space.
        stage = new Stage(new StretchViewport(1280, 720), game.batch) {
            @Override
            public boolean keyDown(int keycode) {
                // 4 is the back key
                if (keycode == 4) {
                    // Same teardown as the on-screen back button: it destroys the socket, stops
                    // any countdown and returns to the main menu.
                    if (gameClient != null) {
                        GameSocket.destroy();
                    }
                    Timer.instance().clear();
                    game.setScreen(new MainMenuScreen(game));
                    if (game.resources.settings.playSound) {
                        game.resources.applyBackCard.B();
                    }
                }
                // The key is still passed on to the base stage after the back handling.
                return super.keyDown(keycode);
            }
        };
        Gdx.input.setInputProcessor(stage);
        // Catching the back key keeps it from reaching the system, so the handler above decides
        // what back does.
        Gdx.input.setCatchKey(4, true);
        overlayStage = new Stage(new StretchViewport(1280, 720), game.batch);
        // This local image is the menu background on the overlay; the field below is the separate
        // translucent backdrop used by the room dialog.
        Actor backgroundImage = new Image(game.resources.menuScreen);
        backgroundImage.setSize(1_280, 720);
        overlayStage.addActor(backgroundImage);
        this.backgroundImage = new Image(game.resources.transBgPatch);
        this.backgroundImage.setSize(1280, 720);
        this.backgroundImage.setPosition(0, 0);
        Label headerTitle = new Label("ONLINE MULTIPLAYER GAME", game.resources.skin, "generalTitleStyle");
        headerTitle.setWidth(1_230);
        headerTitle.setAlignment(1);
        headerTitle.setPosition(25, 638);
        stage.addActor(headerTitle);
        // Uses the same texture as the spinners in the connecting cover and the room dialog.
        Actor backButton = new ImageButton(new TextureRegionDrawable(game.resources.backToMainButton));
        backButton.setSize(62, 57);
        backButton.setPosition(1193, 638);
        backButton.m(new f2.d_2() {
            @Override
            public void l(InputEvent event, float x, float y) {
                if (gameClient != null) {
                    GameSocket.destroy();
                }
                Timer.instance().clear();
                game.setScreen(new MainMenuScreen(game));
                if (game.resources.settings.playSound) {
                    game.resources.applyBackCard.B();
                }
            }
        });
        stage.addActor(backButton);
        // The status label gets its own style with a light green nine-patch background.
        // onConnected rewrites its text.
        Label.LabelStyle labelStyle = new Label.LabelStyle(game.resources.generalFont, null);
        labelStyle.background = new NinePatchDrawable(game.resources.lightGreenPatch);
        connectionLabel = new Label("Not Connected", labelStyle);
        connectionLabel.setWidth(580);
        connectionLabel.setAlignment(1);
        connectionLabel.setHeight(50);
        connectionLabel.setPosition(350, 570);
        stage.addActor(connectionLabel);

        //Group 1
        final Group zone1Group = new Group();
        Actor zone1Background = new Image(new NinePatchDrawable(game.resources.transBgPatch));
        zone1Background.setSize(500, 360);
        zone1Background.setPosition(0, 90);
        zone1Group.addActor(zone1Background);

        onlineCountLabel1 = new Label("Total Players Online: -", game.resources.skin, "generalBigLabelStyle");
        onlineCountLabel1.setPosition(25, 400);
        zone1Group.addActor(onlineCountLabel1);

        Actor zone1CoinsItem = new Label("[#cfa22dff]Coins per point   :  [#ffffffff]50 Coins", game.resources.skin, "generalItalicBigLabelStyle");
        zone1Group.addActor(zone1CoinsItem);
        zone1CoinsItem.setPosition(25, 350);

        Actor zone1TurnTimeItem = new Label("[#cfa22dff]Max Time per Turn   :  [#ffffffff]40 Seconds", game.resources.skin, "generalItalicBigLabelStyle");
        zone1Group.addActor(zone1TurnTimeItem);
        zone1TurnTimeItem.setPosition(25, 300);

        Actor zone1MasterCardItem = new Label("[#cfa22dff]Master Card Included   :  [#ffffffff] No", game.resources.skin, "generalItalicBigLabelStyle");
        zone1Group.addActor(zone1MasterCardItem);
        zone1MasterCardItem.setPosition(25, 250);

        Actor zone1FeeCheck = new Image(game.resources.selectedButton);
        zone1FeeCheck.setSize(38, 38);
        zone1FeeCheck.setPosition(25, 200);
        zone1Group.addActor(zone1FeeCheck);

        // Same 100-coin threshold as enterZone1, so the label matches the fee that will be
        // charged.
        String zone1Fee = "Free";
        if (game.resources.settings.selfCoins >= 100) {
            zone1Fee = "100 Coins";
        }
        Actor zone1FeeItem = new Label("[#cfa22dff]Entry Fee  :  [#ffffffff]" + zone1Fee, game.resources.skin, "generalItalicBigLabelStyle");
        zone1Group.addActor(zone1FeeItem);
        zone1FeeItem.setPosition(70, 200);

        Actor zone1GamesItem = new Label("[#cfa22dff]Games Played Required  :  [#ffffffff]0", game.resources.skin, "generalItalicBigLabelStyle");
        zone1Group.addActor(zone1GamesItem);
        zone1GamesItem.setPosition(70, 150);

        Actor zone1GamesCheck = new Image(game.resources.selectedButton);
        zone1GamesCheck.setSize(38, 38);
        zone1GamesCheck.setPosition(25, 150);
        zone1Group.addActor(zone1GamesCheck);

        Actor zone1FacebookItem = new Label("[#cfa22dff]Facebook Login Required  :  [#ffffffff]No", game.resources.skin, "generalItalicBigLabelStyle");
        zone1Group.addActor(zone1FacebookItem);
        zone1FacebookItem.setPosition(70, 100);

        Actor zone1FacebookCheck = new Image(game.resources.selectedButton);
        zone1FacebookCheck.setSize(38, 38);
        zone1FacebookCheck.setPosition(25, 100);
        zone1Group.addActor(zone1FacebookCheck);

        TextButton joinButton1 = new TextButton("Enter Game Zone 1", game.resources.skin, "generalTextButtonBorderStyle");
        joinButton1.setSize(500, 70);
        joinButton1.setPosition(0, 0);
        joinButton1.A1(true);
        zone1Group.addActor(joinButton1);
        zone1Group.setPosition(100, 100);
        // Ignores a tap within 1000 ms of the last accepted one. lastClick is updated before the
        // connection check, so a tap made while offline still starts the 1 second window.
        joinButton1.m(new f2.d_2() {
            private long lastClick = 0;
            @Override
            public void l(InputEvent event, float x, float y) {
                if (System.currentTimeMillis() - lastClick < 1000) {
                    Gdx.app.log("POSetup", "Double click rejected");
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
        Actor zone2Background = new Image(new NinePatchDrawable(game.resources.transBgPatch));
        zone2Background.setSize(500, 360);
        zone2Background.setPosition(0, 90);
        zone2Group.addActor(zone2Background);

        onlineCountLabel2 = new Label("Total Players Online: -", game.resources.skin, "generalBigLabelStyle");
        onlineCountLabel2.setPosition(25, 400);
        zone2Group.addActor(onlineCountLabel2);

        Actor zone2CoinsItem = new Label("[#cfa22dff]Coins per point   :  [#ffffffff]1000 Coins", game.resources.skin, "generalItalicBigLabelStyle");
        zone2Group.addActor(zone2CoinsItem);
        zone2CoinsItem.setPosition(25, 350);

        Actor zone2TurnTimeItem = new Label("[#cfa22dff]Max Time per Turn   :  [#ffffffff]30 Seconds", game.resources.skin, "generalItalicBigLabelStyle");
        zone2Group.addActor(zone2TurnTimeItem);
        zone2TurnTimeItem.setPosition(25, 300);

        Actor zone2MasterCardItem = new Label("[#cfa22dff]Master Card Included   :  [#ffffffff] Yes", game.resources.skin, "generalItalicBigLabelStyle");
        zone2Group.addActor(zone2MasterCardItem);
        zone2MasterCardItem.setPosition(25, 250);

        Actor zone2FeeItem = new Label("[#cfa22dff]Entry Fee  :  [#ffffffff]1000 Coins", game.resources.skin, "generalItalicBigLabelStyle");
        zone2Group.addActor(zone2FeeItem);
        zone2FeeItem.setPosition(70, 200);

        // Each zone 2 requirement (1000 coins, 1000 games, facebook login) shows a selected or
        // not-selected mark, tested once when show runs.
        if (game.resources.settings.selfCoins >= 1000) {
            Actor zone2FeeCheck = new Image(game.resources.selectedButton);
            zone2FeeCheck.setSize(38, 38);
            zone2FeeCheck.setPosition(25, 200);
            zone2Group.addActor(zone2FeeCheck);
        } else {
            Actor zone2FeeCheck = new Image(game.resources.notSelectedButton);
            zone2FeeCheck.setSize(38, 38);
            zone2FeeCheck.setPosition(25, 200);
            zone2Group.addActor(zone2FeeCheck);
        }

        Actor zone2GamesItem = new Label("[#cfa22dff]Games Played Required  :  [#ffffffff]1000", game.resources.skin, "generalItalicBigLabelStyle");
        zone2Group.addActor(zone2GamesItem);
        zone2GamesItem.setPosition(70, 150);

        if (game.resources.settings.gamesPlayed >= 1000) {
            Actor zone2GamesCheck = new Image(game.resources.selectedButton);
            zone2GamesCheck.setSize(38, 38);
            zone2GamesCheck.setPosition(25, 150);
            zone2Group.addActor(zone2GamesCheck);
        } else {
            Actor zone2GamesCheck = new Image(game.resources.notSelectedButton);
            zone2GamesCheck.setSize(38, 38);
            zone2GamesCheck.setPosition(25, 150);
            zone2Group.addActor(zone2GamesCheck);
        }


        Actor zone2FacebookItem = new Label("[#cfa22dff]Facebook Login Required  :  [#ffffffff]Yes", game.resources.skin, "generalItalicBigLabelStyle");
        zone2Group.addActor(zone2FacebookItem);
        zone2FacebookItem.setPosition(70, 100);

        if (game.facebook.isLoggedIn()) {
            Actor zone2FacebookCheck = new Image(game.resources.selectedButton);
            zone2FacebookCheck.setSize(38, 38);
            zone2FacebookCheck.setPosition(25, 100);
            zone2Group.addActor(zone2FacebookCheck);
        } else {
            Actor zone2FacebookCheck = new Image(game.resources.notSelectedButton);
            zone2FacebookCheck.setSize(38, 38);
            zone2FacebookCheck.setPosition(25, 100);
            zone2Group.addActor(zone2FacebookCheck);
        }

        TextButton joinButton2 = new TextButton("Enter Game Zone 2", game.resources.skin, "generalTextButtonBorderStyle");
        joinButton2.setSize(500, 70);
        joinButton2.setPosition(0, 0);
        joinButton2.A1(true);
        zone2Group.addActor(joinButton2);
        // Only a player who meets all three requirements gets the paid handler. Anyone else gets
        // the free entry button, which needs facebook login and a rewarded ad instead.
        if (game.facebook.isLoggedIn() && game.resources.settings.gamesPlayed >= 1000
                && game.resources.settings.selfCoins >= 1000
                ) {
            joinButton2.m(new f2.d_2() {
                private long lastClick = 0;
                @Override
                public void l(InputEvent event, float x, float y) {
                    if (System.currentTimeMillis() - lastClick < 1000) {
                        Gdx.app.log("POSetup", "Double click rejected");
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
            joinButton2.setText("One Time Free Entry");
            joinButton2.m(new f2.d_2() {
                private long lastClick = 0;
                @Override
                public void l(InputEvent event, float x, float y) {
                    if (System.currentTimeMillis() - lastClick < 1000) {
                        Gdx.app.log("POSetup", "Double click rejected");
                        return;
                    }
                    lastClick = System.currentTimeMillis();
                    // Checks run in order: facebook login, then the connection, then the ad. Only
                    // the first check that fails shows an alert.
                    if (!game.facebook.isLoggedIn()) {
                        showAlert("You need to sign in with facebook to play in this zone");
                        return;
                    }

                    if (!connected) {
                        showAlert("You are not connected");
                        return;
                    }

                    // Once a reward has set adReady, later taps enter zone 2 directly without
                    // another ad.
                    if (adReady) {
                        enterZone2();
                    } else {
                        // Requests the ad, puts the connecting cover back on top with an ad wait
                        // message and hides the overlay. All three ad callbacks undo this cover.
                        game.ads.showRewardedAd(OnlineGameSetupScreen.this);
                        stage.addActor(connectingGroup);
                        overlayStage.getRoot().setVisible(false);
                        connectingLabel.setText("Please wait while we search for available ads");
                    }

                }
            });
        }
        zone2Group.setPosition(680, 100);

        stage.addActor(zone1Group);
        stage.addActor(zone2Group);

        //Add Connecting
        connectingGroup = new Group();
        connectingGroup.setSize(1280, 720);
        Actor alertBack = new Image(game.resources.transBgPatch);
        alertBack.setSize(1280, 720);
        alertBack.setPosition(0, 0);
        connectingGroup.addActor(alertBack);
        connectingLabel = new Label("Connecting with server, Please wait ....", game.resources.skin, "generalLabelStyle");
        connectingLabel.setPosition(0, 490);
        connectingLabel.setWidth(1280);
        connectingLabel.setAlignment(1);
        connectingGroup.addActor(connectingLabel);

        Actor loadingImage = new Image(game.resources.backToMainButton);
        loadingImage.setPosition(608, 420);
        loadingImage.setSize(62, 57);
        loadingImage.setOrigin(31, 29);
        loadingImage.addAction(Actions.color(Color.WHITE));
        loadingImage.addAction(Actions.forever(Actions.rotateBy(240, 1)));
        connectingGroup.addActor(loadingImage);
        stage.addActor(connectingGroup);

        // The overlay stays hidden until the "s" login reply or an ad callback shows it.
        overlayStage.getRoot().setVisible(false);

        if (game.facebook.isLoggedIn()) {
            playerName = game.resources.settings.selfPlayerName;
        } else {
            // Math.random() * 900 + 100 lies in [100, 1000), so the cast gives 100 to 999; for
            // example, 0.357 gives Guest421.
            playerName = "Guest" + (int) (Math.random() * 900 + 100);
        }

        // Connecting last means onConnected, which writes connectionLabel and connectingLabel, can
        // only fire after both exist.
        gameClient = GameSocket.connectPublic();
        gameClient.connectionListener = this;
        gameClient.connect();
    }
}
