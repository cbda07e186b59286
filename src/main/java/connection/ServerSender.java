/*
 * Server-side transport contract for toggling acceptance, advertising, per-endpoint sending and
 * disconnecting, and registering a ConnectionListener.
 */
package connection;

public interface ServerSender {
    void setAccepting(boolean accepting);
    void publish(String advertisement);
    void send(String endPoint, String message);
    void disconnect(String endPoint);
    void setCallback(ConnectionListener callback);
}
