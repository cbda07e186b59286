/*
 * Forwards application activity lifecycle events to a ForegroundActivityTracker. Starting or
 * resuming an activity records it as the current one. Destroying it clears the record only if it
 * is still the recorded one. The other callbacks do nothing.
 */
package app.games;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
	final ForegroundActivityTracker owner;

	ActivityLifecycleListener(ForegroundActivityTracker foregroundActivityTracker, ArgumentMarker artMethod) {
		this.owner = foregroundActivityTracker;
	}

	@Override // android.app.Application.ActivityLifecycleCallbacks
	public final void onActivityCreated(Activity activity, Bundle bundle) {
	}

	@Override // android.app.Application.ActivityLifecycleCallbacks
	public final void onActivityDestroyed(Activity activity) {
		// Clears only when the destroyed activity is still the recorded one, so a newer activity
		// that started before this one was destroyed stays recorded.
		ForegroundActivityTracker.clearActivityIfMatches(owner, activity);
	}

	@Override // android.app.Application.ActivityLifecycleCallbacks
	public final void onActivityPaused(Activity activity) {
	}

	@Override // android.app.Application.ActivityLifecycleCallbacks
	public final void onActivityResumed(Activity activity) {
		// Start and resume both record the activity, but setActivity ignores a repeat of the
		// instance already held, so listeners hear of it once.
		ForegroundActivityTracker.setActivity(owner, activity);
	}

	@Override // android.app.Application.ActivityLifecycleCallbacks
	public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
	}

	@Override // android.app.Application.ActivityLifecycleCallbacks
	public final void onActivityStarted(Activity activity) {
		ForegroundActivityTracker.setActivity(owner, activity);
	}

	@Override // android.app.Application.ActivityLifecycleCallbacks
	public final void onActivityStopped(Activity activity) {
	}
}
