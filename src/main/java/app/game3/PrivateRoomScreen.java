/*
 * Runs the lobby for a private online room, either creating one as host or joining one by code,
 * and hands the connection to a game screen when play starts. show builds the UI and opens a
 * private GameSocket with this screen as both its connection listener and its event listener.
 * onConnected sends a handshake; a reply of "s" opens the room and sends a create or join request,
 * and the reply to that fills in the room code and the player list. Network callbacks do their UI
 * work inside Gdx.app.postRunnable, so it runs on the render thread. playerCount and roomOpen are
 * shared between those callbacks and the button listeners, which do nothing until the room is open
 * and refuse to chat or start with fewer than two players counted.
 */
package app.game3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.NinePatch;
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
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import app.Game;

import app.game.OnlineCoordinator;

import app.net.ConnectionListener;
import app.net.GameEventHandler;
import app.net.GameSocket;

import jalteren.marriagedroid.models.GameEvent;

/**
 * Serves as the Screen, as the socket's connection listener and as its game event handler until a
 * game starts, when the listeners are handed on.
 */
public class PrivateRoomScreen implements Screen, ConnectionListener, GameEventHandler {

    private final Game game;
    private final boolean isHost;
    /**
     * For a joiner this is the code passed in; for a host it starts as whatever the caller passed
     * and is replaced by the server's code on a "cs" reply, which the share button then sends.
     */
    private String roomCode;

    private Stage mainStage;
    private Stage overlayStage;
    private GameSocket client;
    private Label connectingLabel;
    private Label roomCodeLabel;
    private Label playerCountLabel;
    private ScrollPane playerList;
    /**
     * Covers the lobby with a tinted layer, status text and a spinning icon until a create or join
     * succeeds.
     */
    private Group loadingOverlay;
    private Label statusLabel;
    private Label infoLabel;
    /**
     * Set in show before connecting, then sent in the handshake and in every chat message.
     */
    private String playerName;
    /**
     * Running count kept from server events: set to 1 on create, raised by each name on join and
     * by each join event, lowered by each leave event.
     */
    private int playerCount = 0;
    /**
     * Becomes true only after the server answers the handshake with "s"; the chat, start and share
     * buttons ignore clicks until then.
     */
    private boolean roomOpen = false;

    public PrivateRoomScreen(Game game, boolean isHost, String roomCode) {
        this.game = game;
        this.isHost = isHost;
        this.roomCode = roomCode;
    }

    /**
     * Slides a temporary message onto mainStage, plays the error sound if sound is on, and
     * schedules its exit.
     */
    private void showAlert(String alertText) {
        final Label alertLabel = new Label(alertText, game.resources.skin, "alertLabelStyle");
        // Alignment 1 is libGDX Align.center.
        alertLabel.setAlignment(1);
        alertLabel.setSize(910, 70);
        alertLabel.setPosition(280, 0);
        // Rises from (280, 0) to (230, 630) in half a second with an ease-out curve.
        alertLabel.addAction(Actions.moveTo(230, 630, 0.5f, Interpolation.pow3Out));
        if(game.resources.settings.playSound) {
            game.resources.invalidSeqSound.play();
        }
        mainStage.addActor(alertLabel);
        // Runs alongside the first move: the 3 second delay outlasts that 0.5 second move, then
        // the label moves to y 725 over one second, and only after that does the runnable act on
        // it.
        alertLabel.addAction(Actions.sequence(Actions.delay(3, Actions.moveTo(230, 725, 1)),new RunnableAction() {
            @Override
            public void run() {
                alertLabel.Y();
            }
        }));
    }

    @Override
    public void onGameEvent(final GameEvent event) {
        switch (event.eventType) {
            case 1: // reply to the connect handshake
                switch (event.stringData1) {
                    case "mm":
                        //Maintenance mode
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // The null check guards the case where no socket was made; the
                                // socket is torn down before leaving so no further events reach
                                // this screen.
                                if(client != null) {
                                    GameSocket.destroy();
                                }
                                game.setScreen(new MainMenuScreen(game,
                                        "Game server is under maintenance. Please try again later"));
                            }
                        });

