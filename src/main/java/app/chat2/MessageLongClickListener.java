/*
 * Forwards a long-pressed message to the listener of its creator, either an InputStateHolder or a
 * ChatMessageWidget. It always reports the long press as handled.
 */
package app.chat2;

import android.view.View;

import app.listener.ImageLoaderListener;
import app.message.Message;
import chat.widgets.ChatMessageWidget;
import kotlin.jvm.internal.Intrinsics;

/**
 * Long-click listener that passes its `Message` to the listener of its `owner`.
 */
public final class MessageLongClickListener implements View.OnLongClickListener {
    /**
     * Set to 0 when built from an InputStateHolder and to 1 when built from a ChatMessageWidget;
     * onLongClick casts owner accordingly.
     */
    public final int mode;
    public final Object owner;
    public final Message message;

    @Override
    public final boolean onLongClick(View v) {
        switch (mode) {
            case 0: {
                InputStateHolder this$0 = (InputStateHolder) this.owner;
                Message $message = this.message;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                ImageLoaderListener imageLoaderListener = this$0.listener;
                // With no listener set nothing happens, yet true is still returned, so the press
                // counts as handled.
                if (imageLoaderListener != null) imageLoaderListener.onRequestCompleted($message);
                return true;
            }
            default: {
                ChatMessageWidget this$0 = (ChatMessageWidget) this.owner;
                Message $message = this.message;
                int DEFAULT_VIEW_TYPE = ChatMessageWidget.DEFAULT_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Only the widget branch rejects a null message; the holder branch forwards null
                // as it is.
                Intrinsics.checkNotNullParameter($message, "$message");
                ImageLoaderListener imageLoaderListener = this$0.messageListener;
                if (imageLoaderListener != null) imageLoaderListener.onRequestCompleted($message);
                return true;
            }
        }
    }

    public MessageLongClickListener(InputStateHolder owner, Message message) {
        mode = 0;
        this.owner = owner;
        this.message = message;
    }

    public MessageLongClickListener(ChatMessageWidget owner, Message message) {
        mode = 1;
        this.owner = owner;
        this.message = message;
    }
}
