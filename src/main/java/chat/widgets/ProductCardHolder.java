/*
 * Shows a chat message that carries one product card: the message text, a horizontally paged image
 * list with a scrolling indicator, an optional title and subtitle, and a vertical list of action
 * buttons. bind fills the views from the message's display card and builds fresh adapters on every
 * call, because the holder is recycled between messages. Client-action buttons read and rewrite
 * their state in the shared list ActionStore.storedActions. Each entry in that list is a Hashtable
 * keyed by message id that holds an ActionState, and a row matches an entry by client action name,
 * name and label. Countdown timers started while binding call back into the actions adapter, which
 * marks the action as timed out and refreshes the list.
 */
package chat.widgets;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionStore;
import app.actions.ActionTimer;
import app.articles.ChatTabsProvider;
import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.articles.ThemeUtils;
import app.conversation.ChatSession;
import app.imageloader.ImageLoader;
import app.listener.ImageLoaderListener;
import app.message.Message;
import app.message.Message.Meta.DisplayCard;
import app.message.Message.Meta.DisplayCard.Action;
import app.message.Message.Meta.DisplayCard.Element;
import app.orders.ActionClickListener2;
import com.tokoko.and.R;
import com.zoho.commons.PagerScrollingIndicator;
import com.zoho.livechat.android.listeners.LoaderTimerListener;
import com.zoho.livechat.android.ui.customviews.MobilistenFlexboxLayout;
import app.time.TimeUtils;
import app.ui.UiUtils;
import app.core.ActionState;
import app.core.AppContext.ClientActionFilter;
import text.TextBinder;
import app.layout.ViewInflater;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * View holder for a chat message carrying a single product card: message text, a horizontal image
 * list with a scrolling indicator, title and subtitle, and a list of action buttons whose
 * client-action state is kept in ActionStore.storedActions.
 */
public class ProductCardHolder extends MessageViewHolder {

    public TextView timeText;
    public TextView cardText;
    public LinearLayout imagesParent;
    /**
     * Receives image taps through ImageClickListener, together with the tapped image's position.
     */
    public ImageLoaderListener cardListener;
    public RecyclerView imagesList;
    public RecyclerView actionsList;
    /**
     * Both layout managers are created once in the constructor. The images one is attached in bind
     * only when the card has at least one image.
     */
    public LinearLayoutManager imagesLayoutManager;
    public LinearLayoutManager actionsLayoutManager;
    public ConstraintLayout productCard;
    public TextView titleText;
    public TextView subtitleText;
    public MobilistenFlexboxLayout descriptionLayout;
    public TextView descriptionTimeText;
    /**
     * Holds the adapter from the most recent bind that had at least one action to show. onFinish
     * refreshes the list through this field.
     */
    public ProductActionsAdapter actionsAdapter;
    /**
     * Index into the display card's elements. The actions adapter reads it to pick the element for
     * a rewritten action state, and its starting value of 0 selects the first image.
     */
    public int imageIndex = 0;
    /**
     * The one scroll listener currently registered on imagesList, kept so it can be removed before
     * the next one is added.
     */
    private RecyclerView.OnScrollListener imagesScrollListener;

