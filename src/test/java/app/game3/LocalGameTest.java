/*
 * Drives local multiplayer through the app in three cases: the app hosts and a PeerTransport
 * joins; the app joins a room the PeerTransport publishes while a LocalHostController deals; and
 * the publishing side goes away. Whatever the other phone receives passes through phoneListener
 * into heard. The tests read that queue to wait for events and to decode the deal.
 */
package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.google.gson.Gson;

import android.Manifest;

import app.LogHelper;
import app.game.GameThread;
import app.game.LocalClientController;
import app.game.LocalHostController;
import app.game2.CardHand;
import connection.ConnectionListener;
import jalteren.marriagedroid.models.GameEvent;
import peer.PeerTransport;
import support.Host;

// Local multiplayer through CreateGameScreen; the other phone is a PeerTransport (and LocalHostController when it hosts).
@RunWith(RobolectricTestRunner.class)
public class LocalGameTest {
    /** What the other phone hears: "connected <id> <name>", "disconnected <id>" or the event's JSON. */
    final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    /**
     * Each callback becomes one line in heard, while empty messages are dropped, so the queue
     * keeps connects, disconnects and events in the order they arrived.
     */
    final ConnectionListener phoneListener = new ConnectionListener() {
        public void onEmptyMessage(String id) { }
        public void onPlayerDisconnected(String id) { heard.add("disconnected " + id); }
        public void onPlayerConnected(String id, String name) { heard.add("connected " + id + " " + name); }
        public void onEventReceived(String id, String data) { heard.add(data); }
    };

    @Before
    public void grantPermissions() {
        // Robolectric grants these on the shadowed application, so a permission check on any of
        // them reports it as granted, without a dialog.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.NEARBY_WIFI_DEVICES);
    }

    @Test(timeout = Host.LIMIT)
    public void aHostCreatesAGameANearbyPlayerJoinsAndTheHostStartsIt() throws Exception {
        Host host = Host.startReturning(settings -> settings.selfPlayerName = "Asha");
        host.tap("menu_localmultiplayer");
        host.tap("Create A Game");
        host.tap("Start Game");
        assertTrue(host.shows("Not enough players to start the game"));

        PeerTransport phone = new PeerTransport();
        phone.setCallback(phoneListener);
        // discover maps endpoint ids to published names, and the room is picked by its full
        // published name: the host's name, the room name and a trailing field, joined with ~@~.
        String room = phone.discover().entrySet().stream().filter(found -> found.getValue().equals("Asha~@~Asha's room~@~15.2"))
                .findFirst().get().getKey();
        // The second argument is what the app receives as the joining player's name and install
        // id, joined by ~@~.
        phone.connect(room, "Ravi~@~install-2");
        host.runUntil(() -> host.shows("Ravi joined the room"));
        assertTrue(host.shows("Total Connected Players = 2"));

        host.tap("Start Game");
        // Waits until the phone hears a JSON event of type 7; the type-6 event below is then
        // expected to be among the lines already heard.
        host.runUntil(() -> heard.stream().anyMatch(line -> line.startsWith("{\"eventType\":7")));
        assertTrue(host.screen() instanceof MarriageGameScreen);
        assertFalse(phone.discover().containsKey(room));
        GameEvent deal = new Gson().fromJson(heard.stream().filter(line -> line.startsWith("{\"eventType\":6")).findFirst().get(), GameEvent.class);
        assertEquals(2, deal.cardsDoubleListData.size());
        // The deal carries one card list per seat, and seat 1, the phone's, holds 21 cards.
        assertEquals(21, deal.cardsDoubleListData.get(1).size());
        ((GameThread) host.screenField("model")).stopGame();
        phone.stop();
    }

    @Test(timeout = Host.LIMIT)
    public void aPlayerJoinsAGameFoundNearbyAndPlaysItOnceTheHostStartsIt() throws Exception {
        Host host = Host.startReturning(settings -> settings.selfPlayerName = "Ravi");
        PeerTransport phone = new PeerTransport();
        phone.setCallback(phoneListener);
        phone.publish("Mira~@~Mira's room~@~15.2");
        host.tap("menu_localmultiplayer");
        host.tap("Join A Game");
        host.tap("Mira's room");
        host.runUntil(() -> host.shows("Joined Mira's room. Waiting for the host to start the game"));

        // The first line heard is "connected <id> <name>", split into at most three parts so the
        // name keeps its ~@~ separator.
        String[] joined = heard.take().split(" ", 3);
        assertEquals("Ravi~@~install-1", joined[2]);
        List<CardHand> seats = new ArrayList<>();
        // Builds the two seats the phone hosts: Mira at index 0 on the phone's own endpoint, and
        // Ravi at index 1 on the endpoint id taken from the connected line.
        for (String[] seat : new String[][] {{"Mira", "install-0", phone.endPoint}, {"Ravi", "install-1", joined[1]}}) {
            CardHand hand = new CardHand();
            hand.index = seats.size();
            hand.name = seat[0];
            hand.userName = seat[1];
            hand.endPoint = seat[2];
            seats.add(hand);
        }
        LocalHostController mira = new LocalHostController(phone, seats, "Mira's room", new LogHelper());
        mira.installId = "install-0";
        // From here the controller receives the phone's callbacks instead of phoneListener, so
        // nothing more is added to heard.
        phone.setCallback(mira);
        mira.start();
        mira.ready = true;
        // Each event the controller puts on incomingEvents is taken off and ready is set again,
        // letting it go on; the loop ends once the app shows the game and it is seat 1's turn.
        host.runUntil(() -> {
            if (mira.incomingEvents.poll() != null) mira.ready = true;
            return host.screen() instanceof MarriageGameScreen && mira.state.currentPlayer == 1;
        });
        GameThread game = (GameThread) host.screenField("model");
        assertTrue(game instanceof LocalClientController);
        host.runUntil(() -> game.state.players.size() == 2 && game.state.players.get(1).cards.size() == 21);
        assertEquals(1, game.myIndex);
        assertEquals(mira.state.players.get(1).cards, game.state.players.get(1).cards);
        mira.stopGame();
        game.stopGame();
        phone.stop();
    }

    @Test(timeout = Host.LIMIT)
    public void aJoinedPlayerWhoseHostGoesAwayIsSentBackToTheMenu() throws Exception {
        Host host = Host.startReturning(settings -> settings.selfPlayerName = "Ravi");
        PeerTransport phone = new PeerTransport();
        phone.publish("Mira~@~Mira's room~@~15.2");
        host.tap("menu_localmultiplayer");
        host.tap("Join A Game");
        host.tap("Mira's room");
        host.runUntil(() -> host.shows("Joined Mira's room"));
        phone.stop();
        host.runUntil(() -> host.screen() instanceof MainMenuScreen);
        assertTrue(host.shows("You are disconnected from the host of the game"));
    }
}
