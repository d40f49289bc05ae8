/*
 * Defers an openVideoWithProps2 call on the bridge's host, passing input, flag, ktpName and
 * referralCode in that order. NullCheck throws on a null bridge, input or ktpName before the host
 * is read. referralCode is not checked, and nothing happens when host is null.
 */
package app.chat.tasks;

import app.chat.tasks.JsBridge.BridgeHost;

public final class InputTask implements Runnable {

    public final JsBridge bridge;

    public final String input;

    public final boolean flag;

    public final String ktpName;

    public final String referralCode;

    public InputTask(JsBridge bridge, String input, boolean flag, String ktpName, String referralCode) {
        this.bridge = bridge;
        this.input = input;
        this.flag = flag;
        this.ktpName = ktpName;
        this.referralCode = referralCode;
    }

    @Override
    public final void run() {
        JsBridge jsBridge = this.bridge;
        String input = this.input;
        boolean flag = this.flag;
        String ktpName = this.ktpName;
        String referralCode = this.referralCode;
        NullCheck.requireNonNullArgs(jsBridge, "this$0", input, "$input", ktpName, "$ktpName");
        BridgeHost bridgeHost = jsBridge.host;
        if (bridgeHost != null) {
            bridgeHost.openVideoWithProps2(input, flag, ktpName, referralCode);
        }
    }
}
