/*
 * Base for a messaging connection whose subclasses connect, join channels and report to a
 * MessagingListener. applyParams pushes each map entry through the subclass's setParam, while
 * storeParams only copies entries into the params table.
 */
package app.messaging;

import com.zoho.livechat.android.messaging.wms.common.exception.WMSCommunicationException;

import java.util.HashMap;
import java.util.Hashtable;

public abstract class MessagingClient {
    public Hashtable<String, String> params = new Hashtable<>();

    public abstract void connect() throws WMSCommunicationException;

    public abstract void disconnect();

    public abstract void initialize();

    public abstract boolean isConnected();

    public abstract boolean joinChannel(String str) throws WMSCommunicationException;

    public abstract void reset();

    public abstract void setListener(MessagingListener messagingListener);

    public abstract void setParam(String str, String str2);

    public void applyParams(HashMap<String, String> hashMap) {
        for (String str : hashMap.keySet()) {
            setParam(str, hashMap.get(str));
        }
    }

    /**
     * Existing keys are overwritten. A null key or value makes Hashtable.put throw
     * NullPointerException.
     */
    public void storeParams(HashMap<String, String> hashMap) {
        for (String str : hashMap.keySet()) {
            String str2 = hashMap.get(str);
            this.params.put(str, str2);
        }
    }
}
