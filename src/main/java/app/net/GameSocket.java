/*
 * Keeps one process-wide websocket client for the game server and routes its traffic to two
 * listeners. connectPrivate and connectPublic close any open previous client and build a new one
 * for a path under the game.server property's base address. Nothing here calls connect, so the
 * caller sets the listeners and opens the returned client. Incoming JSON is parsed into a
 * GameEvent and dispatched by type. Close, error and a send on an unconnected socket all report
 * onDisconnected.
 */
package app.net;

import com.google.gson.Gson;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

import org.java_websocket.client.WebSocketClient;

import jalteren.marriagedroid.models.GameEvent;

import org.java_websocket.handshake.ServerHandshake;

/**
 * Holds a single process-wide connection; connecting again closes the previous socket before
 * replacing it.
 * The server address is the system property game.server, by default the game's own.
 */
public class GameSocket extends WebSocketClient {
    /**
     * Shared by the static factory methods and destroy; null until the first connect call or after
     * destroy.
     */
    private static GameSocket instance;
    public ConnectionListener connectionListener;
    public GameEventHandler eventListener;
    private final Gson gson = new Gson();

    /**
     * Private so clients come only from the factory methods; every handshake sends the clversion
     * header, and the library's lost-connection check uses 45 seconds.
     */
    private GameSocket(URI uri) {
        super(uri);
        addHeader("clversion", "cardstudio");
        setConnectionLostTimeout(45);
    }

    /**
     * Listeners are cleared before closing, so the close callback reaches no listener. The socket
     * is closed only when it is open and not already closing.
     */
    public static void destroy() {
        if (instance != null) {
            instance.connectionListener = null;
            instance.eventListener = null;
            if (instance.isOpen() && !instance.isClosing()) instance.close();
            instance = null;
        }
    }

    public static void closeConnection() { destroy(); }

    /**
     * The old client is closed only if open, and is then replaced, so its listeners are not
     * carried over to the new one.
     */
    public static GameSocket connectPrivate() {
        if (instance != null && instance.isOpen()) instance.close();
        try {
            instance = new GameSocket(new URI(System.getProperty("game.server", "wss://gameservers.cardstudio.example") + "/mcgprivate"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static GameSocket connectPublic() {
        if (instance != null && instance.isOpen()) instance.close();
        try {
            instance = new GameSocket(new URI(System.getProperty("game.server", "wss://gameservers.cardstudio.example") + "/mcgpublic"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return instance;
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (connectionListener != null) connectionListener.onDisconnected();
    }

    @Override
    public void onError(Exception ex) {
        if (connectionListener != null) connectionListener.onDisconnected();
    }

    @Override
    public void onMessage(String message) {
        GameEvent gameEvent = gson.fromJson(message, GameEvent.class);
        // Events of type 4 go to the chat handler, all others to the connection listener.
        if (gameEvent.eventType != 4) { if (connectionListener != null) connectionListener.onGameEvent(gameEvent); }
        else if (eventListener != null) eventListener.onChatMessage(gameEvent);
    }

    @Override
    public void onOpen(ServerHandshake handshake) {
        if (connectionListener != null) connectionListener.onConnected();
    }

    /**
     * Serializes the event with the same Gson instance used for parsing. A send while not
     * connected is reported as a disconnect instead of throwing.
     */
    public void sendEvent(GameEvent sendGameEvent) {
        try {
            send(gson.toJson(sendGameEvent));
        } catch (WebsocketNotConnectedException e) {
            if (connectionListener != null) connectionListener.onDisconnected();
        }
    }
}
