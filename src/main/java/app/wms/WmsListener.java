// Stand-in for the live-chat SDK's event channel listener (the SDK is not served by any
// registry), written from its implementation ChatSocketManager.SocketListener.
package app.wms;

import java.util.Hashtable;

public interface WmsListener {
    void onConnected();

    /** One packet of the chat server: its type (mtype) and content (msg). */
    void onMessage(Hashtable packet);

    void onDisconnect();

    void onClosed();
}
