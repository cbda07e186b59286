package app.net;

import com.google.gson.Gson;

import java.net.URI;
import java.net.URISyntaxException;

import org.java_websocket.exceptions.WebsocketNotConnectedException;

import r9.b_2;

import jalteren.marriagedroid.models.GameEvent;

import v9.h_2;

/**
 * Holds a single process-wide connection; connecting again closes the previous socket before
 * replacing it.
 */
public class GameSocket extends b_2 {
    private static GameSocket instance;
    public ConnectionListener connectionListener;
    public GameEventHandler eventListener;
    private final Gson gson = new Gson();

    private GameSocket(URI uri) {
        super(uri);
        I("clversion", "cardstudio");
        z(45);
    }

    /**
     * Listeners are cleared before closing, so closing this socket never calls back into a screen
     * that is going away.
     */
    public static void destroy() {
        if (instance != null) {
            instance.connectionListener = null;
            instance.eventListener = null;
            if (instance.P() && !instance.O()) instance.J();
            instance = null;
        }
    }

    /**
     * If the URI fails to parse, the previous instance is returned even though it may already be
     * closed.
     */
    public static GameSocket connectPrivate() {
        if (instance != null && instance.P()) instance.J();
        try {
            instance = new GameSocket(new URI("wss://gameservers.cardstudio.example/mcgprivate"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return instance;
    }

    public static GameSocket connectPublic() {
        if (instance != null && instance.P()) instance.J();
        try {
            instance = new GameSocket(new URI("wss://gameservers.cardstudio.example/mcgpublic"));
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return instance;
    }

    @Override
    public void Q(int code, String reason, boolean remote) {
        if (connectionListener != null) connectionListener.onDisconnected();
    }

    @Override
    public void T(Exception ex) {
        if (connectionListener != null) connectionListener.onDisconnected();
    }

    @Override
    public void U(String message) {
        // The event-type check below assumes a non-null result, so a message that parses to null
        // throws here.
        GameEvent gameEvent = gson.fromJson(message, GameEvent.class);
        // Events of type 4 go to the special-event handler, all others to the connection listener.
        if (gameEvent.eventType != 4) connectionListener.onGameEvent(gameEvent);
        else if (eventListener != null) eventListener.onSpecialEvent(gameEvent);
    }

    @Override
    public void W(h_2 handshake) {
        if (connectionListener != null) connectionListener.onConnected();
    }

    /**
     * Sending while disconnected is reported as a disconnect instead of throwing to the caller.
     */
    public void sendEvent(GameEvent sendGameEvent) {
        try {
            Z(gson.toJson(sendGameEvent));
        } catch (WebsocketNotConnectedException e) {
            if (connectionListener != null) connectionListener.onDisconnected();
        }
    }
}
