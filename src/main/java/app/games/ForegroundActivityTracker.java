/*
 * Keeps a weak reference to the application's most recently started or resumed activity and
 * notifies registered listeners whenever that activity changes. register() hooks lifecycle
 * callbacks into the Application, and those callbacks drive setActivity and
 * clearActivityIfMatches. Those two methods share one lock with getActivity and addListener. A
 * newly added listener is also called on the main thread with the current activity, if one is
 * recorded. getInstance hands out a single process-wide tracker.
 */
package app.games;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.google.android.gms.tasks.TaskExecutors;

import common.Checks;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class ForegroundActivityTracker {
	public static final int DEFAULT_FLAGS = 0;
	/**
	 * Holds the shared tracker, which getInstance sets once by compare-and-set.
	 */
	private static final AtomicReference sInstance = new AtomicReference();
	private final Application application;
	private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleListener(this, null);
	private final Object lock = new Object();
	/**
	 * Listeners are held weakly, so a listener no longer referenced elsewhere leaves the set
	 * without being removed.
	 */
	private final Set listeners = Collections.newSetFromMap(new WeakHashMap());
	/**
	 * Weak so the tracker does not keep a finished activity alive. It is null until the first
	 * start or resume and again after a matching destroy.
	 */
	private WeakReference resumedActivity;
	private boolean registered = false;

	public ForegroundActivityTracker(Application application) {
		this.application = application;
	}

	public static ForegroundActivityTracker getInstance(Application application) {
		Checks.notNull(application);
		while (true) {
			AtomicReference atomicReference = sInstance;
			ForegroundActivityTracker created = (ForegroundActivityTracker) atomicReference.get();
			if (created != null) {
				return created;
			}
			ForegroundActivityTracker created2 = new ForegroundActivityTracker(application);
			// Spins until this thread's compare-and-set succeeds or another thread has stored a
			// tracker. Either way the stored instance is returned, so a thread that loses the race
			// discards created2.
			do {
			} while (!atomicReference.compareAndSet(null, created2) && atomicReference.get() == null);
			return (ForegroundActivityTracker) atomicReference.get();
		}
	}

	static void clearActivityIfMatches(ForegroundActivityTracker tracker, Activity activity) {
		synchronized (tracker.lock) {
			WeakReference weakReference = tracker.resumedActivity;
			if (weakReference == null) {
				return;
			}
			if (weakReference.get() == activity) {
				tracker.resumedActivity = null;
			}
		}
	}

	static void setActivity(ForegroundActivityTracker tracker, Activity activity) {
		Checks.notNull(activity);
		synchronized (tracker.lock) {
			// The same instance is already recorded, so there is no reassignment and no
			// notification. This absorbs the start-then-resume pair for one activity.
			if (tracker.getActivity() == activity) {
				return;
			}
			tracker.resumedActivity = new WeakReference(activity);
			// Listeners run while the lock is held. A listener calling back into the tracker from
			// this thread works because synchronized is reentrant, but other threads wait until
			// every listener returns.
			for (ActivityListener listener : (Set<ActivityListener>) tracker.listeners) {
				listener.onActivityAvailable(activity);
			}
		}
	}

	private final void notifyListener(ActivityListener listener) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		listener.onActivityAvailable(activity);
	}

	public final Activity getActivity() {
		Activity activity;
		synchronized (lock) {
			WeakReference weakReference = resumedActivity;
			activity = weakReference == null ? null : (Activity) weakReference.get();
		}
		return activity;
	}

	public final void addListener(final ActivityListener listener) {
		Checks.notNull(listener);
		synchronized (lock) {
			listeners.add(listener);
		}
		// On the main thread the current activity is delivered at once; otherwise delivery is
		// posted to the main thread. Nothing is delivered if no activity is recorded when
		// notifyListener runs.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			notifyListener(listener);
		} else {
			TaskExecutors.MAIN_THREAD.execute(new Runnable() {
				@Override // java.lang.Runnable
				public final void run() {
					ForegroundActivityTracker.this.notifyListener(listener);
				}
			});
		}
	}

	/**
	 * A second call finds registered true, so the callbacks are never added twice.
	 */
	public final void register() {
		synchronized (lock) {
			if (!registered) {
				application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
				registered = true;
			}
		}
	}
}
