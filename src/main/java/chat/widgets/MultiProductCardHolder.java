/*
 * Binds a chat message that shows a row of product cards scrolling sideways, each with an image, a
 * title, a marked-up subtitle and a vertical list of action buttons. bind formats the message
 * text, counts the displayable actions on every card to find the largest count, then installs a
 * ProductsAdapter over the card list. ProductsAdapter binds one card: it strips client actions
 * that are not allowed from the card's own action list and gives the card an ActionsAdapter.
 * ActionsAdapter pads every card to the same number of rows and shows the saved state of client
 * actions. That state lives in the shared ActionStore.storedActions list and is driven by
 * ActionTimer, which calls back into onFinish.
 */
package chat.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tokoko.and.R;
import com.zoho.livechat.android.listeners.LoaderTimerListener;

import app.actions.ActionStore;
import app.actions.ActionTimer;
import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.articles.MarkupFormatter;
import android.text.method.LinkMovementMethod;
import app.articles.ThemeUtils;
import app.chat2.LongClickBinder;
import app.chat2.LinkifyTextBinder;
import app.chat2.MessageTextBinder;
import app.chat2.TextLongClickListener;
import app.conversation.ChatSession;
import app.core.ActionState;
import app.core.AppContext;
import app.imageloader.ImageLoader;
import app.layout.ViewInflater;
import app.listener.ImageLoaderListener;
import app.message.Message;
import app.markdown.MarkdownParser;
import app.time.TimeUtils;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class MultiProductCardHolder extends MessageViewHolder {
    public TextView cardText;
    public RecyclerView imagesList;
    public LinearLayout contentLayout;

    public LinearLayout parent;
    public TextView timeText;

    /**
     * Overwritten for each card that has actions, so it holds the layout manager of the card bound
     * most recently.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Receives taps on product images through ProductImageClickListener, which reaches it via
     * ProductsAdapter.outer.
     */
    public ImageLoaderListener listener;
    /**
     * Like layoutManager, this is replaced on each card bind and refers to the last card's adapter
     * only.
     */
    public ActionsAdapter actionsAdapter;
    /**
     * Replaced on every bind that has cards; onFinish refreshes it so that every card rebinds
     * after a timer ends.
     */
    public ProductsAdapter productsAdapter;
    /**
     * The largest number of displayable actions on any card of the message last bound. bind
     * resets it and then raises it card by card. ActionsAdapter reports this as its row count on every card.
     */
    public int maxActionCount = 0;

    /**
     * The views, typefaces, backgrounds and widths are set up once here; bind changes only text,
     * visibility and adapters.
     */
    public MultiProductCardHolder(View itemView, boolean isOperatorSide, ImageLoaderListener listener) {
        super(itemView, isOperatorSide);
        this.listener = listener;
        parent = itemView.findViewById(R.id.siq_chat_card_type_multiple_product_parent);
        parent.setBackground(ThemeUtils.createBackground(Color.TRANSPARENT, ThemeUtils.getThemeColor(parent.getContext(), R.attr.siq_chat_message_backgroundcolor_operator)
                , UiUtils.dp(12), 0, 0));

        contentLayout = itemView.findViewById(R.id.siq_chat_card_type_multiple_product_layout);

        // The content layout fills the parent's width and wraps its height; the FrameLayout params
        // assume its parent is a FrameLayout.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        contentLayout.setLayoutParams(frameParams);
        cardText = itemView.findViewById(R.id.siq_widget_multipleProduct_card_text);
        cardText.setTypeface(UiUtils.regularTypeface);
        enableLinkMovement(cardText);
        imagesList = itemView.findViewById(R.id.siq_chat_card_images_list);
        Context context = imagesList.getContext();
        // Horizontal and not reversed, so cards run left to right in list order.
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        imagesList.setLayoutManager(manager);
        // The cast requires parent to sit in a ConstraintLayout; otherwise it throws
        // ClassCastException.
        final ConstraintLayout.LayoutParams parentLayoutParams = (ConstraintLayout.LayoutParams) parent.getLayoutParams();
        int maxWidth = getMaxBubbleWidth();
        // The parent is the bubble width plus 20dp; for example, a 300px bubble on a screen of
        // density 2.0 gives 340px.
        parentLayoutParams.width = maxWidth + UiUtils.dp(20);
        parentLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        parent.setLayoutParams(parentLayoutParams);
        ConstraintLayout bgDrawLayer = itemView.findViewById(R.id.siq_widget_multipleProduct_flex_parent);
        bgDrawLayer.setBackground(ThemeUtils.createBackground(Color.TRANSPARENT, ThemeUtils.getThemeColor(bgDrawLayer.getContext(), R.attr.siq_chat_message_backgroundcolor_operator), UiUtils.dp(12), 0, 0));
        timeText = itemView.findViewById(R.id.siq_widget_multipleProduct_timetextview);
        timeText.setTypeface(UiUtils.regularTypeface);
    }

    @Override
    public void bind(ChatSession chat, Message message) {
        super.bind(chat, message);
        TextView textView = cardText;
        String content = message.getMessage();
        boolean operatorSide = this.isOperatorSide;
        // A null message clears the text so that a recycled holder does not show the previous
        // message's text.
        if (content != null) {
            Context context = LongClickBinder.bindLongClick(textView, 0);
            // Operator messages use the theme's link color and visitor messages use the visitor
            // text color; the result colors the links set below.
            int linkColor = operatorSide ? ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_linkcolor)
                    : ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_textcolor_visitor);
            // The text is formatted by ChatUtils, then parsed as markdown, and wrapped in a
            // builder so that later steps can add spans.
            SpannableStringBuilder builder = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.formatText(content)));
            Context textContext = textView.getContext();
            // Only operator-side messages get this extra markup pass; visitor text goes straight
            // to linking.
            if (operatorSide) {
                MessageTextBinder.bindMessageText(textContext, R.attr.siq_chat_message_bulletcolor, textContext, builder,
                        ThemeUtils.getThemeColor(textContext, R.attr.siq_chat_message_linkcolor),
                        ThemeUtils.getThemeColor(textContext, R.attr.siq_chat_message_quotecolor), false, builder,
                        "________________");
            }
            LinkifyTextBinder.setLinkedText(textView, builder, textView, 7, linkColor);
        } else {
            textView.setText(null);
        }
        final List<Message.Meta.DisplayCard.Element> elements;
        // Resetting before counting keeps a recycled holder from reusing a larger count left over
        // from an earlier message.
        maxActionCount = 0;
        // With no meta or display card, the card list's visibility and adapter are left as they
        // were.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null) {
            elements = message.getMeta().getDisplayCard().getElements();
            if (elements != null && elements.size() > 0) {
                ArrayList<Message.Meta.DisplayCard.Action> actions = null;
                // For each card, null actions are skipped, a client_action counts only when its
                // name is in the allowed set, and any other type always counts. For example, a
                // card with a url, an allowed client action and a client action that is not
                // allowed counts 2, a second card with three url actions counts 3, and
                // maxActionCount ends at 3.
                for (int i = 0; i < elements.size(); i++) {
                    actions = (ArrayList<Message.Meta.DisplayCard.Action>) elements.get(i).getActions();
                    if (actions != null) {
                        int size = 0;
                        for (int ii = 0; ii < actions.size(); ii++) {
                            Message.Meta.DisplayCard.Action action = actions.get(ii);
                            if (action == null) {
                                continue;
                            }
                            String normalizedType = ChatUtils.asString(action.getType());
                            if ("client_action".equalsIgnoreCase(normalizedType)) {
                                if (AppContext.ClientActionFilter.allowed.contains(action.getClientActionName())) {
                                    size++;
                                }
                            } else {
                                size++;
                            }
                        }
                        if (maxActionCount < size) {
                            maxActionCount = size;
                        }
                    }
                }
                // A new adapter is built on each bind, so every card rebinds against the new
                // maxActionCount.
                imagesList.setVisibility(View.VISIBLE);
                productsAdapter = new ProductsAdapter(elements, message);
                imagesList.setAdapter(productsAdapter);
                productsAdapter.notifyDataSetChanged();
            } else {
                imagesList.setVisibility(View.GONE);
            }
        }
        // The time is set whether or not the message has cards.
        timeText.setText(message.getFormattedTime());
    }

    /**
     * products is the same list the message holds, and onBindViewHolder removes actions from its
     * elements in place.
     */
    public class ProductsAdapter extends RecyclerView.Adapter {
        public final List<Message.Meta.DisplayCard.Element> products;

        public final Message message;

        /**
         * An explicit handle on the enclosing holder, so that ProductImageClickListener can reach
         * its listener.
         */
        public final MultiProductCardHolder outer = MultiProductCardHolder.this;

        public ProductsAdapter(List<Message.Meta.DisplayCard.Element> elements, Message message) {
            this.products = elements;
            this.message = message;
        }

        @Override
        public int getItemCount() {
            // A null list gives no cards.
            return this.products == null ? 0 : this.products.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewInflater.inflate(parent, R.layout.siq_item_innerview_mutiple_product, parent, false);
            ProductViewHolder holder = new ProductViewHolder(view);
            // The movement method is set once per inflated view so that links in the subtitle
            // respond to taps.
            holder.subtitleText.setMovementMethod(LinkMovementMethod.getInstance());
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            ProductViewHolder holder = (ProductViewHolder) holder1;
            // Only the first card shows its padding layer; the check uses the holder's adapter
            // position.
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition == 0) {
                holder.padding.setVisibility(View.VISIBLE);
            } else {
                holder.padding.setVisibility(View.GONE);
            }
            final Message.Meta.DisplayCard.Element element = products.get(position);
            if (element.getImage() != null) {
                // The image is loaded only when the card names one.
                ImageLoader.loadImageWithCache(holder.image, element.getImage());
            }
            holder.titleText.setText(element.getTitle());

            TextView subtitleView = holder.subtitleText;
            String subtitle = element.getSubTitle();
            if (subtitle != null) {
                // The subtitle goes through markdown, then applyMarkup with the link, quote and
                // bullet colors, then appendLink. After that, Linkify runs with mask 7 (WEB_URLS
                // 1, EMAIL_ADDRESSES 2 and PHONE_NUMBERS 4), and the link color is applied last.
                subtitleView.setOnLongClickListener(new TextLongClickListener(subtitleView, 0));
                int linkColor = ThemeUtils.getThemeColor(subtitleView.getContext(), R.attr.siq_chat_message_linkcolor);
                SpannableStringBuilder builder = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.formatText(subtitle)));
                Context context = subtitleView.getContext();
                MarkupFormatter.applyMarkup(context, builder, ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_linkcolor),
                        ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_quotecolor),
                        ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_bulletcolor), false);
                MarkupFormatter.appendLink(builder, "________________");
                subtitleView.setText(builder);
                Linkify.addLinks(subtitleView, 7);
                subtitleView.setLinkTextColor(linkColor);
            }
            // Clearing the adapter first keeps a recycled card from showing the previous card's
            // actions when this card has none.
            holder.actionsList.setAdapter(null);
            final List<Message.Meta.DisplayCard.Action> actions = element.getActions();
            if (actions != null) {
                int i = actions.size();
                // The loop walks backwards so that a removal does not shift indexes not yet
                // visited. Removing from the element's own list makes later binds find only
                // allowed actions, matching what bind counted.
                while (--i >= 0) {
                    Message.Meta.DisplayCard.Action action = actions.get(i);
                    if (action == null) {
                        continue;
                    }
                    String type = action.getType();
                    if ("client_action".equalsIgnoreCase(ChatUtils.asString(type))) {
                        if (!AppContext.ClientActionFilter.allowed.contains(action.getClientActionName())) {
                            actions.remove(action);
                        }
                    }
                }
                // A card left with no actions gets no layout manager or adapter, so its list stays
                // empty.
                if (actions.size() > 0) {
                    layoutManager = new LinearLayoutManager(holder.actionsList.getContext());
                    holder.actionsList.setLayoutManager(layoutManager);

                    // The card's element id is passed as chatId; ActionsAdapter compares it with
                    // ActionState.elementId when looking up stored state.
                    actionsAdapter = new ActionsAdapter(element.getId(), actions, message);
                    holder.actionsList.setAdapter(actionsAdapter);
                }
            }

            // A tap on the image reports this message and the card's position at click time; see
            // ProductImageClickListener.
            holder.image.setOnClickListener(new ProductImageClickListener(this,holder));
        }

        public class ProductViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout padding;
            public ImageView image;
            public TextView titleText;
            public TextView subtitleText;
            public LinearLayout imagesParent;
            public RecyclerView actionsList;


            public ProductViewHolder(View itemView) {
                super(itemView);

                imagesParent = itemView.findViewById(R.id.siq_chat_card_images_parent);
                // Each card is one bubble wide with an 8dp right margin that spaces the cards
                // apart in the row.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        getMaxBubbleWidth(),
                        FrameLayout.LayoutParams.WRAP_CONTENT
                );
                layoutParams.setMargins(0, 0, UiUtils.dp(8), 0);
                imagesParent.setLayoutParams(layoutParams);
                imagesParent.setBackground(ThemeUtils.createBackground(Color.TRANSPARENT, ThemeUtils.getThemeColor(imagesParent.getContext(), R.attr.siq_chat_message_backgroundcolor_operator), UiUtils.dp(12), 0, 0));
                padding = itemView.findViewById(R.id.paddingLayer);
                image = itemView.findViewById(R.id.siq_chat_card_image);

                titleText = itemView.findViewById(R.id.siq_chat_card_title_text);
                titleText.setTypeface(UiUtils.boldTypeface);

                subtitleText = itemView.findViewById(R.id.siq_chat_card_subtitle_text);
                subtitleText.setTypeface(UiUtils.regularTypeface);

                actionsList = itemView.findViewById(R.id.siq_chat_card_actions_list);
                // The action list's background is tinted with the button color using SRC_ATOP; the
                // layout must give the list a background, or getBackground returns null.
                actionsList.getBackground().setColorFilter(ThemeUtils.getThemeColor(actionsList.getContext(), R.attr.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
            }
        }

    }

    /**
     * Rows for one card's actions, padded up to maxActionCount. It is also the listener that
     * ActionTimer calls when a client action's countdown ends.
     */
    public class ActionsAdapter extends RecyclerView.Adapter implements LoaderTimerListener {
        /**
         * The list is the card's filtered action list; chatId holds the card's element id, not a
         * conversation id.
         */
        public List<Message.Meta.DisplayCard.Action> actions;
        public String chatId;
        public Message message;

        @Override
        public void onFinish(ActionState store) {
            // Setting expiryTime to 0 tells onBindViewHolder not to restart a timer for this
            // state. The matching record in ActionStore.storedActions is replaced by a one-key table
            // holding this state, appended at the end rather than put back at its old index.
            store.status = "timeout";
            store.statusMessage = "Timeout";
            store.timestamp = 0;
            Hashtable<String, ActionState> entry = new Hashtable<>();
            entry.put(store.messageId, store);

            ArrayList<Hashtable> entries = ActionStore.storedActions;
            if (entries != null) {
                for (int i = 0; i < entries.size(); i++) {
                    Hashtable existing = entries.get(i);
                    if (existing == null) {
                        continue;
                    }

                    // Records are tables keyed by message id; a table with no entry for this
                    // message is skipped. Only the first record matching on all four fields is
                    // replaced.
                    ActionState state = (ActionState) existing.get(store.messageId);
                    if (state != null) {
                        if (state.elementId.equals(store.elementId) && state.clientActionName.equals(store.clientActionName) &&
                                state.label.equals(store.label) && state.name.equals(store.name)) {
                            entries.remove(i);
                            entries.add(entry);
                            ActionStore.storedActions = entries;
                            break;
                        }
                    }
                }
            }

            // Rebinding every card reads the store again. Timestamp 0 keeps a timer from
            // restarting, and the timeout status shows the timed-out string in red.
            productsAdapter.notifyDataSetChanged();
        }

        /**
         * The timer taken from, or last created for, a matched state during binding; it is shared
         * by all rows of this adapter.
         */
        public ActionTimer timer;

        @Override
        public void onTick(int seconds) {

        }

        public class ActionViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout actionsParent;
            public TextView labelText;
            public View divider;
            public ProgressBar progressBar;

            public ActionViewHolder(View itemView) {
                super(itemView);

                actionsParent = itemView.findViewById(R.id.siq_chat_card_actions_parent);

                labelText = itemView.findViewById(R.id.siq_chat_card_action_label);
                labelText.setTypeface(UiUtils.boldTypeface);
                divider = itemView.findViewById(R.id.siq_chat_card_actions_divider);
                progressBar = (ProgressBar) itemView.findViewById(R.id.siq_chat_card_action_progressbar);
            }
        }

        public ActionsAdapter(String chatId, List<Message.Meta.DisplayCard.Action> actions, Message message) {
            this.chatId = chatId;
            this.actions = actions;
            this.message = message;
        }

        /**
         * Removes the first record stored under this message's id whose chat id, client action
         * name, label and name all match. With update false, entry is then appended at the end;
         * with update true the record is only dropped and entry is not stored. ActionStore.storedActions
         * must not be null, and the matched state's fields must not be null.
         */
        public final void updateStoredEntry(Hashtable entry, Message message, String chatId, String actionName, String label, String clientActionName, boolean update) {
            ArrayList<Hashtable> entries = ActionStore.storedActions;
            for (int i = 0; i < entries.size(); i++) {
                Hashtable existing = entries.get(i);
                if (existing == null) {
                    continue;
                }

                // The lookup and the four-field match mirror onFinish and onBindViewHolder. The
                // method returns right after the removal, so the shifted indexes are never
                // visited.
                ActionState state = (ActionState) existing.get(message.getMessageId());
                if (state != null) {
                    if (state.elementId.equals(chatId) && state.clientActionName.equals(clientActionName) &&
                            state.label.equals(label) && state.name.equals(actionName)) {
                        entries.remove(i);
                        if (!update) {
                            entries.add(entry);
                        }
                        ActionStore.storedActions = entries;
                        return;
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = ViewInflater.inflate(parent, R.layout.siq_widget_actions_item, parent, false);
            ActionViewHolder holder = new ActionViewHolder(view);
            return holder;
        }

        @Override
        public int getItemCount() {
            // Every card reports maxActionCount rows rather than its own action count, so all
            // cards in the message get the same number of rows; a null list gives none.
            return this.actions == null ? 0 : maxActionCount;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {

            ActionViewHolder holder = (ActionViewHolder) holder1;

            try {
                int adapterPosition = holder.getAdapterPosition();
                // The first maxActionCount minus actions.size() rows are blank fillers, and the
                // actions fill the last rows. For example, with a maximum of 3 and one action,
                // rows 0 and 1 are fillers and row 2 shows actions[0], since 2 - (3 - 1) = 0.
                if (adapterPosition >= maxActionCount - actions.size()) {
                    int actionPosition = position - (maxActionCount - actions.size());
                    Message.Meta.DisplayCard.Action action = actions.get(actionPosition);
                    String actionLabel = action.getLabel();
                    String actionName = action.getName();
                    String chatId = this.chatId;

                    // The label, accent color and hidden progress bar are reset because the holder
                    // may have been recycled from a row that showed a status or a spinner.
                    holder.labelText.setText(actionLabel);
                    holder.labelText.setVisibility(View.VISIBLE);
                    holder.labelText.setTextColor(ThemeUtils.getThemeColor(holder.labelText.getContext(), com.appsflyer.R.attr.colorAccent));
                    holder.progressBar.setVisibility(View.GONE);

                    String action_type = action.getType();

                    if ("url".equalsIgnoreCase(action_type)) {
                        // A url action opens its link through LinkClickListener; only url and
                        // client_action types get a click listener here.
                        holder.actionsParent.setOnClickListener(new LinkClickListener(this, action));
                    }
                    else if ("client_action".equalsIgnoreCase(action.getType())) {
                        String actionIdentifier = action.getClientActionName();
                        // Stored state is looked up by this message's id and then matched on
                        // element id, client action name, label and name.
                        ArrayList<Hashtable> entries = ActionStore.storedActions;
                        if (entries != null && entries.size() > 0) {
                            for (int i = 0; i < entries.size(); i++) {
                                Hashtable existing = entries.get(i);
                                if (existing == null) {
                                    continue;
                                }

                                ActionState state = (ActionState) existing.get(message.getMessageId());
                                if (state != null) {
                                    if (state.elementId.equals(chatId) && state.clientActionName.equals(actionIdentifier) &&
                                            state.label.equals(actionLabel) && state.name.equals(actionName)) {

                                        boolean isTimerSet = false;
                                        timer = state.timer;
                                        long lastActionTime = state.timestamp;
                                        // A timestamp of 0 means there is no countdown to resume.
                                        // The timeout is read in milliseconds from the
                                        // preferences, defaulting to 30000, or 30 s. If the action
                                        // ran 12 s ago, secs is 30 - 12 = 18 and an 18000 ms timer
                                        // ticking each second is started. A negative timestamp
                                        // leaves secs at 0.
                                        if (lastActionTime != 0) {
                                            int timeout = (int) (UiUtils.getPreferences().getLong("timeout", 30000L)) / 1000;
                                            int secs = 0;

                                            if (lastActionTime > 0) {
                                                long durationMs = TimeUtils.now() - lastActionTime;
                                                secs = timeout - (int) (durationMs / 1000);
                                            }

                                            if (secs != 0) {
                                                // Any earlier timer on the state is cancelled so
                                                // that only one counts down. The new timer is stored
                                                // on the state, with this adapter registered so that
                                                // onFinish runs when it ends.
                                                if (timer != null) {
                                                    timer.cancel();
                                                }

                                                timer = new ActionTimer(secs * 1000, 1000, state);
                                                state.timer = timer;
                                                timer.listeners.add(this);

                                                timer.start();

                                                isTimerSet = true;
                                            }
                                        }

                                        // A non-null status means the action has finished. A
                                        // status message of Timeout, in any case, is shown as the
                                        // localized timed-out string. Success turns the label
                                        // green, failure and timeout turn it red, and any other
                                        // status keeps the accent color.
                                        if (state.status != null) {
                                            holder.labelText.setVisibility(View.VISIBLE);
                                            if (state.statusMessage != null) {
                                                if (state.statusMessage.equalsIgnoreCase("Timeout")) {
                                                    holder.labelText.setText(holder.labelText.getContext().getResources().getString(R.string.livechat_message_timedout));
                                                } else {
                                                    holder.labelText.setText(state.statusMessage);
                                                }

                                                if (state.status.equalsIgnoreCase("success")) {
                                                    holder.labelText.setTextColor(Color.GREEN);
                                                } else if (state.status.equalsIgnoreCase("failure")) {
                                                    holder.labelText.setTextColor(Color.RED);
                                                } else if (state.status.equalsIgnoreCase("timeout")) {
                                                    holder.labelText.setTextColor(Color.RED);
                                                }
                                            }
                                            ActionState store = new ActionState(message.getMessageId(),
                                                    chatId, actionName, actionLabel, actionIdentifier, false,
                                                    null, null, 0, isTimerSet ? timer : null);

                                            Hashtable<String, ActionState> entry = new Hashtable<>();
                                            entry.put(message.getMessageId(), store);

                                            // With update true, the matching record is only
                                            // removed, so the status is shown for this bind and a
                                            // later rebind finds no record.
                                            updateStoredEntry(entry, message, chatId, actionName, actionLabel, actionIdentifier, true);
                                        }
                                        else {
                                            // A record with no status is still pending, so the
                                            // spinner replaces the label.
                                            holder.progressBar.setVisibility(View.VISIBLE);
                                            holder.labelText.setVisibility(View.GONE);
                                        }
                                        // The search stops at the first match.
                                        break;
                                    }
                                }
                                // Reached only for non-null entries that did not match, since a
                                // match breaks out first.
                                holder.progressBar.setVisibility(View.GONE);
                            }
                        }
                        // The client action's click listener is attached whether or not a stored
                        // record was found.
                        holder.actionsParent.setOnClickListener(new ClientActionClickListener(this,
                                chatId, actionIdentifier, actionLabel, actionName));
                    }
                    // The last row has no divider below it.
                    if (position == getItemCount() - 1) {
                        holder.divider.setVisibility(View.GONE);
                    } else {
                        holder.divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Filler rows get no divider and take the operator bubble background color.
                    holder.divider.setVisibility(View.GONE);
                    holder.actionsParent.setBackgroundColor(ThemeUtils.getThemeColor(holder.actionsParent.getContext(), R.attr.siq_chat_message_backgroundcolor_operator));
                }
            } catch (Exception ex) {
                ThreadPoolExecutor executor = ChatUtils.executor;
                boolean debugEnabled = DebugFlags.enabled;
            }
        }
    }
}
