/*
 * Runs the local multiplayer lobby on one PeerTransport that it creates in show and later hands to
 * the game controller. A host seats itself, publishes its room, adds a seat for each player who
 * connects, up to five, and on Start passes the seat list to a LocalHostController. A joining
 * player refreshes the discovered rooms once a second, connects to the tapped one and waits; the
 * host's type 3 event then builds a LocalClientController from the event list it carries.
 * Transport callbacks post their UI work to the render thread.
 */
package app.game3;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.Game;

import app.game.LocalClientController;
import app.game.LocalHostController;
import app.game2.CardHand;

import connection.ConnectionListener;

import peer.PeerTransport;

import jalteren.marriagedroid.models.GameEvent;

/**
 * Lobby of a local multiplayer game on nearby phones. The host advertises a room, lists the players
 * who join and starts the game through LocalHostController; a joining player lists the rooms found
 * nearby, joins one and plays it through LocalClientController once the host starts it.
 */
public class CreateGameScreen implements Screen, ConnectionListener {

    private final Game game;
    private final boolean isHost;
    private final Gson serializer = new Gson();
    /**
     * Host only: the seats in order, the host itself first at index 0.
     */
    private final List<CardHand> players = new ArrayList<>();
    private PeerTransport network;
    private Stage mainStage;
    private Stage overlayStage;
    private Table listTable;
    private ScrollPane list;
    private Label statusLabel;
    private String playerName;
    private String roomName;
    /**
     * Last discovery result; kept so an unchanged result leaves the buttons alone.
     */
    private Map<String, String> rooms;
    /**
     * Starts at 1 so the first frame searches at once.
     */
    private float searchTime = 1;
    /**
     * Set on tapping a room; stops the periodic refresh, which would otherwise clear the list
     * while the connection is made.
     */
    private boolean joining;

    public CreateGameScreen(Game game, boolean isHost) {
        this.game = game;
        this.isHost = isHost;
    }

    private void addLine(Actor line) {
        // Packing the table and laying out the pane makes the new row count toward the scroll
        // range at once.
        listTable.add(line).width(500).pad(7.5f).row();
        listTable.pack();
        list.layout();
    }

    private void addLine(String text) {
        addLine(new Label(text, game.resources.skin, "generalLabelStyle"));
    }

    private void leave(String message) {
        // The transport is stopped before leaving; a null message picks the menu constructor
        // without one.
        network.stop();
        game.setScreen(message == null ? new MainMenuScreen(game) : new MainMenuScreen(game, message));
        if(game.resources.settings.playSound) {
            game.resources.applyBackCard.play();
        }
    }

