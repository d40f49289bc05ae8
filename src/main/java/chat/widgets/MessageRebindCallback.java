/*
 * Adapts a rebind action to a Kotlin two-argument function. The constructor records which of three
 * holder types it wraps. `invoke` receives a Boolean visibility flag and a `Message`, rebinds the
 * holder only when the flag is true, and always returns `Unit`.
 */
package chat.widgets;

import app.message.Message;

public final class MessageRebindCallback implements kotlin.jvm.functions.Function2 {
    /**
     * 0 for attachment, 1 for audio, 2 for image; the default branch handles 2 and any other
     * value.
     */
    public final  int kind;
    public final  Object target;

    @Override
    public final Object invoke(Object visible, Object item) {
        switch(this.kind) {
            case 0: {
                AttachmentMessageViewHolder holder = ((AttachmentMessageViewHolder)this.target);
                boolean isVisible = (Boolean)visible;
                Message message = (Message)item;
                // Only the attachment case stores the message on the holder, and it does so even
                // when not visible.
                holder.message = message;
                if(isVisible) {
                    holder.bind(holder.session, message);
                }

                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                AudioMessageViewHolder holder = ((AudioMessageViewHolder)this.target);
                boolean isVisible = (Boolean)visible;
                Message message = (Message)item;
                int zero = AudioMessageViewHolder.ZERO;
                if(isVisible) {
                    holder.bind(holder.conversation, message);
                }

                return kotlin.Unit.INSTANCE;
            }
            default: {
                ImageMessageHolder holder = ((ImageMessageHolder)this.target);
                boolean isVisible = (Boolean)visible;
                Message message = (Message)item;
                int defaultFlags = ImageMessageHolder.DEFAULT_FLAGS;
                if(isVisible) {
                    holder.bind(holder.currentChat, message);
                }

                return kotlin.Unit.INSTANCE;
            }
        }
    }

    public MessageRebindCallback(AttachmentMessageViewHolder holder) {
        this.kind = 0;
        this.target = holder;
    }

    public MessageRebindCallback(AudioMessageViewHolder holder) {
        this.kind = 1;
        this.target = holder;
    }

    public MessageRebindCallback(ImageMessageHolder holder) {
        this.kind = 2;
        this.target = holder;
    }
}
