/*
 * Tests private rooms through PrivateRoomScreen against a GameServer on loopback, with a Player, a
 * WebSocket client on the private endpoint, as the other side. Player queues every event the
 * server sends, and next skips ahead to the one wanted. chat reads, by reflection, the chat lines
 * the screen draws. The cases cover hosting a room with chat, sharing and starting; joining a room
 * by its code and being dealt in; and an empty or unknown code.
 */
package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.google.gson.Gson;

import android.content.Intent;

import app.game.GameThread;
import app.game.OnlineCoordinator;
import app.net.GameSocket;
import jalteren.marriagedroid.models.GameEvent;
import server.GameServer;
import support.Host;

// Private rooms through PrivateRoomScreen, against the game server stand-in on loopback; the other player is a plain WebSocket client.
@RunWith(RobolectricTestRunner.class)
public class PrivateRoomScreenTest {
    GameServer server;

    @Before
    public void startServer() throws Exception {
        server = Host.gameServer();
    }

    @After
    public void stopServer() throws Exception {
        GameSocket.destroy();
        server.stop();
        System.clearProperty("game.server");
    }

    /** The other player: logs in on the private endpoint and keeps what the server sends. */
    static class Player extends WebSocketClient {
        final BlockingQueue<GameEvent> heard = new LinkedBlockingQueue<>();

        Player(String name) throws Exception {
            // The server address is read when the player is built, so the game.server property
            // must already be set by the server started in setup.
            super(new URI(System.getProperty("game.server") + "/mcgprivate"));
            // connectBlocking returns once the handshake is done, so the login is sent on an open
            // connection.
            connectBlocking();
            send("{\"eventType\":1,\"stringData1\":\"install-" + name + "\",\"stringData2\":\"" + name + "\",\"stringData3\":\"mcg~5\"}");
        }

        /** The next event of the type from the named sender (stringData1), skipping others. */
        GameEvent next(int type, String data1) throws InterruptedException {
            // Blocks until a matching event arrives; the events skipped are gone from the queue,
            // so later calls see only what came after.
            GameEvent event = heard.take();
            while (event.eventType != type || !data1.equals(event.stringData1)) event = heard.take();
            return event;
        }

        public void onOpen(ServerHandshake handshake) { }
        /**
         * Runs on the client's own thread; the blocking queue hands each event over to the test
         * thread.
         */
        public void onMessage(String message) { heard.add(new Gson().fromJson(message, GameEvent.class)); }
        public void onClose(int code, String reason, boolean remote) { }
        public void onError(Exception ex) { }
    }

    /** The lines of a chat list (a scroll pane of chat actors): each one's sender and message as drawn. */
    static List<String> chat(Object pane) throws Exception {
        List<String> lines = new ArrayList<>();
        for (Object line : ((Table) ((ScrollPane) pane).getActor()).getChildren()) {
            StringBuilder text = new StringBuilder();
            // Chat line classes differ in which of these fields they declare, and a missing one
            // adds nothing. The rest are joined with no separator, so "Ravi" and "Hello Asha" read
            // as "RaviHello Asha".
            for (String name : new String[] {"sender", "playerName", "message"}) {
                try {
                    // getDeclaredField sees only fields declared on the line's own class, not
                    // inherited ones.
                    Field field = line.getClass().getDeclaredField(name);
                    field.setAccessible(true);
                    text.append(field.get(line));
                } catch (NoSuchFieldException absent) {
                }
            }
            lines.add(text.toString());
        }
        return lines;
    }

