/*
 * Callbacks given to MessagingClient.setListener for messages, connection and status changes.
 */
package app.messaging;

public interface MessagingListener {
    void onMessage(String str);

    void onConnected();

    void onStatusChanged(int i);
}
