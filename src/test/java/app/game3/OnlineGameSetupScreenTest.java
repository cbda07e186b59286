/*
 * Tests the public zone screen against a GameServer that Host.gameServer starts on loopback; its
 * address is read from the game.server property. waitInZone seats a second player in a zone before
 * the app connects, so the app finds one player online and is seated with them. The cases cover
 * the entry fee and picture loading in zone 1, an unreachable server, the free video entry for a
 * signed-in player, and the message when no video is available. After each test the socket, the
 * server and the property are torn down.
 */
package app.game3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.facebook.AccessToken;
import com.sun.net.httpserver.HttpServer;
import com.ironsource.mediationsdk.IronSource;

import actors.TableActor;
import app.game.GameThread;
import app.game.OnlineCoordinator;
import app.net.GameSocket;
import server.GameServer;
import support.Host;

// The public zones through OnlineGameSetupScreen, against the game server stand-in on loopback.
@RunWith(RobolectricTestRunner.class)
public class OnlineGameSetupScreenTest {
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

    /** Another player, a plain WebSocket client, who logs in (with a picture URL or none) and takes a seat in the zone (a second login answers once it has). */
    WebSocketClient waitInZone(int zone, String picture) throws Exception {
        // One answer is expected per login, and waiting for both means the seat request sent
        // between them has been processed.
        CountDownLatch answers = new CountDownLatch(2);
        WebSocketClient other = new WebSocketClient(new URI(System.getProperty("game.server") + "/mcgpublic")) {
            public void onOpen(ServerHandshake handshake) {
                // The picture URL is added as stringData4 only when one is given; with null the
                // login has no such field.
                String login = "{\"eventType\":1,\"stringData1\":\"install-2\",\"stringData2\":\"Ravi\",\"stringData3\":\"mcg~5\""
                        + (picture == null ? "" : ",\"stringData4\":\"" + picture + "\"") + "}";
                send(login);
                send("{\"eventType\":2,\"eventNumber\":" + zone + "}");
                send(login);
            }
            public void onMessage(String message) { answers.countDown(); }
            public void onClose(int code, String reason, boolean remote) { }
            public void onError(Exception ex) { }
        };
        other.connectBlocking();
        answers.await();
        return other;
    }

    @Test(timeout = Host.LIMIT)
    public void zoneOneSeatsThePlayerWithAnotherShowsTheirPictureAndChargesTheEntryFee() throws Exception {
        HttpServer pictures = Host.pictureServer("/ravi.png");
        String url = "http://127.0.0.1:" + pictures.getAddress().getPort() + "/ravi.png";
        // The waiting player is seated before the app starts, so the zone count already shows one
        // player online when the app connects.
        WebSocketClient other = waitInZone(1, url);
        Host host = Host.startReturning(settings -> settings.selfCoins = 500);
        host.tap("menu_online_public");
        host.runUntil(() -> host.shows("Total Online:1"));
        assertTrue(host.shows("Connected  as Guest"));
        host.tap("Enter Game Zone 1");
        host.runUntil(() -> host.screen() instanceof MarriageGameScreen);
        GameThread game = (GameThread) host.screenField("model");
        assertTrue(game instanceof OnlineCoordinator);
        host.runUntil(() -> game.state.players.size() == 2 && game.state.players.get(game.myIndex).cards.size() == 21);
        app.Game app = (app.Game) host.app.getApplicationListener();
        // Starting from 500 coins, 400 left means the zone-one fee of 100 was taken.
        assertEquals(400, app.resources.settings.selfCoins);
        assertEquals(40, game.turnSeconds);
        assertEquals(50, game.coinsPerPoint);
        // With two seats, 1 - myIndex is the other player's seat, whichever index the app got.
        assertEquals("Ravi", game.state.players.get(1 - game.myIndex).name);
        // Ravi's seat holds the picture URL he logged in with, and his picture is loaded on it
        assertEquals(url, game.state.players.get(1 - game.myIndex).pictureUrl);
        // playerSeats maps a seat index to its TableActor; the test waits until portrait is set
        // from the picture served by the local HTTP server.
        TableActor seat = (TableActor) ((Map<?, ?>) host.screenField("playerSeats")).get(1 - game.myIndex);
        host.runUntil(() -> seat.portrait != null);
        pictures.stop(0);
        game.stopGame();
        other.close();
    }

    @Test(timeout = Host.LIMIT)
    public void anUnreachableServerSendsThePlayerBackToTheMenu() throws Exception {
        Host host = Host.startReturning(settings -> { });
        // Stopping the server after the app starts and before the tap makes the connection fail
        // when the player opens the public zones.
        server.stop();
        host.tap("menu_online_public");
        host.runUntil(() -> host.screen() instanceof MainMenuScreen);
        assertTrue(host.shows("Connection Error. Please check your internet connection and try again."));
    }

    @Test(timeout = Host.LIMIT)
    public void aWatchedVideoGivesASignedInPlayerTheZoneTwoEntry() throws Exception {
        // An access token that expires an hour from now makes the app see a signed-in player; it
        // is reset in finally so later tests start signed out.
        AccessToken.setCurrentAccessToken(new AccessToken("token", "fb-1", new Date(System.currentTimeMillis() + 3600000)));
        // Marks a rewarded video as available so the free entry can go ahead; it is set back to
        // false in finally.
        IronSource.rewardedVideoAvailable = true;
        try {
            WebSocketClient other = waitInZone(2, null);
            Host host = Host.startReturning(settings -> settings.selfPlayerName = "Asha");
            host.tap("menu_online_public");
            host.runUntil(() -> host.shows("Total Online:1"));
            assertTrue(host.shows("Connected  as Asha"));
            host.tap("One Time Free Entry");
            host.runUntil(() -> host.screen() instanceof MarriageGameScreen);
            GameThread game = (GameThread) host.screenField("model");
            assertEquals(30, game.turnSeconds);
            assertEquals(1000, game.coinsPerPoint);
            // the entry is free: no fee is taken when the room is assigned
            assertEquals(0, ((app.Game) host.app.getApplicationListener()).resources.settings.selfCoins);
            game.stopGame();
            other.close();
        } finally {
            AccessToken.setCurrentAccessToken(null);
            IronSource.rewardedVideoAvailable = false;
        }
    }

    @Test(timeout = Host.LIMIT)
    public void withNoVideoToWatchThePlayerIsToldSoAndStaysOnTheZones() throws Exception {
        AccessToken.setCurrentAccessToken(new AccessToken("token", "fb-1", new Date(System.currentTimeMillis() + 3600000)));
        try {
            Host host = Host.startReturning(settings -> settings.selfPlayerName = "Asha");
            host.tap("menu_online_public");
            // No other player waits in this test, so the count reads 0.
            host.runUntil(() -> host.shows("Total Online:0"));
            host.tap("One Time Free Entry");
            assertTrue(host.shows("Sorry !"));
            // rewardedVideoAvailable is left false, so the app says Sorry without starting the ad
            // search.
            assertFalse(host.shows("Please wait while we search for available ads"));
            assertTrue(host.screen() instanceof OnlineGameSetupScreen);
        } finally {
            AccessToken.setCurrentAccessToken(null);
        }
    }
}
