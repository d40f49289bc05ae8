/*
 * Starts a TaskRunnable when the view is tapped. The runnable gets the holder's presenter and the
 * chat session given at construction.
 */
package chat.widgets;

import android.view.View;

import app.articles.ChatUtils;
import app.articles2.ConversationsFragment;
import app.conversation.ChatSession;
import app.tasks.TaskRunnable;

public class ActionClickListener implements View.OnClickListener {

    public final ConversationHolder footer;
    public final ChatSession chat;

    public ActionClickListener(ConversationHolder footer, ChatSession chat) {
        this.footer = footer;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        ConversationsFragment.ItemClickListener presenter = footer.presenter;
        ChatSession chat = this.chat;
        // The task is handed to the shared ChatUtils.executor pool, so it runs on the pool's
        // worker threads and not on the click's thread.
        ChatUtils.executor.submit(new TaskRunnable(presenter, chat));
    }
}
