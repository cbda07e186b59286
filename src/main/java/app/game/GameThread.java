package app.game;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.game2.GameState;
import game.marriage.MeldVerifier;
import jalteren.marriagedroid.models.GameEvent;

/**
 * A game session the game screens talk to. The thread applies the numbered events in order and
 * posts each one the screen must show into incomingEvents, clearing ready; it goes on once the
 * screen, having shown it, sets ready again. The local player's moves come back through addEvent.
 */
public abstract class GameThread extends Thread {
    public GameState state = new GameState();
    /**
     * Events are keyed by event number. The map is filled from other threads, through addEvent or
     * the network, while this thread reads it.
     */
    public Map<Integer, GameEvent> events = new ConcurrentHashMap<>();
    public Queue<GameEvent> incomingEvents = new ConcurrentLinkedQueue<>();
    public List<GameEvent> initialEvents;
    public int currentEvent;
    public int eventCounter;
    /**
     * These flags are volatile because the screen thread and this thread both read and write them.
     */
    public volatile boolean ready;
    public volatile boolean paused;
    public volatile boolean stopped;
    public int myIndex;
    public String installId;
    public List<HashMap<String, String>> scores;
    public MeldVerifier rules = new MeldVerifier();
    public Random random = new Random();
    public int coinsPerPoint;
    public int targetScore;
    public boolean assistedAction;
    public int turnSeconds;
    public Object actions;

    /**
     * Posts the event to the screen; false once the thread is stopped.
     */
    public boolean accept(GameEvent event) {
        // The event is queued even after a stop; only the return value tells the caller to end.
        incomingEvents.add(event);
        return !stopped;
    }

    public boolean checkEvent(GameEvent event) { return accept(event); }

    public boolean postEvent(GameEvent event) { return accept(event); }

    /**
     * Sleeps; false if the thread was interrupted.
     */
    public boolean waitMillis(int millis) {
        try {
            sleep(millis);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    public boolean pause(int millis) { return waitMillis(millis); }

    /**
     * send and sendEvent both go through addEvent, so subclasses that override addEvent change how
     * every move is numbered and stored.
     */
    public void send(GameEvent event) { addEvent(event); }

    public void addEvent(GameEvent event) { sendEvent(event); }

    /**
     * Records a move of the local player under the next event number.
     */
    public void sendEvent(GameEvent event) {
        // The counter is pre-incremented, so a counter of 0 gives the first move the number 1.
        event.eventNumber = ++eventCounter;
        events.put(event.eventNumber, event);
    }

    /**
     * stopGame goes through shutdown, so an override of shutdown in a subclass also applies here.
     */
    public void stopGame() { shutdown(); }

    public void shutdown() { stopThread(); }

    public void stopThread() {
        // The flag is set before the interrupt, so a loop woken from its sleep sees that it was
        // stopped.
        stopped = true;
        interrupt();
    }

    @Override
    public abstract void run();
}
