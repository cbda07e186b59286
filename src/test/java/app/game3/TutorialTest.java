/*
 * Starts a new player who has given ad consent and has one bot name, then checks that
 * single-player opens the tutorial and marks it done in settings.json right away. It then drags
 * the deck card and a hand card while checking each prompt that follows.
 */
package app.game3;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.Gson;

import jalteren.marriagedroid.models.Settings;
import support.Host;

// A new player's mode button opens the tutorial, which saves it as done; the learner picks from the deck and throws.
@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    @Test
    public void modeButtonOpensTheTutorialForANewPlayer() throws Exception {
        Settings newPlayer = new Settings();
        newPlayer.gdprConsentProvided = true;
        newPlayer.computerPlayerNames = new HashMap<>();
        newPlayer.computerPlayerNames.put(0, "Bot 1");
        // Host.start is given these settings, so tutorialCompleted keeps its default.
        Host host = Host.start(newPlayer);
        host.tap("menu_singleplayer");
        assertTrue(host.screen() instanceof TutorialScreen);
        File file = new File(host.app.getFilesDir(), "settings.json");
        // The flag is already saved on opening, before any tutorial step is finished.
        assertTrue(new Gson().fromJson(Files.readString(file.toPath()), Settings.class).tutorialCompleted);

        host.run(4);
        // Dragging the deck's card toward the hand is the pick step that earns the next prompt.
        host.drag(host.find("backcard_cyan"), 600, 100);
        assertTrue(host.shows("Well Done! Now lets learn to throw cards."));
        host.run(4);
        assertTrue(host.shows("Drag A of spades to the center."));
        // The card actor found by this name is dragged to the centre to answer the throw prompt.
        host.drag(host.find("21"), 600, 350);
        assertTrue(host.shows("Now lets learn to pick up choice cards."));
    }
}
