/*
 * Callback that ForegroundActivityTracker invokes with the activity it currently records.
 */
package app.games;

import android.app.Activity;

public interface ActivityListener {
	void onActivityAvailable(Activity activity);
}