                        break;
                    case "ov": //Old version
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if(client != null) {
                                    GameSocket.destroy();
                                }
                                game.setScreen(new MainMenuScreen(game,
                                    "You are playing with old version. Please update the app to play in online mode"));
                            }
                        });
                        break;
                    case "s": //Server ready
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Opening the room here is what unlocks the buttons, even before
                                // the create or join reply arrives.
                                roomOpen = true;
                                if(isHost) {
                                    GameEvent gameEvent = new GameEvent();
                                    gameEvent.eventType = 2;
                                    // Room options are sent as three "~" separated flags; with
                                    // jokers on and master card off this is "1~0~0".
                                    gameEvent.stringData2 = (game.resources.settings.playWithJoker ? 1 : 0)
                                            + "~" + (game.resources.settings.playWithMasterCard ? 1 : 0) + "~" + 0;
                                    statusLabel.setText("Creating a new Room ...");
                                    client.sendEvent(gameEvent);
                                }
                                else {
                                    GameEvent gameEvent = new GameEvent();
                                    gameEvent.eventType = 2;
                                    // A joiner sends only the code it was given; stringData2 stays
                                    // unset.
                                    gameEvent.stringData1 = roomCode;
                                    client.sendEvent(gameEvent);
                                }
                            }
                        });
                        break;
                    case "or": //Old room
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if(client != null) {
                                    GameSocket.destroy();
                                }
                                game.setScreen(new MainMenuScreen(game,
                                        "You are still active in previous room. Please wait for some time before trying again"));
                            }
                        });
                        break;
                    default:
                        // An unknown reply is only logged, so the overlay stays up and the screen
                        // keeps waiting.
                        Gdx.app.log("PrivateRoomSetup", "Unknown message received in initialization state");
                        break;
                }
                break;
            case 2: // reply to creating or joining a room
                switch (event.stringData1) {
                    case "je": //Join error
                    case "ce": //Create error
                        // Both join and create errors fall through to the same message and exit.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if(client != null) {
                                    GameSocket.destroy();
                                }
                                game.setScreen(new MainMenuScreen(game,
                                        "You are in a different room. Please wait for some time before trying again"));
                            }
                        });
                        break;
                    case "cs": //Create success
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // The server's new room code arrives in stringData2 and is both
                                // shown and kept in roomCode for the share button.
                                roomCodeLabel.setText("Room Code: "+ event.stringData2);
                                // The host counts only itself, since nobody else can be in a room
                                // that was just created.
                                playerCount = 1;
                                playerCountLabel.setText("Total Connected Players = "+ playerCount);
                                roomCode = event.stringData2;
                                ChatMessageActor actor = new ChatMessageActor(game.resources.generalItalicFont,
                                        playerName, " has joined the room ",
                                        game.random.nextInt(5),game.resources.transBgPatch);
                                // The scroll pane's child is the Table built in show; each message
                                // becomes a new 500 wide cell with 7.5 padding.
                                Table t = (Table) playerList.getActor();
                                t.add(actor).width(500).pad(7.5f);
                                // pack and layout run first so the pane knows the new content size
                                // before scrolling to the rectangle at the content origin.
                                t.pack();
                                playerList.layout();
                                playerList.scrollTo(0,0,0,0);
                                loadingOverlay.Y();
                                // Reveals the background stage, which stays hidden while
                                // connecting.
                                overlayStage.getRoot().setVisible(true);
                            }
                        });
                        break;
                    case "js": //Join success
                        // stringData2 is split on the calling thread before posting; "Ann,Bob,Cy"
                        // gives three rows and raises playerCount by three.
                        final String[] names = event.stringData2.split(",");
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                // Uses the code passed to the constructor, since a join reply does
                                // not carry it.
                                roomCodeLabel.setText("Room Code: "+ roomCode);
                                for (int i = 0; i < names.length; ++i) {
                                    ChatMessageActor actor = new ChatMessageActor(game.resources.generalItalicFont,
                                            names[i], " joined the room",game.random.nextInt(5),
                                            game.resources.transBgPatch);
                                    Table t = (Table) playerList.getActor();
                                    t.add(actor).width(500).pad(7.5f);
                                    t.pack();
                                    playerList.layout();
                                    playerList.scrollTo(0,0,0,0);
                                    // Counting each listed name means a joiner's count matches the
                                    // list, for example 0 becomes 3 for three names.
                                    playerCount++;
                                }
                                playerCountLabel.setText("Total Connected Players = "+ playerCount);
                                loadingOverlay.Y();
                                overlayStage.getRoot().setVisible(true);
                            }
                        });
                        break;
                    case "nf": //No room found
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                GameSocket.destroy();
                                game.setScreen(new MainMenuScreen(game,
                                        "Sorry,The room code you entered does not exist"));
                            }
                        });
                        break;
                    case "sw": //Game already started
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                GameSocket.destroy();
                                game.setScreen(new MainMenuScreen(game,
                                        "Sorry,Game has already started in the room. Please try again after game completion"));
                            }
                        });
                        break;
                    case "rf": //Room full
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                GameSocket.destroy();
                                game.setScreen(new MainMenuScreen(game,
                                        "Sorry,Maximum five players have already joined the room"));
                            }
                        });
                        break;
                }
                break;
            case 3: // game start
                // The coordinator takes over the socket together with the room's event list from
                // this event, with a 120 second turn limit and the player's assisted action and
                // install ID settings.
                final OnlineCoordinator coordinator = new OnlineCoordinator(client, event.roomEventList);
                coordinator.turnSeconds = 120;
                coordinator.assistedAction = game.resources.settings.assistedAction;
                coordinator.roomClosed = true;
                coordinator.installId = game.resources.settings.installID;
                // The connection listener is switched at once on the calling thread, while the
                // event listener is switched only inside the posted runnable, once the game screen
                // exists.
                client.connectionListener = coordinator;
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        game.analytics.logEvent("gametype", "onlineprivate");
                        // The legacy mode setting picks which of the two game screens receives the
                        // coordinator and the socket's events.
                        if(game.resources.settings.playInLegacyMode) {
                            GameScreen gameScreen = new GameScreen(game, coordinator);
                            client.eventListener = gameScreen;
                            game.setScreen(gameScreen);
                        }
                        else {
                            MarriageGameScreen gameScreen = new MarriageGameScreen(game, coordinator);
                            client.eventListener = gameScreen;
                            game.setScreen(gameScreen);
                        }
                    }
                });
                break;
            // A leave event adds a row naming the player and lowers the count, so chat and start
            // checks see the smaller room.
            case 13: // a player left the room
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ChatMessageActor actor = new ChatMessageActor(game.resources.generalItalicFont,
                                event.stringData1, " has left the room",
                                game.random.nextInt(5),game.resources.transBgPatch);
                        Table t = (Table) playerList.getActor();
                        t.add(actor).width(500).pad(7.5f);
                        t.pack();
                        playerList.layout();
                        playerList.scrollTo(0,0,0,0);
                        playerCount--;
                        playerCountLabel.setText("Total Connected Players = "+ playerCount);
                    }
                });
                break;
            // A join event adds a row and raises the count; the trailing space in the text differs
            // from the leave row but only affects display.
            case 5: // another player joined the room
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        ChatMessageActor actor = new ChatMessageActor(game.resources.generalItalicFont,
                                event.stringData1, " joined the room ",
                                game.random.nextInt(5),game.resources.transBgPatch);
                        Table t = (Table) playerList.getActor();
                        t.add(actor).width(500).pad(7.5f);
                        t.pack();
                        playerList.layout();
                        playerList.scrollTo(0,0,0,0);
                        playerCount++;
                        playerCountLabel.setText("Total Connected Players = "+ playerCount);
                    }
                });
                break;
        }
    }

    @Override
    public void resize(int width, int height) {
        // Both stages map the window onto the same 1280 by 720 virtual area, and passing true
        // recentres each camera.
        overlayStage.getViewport().update(width, height, true);
        mainStage.getViewport().update(width, height, true);
    }

    @Override
    public void render(float delta) {
        // The background stage is drawn first so the lobby widgets draw over it; only mainStage
        // acts, so only its actors run actions.
        overlayStage.getViewport().apply();
        overlayStage.draw();
        mainStage.getViewport().apply();
        mainStage.act(delta);
        mainStage.draw();
    }

    @Override
    public void onChatMessage(final GameEvent event) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ChatMessageActor actor = new ChatMessageActor(game.resources.generalItalicFont,
                        event.stringData1, event.stringData2,
                        game.random.nextInt(5),game.resources.transBgPatch);
                Table t = (Table) playerList.getActor();
                t.add(actor).width(500).pad(7.5f);
                t.pack();
                playerList.layout();
                playerList.scrollTo(0,0,0,0);
            }
        });
    }

    @Override
    public void hide() {
        // The stages are rebuilt in show, so disposing them here leaves the screen able to be
        // shown again; since they were built with the game's shared batch, that batch is not
        // disposed with them.
        clearStages();
    }

    @Override
    public void onConnected() {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                connectingLabel.setText("Connected  as "+ playerName);
                statusLabel.setText("Checking your previous game");
                GameEvent event = new GameEvent();
                event.eventType = 1;
                event.stringData1 = game.resources.settings.installID;
                event.stringData2 = playerName;
                event.stringData3 = "mcg~" + 5;
                // The profile picture field is filled only when a URL is set; otherwise
                // stringData4 stays unset.
                if(game.resources.settings.profilePictureUrl != null){
                    event.stringData4 = game.resources.settings.profilePictureUrl;
                }
                client.sendEvent(event);
            }
        });
    }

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

    @Override
    public void show() {
        // An anonymous Stage subclass catches the back key so it behaves like the back button
        // below.
        mainStage = new Stage(new StretchViewport(1280, 720), game.batch) {
            @Override
            public boolean keyDown(int keyCode) {
                // 4 is the Android back key
                if (keyCode == 4) {
                    if(client != null) {
                        GameSocket.destroy();
                    }
                    game.setScreen(new MainMenuScreen(game));
                    if(game.resources.settings.playSound) {
                        game.resources.applyBackCard.play();
                    }
                }
                // The key is still passed on to the normal stage handling after leaving.
                return super.keyDown(keyCode);
            }
        };
        // Only mainStage receives input; overlayStage is drawn but never gets events.
        Gdx.input.setInputProcessor(mainStage);
        // Catching key 4 stops the back key from going to the operating system, so keyDown above
        // sees it.
        Gdx.input.setCatchKey(4, true);
        // Shares the game's batch with mainStage.
        overlayStage = new Stage(new StretchViewport(1280, 720), game.batch);
        Actor backImage = new Image(game.resources.menuScreen);
        backImage.setSize(1280, 720);
        overlayStage.addActor(backImage);
        Label titleLabel = new Label("PRIVATE ROOM ONLINE MULTIPLAYER GAME",
                game.resources.skin, "generalTitleStyle");
        titleLabel.setWidth(1230);
        titleLabel.setAlignment(1);
        titleLabel.setPosition(25, 638);
        mainStage.addActor(titleLabel);
        Actor backToMainButton = new ImageButton(
                new TextureRegionDrawable(game.resources.backToMainButton));
        backToMainButton.setSize(62, 57);
        backToMainButton.setPosition(1193, 638);
        // The click listener destroys the socket if one exists, returns to the menu and plays the
        // back sound when sound is on.
        backToMainButton.m(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if(client != null) {
                    GameSocket.destroy();
                }
                game.setScreen(new MainMenuScreen(game));
                if(game.resources.settings.playSound) {
                    game.resources.applyBackCard.play();
                }
            }
        });
        mainStage.addActor(backToMainButton);
        // A label style built in code so the connecting label gets a light green nine patch behind
        // its text.
        Label.LabelStyle labelStyle = new Label.LabelStyle(game.resources.generalFont, null);
        labelStyle.background = new NinePatchDrawable(game.resources.lightGreenPatch);
        connectingLabel = new Label("Connecting", labelStyle);
        connectingLabel.setWidth(580);
        connectingLabel.setAlignment(1);
        connectingLabel.setHeight(50);
        connectingLabel.setPosition(350, 545);
        mainStage.addActor(connectingLabel);
        playerCountLabel = new Label("", game.resources.skin, "generalLabelStyle");
        playerCountLabel.setPosition(100, 520);
        playerCountLabel.setWidth(500);
        // Alignment 8 is libGDX Align.left.
        playerCountLabel.setAlignment(8);
        mainStage.addActor(playerCountLabel);
        Table playerListBg = new Table();
        playerListBg.top().left();
        // All five drawables are null, so the pane draws no background and no scroll bars.
        ScrollPane.ScrollPaneStyle pStyle = new ScrollPane.ScrollPaneStyle(null, null, null, null, null);
        playerList = new ScrollPane(playerListBg,pStyle);
        playerList.setPosition(100,200);
        playerList.setSize(500, 290);
        // Horizontal scrolling is disabled and vertical scrolling allowed.
        playerList.setScrollingDisabled(true, false);
        playerList.setFadeScrollBars(false);
        mainStage.addActor(playerList);
        TextButton sendChatMessageButton = new TextButton("Send Message", game.resources.skin,  "generalTextButtonBorderStyle");
        // A host gets a half width button so the start button fits beside it: 100 plus 245 ends at
        // 345, and start begins at 355.
        if(isHost) {
            sendChatMessageButton.setSize(245,70);
        }
        else {
            sendChatMessageButton.setSize(500,70);
        }
        sendChatMessageButton.setPosition(100, 100);
        mainStage.addActor(sendChatMessageButton);
        sendChatMessageButton.m(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Clicks before the handshake finishes are ignored without any alert.
                if(!roomOpen) {
                    return;
                }
                // With one player counted there is nobody to send to, so an alert is shown instead
                // of the input dialog.
                if(playerCount < 2) {
                    showAlert("No players in the room to chat");
                    return;
                }
                Input.TextInputListener listener = new Input.TextInputListener(){
                    @Override
                    public void input(String text) {
                        // An empty or null entry shows an alert and sends nothing.
                        if(text == null || text.length() == 0) {
                            showAlert("Please type your message");
                            return;
                        }
                        GameEvent gameEvent = new GameEvent();
                        // The message is only sent here; no row is added locally in this listener.
                        gameEvent.eventType = 4;
                        gameEvent.stringData1 = playerName;
                        gameEvent.stringData2 = text;
                        client.sendEvent(gameEvent);
                    }

                    @Override
                    public void canceled() {

                    }
                };
                // Opens the platform text input dialog with an empty initial text and hint;
                // cancelling does nothing.
                Gdx.input.getTextInput(listener, "Type your Message", "", "");
            }
        });
        // The start and share buttons exist only for the host.
        if(isHost) {
            TextButton startGameButton = new TextButton("Start Game", game.resources.skin,  "generalTextButtonBorderStyle");
            startGameButton.setSize(245,70);
            startGameButton.setPosition(355, 100);
            startGameButton.m(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(!roomOpen) {
                        return;
                    }
                    if(playerCount < 2) {
                        showAlert("Not enough players to start the game");
                        return;
                    }
                    GameEvent gameEvent = new GameEvent();
                    // Asks the server to start; the switch to the game screen happens only when an
                    // eventType 3 reply arrives.
                    gameEvent.eventType = 3;
                    client.sendEvent(gameEvent);
                }
            });
            mainStage.addActor(startGameButton);
            TextButton shareCodeButton = new TextButton("Share Code with Friends", game.resources.skin,  "generalTextButtonBorderStyle");
            shareCodeButton.setSize(500,70);
            shareCodeButton.setPosition(680, 100);
            shareCodeButton.m(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    if(!roomOpen) {
                        return;
                    }
                    // Before a "cs" reply a host may have no code yet, so there is nothing to
                    // share.
                    if(roomCode == null) {
                        return;
                    }
                    game.services.shareText(roomCode);

                }
            });
            mainStage.addActor(shareCodeButton);
        }
        // A panel on the right, behind the info text and room code label, with the same size as
        // the player list on the left.
        Actor chatBgImage = new Image(new NinePatchDrawable(game.resources.transBgPatch));
        chatBgImage.setSize(500, 290);
        chatBgImage.setPosition(680, 200);
        mainStage.addActor(chatBgImage);
        infoLabel = new Label("Your friends can join this room by using room code shown above. You can share the room" +
                " code " + " with your friends using any communication platform. Rooms are destroyed automatically if all " +
                "the players leave it.", game.resources.skin, "generalLabelStyle");
        infoLabel.setPosition(690, 310);
        infoLabel.setAlignment(1);
        infoLabel.setWidth(480);
        infoLabel.setWrap(true);
        mainStage.addActor(infoLabel);
        // Shows a placeholder until a create or join reply sets the real code.
        roomCodeLabel = new Label("Room Code: ---", game.resources.skin, "generalTitleStyle");
        roomCodeLabel.setPosition(680, 450);
        roomCodeLabel.setWidth(500);
        roomCodeLabel.setAlignment(1);
        mainStage.addActor(roomCodeLabel);
        // Added to mainStage last, so it draws over every widget added before it.
        loadingOverlay = new Group();
        loadingOverlay.setSize(1280, 720);
        Actor overlayColor = new Image(game.resources.transBgPatch);
        overlayColor.setSize(1280, 720);
        overlayColor.setPosition(0,0);
        loadingOverlay.addActor(overlayColor);
        statusLabel = new Label("Connecting with server, Please wait ....",
                game.resources.skin, "generalLabelStyle");
        statusLabel.setPosition(0, 490);
        statusLabel.setWidth(1280);
        statusLabel.setAlignment(1);
        loadingOverlay.addActor(statusLabel);
        // The spinner reuses the back button image, turning 240 degrees per second forever about
        // an origin near its centre.
        Actor waitIcon = new Image(game.resources.backToMainButton);
        waitIcon.setPosition(608, 420);
        waitIcon.setSize(62, 57);
        waitIcon.setOrigin(31, 29);
        waitIcon.addAction(Actions.color(Color.WHITE));
        waitIcon.addAction(Actions.forever(Actions.rotateBy(240, 1)));
        loadingOverlay.addActor(waitIcon);
        mainStage.addActor(loadingOverlay);

        // The background stage stays hidden until a create or join reply makes it visible.
        overlayStage.getRoot().setVisible(false);
        // A "Guest" name gets a four digit suffix: Math.random() is in [0, 1), so 9000 times it
        // plus 1000 truncates to 1000..9999, and 0.5 gives Guest5500.
        if(game.resources.settings.selfPlayerName.equals("Guest")) {
            playerName = "Guest" + (int) (Math.random() * 9000 + 1000);
        }
        else {
            playerName = game.resources.settings.selfPlayerName;
        }
        // Both listeners are set before connect so the first callbacks already reach this screen.
        client = GameSocket.connectPrivate();
        client.connectionListener = this;
        client.eventListener = this;
        client.connect();

    }

    /**
     * Disposes both stages; show must run again before render is called.
     */
    public void clearStages() {
        mainStage.dispose();
        overlayStage.dispose();
    }

    /**
     * One row of the chat and player list: a nine patch panel with the sender name in one colour
     * followed by the message.
     */
    public class ChatMessageActor extends Actor {
        private final BitmapFont font;
        private final String sender;
        private final String message;
        /**
         * Default text colour passed to the glyph layout; it has the same hex value as the tag
         * placed before the message.
         */
        private final Color bgColor = new Color(0xC6C6C6FF);
        private final GlyphLayout glyphLayout = new GlyphLayout();
        /**
         * A font markup colour tag chosen once per row and placed before the sender's name.
         */
        private final String colorTag;
        private final NinePatch panel;

        public ChatMessageActor(BitmapFont font, String sender, String message,
                                int colorIndex, NinePatch drawable) {
            this.font = font;
            this.message = message;
            this.sender = sender;
            this.panel = drawable;
            // Indices 0 to 4 pick one of five colours; any other index falls back to the same
            // colour used for the message.
            switch (colorIndex) {
                case 0:
                    colorTag = "[#D18820FF]";
                    break;
                case 1:
                    colorTag = "[#E5E88FFF]";
                    break;
                case 2:
                    colorTag = "[#F06B7EFF]";
                    break;
                case 3:
                    colorTag = "[#CDACDBFF]";
                    break;
                case 4:
                    colorTag = "[#6DAEBEFF]";
                    break;
                default:
                    colorTag = "[#C6C6C6FF]";
                    break;
            }
            layoutText();
        }

        /**
         * Lays out the plain sender and message without tags at width 490, left aligned and
         * wrapped, only to size the actor.
         */
        private void layoutText() {
            glyphLayout.setText(font, sender + message, bgColor, 490,
                    8, true);
            // Adds 20 to the text height so the panel leaves room around the text; a message that
            // wraps to more lines makes a taller row.
            setHeight(glyphLayout.height + 20);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // The panel is always drawn 500 wide, matching the width of the table cell it sits in.
            panel.draw(batch, L(), N(), 500, y());
            // The layout is rebuilt each frame with the colour tags and ": " added, at 10 less
            // than a width taken from the actor, so the text set here differs from the one used
            // for sizing.
            glyphLayout.setText(font, colorTag + sender + ": "
                    + "[#C6C6C6FF]" + message, bgColor, K()-10, 8, true);
            // The text is drawn 10 units in from the panel's left edge and 10 below its top.
            font.draw(batch, glyphLayout, L() + 10, N() - 10 + y());
        }
    }
}
