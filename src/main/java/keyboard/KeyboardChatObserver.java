/*
 * Reacts to values posted by the keyboard auto-text activity's observable streams, with the mode
 * given at construction choosing how the posted object is cast and handled. Mode 0 takes a
 * KeyboardAutoChatResponse, rebuilds keyboardDataList, feeds the adapter and toolbar count,
 * toggles the empty view, and writes the list as JSON under the StoreSession chatsKey. Mode 1
 * drives the progress bar from UiState, mode 2 handles a save-success flag, and any other mode
 * handles a delete-success flag. A true flag shows a toast, asks the view model to fetch the chat
 * list again for the stored user id, and resets the flag to false. Each path that touches the
 * binding or adapter throws if it is still unassigned.
 */
package keyboard;

import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.callbacks.StoreSession;
import com.tokoko.and.databinding.ActivityKeyboardAutoTextBinding;
import app.ui.listeners.UiState;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.Gson;
import com.tokoko.and.R;
import com.seldeno.android.api.models.KeyboardAutoChatResponse;
import com.seldeno.android.models.StoreModel;
import com.seldeno.android.ui.keyboard.KeyBoardAutoTextActivity;
import com.seldeno.android.utils.ExtensionKt;

import model.ChatItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class KeyboardChatObserver implements Observer {
    /**
     * Decides what type obj is cast to: a chat response in mode 0, a UiState in mode 1, and a
     * Boolean otherwise.
     */
    public final int mode;
    public final KeyBoardAutoTextActivity activity;

    public KeyboardChatObserver(KeyBoardAutoTextActivity keyBoardAutoTextActivity, int i) {
        this.mode = i;
        this.activity = keyBoardAutoTextActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        // Reused as a flag: in mode 0 it marks an empty response, and in mode 1 it marks a
        // non-empty error message.
        int i = 0;
        switch (this.mode) {
            case 0:
                KeyBoardAutoTextActivity keyBoardAutoTextActivity = this.activity;
                KeyboardAutoChatResponse keyboardAutoChatResponse = (KeyboardAutoChatResponse) obj;
                int i2 = KeyBoardAutoTextActivity.requestCode;
                Intrinsics.checkNotNullParameter(keyBoardAutoTextActivity, "this$0");
                // Cleared before refilling, so the list holds only items from the latest response,
                // never leftovers from an earlier one.
                keyBoardAutoTextActivity.keyboardDataList.clear();
                Collection keyboardDataDtoList = keyboardAutoChatResponse.getKeyboardDataDtoList();
                // A null list and an empty list take the same path.
                if (keyboardDataDtoList == null || keyboardDataDtoList.isEmpty()) {
                    i = 1;
                }
                if (i != 0) {
                    StoreSession emptyStoreSession = keyBoardAutoTextActivity.getStoreSession();
                    // Gson writes an empty ArrayList as [], so the stored chats are overwritten
                    // with an empty list instead of keeping stale entries.
                    emptyStoreSession.put(emptyStoreSession.chatsKey, new Gson().toJson(new ArrayList<ChatItem>()));
                    AutoChatAdapter autoChatAdapter = keyBoardAutoTextActivity.adapter;
                    if (autoChatAdapter != null) {
                        ArrayList<ChatItem> emptyList = new ArrayList<>();
                        int maxLimit = keyboardAutoChatResponse.getMaxLimit();
                        autoChatAdapter.setItems(emptyList);
                        // The adapter still receives maxLimit from the response even when there
                        // are no items to show.
                        autoChatAdapter.setMaxVisibleItems(maxLimit);
                        autoChatAdapter.notifyDataSetChanged();
                        ActivityKeyboardAutoTextBinding invoiceBinding = keyBoardAutoTextActivity.binding;
                        if (invoiceBinding != null) {
                            ConstraintLayout constraintLayout = invoiceBinding.footerLayout;
                            Intrinsics.checkNotNullExpressionValue(constraintLayout, "binding.clEmptyView");
                            ExtensionKt.show(constraintLayout);
                            ActivityKeyboardAutoTextBinding invoiceBinding2 = keyBoardAutoTextActivity.binding;
                            if (invoiceBinding2 != null) {
                                // The toolbar format string gets 0 as its count argument in the
                                // empty case.
                                invoiceBinding2.labelText.setText(keyBoardAutoTextActivity.getString(R.string.keyboard_chat_toolbar, new Object[]{0}));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // Reached only when the adapter field is unset; the call throws, so throw null
                    // never runs.
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                } else {
                    keyBoardAutoTextActivity.keyboardDataList.addAll(keyboardAutoChatResponse.getKeyboardDataDtoList());
                    ActivityKeyboardAutoTextBinding invoiceBinding3 = keyBoardAutoTextActivity.binding;
                    if (invoiceBinding3 != null) {
                        ConstraintLayout constraintLayout2 = invoiceBinding3.footerLayout;
                        Intrinsics.checkNotNullExpressionValue(constraintLayout2, "binding.clEmptyView");
                        // Hides the empty view that the empty branch shows, so a refill after an
                        // empty response clears it.
                        ExtensionKt.gone(constraintLayout2);
                        AutoChatAdapter autoChatAdapter2 = keyBoardAutoTextActivity.adapter;
                        if (autoChatAdapter2 != null) {
                            // toList gives the adapter its own list, separate from
                            // keyboardDataList.
                            List chatList = kotlin.collections.CollectionsKt.toList(keyboardAutoChatResponse.getKeyboardDataDtoList());
                            int maxLimit = keyboardAutoChatResponse.getMaxLimit();
                            autoChatAdapter2.setItems(chatList);
                            autoChatAdapter2.setMaxVisibleItems(maxLimit);
                            autoChatAdapter2.notifyDataSetChanged();
                            ActivityKeyboardAutoTextBinding invoiceBinding4 = keyBoardAutoTextActivity.binding;
                            if (invoiceBinding4 != null) {
                                // The count is the full response size, not maxLimit; with 7 chats
                                // and a maxLimit of 5, the toolbar is formatted with 7 while the
                                // adapter is given 5.
                                invoiceBinding4.labelText.setText(keyBoardAutoTextActivity.getString(R.string.keyboard_chat_toolbar, new Object[]{Integer.valueOf(keyboardAutoChatResponse.getKeyboardDataDtoList().size())}));
                                StoreSession storeSession = keyBoardAutoTextActivity.getStoreSession();
                                List<ChatItem> keyboardDataDtoList2 = keyboardAutoChatResponse.getKeyboardDataDtoList();
                                // Throws NullPointerException if getStoreSession returned null,
                                // before anything is written.
                                Objects.requireNonNull(storeSession);
                                Intrinsics.checkNotNullParameter(keyboardDataDtoList2, "chats");
                                Gson gson = new Gson();
                                // A non-empty response is saved here; an empty one saves an
                                // empty JSON list under chatsKey in the branch above.
                                storeSession.put(storeSession.chatsKey, gson.toJson(keyboardDataDtoList2));
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 1:
                KeyBoardAutoTextActivity keyBoardAutoTextActivity2 = this.activity;
                UiState uiState = (UiState) obj;
                int i3 = KeyBoardAutoTextActivity.requestCode;
                Intrinsics.checkNotNullParameter(keyBoardAutoTextActivity2, "this$0");
                // Loading shows the progress bar, while Error and every other state, Empty
                // included, hide it.
                if (uiState instanceof UiState.Loading) {
                    ActivityKeyboardAutoTextBinding invoiceBinding5 = keyBoardAutoTextActivity2.binding;
                    if (invoiceBinding5 != null) {
                        ProgressBar progressBar = invoiceBinding5.thirdView;
                        Intrinsics.checkNotNullExpressionValue(progressBar, "binding.progress");
                        ExtensionKt.show(progressBar);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else if (uiState instanceof UiState.Error) {
                    ActivityKeyboardAutoTextBinding invoiceBinding6 = keyBoardAutoTextActivity2.binding;
                    if (invoiceBinding6 != null) {
                        ProgressBar progressBar2 = invoiceBinding6.thirdView;
                        Intrinsics.checkNotNullExpressionValue(progressBar2, "binding.progress");
                        ExtensionKt.gone(progressBar2);
                        String str = ((UiState.Error) uiState).getMessage();
                        // A null message is treated as empty, and an empty message falls back to a
                        // fixed English text, so an error always produces some toast.
                        if (str == null) {
                            str = "";
                        }
                        if (str.length() > 0) {
                            i = 1;
                        }
                        if (i != 0) {
                            Toast.makeText(keyBoardAutoTextActivity2, str, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(keyBoardAutoTextActivity2, "Some Unknown Error Occurred", Toast.LENGTH_SHORT).show();
                        }
                        // Setting Empty right after the toast means the observer next receives
                        // Empty, which only hides the bar, so the same error is not toasted again
                        // if the value is redelivered.
                        keyBoardAutoTextActivity2.getViewModel().getUiState().setValue(UiState.Empty.INSTANCE);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                } else {
                    ActivityKeyboardAutoTextBinding invoiceBinding7 = keyBoardAutoTextActivity2.binding;
                    if (invoiceBinding7 != null) {
                        ProgressBar progressBar3 = invoiceBinding7.thirdView;
                        Intrinsics.checkNotNullExpressionValue(progressBar3, "binding.progress");
                        ExtensionKt.gone(progressBar3);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            case 2:
                KeyBoardAutoTextActivity keyBoardAutoTextActivity3 = this.activity;
                Boolean bool = (Boolean) obj;
                int i4 = KeyBoardAutoTextActivity.requestCode;
                Intrinsics.checkNotNullParameter(keyBoardAutoTextActivity3, "this$0");
                // Throws if the posted value is null; a non-null false falls through and is
                // ignored.
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                if (bool.booleanValue()) {
                    String string = keyBoardAutoTextActivity3.getString(R.string.auto_chat_saved_successfully);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.auto_chat_saved_successfully)");
                    keyBoardAutoTextActivity3.showToast(string);
                    // The list is refetched only when a store model with a user id exists;
                    // otherwise nothing is reloaded, but the flag is still reset below.
                    StoreModel storeModel = keyBoardAutoTextActivity3.getStoreSession().getStoreModel();
                    if (storeModel != null) {
                        String userId = storeModel.getUserId();
                        if (userId != null) {
                            keyBoardAutoTextActivity3.getViewModel().getKeyboardChatList(userId);
                        }
                    }
                    // Resetting to false sends false back through this observer, which returns at
                    // once, and keeps a stale true from firing again when observation restarts.
                    keyBoardAutoTextActivity3.getViewModel().getSaveSuccess().setValue(Boolean.FALSE);
                    return;
                }
                return;
            default:
                KeyBoardAutoTextActivity keyBoardAutoTextActivity4 = this.activity;
                Boolean bool2 = (Boolean) obj;
                int i5 = KeyBoardAutoTextActivity.requestCode;
                Intrinsics.checkNotNullParameter(keyBoardAutoTextActivity4, "this$0");
                Intrinsics.checkNotNullExpressionValue(bool2, "it");
                // Same sequence as the save case: a toast, a refetch for the stored user id, then
                // a reset of the flag.
                if (bool2.booleanValue()) {
                    String string2 = keyBoardAutoTextActivity4.getString(R.string.successfully_deleted_chat);
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.successfully_deleted_chat)");
                    keyBoardAutoTextActivity4.showToast(string2);
                    StoreModel storeModel2 = keyBoardAutoTextActivity4.getStoreSession().getStoreModel();
                    if (storeModel2 != null) {
                        String userId2 = storeModel2.getUserId();
                        if (userId2 != null) {
                            keyBoardAutoTextActivity4.getViewModel().getKeyboardChatList(userId2);
                        }
                    }
                    // Reset so that a later re-observation does not repeat the delete toast and
                    // refetch.
                    keyBoardAutoTextActivity4.getViewModel().getDeleteSuccess().setValue(Boolean.FALSE);
                    return;
                }
                return;
        }
    }
}
