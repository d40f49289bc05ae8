/*
 * Shared click listener that ignores the clicked view and opens a fixed web address through
 * ChatUtils.openUrl.
 */
package app.chat2;

import android.view.View;

import app.articles.ChatUtils;

public final class OpenMobilistenClickListener implements View.OnClickListener {

    public static final OpenMobilistenClickListener instance = new OpenMobilistenClickListener();

    @Override
    public final void onClick(View it) {
        int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
        ChatUtils.openUrl("https://mobilisten.io/");
    }

}
