/*
 * Callbacks a game connection uses to report events, connection and disconnection.
 */
package app.net;

import jalteren.marriagedroid.models.GameEvent;

public interface ConnectionListener {
    void onGameEvent(GameEvent event);

    void onConnected();

    void onDisconnected();
}
