/*
 * Opens a display-card action's link through ChatUtils.openExternal when the row is tapped. Only
 * the action is kept from the constructor.
 */
package chat.widgets;

import android.view.View;

import app.articles.ChatUtils;
import app.message.Message;

public class LinkClickListener implements View.OnClickListener {

    public final Message.Meta.DisplayCard.Action action;

    public LinkClickListener(MultiProductCardHolder.ActionsAdapter actionsAdapter, Message.Meta.DisplayCard.Action action){
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        ChatUtils.openExternal(view.getContext(),action.getLink());
    }

}
