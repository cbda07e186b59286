/*
 * Exercises an OnlineCoordinator against a real GameServer on a free loopback port, with this
 * player on a GameSocket and the opponent on a bare WebSocket client. setUp starts the server and
 * puts its ws address in the game.server system property before any socket connects. connect
 * routes every non-room event into the setup queue; on a type 3 event it builds a coordinator from
 * that event's room event list, makes it the socket's listener and passes it to the test through
 * rooms. play then drives that coordinator as the game screen would, and tearDown stops the
 * coordinator before the server. The first test rebuilds state offline from a fixture, with no
 * network at all.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.google.gson.Gson;

import app.net.ConnectionListener;
import app.net.GameSocket;
import jalteren.marriagedroid.models.Card;
import jalteren.marriagedroid.models.GameEvent;
import server.GameServer;
import support.StdoutApp;

/**
 * Online play through GameSocket and the server stand-in on loopback: this player's side sends the
 * setup screens' messages and hands the room (type 3) to an OnlineCoordinator as they do; the other
 * player is a plain WebSocket client.
 */
public class OnlineCoordinatorTest {
    /**
     * Gives StdoutApp a fresh directory for each test, so files written by one test do not carry
     * over into the next.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private final Gson gson = new Gson();
    private GameServer server;
    private String address;
    private GameSocket socket;
    /**
     * Holds events that reach this player before the room arrives, plus a type 0 marker when the
     * socket disconnects; tests poll it with a timeout.
     */
    private final BlockingQueue<GameEvent> setup = new LinkedBlockingQueue<>();
    /**
     * Receives each coordinator built by the listener on the socket's thread, so the test thread
     * can wait for it.
     */
    private final BlockingQueue<OnlineCoordinator> rooms = new LinkedBlockingQueue<>();
    private OnlineCoordinator coordinator;
    /**
     * The last event that play consumed, kept so the private-room test can check the final message
     * the coordinator posted.
     */
    private GameEvent lastPosted;

    @Before
    public void setUp() throws Exception {
        StdoutApp.install(folder.getRoot());
        // Port 0 asks the OS for a free port; try-with-resources closes this socket so that
        // GameServer can bind the same number afterwards.
        try (ServerSocket free = new ServerSocket(0)) {
            address = "ws://127.0.0.1:" + free.getLocalPort();
            server = new GameServer(free.getLocalPort());
        }
        server.start();
        // Keeps trying plain TCP connects, 20 ms apart, until one succeeds, because start can
        // return before the server accepts connections.
        for (boolean up = false; !up; ) {
            try (Socket probe = new Socket("127.0.0.1", server.getPort())) {
                up = true;
            } catch (IOException e) {
                Thread.sleep(20);
            }
        }
        // The property is process-wide, so tearDown clears it again after each test.
        System.setProperty("game.server", address);
    }

    @After
    public void tearDown() throws Exception {
        // Stays null when no room arrived; the offline test's coordinator was never started but is
        // stopped here too.
        if (coordinator != null) coordinator.stopGame();
        server.stop();
        System.clearProperty("game.server");
    }

    /**
     * Builds a bare GameEvent with only the type, the number and the first two string fields set;
     * every other field keeps its default.
     */
    static GameEvent event(int type, int number, String data1, String data2) {
        GameEvent event = new GameEvent();
        event.eventType = type;
        event.eventNumber = number;
        event.stringData1 = data1;
        event.stringData2 = data2;
        return event;
    }

    /**
     * A type 1 login carrying the install id and name in the first two strings, plus the fixed
     * stringData3 that both players send.
     */
    static GameEvent login(String installId, String name) {
        GameEvent event = event(1, 0, installId, name);
        event.stringData3 = "mcg~5";
        return event;
    }

