// Stand-in for the live-chat SDK's pending packet replay (the SDK is not served by any
// registry), written from its caller ChatSocketManager: a packet kept while the event channel
// was closed goes to the chat server once it is open.
package app.liveness.listeners;

import java.util.Hashtable;

import app.chat.messaging.ChatSocketManager;
import app.wms.WmsException;
import app.wms.WmsRequest;

public final class LivenessListener {
    private LivenessListener() {
    }

    public static void handle(Hashtable packet) {
        try {
            ChatSocketManager.sendPacket(new WmsRequest(packet));
        } catch (WmsException e) {
            // Not thrown: a packet that can't be sent stays with the pending packets.
        }
    }
}
