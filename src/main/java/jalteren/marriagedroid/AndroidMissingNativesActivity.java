/*
 * Full-screen text view telling the player the game cannot start, followed by the failure message
 * the launcher stored. The message lives in a static field, so it must be set before this activity
 * is started.
 */
package jalteren.marriagedroid;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

public class AndroidMissingNativesActivity extends Activity {
    /**
     * Static, shared with the launcher; empty by default, so the text still builds if it is never
     * set.
     */
    public static String errorMessage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView tv = new TextView(this);
        tv.setText("Marriage Card Game cannot start because some of its code is missing!\n\n"
                   + "This usually happens when the Google Play version of the game is installed from somewhere "
                   + "outside of Google Play.\n\n"
                   + "If you're unsure of how to fix this, please email the developer "
                   + "(support@cardstudio.example), and include this error message:\n\n"
                   + errorMessage);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.BLACK);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        // These padding values are raw pixels, not density-scaled units, unlike the sp text size.
        tv.setPadding(200, 10, 200, 10);

        setContentView(tv);
    }
}