    /** Connects this player as the setup screens do: login on connect, the room to a coordinator. */
    void connect(final GameSocket gameSocket, final boolean privateRoom) {
        // Kept in the field so that the anonymous listeners and the tests all share the same
        // socket.
        socket = gameSocket;
        socket.connectionListener = new ConnectionListener() {
            @Override
            public void onGameEvent(GameEvent event) {
                // Only type 3 carries the room's event list; anything else is queued for the test
                // to poll.
                if (event.eventType != 3) {
                    setup.add(event);
                    return;
                }
                // The anonymous subclass divides every wait by 100 with a floor of 1 ms, so 2000
                // becomes 20 and 50 becomes 1, and a game runs in test time.
                OnlineCoordinator room = new OnlineCoordinator(socket, event.roomEventList) {
                    @Override
                    public boolean waitMillis(int millis) {
                        return super.waitMillis(Math.max(1, millis / 100));
                    }
                };
                // These are set before start, so the coordinator's thread sees them from its first
                // step; roomClosed follows connect's privateRoom flag.
                room.installId = "install-1";
                room.roomClosed = privateRoom;
                // From here on the coordinator receives the socket's game events, and this setup
                // listener no longer does.
                socket.connectionListener = room;
                room.start();
                room.ready = true;
                // Added last, so a test that polls rooms gets a coordinator that is already
                // started and listening.
                rooms.add(room);
            }

            @Override
            public void onConnected() {
                // Logs in only once the socket reports that it is connected.
                socket.sendEvent(login("install-1", "Me"));
            }

            @Override
            public void onDisconnected() {
                // A disconnect is reported as a type 0 event with stringData1 "disconnected", so
                // it arrives in the same queue as the server's replies.
                setup.add(event(0, 0, "disconnected", null));
            }
        };
        socket.connect();
    }

    /** The other player: a plain client that logs in and keeps what it receives. */
    WebSocketClient other(String path, final BlockingQueue<GameEvent> received) throws Exception {
        WebSocketClient client = new WebSocketClient(new URI(address + path)) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                // Logs in as install-2 named Bob as soon as the handshake completes.
                send(gson.toJson(login("install-2", "Bob")));
            }

            @Override
            public void onMessage(String message) {
                // Each message is decoded from JSON as a GameEvent and queued in arrival order.
                received.add(gson.fromJson(message, GameEvent.class));
            }

            @Override
            public void onClose(int code, String reason, boolean remote) { }

