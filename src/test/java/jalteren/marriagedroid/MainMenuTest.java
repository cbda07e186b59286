/*
 * Builds AndroidLauncher on a first run with Robolectric and idles the main looper. It then checks
 * that the main menu shows the default profile and that settings.json holds the Guest name and an
 * installID field.
 */
package jalteren.marriagedroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.game3.MainMenuScreen;
import support.ScreenText;

// On first run the launcher loads the assets, writes the default settings and shows the main menu with that profile.
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {
    @Test
    public void firstRunShowsTheDefaultProfile() throws Exception {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        // Runs the main looper's queued work for two seconds, so loading finishes and the menu is
        // on screen before the checks.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertTrue(ScreenText.screen(launcher) instanceof MainMenuScreen);
        List<String> shown = ScreenText.of(launcher);
        // The first four texts are the profile lines, all at their defaults.
        assertEquals(List.of("Name: Guest", "Coins: 0", "Games Played: 0", "Player Level: 0"), shown.subList(0, 4));
        String saved = Files.readString(new File(launcher.getFilesDir(), "settings.json").toPath());
        assertTrue(saved, saved.contains("\"selfPlayerName\":\"Guest\"") && saved.contains("\"installID\":\""));
    }
}