    @Test(timeout = Host.LIMIT)
    public void theHostCreatesARoomChatsSharesTheCodeAndStartsTheGame() throws Exception {
        Host host = Host.startReturning(settings -> settings.selfPlayerName = "Asha");
        host.tap("menu_online_private");
        host.tap("Create A Room");
        host.runUntil(() -> host.shows("Total Connected Players = 1"));
        // The code is read as the rest of the label text after its "Room Code: " prefix.
        String code = ((Label) host.find("Room Code: ")).getText().toString().substring("Room Code: ".length());
        host.tap("Start Game");
        assertTrue(host.shows("Not enough players to start the game"));

        Player ravi = new Player("Ravi");
        // Ravi joins with the code, and the server answers with an event from "js" whose
        // stringData2 lists the room's players, comma-separated.
        ravi.send("{\"eventType\":2,\"stringData1\":\"" + code + "\"}");
        assertEquals("Asha,Ravi", ravi.next(2, "js").stringData2);
        ravi.send("{\"eventType\":4,\"stringData1\":\"Ravi\",\"stringData2\":\"Hello Asha\"}");
        host.runUntil(() -> chat(host.screenField("playerList")).contains("RaviHello Asha"));
        assertTrue(host.shows("Total Connected Players = 2"));
        assertEquals(List.of("Asha has joined the room ", "Ravi joined the room ", "RaviHello Asha"), chat(host.screenField("playerList")));
        host.tap("Send Message");
        host.answer("Hi Ravi");
        assertEquals("Hi Ravi", ravi.next(4, "Asha").stringData2);

        host.tap("Share Code with Friends");
        Intent shared = Shadows.shadowOf(host.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("room code: " + code));

        host.tap("Start Game");
        host.runUntil(() -> host.screen() instanceof MarriageGameScreen);
        GameThread game = (GameThread) host.screenField("model");
        host.runUntil(() -> game.state.players.size() == 2 && game.state.players.get(0).cards.size() == 21);
        host.tap("Send Chat Message");
        host.answer("Good luck");
        assertEquals("Good luck", ravi.next(4, "Asha").stringData2);
        // Sent with eventPlayerIndex 1, Ravi's seat; the in-game chat pane draws the sender as
        // "Ravi: ".
        ravi.send("{\"eventType\":4,\"eventPlayerIndex\":1,\"stringData1\":\"Ravi\",\"stringData2\":\"Thanks\"}");
        host.runUntil(() -> chat(host.screenField("messagePane")).contains("Ravi: "));
        game.stopGame();
        ravi.close();
    }

    @Test(timeout = Host.LIMIT)
    public void aPlayerJoinsARoomByItsCodeAndPlaysWhenTheHostStarts() throws Exception {
        Player mira = new Player("Mira");
        // Mira creates the room, and the server answers from "cs" with the new code in
        // stringData2.
        mira.send("{\"eventType\":2,\"stringData2\":\"1~1~0\"}");
        String code = mira.next(2, "cs").stringData2;
        Host host = Host.startReturning(settings -> settings.selfPlayerName = "Ravi");
        host.tap("menu_online_private");
        host.tap("Join A Room");
        host.answer(code);
        host.runUntil(() -> host.shows("Total Connected Players = 2"));
        assertTrue(host.shows("Room Code: " + code));
        assertEquals(List.of("Mira joined the room", "Ravi joined the room"), chat(host.screenField("playerList")));
        // Waits for Mira to hear Ravi's type-5 event, so both players are in the room before she
        // sends the start.
        mira.next(5, "Ravi");

        mira.send("{\"eventType\":3}");
        host.runUntil(() -> host.screen() instanceof MarriageGameScreen);
        OnlineCoordinator game = (OnlineCoordinator) host.screenField("model");
        host.runUntil(() -> game.state.players.size() == 2 && game.state.players.get(1).cards.size() == 21);
        // Ravi joined second, so he sits at index 1.
        assertEquals(1, game.myIndex);
        assertEquals(120, game.turnSeconds);
        assertTrue(game.roomClosed);
        game.stopGame();
        mira.close();
    }

    @Test(timeout = Host.LIMIT)
    public void aCodeWithNoRoomSendsThePlayerBackToTheMenu() throws Exception {
        Host host = Host.startReturning(settings -> { });
        host.tap("menu_online_private");
        host.tap("Join A Room");
        // An empty code is refused on the spot and the screen stays open, so Join A Room can be
        // tapped again.
        host.answer("");
        assertTrue(host.shows("Please Enter room code"));
        host.tap("Join A Room");
        host.answer("99999x");
        host.runUntil(() -> host.screen() instanceof MainMenuScreen);
        assertTrue(host.shows("Sorry,The room code you entered does not exist"));
    }
}
