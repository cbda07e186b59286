/*
 * Drives local multiplayer end to end with real PeerTransport devices. One test rebuilds a host's
 * state from a scripted seven-event round in which a shown cut is undone; the other seats two
 * devices, drops the joiner on its turn and rejoins it with a fresh transport. Lobby records
 * transport callbacks, host and play repeat the lobby's handover to the controllers, and showUntil
 * plays the screens by draining posted events and setting ready.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.LogHelper;
import app.game2.CardHand;
import app.game2.Deck;
import connection.ConnectionListener;
import jalteren.marriagedroid.models.Card;
import jalteren.marriagedroid.models.GameEvent;
import peer.PeerTransport;
import support.StdoutApp;

public class LocalMultiplayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // TemporaryFolder gives each test a fresh root, deleted afterwards.
        StdoutApp.install(folder.getRoot());
    }

    /** The lobby's part: records what a device hears, as "connected id name" or "received id data". */
    static class Lobby implements ConnectionListener {
        /**
         * Blocking, so take waits for callbacks that arrive from the transport.
         */
        final BlockingQueue<String[]> heard = new LinkedBlockingQueue<>();

        public void onEmptyMessage(String connectionId) { }

        public void onPlayerDisconnected(String connectionId) { heard.add(new String[] {"disconnected", connectionId}); }

        public void onPlayerConnected(String connectionId, String name) { heard.add(new String[] {"connected", connectionId, name}); }

        public void onEventReceived(String connectionId, String data) { heard.add(new String[] {"received", connectionId, data}); }
    }

    static CardHand seat(int index, String name, String userName, String endPoint) {
        CardHand hand = new CardHand();
        hand.index = index;
        hand.name = name;
        hand.userName = userName;
        hand.endPoint = endPoint;
        return hand;
    }

    /** Plays the game screen's part on each side (takes each posted event, sets ready) until each has shown an event of the type. */
    static void showUntil(int type, GameThread... sessions) throws InterruptedException {
        boolean[] shown = new boolean[sessions.length];
        int count = 0;
        while (count < sessions.length) {
            for (int i = 0; i < sessions.length; i++) {
                // A side that has shown the type is no longer polled or released.
                if (shown[i]) continue;
                GameEvent event = sessions[i].incomingEvents.poll();
                if (event == null) continue;
                if (event.eventType == type) {
                    shown[i] = true;
                    count++;
                }
                // Every event taken sets ready, as the screen does after showing it, so the thread
                // moves on to its next event.
                sessions[i].ready = true;
            }
            // Short pause so the game threads can post their next event.
            Thread.sleep(5);
        }
    }

    /** The host's lobby: publishes the room, which the joining device finds and joins, and starts the game. */
    static LocalHostController host(PeerTransport hostDevice, PeerTransport joinDevice) throws InterruptedException {
        Lobby hostLobby = new Lobby();
        hostDevice.setCallback(hostLobby);
        hostDevice.publish("Host~@~Host's room~@~15.2");
        // discover maps the host's endpoint to its published string.
        assertEquals("Host~@~Host's room~@~15.2", joinDevice.discover().get(hostDevice.endPoint));
        joinDevice.connect(hostDevice.endPoint, "Guest~@~install-2");
        // Blocks until the host's transport reports the joiner: [1] is its connection id, [2] the
        // name it sent.
        String[] joined = hostLobby.heard.take();
        assertEquals("Guest~@~install-2", joined[2]);
        // Closed before the game starts, as the lobby does on Start.
        hostDevice.setAccepting(false);

        List<CardHand> players = new ArrayList<>();
        players.add(seat(0, "Host", "install-1", hostDevice.endPoint));
        players.add(seat(1, "Guest", "install-2", joined[1]));
        LocalHostController host = new LocalHostController(hostDevice, players, "Host's room", new LogHelper());
        host.installId = "install-1";
        // The controller takes over the transport before its thread starts.
        hostDevice.setCallback(host);
        host.start();
        host.ready = true;
        return host;
    }

    /** The joining lobby: once the host sends the room's events, plays them through a LocalClientController. */
    static LocalClientController play(PeerTransport device, Lobby lobby) throws InterruptedException {
        // Connect and disconnect notices are skipped until the host's first message arrives.
        String[] heard = lobby.heard.take();
        while (!heard[0].equals("received")) heard = lobby.heard.take();
        GameEvent roomEvent = new Gson().fromJson(heard[2], GameEvent.class);
        assertEquals(3, roomEvent.eventType);
        // The sender's id becomes the host address, as in CreateGameScreen.
        LocalClientController client = new LocalClientController(device, heard[1], roomEvent.roomEventList, new LogHelper());
        client.installId = "install-2";
        device.setCallback(client);
        client.start();
        // The client's run waits in 500 ms steps while ready is false; this lets it begin.
        client.ready = true;
        return client;
    }

    /**
     * A two-player round: seat 0 shows three sequences on its first turn, which opens the cut (a
     * joker and 1/7 from the top of the deck), and an undo (14) of the cut follows.
     */
    static Map<Integer, GameEvent> cutUndone() {
        Deck deck = new Deck();
        deck.build(true, true);
        List<List<Card>> sequences = List.of(List.of(new Card(1, 1), new Card(1, 2), new Card(1, 3)),
                List.of(new Card(2, 4), new Card(2, 5), new Card(2, 6)), List.of(new Card(3, 7), new Card(3, 8), new Card(3, 9)));
        List<Card> cut = List.of(new Card(5, 5), new Card(1, 7));
        List<Card> hand = new ArrayList<>();
        sequences.forEach(hand::addAll);
        // The sequence and cut cards are removed so the deal cannot hand them out a second time.
        for (Card card : hand) deck.cards.remove(card);
        for (Card card : cut) deck.cards.remove(card);
        while (hand.size() < 21) hand.add(deck.takeTop());
        // Both hands are filled to 21 cards with takeTop from what remains.
        List<Card> other = new ArrayList<>();
        while (other.size() < 21) other.add(deck.takeTop());
        GameEvent deal = OnlineCoordinatorTest.event(6, 3, "1", null);
        deal.cardData = deck.takeTop();
        deal.cardsDoubleListData = List.of(hand, other);
        // Index 0 puts the cut back on top, so the deal's deck list, this same list, starts with
        // the joker and 1/7.
        deck.cards.addAll(0, cut);
        deal.cardsListData = deck.cards;
        GameEvent show = OnlineCoordinatorTest.event(20, 5, null, null);
        show.cardsDoubleListData = sequences;
        GameEvent undo = OnlineCoordinatorTest.event(14, 7, "5", "6");
        GameEvent opened = OnlineCoordinatorTest.event(23, 6, null, null);
        opened.cardsListData = cut;
        Map<Integer, GameEvent> events = new HashMap<>(Map.of(1, OnlineCoordinatorTest.event(5, 1, "install-1", null),
                2, OnlineCoordinatorTest.event(5, 2, null, null), 3, deal, 4, OnlineCoordinatorTest.event(7, 4, null, null),
                5, show, 6, opened, 7, undo));
        // Event 2 is made by seat 1; the others keep the index event gave them.
        events.get(2).eventPlayerIndex = 1;
        return events;
    }

    @Test
    public void anUndoneCutGoesBackOnTopOfTheDeckAndTakesBackItsJoker() {
        // No transport is passed; only the state rebuild is exercised.
        LocalHostController host = new LocalHostController(null, new ArrayList<>(), "Host's room", new LogHelper());
        host.events.putAll(cutUndone());
        host.rebuildState();

        // All seven events were applied.
        assertEquals(7, host.currentEvent);
        // After the undo the deck equals the list dealt in event 3, cut on top.
        assertEquals(host.events.get(3).cardsListData, host.state.deck.cards);
        assertEquals(0, host.state.players.get(0).jokerCount);
        assertFalse(host.state.jokerRevealed);
    }

    @Test(timeout = 30000)
    public void aPlayerDroppedOnTheirTurnRejoinsTheRoundWithTheirCards() throws Exception {
        PeerTransport hostDevice = new PeerTransport();
        PeerTransport joinDevice = new PeerTransport();
        Lobby joinLobby = new Lobby();
        joinDevice.setCallback(joinLobby);
        LocalHostController host = host(hostDevice, joinDevice);
        LocalClientController client = play(joinDevice, joinLobby);
        // Both sides have shown a type 7 event; the turn is then seat 1's, the joiner.
        showUntil(7, host, client);
        assertEquals(1, host.state.currentPlayer);

        // Drops the joiner's device and session while it is their turn.
        joinDevice.stop();
        client.stopGame();
        showUntil(14, host);
        // A fresh device polls until the host's room can be discovered again.
        PeerTransport rejoinDevice = new PeerTransport();
        while (!rejoinDevice.discover().containsKey(hostDevice.endPoint)) Thread.sleep(5);
        Lobby rejoinLobby = new Lobby();
        rejoinDevice.setCallback(rejoinLobby);
        // Same name and install id as the dropped player.
        rejoinDevice.connect(hostDevice.endPoint, "Guest~@~install-2");
        LocalClientController back = play(rejoinDevice, rejoinLobby);

        showUntil(7, back);
        assertEquals(1, back.state.currentPlayer);
        // The rejoined seat holds exactly the host's cards for seat 1.
        assertEquals(host.state.players.get(1).cards, back.state.players.get(1).cards);
        // Once the seat is back the room is no longer discoverable.
        assertFalse(rejoinDevice.discover().containsKey(hostDevice.endPoint));
        host.stopGame();
        back.stopGame();
        hostDevice.stop();
        rejoinDevice.stop();
    }
}
