// Stand-in for the live-chat SDK's event channel request (the SDK is not served by any
// registry), written from its caller ChatSocketManager.sendPacket: a packet for the chat server.
package app.wms;

import java.util.Hashtable;

public class WmsRequest {
    public final Hashtable<String, String> headers = new Hashtable<>();
    public final Hashtable packet;

    public WmsRequest(Hashtable packet) {
        this.packet = packet;
    }
}
