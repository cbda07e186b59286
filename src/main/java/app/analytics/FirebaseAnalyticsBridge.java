/*
 * Connects AnalyticsBridge to a CoordinatorBase connector held by a lazily built singleton.
 * getInstance validates its arguments, builds the connector once under a class lock, and may
 * subscribe to an event whose payload turns data collection on or off. logEvent passes events
 * through three checks before forwarding them. registerListener accepts one listener for each
 * origin, and only for the "clx" and "fiam" origins.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.q2_2;
import com.google.firebase.analytics.connector.internal.a_2;
import com.google.firebase.f_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import events.EventSubscriber;
import measurement.CoordinatorBase;
import util.Checks;

public class FirebaseAnalyticsBridge implements AnalyticsBridge {
  private final CoordinatorBase analyticsConnector;

  /**
   * Maps each origin to its wrapper object; a ConcurrentHashMap, read by hasListener.
   */
  final Map<String, Object> listeners;

  private FirebaseAnalyticsBridge(CoordinatorBase analyticsConnector) {
    Checks.notNull(analyticsConnector);
    this.analyticsConnector = analyticsConnector;
    this.listeners = new ConcurrentHashMap<>();
  }

  /**
   * Volatile so that the unlocked read in getInstance sees a fully built instance.
   */
  private static volatile AnalyticsBridge instance;

  public static AnalyticsBridge getInstance(
      f_2 firebaseApp, Context context, EventSubscriber publisher) {
    // The arguments are checked on every call, even after the instance exists.
    Checks.notNull(firebaseApp);
    Checks.notNull(context);
    Checks.notNull(publisher);
    Checks.notNull(context.getApplicationContext());
    if (instance == null) {
      synchronized (FirebaseAnalyticsBridge.class) {
        // Rechecked under the lock so only one thread builds the instance.
        if (instance == null) {
          Bundle bundle = new Bundle(1);

          // Only when firebaseApp.u() returns true is the subscription added and the default flag
          // put into the bundle.
          if (firebaseApp.u()) {
            publisher.subscribe(
                    com.google.firebase.b_2.class,
                    Runnable::run,
                    event -> {
                      boolean enabled =
                              ((com.google.firebase.b_2) event.getPayload()).a;
                      // Reads instance under the same lock that guards its creation.
                      synchronized (FirebaseAnalyticsBridge.class) {
                        ((FirebaseAnalyticsBridge) Checks.notNull(instance))
                            .analyticsConnector.setDataCollectionEnabled(enabled);
                      }
                    });
            bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.t());
          }

          instance =
              new FirebaseAnalyticsBridge(q2_2.g(context, null, null, null, bundle).y());
        }
      }
    }
    return instance;
  }

  /**
   * @param origin the origin to look up.
   * @return true if a listener is already registered for the given {@code origin}.
   */
  private boolean hasListener(String origin) {
    // An empty origin never counts as registered.
    return !origin.isEmpty() && listeners.containsKey(origin) && listeners.get(origin) != null;
  }

  @Override
  public void logEvent(String origin, String name, Bundle params) {
    // A null params is replaced with an empty Bundle so the checks below always get one.
    if (params == null) {
      params = new Bundle();
    }
    // If any of the three checks fails, the event is dropped without notice; a_2.b runs only after
    // all three pass.
    if (!a_2.f(origin)) {
      return;
    }
    if (!a_2.c(name, params)) {
      return;
    }
    if (!a_2.d(origin, name, params)) {
      return;
    }
    a_2.b(origin, name, params);
    analyticsConnector.logEvent(origin, name, params);
  }

  @Override
  public Registration registerListener(String origin, Listener listener) {
    Checks.notNull(listener);
    if (!a_2.f(origin)) {
      return null;
    }
    if (hasListener(origin)) {
      return null;
    }

    // Only "clx" and "fiam" get a wrapper; any other origin returns null and nothing is stored.
    Object analyticsListener =
            "clx".equals(origin)
            ? new com.google.firebase.analytics.connector.internal.f_2(analyticsConnector, listener)
                : "fiam".equals(origin)
                    ? new com.google.firebase.analytics.connector.internal.d_2(analyticsConnector, listener)
                    : null;

    if (analyticsListener != null) {
      listeners.put(origin, analyticsListener);
      // The returned Registration is an empty marker with no methods.
      return new Registration() {};
    }

    return null;
  }
}
