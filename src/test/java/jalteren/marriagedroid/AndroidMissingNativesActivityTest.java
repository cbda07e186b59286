/*
 * Sets the static errorMessage, builds AndroidMissingNativesActivity with Robolectric, and reads
 * the text of the first view under the content root. That text must start with the app's
 * cannot-start message and end with the error after a blank line.
 */
package jalteren.marriagedroid;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// When the natives fail to load, the launcher hands the error to the fallback screen, which shows it.
@RunWith(RobolectricTestRunner.class)
public class AndroidMissingNativesActivityTest {
    @Test
    public void showsTheMessageEndingWithTheError() {
        // Set before the activity is built, so its creation can read the message.
        AndroidMissingNativesActivity.errorMessage = "Couldn't load shared library 'gdx' for target: Linux, 64-bit";
        AndroidMissingNativesActivity activity = Robolectric.buildActivity(AndroidMissingNativesActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        String text = ((TextView) content.getChildAt(0)).getText().toString();
        assertTrue(text, text.startsWith("Marriage Card Game cannot start"));
        assertTrue(text, text.endsWith("\n\nCouldn't load shared library 'gdx' for target: Linux, 64-bit"));
    }
}
