// Stand-in for the live-chat SDK's countdown listener (the SDK is not served by any registry; no
// file of the tree holds it), written from its user chat/widgets/ImageCardHolder: the ticks and
// the end of a client action's wait (app.actions.ActionTimer).
package com.zoho.livechat.android.listeners;

import app.core.ActionState;

public interface LoaderTimerListener {
    void onTick(int millisRemaining);

    void onFinish(ActionState action);
}