    public ProductCardHolder(View itemView, boolean isOperatorSide, ImageLoaderListener listener) {
        super(itemView, isOperatorSide);
        this.cardListener = listener;

        productCard = itemView.findViewById(R.id.siq_chat_card_type_single_product);
        // The cast requires productCard's parent to be a ConstraintLayout; any other parent throws
        // ClassCastException here.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) productCard.getLayoutParams();
        params.width = getMaxBubbleWidth();
        productCard.setLayoutParams(params);

        ConstraintLayout cardTextParent = itemView.findViewById(R.id.siq_chat_card_text_parent);
        // The rounded background uses the operator bubble colour and a 12dp radius converted to
        // pixels, and the same pattern repeats for the image list and the indicator strip.
        cardTextParent.setBackground(ThemeUtils.createBackground(0, ThemeUtils.resolveColor(cardTextParent.getContext(), R.attr.siq_chat_message_backgroundcolor_operator), UiUtils.dpToPx(12.0f), 0, 0));

        imagesParent = itemView.findViewById(R.id.siq_chat_card_images_list_parent);
        imagesParent.setBackground(ThemeUtils.createBackground(0, ThemeUtils.resolveColor(imagesParent.getContext(), R.attr.siq_chat_message_backgroundcolor_operator), UiUtils.dpToPx(12.0f), 0, 0));
        descriptionLayout = itemView.findViewById(R.id.siq_single_product_flex_description_layout);

        LinearLayout scrollingIndicatorParent = itemView.findViewById(R.id.scrollingIndicatorParent);
        scrollingIndicatorParent.setBackground(ThemeUtils.createBackground(0, ThemeUtils.resolveColor(scrollingIndicatorParent.getContext(), R.attr.siq_scrollingindicator_backgroundcolor), UiUtils.dpToPx(12.0f), 0, 0));

        imagesList = imagesParent.findViewById(R.id.siq_chat_card_images_list);
        imagesLayoutManager = new LinearLayoutManager(imagesList.getContext(), RecyclerView.HORIZONTAL, false);
        // The snap helper stops a fling on exactly one image, so the list pages like a carousel
        // and the indicator moves one step per image.
        new androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(imagesList);

        cardText = itemView.findViewById(R.id.siq_single_product_card_text);
        cardText.setTypeface(UiUtils.regularTypeface);
        enableLinkMovement(cardText);

        titleText = itemView.findViewById(R.id.siq_chat_card_title_text);
        titleText.setTypeface(UiUtils.boldTypeface);

        subtitleText = itemView.findViewById(R.id.siq_chat_card_subtitle_text);
        subtitleText.setTypeface(UiUtils.regularTypeface);

        actionsList = itemView.findViewById(R.id.siq_chat_card_actions_list);
        // SRC_ATOP tints the list's existing background drawable, so the layout must give
        // actionsList a background or getBackground() returns null and this line throws.
        actionsList.getBackground().setColorFilter(ThemeUtils.resolveColor(actionsList.getContext(), R.attr.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        // No orientation is passed, so this manager lays the action buttons out vertically.
        actionsLayoutManager = new LinearLayoutManager(actionsList.getContext());

        enableLinkMovement(cardText);
        enableLinkMovement(subtitleText);

        // There are two time labels, and bind shows exactly one of them depending on whether a
        // title or subtitle is present.
        timeText = itemView.findViewById(R.id.siq_single_product_flex_timetextview);
        timeText.setTypeface(UiUtils.regularTypeface);

        descriptionTimeText = itemView.findViewById(R.id.siq_single_product_flex_description_timetextview);
        descriptionTimeText.setTypeface(UiUtils.regularTypeface);
    }

    /**
     * Feeds one image item per display-card element into the paged images list.
     */
    public class ProductImagesAdapter extends RecyclerView.Adapter {
        public List<Element> images;
        public Message imageMessage;
        /**
         * Keeps a reference to the enclosing holder so that the static ImageClickListener can
         * reach cardListener.
         */
        public final ProductCardHolder card = ProductCardHolder.this;

        public ProductImagesAdapter(DisplayCard dCard, Message message) {
            // Holds whatever getElements returns. A null list makes getItemCount report zero
            // items.
            images = dCard.getElements();
            imageMessage = message;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ImageViewHolder(ViewInflater.inflate(viewGroup,R.layout.siq_widget_images_item,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder imageItemViewholder, final int i) {
            ImageViewHolder holder = (ImageViewHolder) imageItemViewholder;
            try {
                // The element is looked up by the holder's current adapter position instead of the
                // bind index i.
                Element element = images.get(holder.getAdapterPosition());
                holder.imageView.setVisibility(View.VISIBLE);
                if (element.getImage() != null) {
                    ImageLoader.loadImageWithCache(holder.imageView, element.getImage());
                }
                // Every item bind swaps the listener out, so only one scroll listener stays
                // registered on imagesList no matter how many items bind.
                if (imagesScrollListener != null) {
                    imagesList.removeOnScrollListener(imagesScrollListener);
                }
                imagesScrollListener = new ProductImageScrollListener(this);
                imagesList.addOnScrollListener(imagesScrollListener);
            } catch (Exception e) {
                ThreadPoolExecutor executor = ChatUtils.executor;
                boolean debugEnabled = DebugFlags.enabled;
            }
            // This is set outside the try block, so the image stays tappable even when loading it
            // threw.
            holder.imageView.setOnClickListener(new ImageClickListener(this,holder));
        }

        @Override
        public int getItemCount() {
            if(images == null) {
                return 0;
            }
            return images.size();
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public CardView imageCard;
            public ImageViewHolder(@NonNull View itemView) {
                super(itemView);
                LinearLayout parent = itemView.findViewById(R.id.siq_chat_card_type_image);
                parent.setBackgroundColor(ThemeUtils.resolveColor(parent.getContext(), R.attr.siq_backgroundcolor));
                imageCard = itemView.findViewById(R.id.siq_chat_card_type_image_layout);
                imageCard.getBackground().setColorFilter(ThemeUtils.resolveColor(imageCard.getContext(), R.attr.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);
                ProgressBar progressBar = itemView.findViewById(R.id.siq_chat_card_image_progressBar);
                imageView = itemView.findViewById(R.id.siq_chat_card_image);
            }
        }
    }

    /**
     * Supplies the card's action buttons and listens for action countdowns ending, so that it can
     * rewrite their stored state.
     */
    public class ProductActionsAdapter extends RecyclerView.Adapter implements LoaderTimerListener {

        public List<Action> actions;
        public DisplayCard actionItem;
        public Message message;
        /**
         * Shared by every row of this adapter. It holds the timer last read from, or started for,
         * a matching stored action.
         */
        public ActionTimer countDownTimer;

        public ProductActionsAdapter(List<Action> actions, DisplayCard actionItem, Message message) {
            this.actions = actions;
            this.actionItem = actionItem;
            this.message = message;
        }

        // Removes the stored state matching the action; the new entry is added back only when removeOnly is false
        public final void replaceActionEntry(Hashtable actionHash, Message message, String name, String label, String clientActionName, boolean removeOnly) {
            // Only entries whose Hashtable holds this message's id are inspected, and only the
            // first entry matching all three strings is replaced. Any replacement is appended at
            // the end of the list, so the entry's position changes.
            ArrayList<Hashtable> tableArrayList = ActionStore.storedActions;
            for (int i = 0; i < tableArrayList.size(); i++) {
                Hashtable tableAtIndex = tableArrayList.get(i);
                if (tableAtIndex != null) {
                    ActionState state = (ActionState) tableAtIndex.get(message.getMessageId());
                    if (state != null) {
                        // equals is called on the stored strings, so a matching stored state needs
                        // non-null clientActionName, name and label.
                        if (state.clientActionName.equals(clientActionName) && state.name.equals(name) && state.label.equals(label)) {
                            tableArrayList.remove(i);
                            if(!removeOnly) {
                                tableArrayList.add(actionHash);
                            }
                            ActionStore.storedActions = tableArrayList;
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onFinish(ActionState action) {
            // A null action throws NullPointerException here, before the shared list is touched.
            Objects.requireNonNull(action);
            action.status = "timeout";
            action.statusMessage = "Timeout";
            // A zero timestamp makes the next bind skip the countdown-restart branch, so a
            // finished timer is not started again.
            action.timestamp = 0;
            Hashtable hash = new Hashtable();
            // The replacement entry is keyed by message id, like every entry in
            // ActionStore.storedActions.
            hash.put(action.messageId, action);
            // When the shared list is null, nothing is matched or added and storedActions stays
            // null.
            ArrayList<Hashtable> actionHash = ActionStore.storedActions;
            if (actionHash != null) {
                for (int i = 0; i < actionHash.size(); i++) {
                    Hashtable tableAtIndex = actionHash.get(i);
                    if (tableAtIndex != null) {
                        ActionState state = (ActionState) tableAtIndex.get(action.messageId);
                        if (state != null) {
                            if (state.clientActionName.equals(action.clientActionName) && state.name.equals(action.name) && state.label.equals(action.label)) {
                                actionHash.remove(i);
                                // The timed-out state replaces the matching entry but moves it to
                                // the end of the list.
                                actionHash.add(hash);
                                break;
                            }
                        }
                    }
                }
            }
            ActionStore.storedActions = actionHash;
            // This refreshes the holder's current adapter, which bind may have replaced since the
            // timer started. The matching row then shows the timed-out text in red.
            actionsAdapter.notifyDataSetChanged();
        }

        @Override
        public void onTick(int tick) {
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new ActionViewHolder(ViewInflater.inflate(viewGroup, R.layout.siq_widget_actions_item,viewGroup,false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder actionItemViewholder, int i) {
            ActionViewHolder holder = (ActionViewHolder) actionItemViewholder;
            try {
                String label = actions.get(i).getLabel();
                String name = actions.get(i).getName();
                Element element = null;
                // If elements is null or imageIndex is out of range, element stays null, and the
                // stored-state rewrite further down is skipped.
                if (actionItem.getElements() != null && imageIndex < actionItem.getElements().size()) {
                    element = actionItem.getElements().get(imageIndex);
                }
                // Label, colour, spinner and click listener are reset first because a recycled row
                // may still carry them from an earlier bind.
                holder.actionLabel.setText(label);
                holder.actionLabel.setVisibility(View.VISIBLE);
                holder.actionLabel.setTextColor(ThemeUtils.resolveColor(holder.actionLabel.getContext(), com.appsflyer.R.attr.colorAccent));
                holder.actionProgress.setVisibility(View.GONE);
                holder.actionContainer.setOnClickListener(null);

                // Types are compared case-insensitively. Actions that are neither url nor
                // client_action get no click listener.
                if ("url".equalsIgnoreCase(actions.get(i).getType())) {
                    String link = actions.get(i).getLink();
                    holder.actionContainer.setOnClickListener(new CopyTextClickListener(this, link));
                }
                else if ("client_action".equalsIgnoreCase(actions.get(i).getType())) {
                    String clientName = actions.get(i).getClientActionName();
                    ArrayList<Hashtable> actionList = ActionStore.storedActions;
                    if (actionList != null && actionList.size() > 0) {
                        for (int j = 0; j < actionList.size(); j++) {
                            Hashtable actionHash = actionList.get(j);
                            if (actionHash != null) {
                                // Each stored Hashtable is looked up by this message's id, so
                                // entries belonging to other messages yield null and are passed
                                // over.
                                ActionState action = (ActionState) actionHash.get(message.getMessageId());
                                if (action != null && action.clientActionName.equals(clientName) && action.name.equals(name) && action.label.equals(label)) {
                                    boolean timerAdded = false;
                                    countDownTimer = action.timer;
                                    // A zero timestamp means no countdown has to be resumed for
                                    // this action.
                                    if (action.timestamp != 0) {
                                        String key = "timeout";
                                        SharedPreferences preferences = UiUtils.getPreferences();
                                        // The stored timeout is in milliseconds and defaults to 30
                                        // seconds when absent.
                                        long millis = preferences.getLong(key, 30 * 1000);
                                        // The cast applies to millis before the division, so this
                                        // is whole seconds of the int value.
                                        int seconds = (int) millis / 1000;
                                        int secsLeft = 0;
                                        if (action.timestamp > 0) {
                                            // Worked example: a 30000 ms timeout gives 30 seconds.
                                            // An action stamped 12 seconds ago gives 30 - 12 = 18,
                                            // so a new 18000 ms timer ticking every 1000 ms is
                                            // started. A negative timestamp leaves secsLeft at 0,
                                            // and no timer is started.
                                            secsLeft = seconds - (int) ((TimeUtils.now() - action.timestamp) / 1000);
                                        }
                                        // Restart the countdown with the seconds left of the timeout
                                        if (secsLeft != 0) {
                                            if (countDownTimer != null) {
                                                // The previous timer is cancelled so that only one
                                                // countdown runs per action. The new timer is stored
                                                // on the action, and this adapter is registered so
                                                // that onFinish fires when it ends.
                                                countDownTimer.cancel();
                                            }
                                            countDownTimer = new ActionTimer(secsLeft * 1000, 1000, action);
                                            action.timer = countDownTimer;
                                            countDownTimer.listeners.add(this);
                                            countDownTimer.start();
                                            timerAdded = true;
                                        }
                                    }
                                    // A non-null status means the action has a result, so its
                                    // label shows that result instead of a spinner.
                                    if (action.status != null) {
                                        holder.actionLabel.setVisibility(View.VISIBLE);
                                        if (action.statusMessage != null) {
                                            // A Timeout message, in any case, is shown with the
                                            // localized timed-out string instead of the raw text.
                                            if(action.statusMessage.equalsIgnoreCase("Timeout")) {
                                                holder.actionLabel.setText(holder.actionLabel.getContext().getResources().getString(R.string.livechat_message_timedout));
                                            } else {
                                                holder.actionLabel.setText(action.statusMessage);
                                            }
                                            // Success turns the text green, and failure or timeout
                                            // turns it red. Any other status keeps the accent
                                            // colour set above.
                                            if (action.status.equalsIgnoreCase("success")) {
                                                holder.actionLabel.setTextColor(Color.GREEN);
                                            } else if (action.status.equalsIgnoreCase("failure") || action.status.equalsIgnoreCase("timeout")) {
                                                holder.actionLabel.setTextColor(Color.RED);
                                            }
                                        }
                                        if (element != null) {
                                            ActionState newAction = new ActionState(message.getMessageId(), element.getId(), name, label, clientName, false, null,null, 0, timerAdded ? countDownTimer : null);
                                            Hashtable hash = new Hashtable();
                                            hash.put(message.getMessageId(), newAction);
                                            // Because removeOnly is true, the matching stored
                                            // entry is removed and newAction is not stored. A
                                            // later bind of this row therefore finds no state and
                                            // shows the plain label.
                                            replaceActionEntry(hash, message, name, label, clientName, true);
                                        }
                                    }
                                    else {
                                        // A matching state with no status yet is pending, so the
                                        // spinner replaces the label.
                                        holder.actionProgress.setVisibility(View.VISIBLE);
                                        holder.actionLabel.setVisibility(View.GONE);
                                    }
                                    // The first matching entry decides the row, and later entries
                                    // are not examined.
                                    break;
                                }
                                holder.actionProgress.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Every client-action row gets this listener, whatever its stored state.
                    holder.actionContainer.setOnClickListener(new ActionClickListener2(this, clientName, label, name));
                }
                // The divider is hidden under the last button only.
                if(i == getItemCount() -1) {
                    holder.actionDivider.setVisibility(View.GONE);
                } else {
                    holder.actionDivider.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                ThreadPoolExecutor executor = ChatUtils.executor;
                boolean debugEnabled = DebugFlags.enabled;
            }
        }

        @Override
        public int getItemCount() {
            if (actions == null) {
                return 0;
            }
            return actions.size();
        }

        public class ActionViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout actionContainer;
            public TextView actionLabel;
            public View actionDivider;
            public ProgressBar actionProgress;

            public ActionViewHolder(View itemView) {
                super(itemView);
                actionContainer = itemView.findViewById(R.id.siq_chat_card_actions_parent);

                actionLabel = itemView.findViewById(R.id.siq_chat_card_action_label);
                actionLabel.setTypeface(UiUtils.boldTypeface);

                actionDivider = itemView.findViewById(R.id.siq_chat_card_actions_divider);
                actionProgress = itemView.findViewById(R.id.siq_chat_card_action_progressbar);
            }
        }
    }

    @Override
    public void bind(ChatSession chatSession, Message item) {
        // Runs for each message shown in this recycled holder, so every view touched below is set
        // on both branches or reset first.
        super.bind(chatSession, item);

        TextBinder.Companion.setText(cardText, item.getMessage(), isOperatorSide);

        if (item.getMeta() != null && item.getMeta().getDisplayCard() != null) {

            List<Element> list = item.getMeta().getDisplayCard().getElements();
            // The images list, its adapter and the indicator are set up only when the card has at
            // least one element.
            if ((list != null) && (list.size() > 0)) {
                imagesList.setLayoutManager(imagesLayoutManager);
                ProductImagesAdapter imagesAdapter = new ProductImagesAdapter(item.getMeta().getDisplayCard(), item);
                imagesList.setAdapter(imagesAdapter);
                // A recycled holder may still be scrolled to an earlier message's image, so the
                // list starts again at the first image.
                imagesList.scrollToPosition(0);
                PagerScrollingIndicator indicator = itemView.findViewById(R.id.scrollingIndicator);
                // In right-to-left layouts the indicator is mirrored about its vertical axis, so
                // its dots follow the reversed paging direction.
                if (ChatTabsProvider.isRtl()) {
                    indicator.setRotationY(180.0f);
                } else {
                    indicator.setRotationY(0);
                }
                indicator.attachToPager(imagesList, new com.zoho.commons.RecyclerViewAttacher());
            }

            String title = item.getMeta().getDisplayCard().getTitle();
            // A missing title hides its view entirely instead of leaving an empty line.
            if (title != null) {
                titleText.setVisibility(View.VISIBLE);
                TextBinder.Companion.setText(titleText, title, true);
            } else {
                titleText.setVisibility(View.GONE);
            }

            String subTitle = item.getMeta().getDisplayCard().getSubTitle();
            // The cast requires descriptionLayout's parent to give it margin layout parameters.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) descriptionLayout.getLayoutParams();
            if (subTitle != null) {
                subtitleText.setVisibility(View.VISIBLE);
                TextBinder.Companion.setText(subtitleText, subTitle, true);
                // The 10dp gap above the description appears only when a subtitle is shown above
                // it.
                params.topMargin = UiUtils.dpToPx(10.0f);
            } else {
                subtitleText.setVisibility(View.GONE);
                params.topMargin = 0;
            }
            descriptionLayout.setLayoutParams(params);

            // With neither a title nor a subtitle the description block holds no text, so the time
            // goes into the standalone label instead.
            if (title == null && subTitle == null) {
                timeText.setVisibility(View.VISIBLE);
                descriptionTimeText.setVisibility(View.GONE);
            } else {
                timeText.setVisibility(View.GONE);
                descriptionTimeText.setVisibility(View.VISIBLE);
            }

            // Clearing first means a recycled holder shows no stale buttons when this message has
            // no actions left to show.
            this.actionsList.setAdapter(null);
            // This local variable shadows the actionsList field, so the RecyclerView is reached as
            // this.actionsList.
            List<Action> actionsList = item.getMeta().getDisplayCard().getActions();
            if (actionsList != null) {

                // Indexes are removed from the copy while walking the original from the end.
                // Removing a higher index never shifts a lower one, so positions stay aligned.
                // Example: for url, client A (not allowed) and client B (allowed), index 2 is kept
                // and index 1 is removed, leaving url and B.
                ArrayList<Action> actionItems = new ArrayList<>(actionsList);

                // Skip client actions that are not in the allowed list
                for (int i = actionsList.size() - 1; i >= 0; i--) {
                    String type = ChatUtils.asString(actionsList.get(i).getType());
                    // A client action with a null client action name is kept, because it is never
                    // checked against the allowed list.
                    if ("client_action".equalsIgnoreCase(type) && actionsList.get(i).getClientActionName() != null) {
                        if (!ClientActionFilter.allowed.contains(actionsList.get(i).getClientActionName())) {
                            actionItems.remove(i);
                        }
                    }
                }

                // The adapter is created only when at least one action survives filtering;
                // otherwise the list stays cleared.
                if (actionItems.size() > 0) {
                    this.actionsList.setLayoutManager(actionsLayoutManager);
                    actionsAdapter = new ProductActionsAdapter(actionItems, item.getMeta().getDisplayCard(), item);
                    this.actionsList.setAdapter(actionsAdapter);
                }
            }
        }
        // The time is written to both labels whether or not the message has a display card;
        // visibility decides which one is seen.
        String time = item.getFormattedTime();
        timeText.setText(time);
        descriptionTimeText.setText(time);
    }

    /**
     * A tap on a product card's image: reports the card's message and the image's position at
     * click time to the card's image listener, as the multi-product card's image tap does.
     */
    public static class ImageClickListener implements View.OnClickListener {
        /**
         * The adapter gives access to the message and the holder's listener. The holder supplies
         * the position at click time, not at bind time.
         */
        public final ProductImagesAdapter adapter;
        public final ProductImagesAdapter.ImageViewHolder holder;

        public ImageClickListener(ProductImagesAdapter adapter, ProductImagesAdapter.ImageViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is not
            // currently bound to a position, and that value is passed on unchanged.
            adapter.card.cardListener.onRequestProgress(adapter.imageMessage, holder.getAdapterPosition());
        }
    }
}
