/*
 * Checks that choosing the public online mode while nothing listens at the game server address
 * leaves the player on the main menu. The connection error is shown under an Information heading,
 * and OK dismisses it. The address comes from the game.server system property, which is set before
 * the app starts and cleared in finally.
 */
package app.game3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jalteren.marriagedroid.models.Settings;
import support.Host;

// A screen that gives up returns to the main menu with its message, shown as information until OK.
@RunWith(RobolectricTestRunner.class)
public class InfoMessageTest {
    @Test
    public void onlineSetupWithNoServerReturnsWithTheConnectionError() throws Exception {
        // Binding to port 0 takes a free port, and closing the socket at once leaves a port where
        // nothing listens, so the app's connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("game.server", "ws://127.0.0.1:" + closed.getLocalPort());
        }
        try {
            Settings returning = new Settings();
            returning.gdprConsentProvided = true;
            returning.tutorialCompleted = true;
            Host host = Host.start(returning);
            host.tap("menu_online_public");
            host.runUntil(() -> host.shows("Information")); // the connection fails on the socket's own thread
            assertTrue(host.screen() instanceof MainMenuScreen);
            assertTrue(host.shows("Information"));
            assertTrue(host.shows("Connection Error. Please check your internet connection and try again."));

            host.tap("OK");
            assertFalse(host.shows("Connection Error"));
        } finally {
            System.clearProperty("game.server");
        }
    }
}
