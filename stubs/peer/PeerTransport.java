// Stand-in for the phone's nearby-devices connection service behind connection.ServerSender (device
// discovery and messages between phones). Each instance is one device; the instances of this JVM find
// and reach each other through one shared hub. A host publishes a room, joiners discover it and connect;
// each device hears connections, messages and disconnections on its listener, in order, on its own thread.
package peer;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import connection.ConnectionListener;
import connection.ServerSender;

public class PeerTransport implements ServerSender {
    private static final Map<String, PeerTransport> devices = new ConcurrentHashMap<>();
    private static final AtomicInteger ids = new AtomicInteger();

    public final String endPoint = "endpoint" + ids.incrementAndGet();
    private final Set<String> links = ConcurrentHashMap.newKeySet();
    private final ExecutorService inbox = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, endPoint);
        thread.setDaemon(true);
        return thread;
    });
    private volatile ConnectionListener callback;
    private volatile String advertisement;
    private volatile boolean accepting;

    public PeerTransport() {
        devices.put(endPoint, this);
    }

    @Override
    public void setCallback(ConnectionListener callback) {
        this.callback = callback;
    }

    /**
     * Advertises a room under the given name and accepts connections to it.
     */
    @Override
    public void publish(String advertisement) {
        this.advertisement = advertisement;
        accepting = true;
    }

    /**
     * While false, the room is neither found nor joined.
     */
    @Override
    public void setAccepting(boolean accepting) {
        this.accepting = accepting;
    }

    /**
     * The rooms other devices advertise and accept players in: endpoint to advertised name.
     */
    public Map<String, String> discover() {
        Map<String, String> rooms = new TreeMap<>();
        for (PeerTransport device : devices.values()) {
            if (device != this && device.accepting) {
                rooms.put(device.endPoint, device.advertisement);
            }
        }
        return rooms;
    }

    /**
     * Connects to a room: the host hears this device's name, this device the room's; a room that
     * no longer accepts answers with a disconnection.
     */
    public void connect(String endPoint, String name) {
        PeerTransport host = devices.get(endPoint);
        if (host == null || !host.accepting) {
            deliver(listener -> listener.onPlayerDisconnected(endPoint));
            return;
        }
        links.add(endPoint);
        host.links.add(this.endPoint);
        host.deliver(listener -> listener.onPlayerConnected(this.endPoint, name));
        deliver(listener -> listener.onPlayerConnected(endPoint, host.advertisement));
    }

    @Override
    public void send(String endPoint, String message) {
        PeerTransport peer = devices.get(endPoint);
        if (peer != null && links.contains(endPoint)) {
            peer.deliver(listener -> listener.onEventReceived(this.endPoint, message));
        }
    }

    @Override
    public void disconnect(String endPoint) {
        PeerTransport peer = devices.get(endPoint);
        if (links.remove(endPoint) && peer != null) {
            peer.links.remove(this.endPoint);
            peer.deliver(listener -> listener.onPlayerDisconnected(this.endPoint));
        }
    }

    /**
     * Turns this device's connections off: its peers hear the disconnection and its room is gone.
     */
    public void stop() {
        accepting = false;
        for (String peer : links) {
            disconnect(peer);
        }
        devices.remove(endPoint);
    }

    private void deliver(Consumer<ConnectionListener> call) {
        inbox.execute(() -> {
            ConnectionListener listener = callback;
            if (listener != null) {
                call.accept(listener);
            }
        });
    }
}
