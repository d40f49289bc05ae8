package chat.widgets;

import android.view.View;

import app.message.Message2;
import app.articles.ChatUtils;

/**
 * Opens the action's link with ChatUtils.openUrl. The link is read from item on each click.
 */
public class ActionUrlClickListener implements View.OnClickListener {

    public final Message2.Meta.DisplayCard.DisplayCardAction item;

    public ActionUrlClickListener(ImageCardHolder.ActionsAdapter outer, Message2.Meta.DisplayCard.DisplayCardAction item) {
        this.item = item;
    }

    @Override
    public void onClick(final View view) {
        ChatUtils.openUrl(item.getLink());
    }
}