    private void startGame(final LocalHostController controller) {
        controller.installId = game.resources.settings.installID;
        controller.assistedAction = game.resources.settings.assistedAction;
        // Settings are copied in before the controller becomes the transport's callback; from then
        // on connection events reach the controller, not this lobby.
        network.setCallback(controller);
        // The screen switch and analytics run on the render thread whatever thread called
        // startGame.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                game.analytics.logEvent("gametype", "localmultiplayer");
                if(game.resources.settings.playInLegacyMode) {
                    game.setScreen(new GameScreen(game, controller));
                }
                else {
                    game.setScreen(new MarriageGameScreen(game, controller));
                }
            }
        });
    }

    /**
     * The joining side lists the rooms found nearby, one button each.
     */
    private void showRooms() {
        // discover maps each found endpoint to the string its host published.
        Map<String, String> found = network.discover();
        // Unchanged rooms skip the rebuild, so the buttons are not recreated every second.
        if(found.equals(rooms)) {
            return;
        }
        rooms = found;
        listTable.clearChildren();
        statusLabel.setText(rooms.isEmpty() ? "Searching for games nearby ..." : "Tap a game to join it");
        for (final Map.Entry<String, String> room : rooms.entrySet()) {
            // Published strings have the form name~@~room~@~15.2, so Host~@~Host's room~@~15.2
            // gives the button text Host's room.
            final String[] tokens = room.getValue().split("~@~");
            TextButton roomButton = new TextButton(tokens[1], game.resources.skin, "generalTextButtonBorderStyle");
            roomButton.setSize(500, 70);
            roomButton.m(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    joining = true;
                    statusLabel.setText("Joining " + tokens[1] + " ...");
                    // The host splits this on ~@~ into the seat's name and userName, as
                    // onPlayerConnected does.
                    network.connect(room.getKey(), playerName + "~@~" + game.resources.settings.installID);
                }
            });
            addLine(roomButton);
        }
    }

    @Override
    public void onEmptyMessage(String connectionId) {
    }

    @Override
    public void onPlayerConnected(final String connectionId, final String name) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                String[] tokens = name.split("~@~");
                if(!isHost) {
                    listTable.clearChildren();
                    statusLabel.setText("Joined " + tokens[1] + ". Waiting for the host to start the game");
                    return;
                }
                // A room seats five players at most.
                if(players.size() == 5) {
                    // With the host's own seat counted, this drops a sixth connection before it
                    // gets a seat.
                    network.disconnect(connectionId);
                    return;
                }
                CardHand hand = new CardHand();
                // Next free seat: with the host at 0, the first guest gets 1 and the second 2.
                hand.index = players.size();
                hand.name = tokens[0];
                hand.userName = tokens[1];
                hand.endPoint = connectionId;
                players.add(hand);
                addLine(hand.name + " joined the room");
                statusLabel.setText("Total Connected Players = " + players.size());
            }
        });
    }

    @Override
    public void onPlayerDisconnected(final String connectionId) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                if(!isHost) {
                    leave("You are disconnected from the host of the game");
                    return;
                }
                // Iterates a copy so seats can be removed mid-loop without a
                // ConcurrentModificationException.
                for (CardHand hand : new ArrayList<>(players)) {
                    if(connectionId.equals(hand.endPoint)) {
                        players.remove(hand);
                        addLine(hand.name + " has left the room");
                    }
                }
                // Seats stay numbered from 0 for the deal.
                for (int i = 0; i < players.size(); i++) {
                    // Example: seats 0, 1, 2 with seat 1 leaving become 0 and 1, the former seat 2
                    // now numbered 1.
                    players.get(i).index = i;
                }
                statusLabel.setText("Total Connected Players = " + players.size());
            }
        });
    }

    @Override
    public void onEventReceived(String connectionId, String data) {
        GameEvent event = serializer.fromJson(data, GameEvent.class);
        // The host starts the game by sending the whole list of its room's events.
        if(event.eventType == 3) {
            // The sender becomes the host address the client sends moves to, and the carried list
            // becomes its initialEvents to rebuild from.
            startGame(new LocalClientController(network, connectionId, event.roomEventList, game.logger));
        }
    }

    @Override
    public void resize(int width, int height) {
        // true recentres the camera on the 1280 by 720 virtual area.
        overlayStage.getViewport().update(width, height, true);
        mainStage.getViewport().update(width, height, true);
    }

    @Override
    public void render(float delta) {
        searchTime += delta;
        // Only the joining side searches, each time searchTime reaches a second; at 60 frames a
        // second that is about every 60th frame.
        if(!isHost && !joining && searchTime >= 1) {
            searchTime = 0;
            showRooms();
        }
        // The overlay holds only the background image and is drawn first, without act, so the main
        // stage draws on top.
        overlayStage.getViewport().apply();
        overlayStage.draw();
        mainStage.getViewport().apply();
        mainStage.act(delta);
        mainStage.draw();
    }

    @Override
    public void hide() {
        mainStage.dispose();
        overlayStage.dispose();
    }

    @Override
    public void show() {
        // All positions and sizes below are in this 1280 by 720 space, stretched to the screen;
        // both stages share the game's batch.
        mainStage = new Stage(new StretchViewport(1280, 720), game.batch) {
            @Override
            public boolean keyDown(int keyCode) {
                // 4 is the Android back key
                if (keyCode == 4) {
                    leave(null);
                }
                // Back still passes on to the stage's normal key handling.
                return super.keyDown(keyCode);
            }
        };
        Gdx.input.setInputProcessor(mainStage);
        // Catching key 4 keeps Android from handling back itself, so keyDown above sees it.
        Gdx.input.setCatchKey(4, true);
        overlayStage = new Stage(new StretchViewport(1280, 720), game.batch);
        Actor backImage = new Image(game.resources.menuScreen);
        backImage.setSize(1280, 720);
        overlayStage.addActor(backImage);
        Label titleLabel = new Label(isHost ? "CREATE A LOCAL MULTIPLAYER GAME" : "JOIN A LOCAL MULTIPLAYER GAME",
                game.resources.skin, "generalTitleStyle");
        titleLabel.setWidth(1230);
        // Alignment 1 is libGDX's center.
        titleLabel.setAlignment(1);
        titleLabel.setPosition(25, 638);
        mainStage.addActor(titleLabel);
        Actor backToMainButton = new ImageButton(
                new TextureRegionDrawable(game.resources.backToMainButton));
        backToMainButton.setSize(62, 57);
        backToMainButton.setPosition(1193, 638);
        backToMainButton.m(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                leave(null);
            }
        });
        mainStage.addActor(backToMainButton);
        statusLabel = new Label("", game.resources.skin, "generalLabelStyle");
        statusLabel.setPosition(100, 520);
        statusLabel.setWidth(1080);
        // 8 is left alignment.
        statusLabel.setAlignment(8);
        mainStage.addActor(statusLabel);
        listTable = new Table();
        listTable.top().left();
        // A style with all drawables null shows no background and no scroll bars.
        list = new ScrollPane(listTable, new ScrollPane.ScrollPaneStyle(null, null, null, null, null));
        list.setPosition(100, 200);
        list.setSize(500, 290);
        // Only vertical scrolling; the list is a single column 500 wide.
        list.setScrollingDisabled(true, false);
        list.setFadeScrollBars(false);
        mainStage.addActor(list);

        if(game.resources.settings.selfPlayerName.equals("Guest")) {
            // Math.random() times 9000 plus 1000, cast to int, gives 1000 to 9999; 0.5 makes
            // Guest5500.
            playerName = "Guest" + (int) (Math.random() * 9000 + 1000);
        }
        else {
            playerName = game.resources.settings.selfPlayerName;
        }
        network = new PeerTransport();
        network.setCallback(this);
        if(isHost) {
            TextButton startGameButton = new TextButton("Start Game", game.resources.skin, "generalTextButtonBorderStyle");
            startGameButton.setSize(500, 70);
            startGameButton.setPosition(100, 100);
            startGameButton.m(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // The count includes the host, so one guest is the minimum.
                    if(players.size() < 2) {
                        statusLabel.setText("Not enough players to start the game");
                        return;
                    }
                    // Closes the room to new connections before the seats are handed over.
                    network.setAccepting(false);
                    startGame(new LocalHostController(network, players, roomName, game.logger));
                }
            });
            mainStage.addActor(startGameButton);
            roomName = playerName + "'s room";
            CardHand self = new CardHand();
            self.name = playerName;
            // Matches the joiners' userName, which is their install id as sent in connect.
            self.userName = game.resources.settings.installID;
            self.endPoint = network.endPoint;
            players.add(self);
            addLine(playerName + " created " + roomName);
            statusLabel.setText("Total Connected Players = 1");
            // 15.2F concatenates as the text 15.2, the third ~@~ field.
            network.publish(playerName + "~@~" + roomName + "~@~" + 15.2F);
        }
    }
}
