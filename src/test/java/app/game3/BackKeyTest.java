package app.game3;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Host;

// The back key on the main menu leaves the app.
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
    @Test
    public void backOnTheMainMenuLeavesTheApp() throws Exception {
        Host host = Host.start();
        // Start leaves the main menu showing, so a single back press must finish the activity.
        host.back();
        assertTrue(host.app.isFinishing());
    }
}
