/*
 * Callback that receives chat events split off from other game events.
 */
package app.net;

import jalteren.marriagedroid.models.GameEvent;

public interface GameEventHandler {
    void onChatMessage(GameEvent event);
}
