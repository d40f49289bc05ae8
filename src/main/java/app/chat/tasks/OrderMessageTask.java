/*
 * Defers a redirectPaymentDetail2 call on the bridge's host, passing orderId, paymentType,
 * firstFlag, message and secondFlag in the order the constructor took them. The bridge and all
 * three strings are checked for null as soon as run starts, so a null throws even without a host.
 * With a null host the call is skipped.
 */
package app.chat.tasks;

import app.chat.tasks.JsBridge.BridgeHost;

import kotlin.jvm.internal.Intrinsics;

public final class OrderMessageTask implements Runnable {

    public final JsBridge bridge;

    public final String orderId;

    public final String paymentType;

    public final boolean firstFlag;

    public final String message;

    public final boolean secondFlag;

    public OrderMessageTask(JsBridge bridge, String orderId, String paymentType, boolean firstFlag, String message, boolean secondFlag) {
        this.bridge = bridge;
        this.orderId = orderId;
        this.paymentType = paymentType;
        this.firstFlag = firstFlag;
        this.message = message;
        this.secondFlag = secondFlag;
    }

    @Override
    public final void run() {
        JsBridge jsBridge = this.bridge;
        String orderId = this.orderId;
        String paymentType = this.paymentType;
        boolean firstFlag = this.firstFlag;
        String message = this.message;
        boolean secondFlag = this.secondFlag;
        Intrinsics.checkNotNullParameter(jsBridge, "this$0");
        Intrinsics.checkNotNullParameter(orderId, "$orderId");
        Intrinsics.checkNotNullParameter(paymentType, "$paymentType");
        Intrinsics.checkNotNullParameter(message, "$message");
        // The host is looked up when the task runs, not when it was built.
        BridgeHost bridgeHost = jsBridge.host;
        if (bridgeHost != null) {
            bridgeHost.redirectPaymentDetail2(orderId, paymentType, firstFlag, message, secondFlag);
        }
    }
}
