/*
 * Routes an error result for a chat back into a ChatFragment, and the mode chooses the reaction.
 * Mode 0 launches a transfer-error toast on the fragment's main-thread coroutine scope. Every
 * other mode hands the chat id and result code to the fragment's conversation-error handler.
 * ChatReconnectClickListener creates a mode-0 instance as the callback of an ErrorReportThread.
 */
package app.chat2;

import app.api.errors.ErrorCallback;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ChatCallback implements ErrorCallback {

    /**
     * Selects the branch in onResult; only 0 is handled differently, so 1 and any other value
     * behave identically.
     */
    public final int mode;
    public final ChatFragment owner;

    @Override
    public final void onResult(final String chatId, final int resultCode) {
        switch (mode) {
            case 0: {
                ChatFragment this$0 = owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                CoroutineScope coroutineScope = this$0.mainThreadCoroutineScope;
                if (coroutineScope != null) {
                    // The toast runs as a launched coroutine that receives the result code, so
                    // onResult returns without waiting for it.
                    BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatFragment.ChatTransferErrorToast(resultCode, this$0, null));
                    return;
                } else {
                    // A scope that was never assigned raises UninitializedPropertyAccessException
                    // here; the throw after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("mainThreadCoroutineScope");
                    throw null;
                }
            }
            case 1: {
                ChatFragment this$0 = owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // Unlike mode 0, these branches require a non-null chatId and fail with a
                // NullPointerException otherwise.
                Intrinsics.checkNotNullParameter(chatId, "chatId");
                this$0.onConversationError(chatId, resultCode);
                return;
            }
            default: {
                ChatFragment this$0 = owner;
                int DEFAULT_REQUEST_CODE = ChatFragment.DEFAULT_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(chatId, "chatId");
                this$0.onConversationError(chatId, resultCode);
                return;
            }
        }
    }

    public ChatCallback(ChatFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

}
