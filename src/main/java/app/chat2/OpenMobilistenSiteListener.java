/*
 * Shared click listener that, like OpenMobilistenClickListener, ignores the clicked view and opens
 * the same fixed web address through ChatUtils.openUrl.
 */
package app.chat2;

import android.view.View;

import app.articles.ChatUtils;

public final class OpenMobilistenSiteListener implements View.OnClickListener {

    public static final OpenMobilistenSiteListener instance = new OpenMobilistenSiteListener();

    @Override
    public final void onClick(View it) {
        int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
        ChatUtils.openUrl("https://mobilisten.io/");
    }

}
