package jalteren.marriagedroid;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import server.GameServer;
import support.ScreenText;

/**
 * The start command (README, "Start"): runs AndroidLauncher under Robolectric with the game server
 * stand-in on loopback, lets it run for a few seconds of app time, and prints what the current screen
 * shows. Named so that the test run leaves it out:
 * mvn -B -q -ntp test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        GameServer server;
        // Port 0 asks the system for a free port; the socket closes at the end of the try so the
        // server can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            server = new GameServer(free.getLocalPort());
        }
        server.start();
        // Set before the launcher is built, so the app connects to this loopback server.
        System.setProperty("game.server", "ws://127.0.0.1:" + server.getPort());
        try {
            AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
            // Five seconds of app time on the main looper, not of wall-clock time.
            ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
            System.out.println("== " + ScreenText.screen(launcher).getClass().getSimpleName() + " shows:");
            for (String line : ScreenText.of(launcher)) System.out.println(line);
        } finally {
            // Stops the server even when starting the launcher or printing throws.
            server.stop();
        }
    }
}