            @Override
            public void onError(Exception ex) { }
        };
        // Blocks until the handshake is done, then waits up to 10 s for the login reply, whose
        // stringData1 must be "s"; that reply is consumed here.
        client.connectBlocking();
        assertEquals("s", received.poll(10, TimeUnit.SECONDS).stringData1);
        return client;
    }

    /**
     * Plays the game screen's part: takes each posted event, plays this player's turn (draw from
     * the deck, throw the drawn card) and sets ready; returns the posted types once there are n.
     */
    List<Integer> play(int n) throws InterruptedException {
        List<Integer> types = new ArrayList<>();
        while (types.size() < n) {
            // Non-blocking poll with a 5 ms sleep; the loop ends only after n events, so a stalled
            // coordinator ends at the test's timeout.
            GameEvent event = coordinator.incomingEvents.poll();
            if (event == null) {
                Thread.sleep(5);
                continue;
            }
            types.add(event.eventType);
            // On this player's type 7 event it queues a type 9 and then a type 10 move with the
            // deck's top card, so the card drawn is the card thrown.
            if (event.eventType == 7 && event.eventPlayerIndex == coordinator.myIndex) {
                Card drawn = coordinator.state.deck.peekTop();
                coordinator.addEvent(SinglePlayerThreadTest.move(9, coordinator.myIndex, drawn));
                coordinator.addEvent(SinglePlayerThreadTest.move(10, coordinator.myIndex, drawn));
            }
            lastPosted = event;
            // Set after every event, including the ones that queued moves.
            coordinator.ready = true;
        }
        return types;
    }

    @Test
    public void anUndoneCutGoesBackOnTopOfTheDeckAndTakesBackItsJoker() {
        // No socket and no room list are needed, since only events and rebuildState are used; no
        // thread is started.
        coordinator = new OnlineCoordinator(null, null);
        coordinator.events.putAll(LocalMultiplayerTest.cutUndone());
        coordinator.rebuildState();

        // After replaying the LocalMultiplayerTest fixture, currentEvent is 7 and the deck equals
        // the card list that event 3 carries.
        assertEquals(7, coordinator.currentEvent);
        assertEquals(coordinator.events.get(3).cardsListData, coordinator.state.deck.cards);
        assertEquals(0, coordinator.state.players.get(0).jokerCount);
        assertFalse(coordinator.state.jokerRevealed);
    }

    @Test(timeout = 60000)
    public void publicZoneRoomIsDealtAndTheMovesRelayed() throws Exception {
        BlockingQueue<GameEvent> bobGot = new LinkedBlockingQueue<>();
        // Bob connects first and asks for zone 1 (type 2, number 1), so he is already waiting when
        // this player joins.
        WebSocketClient bob = other("/mcgpublic", bobGot);
        bob.send(gson.toJson(event(2, 1, null, null)));
        bob.send(gson.toJson(login("install-2", "Bob"))); // answered once Bob waits in zone 1
        assertEquals("s", bobGot.poll(10, TimeUnit.SECONDS).stringData1);
        connect(GameSocket.connectPublic(), false);
        // This player's first setup reply must carry "1~0" in stringData2.
        assertEquals("1~0", setup.poll(10, TimeUnit.SECONDS).stringData2);
        socket.sendEvent(event(2, 1, null, null));
        // The room arrives on the listener's thread; if none comes within 10 s this is null and
        // play throws.
        coordinator = rooms.poll(10, TimeUnit.SECONDS);

        // Bob's seat 0 deals, this player's seat 1 draws and throws, then it is Bob's turn
        assertEquals("[41, 6, 7, 7]", play(4).toString());
        // Bob leaves only after the four events have been handled, so the checks below see the
        // state at the start of Bob's turn.
        bob.close();
        assertEquals(1, coordinator.myIndex);
        assertEquals(0, coordinator.state.currentPlayer);
        assertEquals("Bob", coordinator.state.players.get(0).name);
        // Hands are 21 cards each, so two players take the 42 dealt cards counted below.
        assertEquals(21, coordinator.state.players.get(1).cards.size());
        // zone 1: three decks and three jokers, no master card; 42 dealt, one face up, one drawn
        assertEquals(159 - 42 - 1 - 1, coordinator.state.deck.cards.size());
        assertEquals(1, coordinator.state.thrownCards.size());
    }

    @Test(timeout = 60000)
    public void privateRoomLobbyChatStartAndTheLastPlayerLeft() throws Exception {
        final BlockingQueue<GameEvent> chat = new LinkedBlockingQueue<>();
        connect(GameSocket.connectPrivate(), true);
        // Chat comes through socket.eventListener, which is separate from connectionListener, so
        // chat lines land in their own queue.
        socket.eventListener = chat::add;
        assertEquals("s", setup.poll(10, TimeUnit.SECONDS).stringData1);
        // Asks to create a room with "1~1~0"; the reply's stringData2 is the code that Bob then
        // uses to join.
        socket.sendEvent(event(2, 0, null, "1~1~0"));
        GameEvent created = setup.poll(10, TimeUnit.SECONDS);
        assertEquals("cs", created.stringData1);

        BlockingQueue<GameEvent> bobGot = new LinkedBlockingQueue<>();
        WebSocketClient bob = other("/mcgprivate", bobGot);
        // An unknown code, "999", is answered with "nf"; the real code succeeds, and Bob gets both
        // names in join order.
        bob.send(gson.toJson(event(2, 0, "999", null)));
        assertEquals("nf", bobGot.poll(10, TimeUnit.SECONDS).stringData1);
        bob.send(gson.toJson(event(2, 0, created.stringData2, null)));
        assertEquals("Me,Bob", bobGot.poll(10, TimeUnit.SECONDS).stringData2);
        // This player learns Bob's name through the setup queue.
        assertEquals("Bob", setup.poll(10, TimeUnit.SECONDS).stringData1);
        bob.send(gson.toJson(event(4, 0, "Bob", "hello")));
        assertEquals("hello", chat.poll(10, TimeUnit.SECONDS).stringData2);

        // A type 3 from this player starts the game, and the room comes back to connect's listener
        // as a type 3 event.
        socket.sendEvent(event(3, 0, null, null));
        coordinator = rooms.poll(10, TimeUnit.SECONDS);
        assertEquals("[41, 6, 7]", play(3).toString());
        // jokers and the master card: 160 cards
        assertEquals(160 - 42 - 1, coordinator.state.deck.cards.size());
        bob.close();
        // After Bob closes, the next two posted types are 13 and 40; the event at currentEvent is
        // type 16, and the last posted event carries the room-closed text.
        assertEquals("[13, 40]", play(2).toString());
        assertEquals(16, coordinator.events.get(coordinator.currentEvent).eventType);
        assertEquals("All other players have left the room. The room no longer exists", lastPosted.stringData1);
    }
}
