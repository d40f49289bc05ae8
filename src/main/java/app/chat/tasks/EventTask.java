/*
 * Packs a trackEvent2 call, with an event name, optional data and four booleans, into a Runnable
 * so it can run later on whatever host the bridge holds at that moment. The bridge and eventName
 * must be non-null, and this is checked even when no host is attached. eventData is not checked,
 * and the call is dropped when host is null.
 */
package app.chat.tasks;

import app.chat.tasks.JsBridge.BridgeHost;

import kotlin.jvm.internal.Intrinsics;

public final class EventTask implements Runnable {

    public final JsBridge bridge;

    public final String eventName;

    public final String eventData;

    public final boolean firstFlag;

    public final boolean secondFlag;

    public final boolean thirdFlag;

    public final boolean fourthFlag;

    public EventTask(JsBridge bridge, String eventName, String eventData, boolean firstFlag, boolean secondFlag, boolean thirdFlag, boolean fourthFlag) {
        this.bridge = bridge;
        this.eventName = eventName;
        this.eventData = eventData;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.fourthFlag = fourthFlag;
    }

    @Override
    public final void run() {
        JsBridge jsBridge = this.bridge;
        String eventName = this.eventName;
        String eventData = this.eventData;
        boolean firstFlag = this.firstFlag;
        boolean secondFlag = this.secondFlag;
        boolean thirdFlag = this.thirdFlag;
        boolean fourthFlag = this.fourthFlag;
        Intrinsics.checkNotNullParameter(jsBridge, "this$0");
        Intrinsics.checkNotNullParameter(eventName, "$eventName");
        // Because the host is looked up at run time, a detached host silently drops the event.
        BridgeHost bridgeHost = jsBridge.host;
        if (bridgeHost != null) {
            bridgeHost.trackEvent2(eventName, eventData, firstFlag, secondFlag, thirdFlag, fourthFlag);
        }
    }
}
