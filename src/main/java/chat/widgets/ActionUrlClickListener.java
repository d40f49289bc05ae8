/*
 * Opens the action's link through ChatUtils.openUrl when its row is tapped. Both constructors
 * serve the card and image card action adapters, keep only the action and ignore the adapter.
 */
package chat.widgets;

import android.view.View;

import app.articles.ChatUtils;
import app.message.Message;

public class ActionUrlClickListener implements View.OnClickListener {

    public final Message.Meta.DisplayCard.Action action;

    public ActionUrlClickListener(CardMessageHolder.ActionsAdapter adapter, Message.Meta.DisplayCard.Action action) {
        this.action = action;
    }

    public ActionUrlClickListener(ImageCardHolder.ActionsAdapter adapter, Message.Meta.DisplayCard.Action action) {
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        ChatUtils.openUrl(action.getLink());
    }
}
