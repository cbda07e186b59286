package app.game;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import app.LogHelper;
import app.game2.CardHand;
import connection.ConnectionListener;
import jalteren.marriagedroid.models.GameEvent;
import peer.PeerTransport;
import support.StdoutApp;

public class LocalMultiplayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        StdoutApp.install(folder.getRoot());
    }

    /** The lobby's part: records what a device hears, as "connected id name" or "received id data". */
    static class Lobby implements ConnectionListener {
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

    /** Plays the game screen's part on both sides until each has shown the deal. */
    static void showUntilDeal(GameThread... sessions) throws InterruptedException {
        boolean[] dealt = new boolean[sessions.length];
        int shown = 0;
        while (shown < sessions.length) {
            for (int i = 0; i < sessions.length; i++) {
                GameEvent event = sessions[i].incomingEvents.poll();
                if (event == null) continue;
                if (event.eventType == 6 && !dealt[i]) {
                    dealt[i] = true;
                    shown++;
                }
                sessions[i].ready = true;
            }
            Thread.sleep(5);
        }
    }

    @Test(timeout = 30000)
    public void aJoinedPlayerIsDealtTheSameRoundAsTheHost() throws Exception {
        PeerTransport hostDevice = new PeerTransport();
        PeerTransport joinDevice = new PeerTransport();
        Lobby hostLobby = new Lobby();
        Lobby joinLobby = new Lobby();
        hostDevice.setCallback(hostLobby);
        joinDevice.setCallback(joinLobby);

        hostDevice.publish("Host~@~Host's room~@~15.2");
        assertEquals("Host~@~Host's room~@~15.2", joinDevice.discover().get(hostDevice.endPoint));
        joinDevice.connect(hostDevice.endPoint, "Guest~@~install-2");
        String[] joined = hostLobby.heard.take();
        assertEquals("Guest~@~install-2", joined[2]);

        List<CardHand> players = new ArrayList<>();
        players.add(seat(0, "Host", "install-1", hostDevice.endPoint));
        players.add(seat(1, "Guest", "install-2", joined[1]));
        LocalHostController host = new LocalHostController(hostDevice, players, "Host's room", new LogHelper());
        host.installId = "install-1";
        hostDevice.setCallback(host);
        host.start();
        host.ready = true;

        String[] heard = joinLobby.heard.take();
        while (!heard[0].equals("received")) heard = joinLobby.heard.take();
        GameEvent roomEvent = new Gson().fromJson(heard[2], GameEvent.class);
        assertEquals(3, roomEvent.eventType);
        LocalClientController client = new LocalClientController(joinDevice, heard[1], roomEvent.roomEventList, new LogHelper());
        client.installId = "install-2";
        joinDevice.setCallback(client);
        client.start();
        client.ready = true;

        showUntilDeal(host, client);
        assertEquals(1, client.myIndex);
        assertEquals(21, client.state.players.get(1).cards.size());
        assertEquals(host.state.players.get(1).cards, client.state.players.get(1).cards);
        assertEquals(host.state.topDiscard, client.state.topDiscard);
        host.stopGame();
        client.stopGame();
        hostDevice.stop();
        joinDevice.stop();
    }
}
