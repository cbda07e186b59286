package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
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

public class OnlineCoordinatorTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private GameServer server;
    private OnlineCoordinator coordinator;

    @After
    public void tearDown() throws Exception {
        if (coordinator != null) coordinator.stopGame();
        server.stop();
        System.clearProperty("game.server");
    }

    static GameEvent event(int type, int number, String data1, String data2) {
        GameEvent event = new GameEvent();
        event.eventType = type;
        event.eventNumber = number;
        event.stringData1 = data1;
        event.stringData2 = data2;
        event.stringData3 = "mcg~5";
        return event;
    }

    /**
     * The public zone 1 through GameSocket and the server stand-in, with the setup screen's messages:
     * login, zone request, the room (type 3) handed to an OnlineCoordinator, the deal, this player's
     * turn played (draw, throw) and the turn passing to the other player, who waited in the zone.
     */
    @Test(timeout = 60000)
    public void publicRoomIsDealtAndTheMovesRelayed() throws Exception {
        StdoutApp.install(folder.getRoot());
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new GameServer(port);
        server.start();
        for (boolean up = false; !up; ) {
            try (Socket probe = new Socket("127.0.0.1", port)) {
                up = true;
            } catch (IOException e) {
                Thread.sleep(20);
            }
        }
        System.setProperty("game.server", "ws://127.0.0.1:" + port);
        final Gson gson = new Gson();
        WebSocketClient other = new WebSocketClient(new URI("ws://127.0.0.1:" + port + "/mcgpublic")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                send(gson.toJson(event(1, 0, "install-2", "Bob")));
                send(gson.toJson(event(2, 1, null, null)));
            }

            @Override
            public void onMessage(String message) { }

            @Override
            public void onClose(int code, String reason, boolean remote) { }

            @Override
            public void onError(Exception ex) { }
        };
        other.connectBlocking();
        Thread.sleep(200);

        final BlockingQueue<OnlineCoordinator> rooms = new ArrayBlockingQueue<>(1);
        final GameSocket socket = GameSocket.connectPublic();
        socket.connectionListener = new ConnectionListener() {
            @Override
            public void onGameEvent(GameEvent event) {
                if (event.eventType == 1) socket.sendEvent(event(2, 1, null, null));
                if (event.eventType == 3) {
                    OnlineCoordinator room = new OnlineCoordinator(socket, event.roomEventList) {
                        @Override
                        public boolean waitMillis(int millis) {
                            return super.waitMillis(Math.max(1, millis / 100));
                        }
                    };
                    room.installId = "install-1";
                    socket.connectionListener = room;
                    room.start();
                    room.ready = true;
                    rooms.add(room);
                }
            }

            @Override
            public void onConnected() {
                socket.sendEvent(event(1, 0, "install-1", "Me"));
            }

            @Override
            public void onDisconnected() {
                fail("disconnected");
            }
        };
        socket.connect();
        coordinator = rooms.poll(20, TimeUnit.SECONDS);

        List<Integer> types = new ArrayList<>();
        while (types.size() < 4) {
            GameEvent event = coordinator.incomingEvents.poll();
            if (event == null) {
                Thread.sleep(5);
                continue;
            }
            types.add(event.eventType);
            if (event.eventType == 7 && event.eventPlayerIndex == coordinator.myIndex) {
                assertEquals(21, coordinator.state.players.get(1).cards.size());
                Card drawn = coordinator.state.deck.peekTop();
                coordinator.addEvent(GameThread2Test.move(9, coordinator.myIndex, drawn));
                coordinator.addEvent(GameThread2Test.move(10, coordinator.myIndex, drawn));
            }
            coordinator.ready = true;
        }
        other.close();

        assertEquals("[41, 6, 7, 7]", types.toString());
        assertEquals(1, coordinator.myIndex);
        assertEquals(0, coordinator.state.currentPlayer);
        assertEquals("Bob", coordinator.state.players.get(0).name);
        assertEquals(21, coordinator.state.players.get(1).cards.size());
        // zone 1: three decks and three jokers, no master card; 42 dealt, one face up, one drawn
        assertEquals(159 - 42 - 1 - 1, coordinator.state.deck.cards.size());
        assertEquals(1, coordinator.state.thrownCards.size());
    }
}
