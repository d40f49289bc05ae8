/*
 * Routes one View click to one of six actions, picked by which constructor built the listener:
 * copying a buyer's address, opening the product category picker, playing or pausing an audio
 * message, starting an audio or image attachment download, or looking up stored action states for
 * a product card. Each constructor stores its four arguments in the untyped target, first, second
 * and third fields and sets kind. onClick switches on kind and casts those fields back to the
 * types that constructor took, so kind and field contents only work as a pair. The audio and
 * product-card branches also read static state in AudioPlaybackManager, AudioPlayerCache and
 * ActionStore.
 */
package app.orders;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.articles.AudioPlaybackManager;
import app.articles.AudioPlayerCache;
import app.articles.ChatUtils;
import app.articles.FileUtils;
import app.attachments.AttachmentCache;
import app.conversation.ChatSession;
import app.message.Message;
import app.product.CategorySelectHandler;
import app.productcategory.CategorySelectCallback;
import app.productcategory.ProductCategoryDialog;
import app.ui.UiUtils;
import app.core.ActionState;
import app.core.AppContext;
import app.actions.ActionStore;
import chat.widgets.AudioMessageViewHolder;
import chat.widgets.ImageMessageHolder;
import chat.widgets.ProductCardHolder;

import com.tokoko.and.R;
import com.seldeno.android.models.OrdersModel;
import com.seldeno.android.models.UserModel;
import com.seldeno.android.ui.orders.OrderBuyerDetailView;
import com.seldeno.android.ui.product.ProductCategoryViewComponent;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener2 implements View.OnClickListener {
    /**
     * Receiver of the action, whose type depends on kind: a UserModel, a
     * ProductCategoryViewComponent, a message view holder or a product actions adapter.
     */
    public final Object target;
    // Selects which of the click actions below this listener performs
    public final int kind;
    /**
     * first, second and third hold the remaining three constructor arguments in order. onClick
     * casts them to the types that kind's constructor accepted, so a mismatched kind would fail
     * with ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final void onClick(View view) {
        // kind is fixed per constructor: 0 is the buyer address, 1 the category picker, 2 audio
        // play/pause, 3 audio download and 4 image download.
        switch (this.kind) {
            case 0: {
                UserModel user = (UserModel) this.target;
                OrderBuyerDetailView detailView = (OrderBuyerDetailView) this.first;
                Context context = (Context) this.second;
                OrdersModel order = (OrdersModel) this.third;
                int i = OrderBuyerDetailView.DEFAULT_VALUE;
                // Each captured value is checked before use; a null throws with the quoted name,
                // and the click goes no further.
                Intrinsics.checkNotNullParameter(user, "$user");
                Intrinsics.checkNotNullParameter(detailView, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                Intrinsics.checkNotNullParameter(order, "$order");
                String userAddress = user.getAddress();
                // A buyer without an address makes the click a no-op instead of copying an empty
                // value.
                if (userAddress != null) {
                    detailView.copyBuyerAddress(context, userAddress, order);
                }
                return;
            }
            case 1: {
                ProductCategoryViewComponent component = (ProductCategoryViewComponent) this.target;
                String storeId = (String) this.first;
                String categoryType = (String) this.second;
                Function1 result = (Function1) this.third;
                int i = ProductCategoryViewComponent.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(component, "this$0");
                Intrinsics.checkNotNullParameter(storeId, "$storeId");
                Intrinsics.checkNotNullParameter(categoryType, "$categoryType");
                Intrinsics.checkNotNullParameter(result, "$result");
                ProductCategoryDialog.ProductCategoryDialogBuilder builder = new ProductCategoryDialog.ProductCategoryDialogBuilder();
                Context componentContext = component.getContext();
                Intrinsics.checkNotNullExpressionValue(componentContext, "context");
                // The component's context is cast straight to AppCompatActivity, so this only
                // works when the view's context is an AppCompatActivity; any other context throws
                // ClassCastException.
                FragmentManager supportFragmentManager = ((AppCompatActivity) componentContext).getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "context.asActivity().supportFragmentManager");
                builder.setFragmentManager(supportFragmentManager);
                builder.setStoreId(storeId);
                builder.setCategoryType(categoryType);
                builder.setCategoryName(component.getCategory());
                // The selection handler is built from the component and the caller's result
                // function. The dialog below is wired to the builder through
                // CategorySelectCallback, not to this handler directly.
                builder.setOnSelected(new CategorySelectHandler(component, result));
                // The dialog gets the store id, current category name and category type as
                // arguments, copied back out of the builder so they match the values set just
                // above.
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_STORE_ID", builder.getStoreId());
                bundle.putString("EXTRA_CATEGORY_NAME", builder.getCategoryName());
                bundle.putString("EXTRA_CATEGORY_TYPE", builder.getCategoryType());
                ProductCategoryDialog.Companion companion = ProductCategoryDialog.Companion;
                ProductCategoryDialog dialog = new ProductCategoryDialog();
                dialog.setOnCategorySelected(new CategorySelectCallback(builder));
                dialog.setArguments(bundle);
                FragmentManager fragmentManager = builder.getFragmentManager();
                // Never null here, because setFragmentManager was given a checked value above.
                Intrinsics.checkNotNull(fragmentManager);
                ProductCategoryDialog.Companion sameCompanion = ProductCategoryDialog.Companion;
                dialog.showIfNotAdded(fragmentManager, ProductCategoryDialog.Companion.getTAG());
                return;
            }
            case 2: {
                AudioMessageViewHolder audioMessageViewHolder = (AudioMessageViewHolder) this.target;
                String playingMessageId = (String) this.first;
                Message message = (Message) this.second;
                File file = (File) this.third;
                int n = AudioMessageViewHolder.ZERO;
                Objects.requireNonNull(audioMessageViewHolder);
                // Static id of the message that AudioPlaybackManager is tracking, shared by every
                // holder; it may be null.
                String currentId = AudioPlaybackManager.currentId;
                // Another message was playing: store its progress before switching
                if (currentId != null && !currentId.equals(playingMessageId)) {
                    AudioPlayerCache.ProgressCallback progressCallback = AudioPlayerCache.callbacks.get(currentId);
                    if (progressCallback != null) {
                        // The previous message's callback is told its current position, with true
                        // as the second argument, and that same position is saved under its id.
                        progressCallback.onProgress(AudioPlayerCache.getPosition(currentId), true);
                        AudioPlayerCache.savePosition("" + currentId, AudioPlayerCache.getPosition(currentId));
                    }
                }
                // Tapping the message that is playing shows the play icon and toggles with -1
                // instead of a seek position. Tapping any other message shows the pause icon and
                // toggles from the seek bar's current progress, e.g. 4200 if the bar sits at 4200.
                if (AudioPlaybackManager.isPlaying(playingMessageId)) {
                    // The drawable variant depends on which side of the chat the bubble is on and
                    // on whether the message carries a comment.
                    audioMessageViewHolder.actionIcon.setImageDrawable(audioMessageViewHolder.getPlayDrawable(audioMessageViewHolder.isOperatorSide, message.getComment() != null));
                    AudioPlaybackManager.toggle(playingMessageId, Uri.fromFile(file), -1);
                } else {
                    audioMessageViewHolder.actionIcon.setImageDrawable(audioMessageViewHolder.getPauseDrawable(audioMessageViewHolder.isOperatorSide, message.getComment() != null));
                    AudioPlaybackManager.toggle(playingMessageId, Uri.fromFile(file), audioMessageViewHolder.seekBar.getProgress());
                }
                return;
            }
            case 3: {
                AudioMessageViewHolder audioMessageViewHolder = (AudioMessageViewHolder) this.target;
                Message message = (Message) this.first;
                String chatId = (String) this.second;
                ChatSession chatSession = (ChatSession) this.third;
                int n = AudioMessageViewHolder.ZERO;
                Objects.requireNonNull(audioMessageViewHolder);
                // Starts the download keyed by the message's chat id and message id, plus the
                // given chatId and the attachment's size. The file name comes from FileUtils,
                // built from the attachment's own name and a fallback derived from the message id.
                AttachmentCache.getInstance().download(message.getChatId(), message.getMessageId(), chatId, FileUtils.INSTANCE.getFileName(message.getAttachment().getFileName(), ChatUtils.getFallbackFileName(message.getMessageId())), message.getAttachment().getSize());
                // Puts the bubble into its downloading state: progress area shown, action controls
                // hidden, a white-tinted cancel icon and the progress view visible. bind then
                // refreshes the holder from the session and message.
                audioMessageViewHolder.downloadProgressParent.setVisibility(View.VISIBLE);
                audioMessageViewHolder.actionParent.setVisibility(View.GONE);
                ImageView imageView = audioMessageViewHolder.cancelIcon;
                imageView.setImageDrawable(ChatUtils.getTintedDrawable(imageView.getContext(), R.drawable.salesiq_vector_cancel_light, Color.WHITE));
                audioMessageViewHolder.progressView.setVisibility(View.VISIBLE);
                audioMessageViewHolder.bind(chatSession, message);
                return;
            }
            case 4: {
                ImageMessageHolder imageMessageHolder = (ImageMessageHolder) this.target;
                Message message = (Message) this.first;
                String chatId = (String) this.second;
                ChatSession chatSession = (ChatSession) this.third;
                int n = ImageMessageHolder.DEFAULT_FLAGS;
                Objects.requireNonNull(imageMessageHolder);
                // Checked by message id, so repeated taps while a download is running do not start
                // a second one; in that case the click changes nothing.
                if (!AttachmentCache.getInstance().isDownloading(message.getMessageId())) {
                    AttachmentCache.getInstance().download(message.getChatId(), message.getMessageId(), chatId, FileUtils.INSTANCE.getFileName(message.getAttachment().getFileName(), ChatUtils.getFallbackFileName(message.getMessageId())), message.getAttachment().getSize());
                    imageMessageHolder.actionIcon.setImageResource(R.drawable.salesiq_vector_cancel_light);
                    // 4 dp of padding on every side draws the cancel glyph inset within the action
                    // icon; dpToPx converts the value to pixels.
                    int padding = UiUtils.dpToPx(4.0f);
                    imageMessageHolder.actionIcon.setPadding(padding, padding, padding, padding);
                    imageMessageHolder.bind(chatSession, message);
                }
                return;
            }
            default: {
                ProductCardHolder.ProductActionsAdapter adapter = (ProductCardHolder.ProductActionsAdapter) this.target;
                String product = (String) this.first;
                String type = (String) this.second;
                String nodeId = (String) this.third;
                Objects.requireNonNull(adapter);
                // Looks for an already stored state of this action for the message
                boolean isNew = true;
                // storedActions is a shared static list of tables keyed by message id. A null list
                // or a null table is skipped, not treated as an error.
                ArrayList<Hashtable> actionStates = ActionStore.storedActions;
                if (actionStates != null && actionStates.size() > 0) {
                    for (int i = 0; i < actionStates.size(); i++) {
                        Hashtable states = actionStates.get(i);
                        if (states != null) {
                            ActionState actionState = (ActionState) states.get(adapter.message.getMessageId());
                            // A stored state counts as this action only when its clientActionName,
                            // label and name equal product, type and nodeId respectively. The
                            // first match stops the search.
                            if (actionState != null && actionState.clientActionName.equals(product) && actionState.label.equals(type) && actionState.name.equals(nodeId)) {
                                isNew = false;
                                break;
                            }
                        }
                    }
                }
                if (isNew) {
                    ArrayList filters = AppContext.ClientActionFilter.filters;
                }
                return;
            }
        }
    }

    public ActionClickListener2(UserModel user, OrderBuyerDetailView detailView, Context context, OrdersModel order) {
        this.kind = 0;
        this.target = user;
        this.first = detailView;
        this.second = context;
        this.third = order;
    }

    public ActionClickListener2(ProductCategoryViewComponent component, String storeId, String categoryType, Function1 result) {
        this.kind = 1;
        this.target = component;
        this.first = storeId;
        this.second = categoryType;
        this.third = result;
    }

    /**
     * Sets kind 5, which no case label names, so clicks from this constructor run the default
     * branch.
     */
    public ActionClickListener2(ProductCardHolder.ProductActionsAdapter adapter, String product, String type, String nodeId) {
        this.kind = 5;
        this.target = adapter;
        this.first = product;
        this.second = type;
        this.third = nodeId;
    }

    public ActionClickListener2(AudioMessageViewHolder audioMessageViewHolder, String playingMessageId, Message message, File file) {
        this.kind = 2;
        this.target = audioMessageViewHolder;
        this.first = playingMessageId;
        this.second = message;
        this.third = file;
    }

    public ActionClickListener2(AudioMessageViewHolder audioMessageViewHolder, Message message, String chatId, ChatSession chatSession) {
        this.kind = 3;
        this.target = audioMessageViewHolder;
        this.first = message;
        this.second = chatId;
        this.third = chatSession;
    }

    public ActionClickListener2(ImageMessageHolder imageMessageHolder, Message message, String chatId, ChatSession chatSession) {
        this.kind = 4;
        this.target = imageMessageHolder;
        this.first = message;
        this.second = chatId;
        this.third = chatSession;
    }
}
