// Stand-in for the live-chat SDK's own end of a chat (the SDK is not served by any registry),
// written from its caller ChatSocketManager: the chat server confirms that this visitor ended
// the chat.
package app.chat.messaging;

import java.util.Hashtable;

import app.articles.ChatUtils;
import app.ui.ChatContext;

public class EndSupportTask implements Runnable {
    public final ChatState state;
    public final Hashtable msg;

    public EndSupportTask(ChatState state, Hashtable msg) {
        this.state = state;
        this.msg = msg;
    }

    @Override
    public void run() {
        ChatContext.chatRepository.onChatEnded(ChatUtils.formatChatId(ChatUtils.asString(msg.get("chid"))));
    }
}
