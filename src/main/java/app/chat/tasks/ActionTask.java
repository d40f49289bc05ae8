/*
 * Defers one of three bridge host calls, each taking two strings and a boolean, so it can be
 * posted as a Runnable and run later. The kind field, fixed at construction, picks the call in
 * run: 0 and 1 have their own branches, and any other value, including the 2 set by the
 * four-argument constructor, falls to the default branch. Each branch checks the bridge and both
 * strings for null before reading the host, so a null argument throws even when no host is
 * attached. When host is null the call is skipped.
 */
package app.chat.tasks;

import app.chat.tasks.JsBridge.BridgeHost;

import kotlin.jvm.internal.Intrinsics;

public final class ActionTask implements Runnable {

    /** Selects which bridge host call {@link #run()} makes. */
    public final int kind;

    public final JsBridge bridge;

    public final String firstArg;

    public final String secondArg;

    public final boolean flag;

    /**
     * General constructor: kind 0 routes to redirectToPaymentDetail2, kind 1 to
     * addQrisBankAccount2, and any other value to openVideo2.
     */
    public ActionTask(JsBridge bridge, String firstArg, String secondArg, boolean flag, int kind) {
        this.kind = kind;
        this.bridge = bridge;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.flag = flag;
    }

    /**
     * Flag comes before secondArg here, unlike the general constructor, which matches the
     * parameter order of openVideo2.
     */
    public ActionTask(JsBridge bridge, String firstArg, boolean flag, String secondArg) {
        this.kind = 2;
        this.bridge = bridge;
        this.firstArg = firstArg;
        this.flag = flag;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                JsBridge jsBridge = this.bridge;
                String bookId = this.firstArg;
                String addingFor = this.secondArg;
                boolean flag = this.flag;
                Intrinsics.checkNotNullParameter(jsBridge, "this$0");
                Intrinsics.checkNotNullParameter(bookId, "$bookId");
                Intrinsics.checkNotNullParameter(addingFor, "$addingFor");
                // The host is read when the task runs, not when it is built, so a host detached in
                // between turns the task into a no-op.
                BridgeHost bridgeHost = jsBridge.host;
                if (bridgeHost != null) {
                    bridgeHost.redirectToPaymentDetail2(bookId, addingFor, flag);
                    break;
                }
                break;
            case 1:
                JsBridge jsBridge2 = this.bridge;
                String orderId = this.firstArg;
                String paymentType = this.secondArg;
                boolean flag2 = this.flag;
                Intrinsics.checkNotNullParameter(jsBridge2, "this$0");
                Intrinsics.checkNotNullParameter(orderId, "$orderId");
                Intrinsics.checkNotNullParameter(paymentType, "$paymentType");
                BridgeHost bridgeHost2 = jsBridge2.host;
                if (bridgeHost2 != null) {
                    bridgeHost2.addQrisBankAccount2(orderId, paymentType, flag2);
                    break;
                }
                break;
            default:
                JsBridge jsBridge3 = this.bridge;
                String input = this.firstArg;
                String ktpName = this.secondArg;
                boolean flag3 = this.flag;
                Intrinsics.checkNotNullParameter(jsBridge3, "this$0");
                Intrinsics.checkNotNullParameter(input, "$input");
                Intrinsics.checkNotNullParameter(ktpName, "$ktpName");
                BridgeHost bridgeHost3 = jsBridge3.host;
                if (bridgeHost3 != null) {
                    // Here the boolean goes in the middle, while the other two calls take it last.
                    bridgeHost3.openVideo2(input, flag3, ktpName);
                    break;
                }
                break;
        }
    }
}
