package app.game;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ads.consent.Logger;
import connection.ServerSender;
import jalteren.marriagedroid.models.GameEvent;

/**
 * Plays a local game hosted on another phone: sends the player's moves to the host and applies the
 * host's numbered events in order, with the host's own applyEvent, as OnlineCoordinator does for the server.
 */
public class LocalClientController extends LocalHostController {

    //the player's own moves, shown when they were made
    private static final List<Integer> OWN_MOVES = Arrays.asList(8, 9, 10, 20, 21, 22, 24);
    private final Gson serializer = new Gson();
    private final ServerSender network;
    private final String host;

    public LocalClientController(ServerSender network, String host, List<GameEvent> roomEvents, Logger logger) {
        // The room events become initialEvents, so run rebuilds the state from them before it
        // applies any single event.
        super(network, new ArrayList<>(), null, logger);
        this.network = network;
        this.host = host;
        initialEvents = roomEvents;
    }

    @Override
    public void addEvent(GameEvent message) {
        // The move is only numbered and sent. It is not put into events here; only events received
        // in onEventReceived are applied.
        message.eventNumber = ++eventCounter;
        network.send(host, serializer.toJson(message) + "\n");
        //counter is reset since a new game will start
        if (message.eventType == 11) {
            eventCounter = -10;
        }
    }

    @Override
    public void onEventReceived(String connectionId, String data) {
        GameEvent msg = serializer.fromJson(data, GameEvent.class);
        // Type 3 carries a full event list. It replaces initialEvents and is never stored as a
        // numbered event.
        if (msg.eventType == 3) {
            initialEvents = msg.roomEventList;
            return;
        }
        //events wait until a pending full list is rebuilt
        while (initialEvents != null) {
            if (!waitMillis(500)) {
                return;
            }
        }
        // An event arriving again under the same number replaces the stored one.
        events.put(msg.eventNumber, msg);
    }

    @Override
    public void onPlayerConnected(String connectionId, String name) {
        //only the host is connected
    }

    @Override
    public void onPlayerDisconnected(String connectionId) {
        // Type 40 is posted straight to the screen and never enters events.
        GameEvent fatalEvent = new GameEvent();
        fatalEvent.eventType = 40;
        fatalEvent.stringData1 = "You are disconnected from the host of the game";
        checkEvent(fatalEvent);
    }

    @Override
    public void run() {
        while (!stopped) {
            // While not ready or paused, the loop polls every 500 ms. An interrupt ends the
            // thread.
            if (!ready || paused) {
                if (!waitMillis(500)) {
                    return;
                }
                continue;
            }

            // Events run strictly by number. A gap stalls the loop until the missing number
            // arrives or a full list is sent.
            if (events.containsKey(currentEvent + 1)) {
                GameEvent event = events.get(currentEvent + 1);
                applyEvent(event);
                currentEvent = event.eventNumber;
                // The local player's own moves of the OWN_MOVES types are applied without waiting
                // on the screen. Every other event clears ready and is posted.
                if (event.eventPlayerIndex != myIndex || !OWN_MOVES.contains(event.eventType)) {
                    ready = false;
                    if (!checkEvent(event)) {
                        return;
                    }
                }
            }
            else if (initialEvents != null) {
                //the host sent the whole list: rebuild the state from it
                events.clear();
                for (GameEvent event : initialEvents) {
                    if (event != null) {
                        events.put(event.eventNumber, event);
                    }
                }
                rebuildState();
                GameEvent signalEvent = new GameEvent();
                // Type 41 is posted after each rebuild.
                signalEvent.eventType = 41;
                ready = false;
                if (!checkEvent(signalEvent)) {
                    return;
                }
                // This is cleared only after the signal is posted, so onEventReceived keeps
                // holding new events back until then.
                initialEvents = null;
            }
            else if (!waitMillis(1500)) {
                return;
            }
        }
    }
}
