/*
 * Callbacks a connection layer invokes per connection id: connect with a name, disconnect, empty
 * message, and received data.
 */
package connection;

public interface ConnectionListener {
    void onEmptyMessage(String connectionId);
    void onPlayerDisconnected(String connectionId);
    void onPlayerConnected(String connectionId, String name);
    void onEventReceived(String connectionId, String data);
}
