package app.analytics;

import android.os.Bundle;

/**
 * Logs analytics events and registers listeners for a given origin.
 */
public interface AnalyticsBridge {

  /**
   * Receives events for a registered origin.
   */
  interface Listener {
    /**
     * The origin arrives here as an int, while logEvent and registerListener take it as a String.
     */
    void onEvent(int origin, Bundle params);
  }

  /**
   * Handle returned when a listener has been registered.
   */
  interface Registration {}

  /**
   * Logs an event for the given origin after it has been validated.
   *
   * @param origin String indicating the source of the event
   * @param name String name of the event
   * @param params {@link android.os.Bundle} containing key and value parameter pairs
   */
  void logEvent(String origin, String name, Bundle params);

  /**
   * Registers a listener for the given origin.
   *
   * @param origin String indicating the source of the event
   * @param listener The listener that will receive the callbacks.
   * @return a registration, or null if the origin is not supported or already has a listener
   */
  Registration registerListener(String origin, Listener listener);
}
