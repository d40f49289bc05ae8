/*
 * Renders a card message in the chat list with a text, an optional image, a list of links and a
 * list of actions, and sizes the bubble by whether an image is shown. Links open through
 * ActionClickListener, url actions through ActionUrlClickListener and client actions through
 * ChatCardClickListener. Client action progress is shared across holders in
 * ActionStore.storedActions, a list of tables keyed by message id. Binding an action row reads
 * that state to show a spinner or a result, or to restart an ActionTimer countdown. When a
 * countdown finishes, onFinish marks the stored state as timed out and redraws the action list.
 */
package chat.widgets;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zoho.livechat.android.listeners.LoaderTimerListener;

import app.actions.ActionStore;
import app.actions.ActionTimer;
import app.adapters.DrawableUtils;
import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.articles.ThemeUtils;
import app.chat2.LinkifyTextBinder;
import app.chat2.MessageTextBinder;
import app.chat2.ViewContextHelper;
import app.conversation.ChatSession;
import app.core.ActionState;
import app.core.AppContext.ClientActionFilter;
import app.imageloader.ImageLoader;
import app.listener.ImageLoaderListener;
import app.markdown.MarkdownParser;
import app.message.Message;
import app.orders.ActionClickListener;
import app.layout.ViewInflater;
import app.time.TimeUtils;
import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

public class CardMessageHolder extends MessageViewHolder {

    /**
     * Every view is looked up once here. The card, action and link backgrounds are tinted with
     * theme colors, and actionListener later gets taps on the card image.
     */
    public CardMessageHolder(View itemView, boolean liveChatTheme, ImageLoaderListener actionListener) {
        super(itemView, liveChatTheme);

        this.actionListener = actionListener;

        cardLayout = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_type_links);
        // The background drawable is set here and then tinted with SRC_ATOP, so it keeps its shape
        // but takes the operator bubble color.
        cardLayout.setBackground(cardLayout.getContext().getResources().getDrawable(com.tokoko.and.R.drawable.salesiq_actions_card_bg));
        cardLayout.getBackground().setColorFilter(ThemeUtils.getThemeColor(cardLayout.getContext(), com.tokoko.and.R.attr.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);
        cardImage = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_image);
        cardText = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_text);
        cardText.setTypeface(UiUtils.regularTypeface);
        enableLinkMovement(cardText);
        linksList = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_links_list);
        // The links list uses the background from its layout, tinted with the card button color
        // rather than the bubble color.
        linksList.getBackground().setColorFilter(ThemeUtils.getThemeColor(linksList.getContext(), com.tokoko.and.R.attr.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        // Each list gets its own layout manager, reused on every bind, because a layout manager
        // can be attached to only one RecyclerView.
        linksLayoutManager = new LinearLayoutManager(linksList.getContext());
        actionsParent = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_links_actionlist_parent);
        actionsParent.setBackground(actionsParent.getContext().getResources().getDrawable(com.tokoko.and.R.drawable.salesiq_actions_card_bg));
        actionsParent.getBackground().setColorFilter(ThemeUtils.getThemeColor(actionsParent.getContext(), com.tokoko.and.R.attr.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);
        actionsLayout = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_links_actionlist_layout);
        actionsLayout.getBackground().setColorFilter(ThemeUtils.getThemeColor(actionsLayout.getContext(), com.tokoko.and.R.attr.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);
        actionsList = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_links_actionlist);
        actionsList.getBackground().setColorFilter(ThemeUtils.getThemeColor(actionsList.getContext(), com.tokoko.and.R.attr.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        actionsLayoutManager = new LinearLayoutManager(actionsList.getContext());
        linksHolder = itemView.findViewById(com.tokoko.and.R.id.siq_links_holder);
        linksHolder.setBackground(linksHolder.getContext().getResources().getDrawable(com.tokoko.and.R.drawable.salesiq_actions_card_bg));
        linksHolder.getBackground().setColorFilter(ThemeUtils.getThemeColor(linksHolder.getContext(), com.tokoko.and.R.attr.siq_chat_message_backgroundcolor_operator), PorterDuff.Mode.SRC_ATOP);
        timeText = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_links_timetextview);
        timeText.setTypeface(UiUtils.regularTypeface);
    }

    /**
     * Set only when a bind leaves at least one action to show; onFinish redraws the list through
     * this field.
     */
    public ActionsAdapter actionsAdapter;
    /**
     * Gets the bound message when the card image is tapped.
     */
    public ImageLoaderListener actionListener;
    public ConstraintLayout cardLayout;
    public ImageView cardImage;
    public TextView cardText;
    public RecyclerView linksList;
    public LinearLayoutManager linksLayoutManager;
    public LinearLayout actionsLayout;
    public LinearLayout actionsParent;
    public RecyclerView actionsList;
    public LinearLayoutManager actionsLayoutManager;
    public TextView timeText;
    public ConstraintLayout linksHolder;

    @Override
    public void bind(ChatSession chat, Message message) {

        super.bind(chat, message);

        applyCardBackground(cardLayout, com.tokoko.and.R.attr.siq_chat_message_backgroundcolor_operator);

        // Chooses between getMaxSuggestionWidth and getMaxBubbleWidth below, and is also passed on
        // to bindMessageText.
        boolean imageGone = false;

        TextView textView = cardText;
        String messageText = message.getMessage();
        boolean operatorSide = isOperatorSide;
        // A null message text clears cardText.
        if (messageText != null) {
            Context context = ViewContextHelper.getContext(textView, 0);
            // Operator messages use the link color and visitor messages use the visitor text
            // color; the linkifier below applies this color.
            int textColor = operatorSide ? ThemeUtils.getThemeColor(context, com.tokoko.and.R.attr.siq_chat_message_linkcolor)
                    : ThemeUtils.getThemeColor(context, com.tokoko.and.R.attr.siq_chat_message_textcolor_visitor);
            // The raw text is formatted by ChatUtils and parsed as markdown into a mutable
            // builder, so later steps can add spans in place.
            SpannableStringBuilder builder = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.formatText(messageText)));
            Context textContext = textView.getContext();
            // Bullet, link and quote styling is added only for operator messages; visitor text
            // goes straight to the linkifier.
            if (operatorSide) {
                MessageTextBinder.bindMessageText(textContext, com.tokoko.and.R.attr.siq_chat_message_bulletcolor, textContext, builder,
                        ThemeUtils.getThemeColor(textContext, com.tokoko.and.R.attr.siq_chat_message_linkcolor),
                        ThemeUtils.getThemeColor(textContext, com.tokoko.and.R.attr.siq_chat_message_quotecolor), false, builder,
                        "________________");
            }
            LinkifyTextBinder.setLinkedText(textView, builder, textView, 7, textColor);
        }
        else {
            textView.setText(null);
        }

        // Both lists are hidden on every bind and shown again only when the display card fills
        // them, so a recycled holder never keeps an earlier message's links or actions.
        linksList.setVisibility(View.GONE);
        actionsParent.setVisibility(View.GONE);

        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null) {

            List<Message.Meta.DisplayCard.Link> links = message
                    .getMeta()
                    .getDisplayCard()
                    .getLinks();

            // A null or empty link list leaves linksList hidden.
            if (links != null && links.size() > 0) {
                linksList.setVisibility(View.VISIBLE);
                linksList.setLayoutManager(linksLayoutManager);
                linksList.setAdapter(new LinksAdapter(links));
            }

            // When the display card has null actions, actionsParent stays hidden from the reset
            // above and actionsAdapter keeps its earlier value.
            if (message.getMeta().getDisplayCard().getActions() != null) {
                List<Message.Meta.DisplayCard.Action> actions = message
                        .getMeta()
                        .getDisplayCard()
                        .getActions();

                // The loop walks backwards, so a removal does not shift the indices it has yet to
                // visit; removing index 2 of 4, for example, leaves indices 0 and 1 in place. A
                // client action is removed from the list returned by getActions unless its name is
                // in ClientActionFilter.allowed. Other types and null entries stay.
                for (int i = actions.size() - 1; i >= 0; i--) {
                    Message.Meta.DisplayCard.Action action = actions.get(i);
                    if (action != null && "client_action".equalsIgnoreCase(action.getType())) {
                        if (!ClientActionFilter.allowed.contains(action.getClientActionName())) {
                            actions.remove(i);
                        }
                    }
                }

                // A new ActionsAdapter is made and kept only if at least one action is left after
                // filtering.
                if (actions.size() > 0) {
                    actionsParent.setVisibility(View.VISIBLE);
                    actionsList.setLayoutManager(actionsLayoutManager);
                    actionsAdapter = new ActionsAdapter(actions, message);
                    actionsList.setAdapter(actionsAdapter);
                }
                else {
                    actionsParent.setVisibility(View.GONE);
                }
            }
        }
        // ChatCardUtils.getImageUrl dereferences meta and the display card, so both null checks
        // must run before it.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && ChatCardUtils.getImageUrl(message) != null) {
            cardImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithCache(cardImage, ChatCardUtils.getImageUrl(message), 12.0f);
        }
        else {
            imageGone = true;
            cardImage.setVisibility(View.GONE);
        }
        timeText.setText(message.getFormattedTime());
        // A new listener is made on each bind so that it captures the current message; a recycled
        // holder therefore reports the message it now shows.
        cardImage.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onRequestStarted(message);
            }
        });
        // Without an image, the card, the links box and the text use the suggestion width; with an
        // image they use the bubble width. In both cases the text is kept 28 dp narrower than the
        // card.
        if (imageGone) {
            cardLayout.setMaxWidth(getMaxSuggestionWidth());
            linksHolder.setMaxWidth(getMaxSuggestionWidth());
            cardText.setMaxWidth(getMaxSuggestionWidth() - UiUtils.dp(28.0f));
        }
        else {
            cardLayout.setMaxWidth(getMaxBubbleWidth());
            linksHolder.setMaxWidth(getMaxBubbleWidth());
            cardText.setMaxWidth(getMaxBubbleWidth() - UiUtils.dp(28.0f));
        }
        bindMessageText(message, imageGone, cardLayout, timeText, null);
    }

    /**
     * Shows one row per link: its text, or its URL as a fallback, an icon and a divider.
     */
    public class LinksAdapter extends RecyclerView.Adapter {

        public final List<Message.Meta.DisplayCard.Link> links;

        public LinksAdapter(List<Message.Meta.DisplayCard.Link> links) {
            this.links = links;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LinksAdapter.LinkViewHolder(ViewInflater.inflate(parent, com.tokoko.and.R.layout.siq_widget_links_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            LinksAdapter.LinkViewHolder linkHolder = (LinksAdapter.LinkViewHolder) holder;
            Message.Meta.DisplayCard.Link link = links.get(position);
            String linkText = link.getText();
            String linkUrl = link.getUrl();
            String linkIcon = link.getIcon();

            // Text that is blank after trimming falls back to the URL, so a link whose text is "
            // " shows its URL.
            if (linkText != null && linkText.trim().length() > 0) {
                linkHolder.linkText.setText(linkText);
            }
            else {
                linkHolder.linkText.setText(linkUrl);
            }

            // A custom icon loads untinted. Clearing the filter removes the tint that a recycled
            // row may still carry from the default icon branch.
            if (linkIcon != null) {
                linkHolder.linkImage.clearColorFilter();
                ImageLoader.loadImageWithCache(linkHolder.linkImage, linkIcon);
            }
            else {
                DrawableUtils.applyDrawable(linkHolder.linkImage, com.tokoko.and.R.drawable.salesiq_linkicon_default);
                linkHolder.linkImage.setColorFilter(ThemeUtils.getThemeColor(linkHolder.linkImage.getContext(), com.tokoko.and.R.attr.siq_chat_card_links_iconcolor));
            }

            // A row whose URL is null gets no click listener.
            if (linkUrl != null) {
                linkHolder.linkParent.setOnClickListener(new ActionClickListener(linkHolder, linkUrl));
            }
            else {
                // Because rows are recycled, the listener is cleared here; otherwise the row would
                // keep the previous link's listener.
                linkHolder.linkParent.setOnClickListener(null);
            }

            // The last row hides its divider; with 3 links, rows 0 and 1 show it and row 2 does
            // not.
            if (position == getItemCount() - 1) {
                linkHolder.linkDivider.setVisibility(View.GONE);
            }
            else {
                linkHolder.linkDivider.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list gives an empty adapter instead of failing on size.
            if (links == null) {
                return 0;
            }
            else {
                return links.size();
            }
        }

        public class LinkViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout linkParent;
            public ImageView linkImage;
            public TextView linkText;
            public View linkDivider;

            public LinkViewHolder(View itemView) {
                super(itemView);
                linkParent = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_link_parent);
                linkImage = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_link_image);
                linkText = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_link_text);
                linkText.setTypeface(UiUtils.mediumTypeface);
                linkDivider = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_link_divider);
            }
        }
    }

    /**
     * Shows one row per action. As a LoaderTimerListener it also receives the end of countdowns
     * started for client actions.
     */
    public class ActionsAdapter extends RecyclerView.Adapter implements LoaderTimerListener {

        public final List<Message.Meta.DisplayCard.Action> actions;
        public Message message;
        /**
         * Holds the timer last taken from or started for a matching stored state during a bind.
         */
        public ActionTimer timer;

        public ActionsAdapter(List<Message.Meta.DisplayCard.Action> actions, Message message) {
            this.actions = actions;
            this.message = message;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ActionsAdapter.ActionViewHolder(ViewInflater.inflate(parent, com.tokoko.and.R.layout.siq_widget_actions_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            ActionsAdapter.ActionViewHolder holder = (ActionsAdapter.ActionViewHolder) viewHolder;
            // An exception while binding a row is caught and dropped, so that row stays as far as
            // it got and the rest of the list still binds.
            try {
                Message.Meta.DisplayCard.Action action = actions.get(position);
                String label = action.getLabel();
                String name = action.getName();
                String type = action.getType();

                // Each row is reset to a visible accent-colored label with the spinner hidden, so
                // a recycled row loses its earlier status before any stored state is applied.
                holder.actionLabel.setText(label);
                holder.actionLabel.setVisibility(View.VISIBLE);
                holder.actionLabel.setTextColor(ThemeUtils.getThemeColor(holder.actionLabel.getContext(), com.appsflyer.R.attr.colorAccent));
                holder.actionProgress.setVisibility(View.GONE);
                // The url check is null-safe. A null type then reaches type.equalsIgnoreCase and
                // throws, which ends this row's bind in the catch below.
                if ("url".equalsIgnoreCase(type)) {
                    holder.actionParent.setOnClickListener(new ActionUrlClickListener(this, action));
                }
                else if (type.equalsIgnoreCase("client_action")) {

                    SharedPreferences preferences;
                    String clientActionName = action.getClientActionName();
                    // Each table in ActionStore.storedActions maps a message id to an ActionState.
                    // Tables without an entry for this message are skipped.
                    ArrayList<Hashtable> actionsList = ActionStore.storedActions;
                    if (actionsList != null && actionsList.size() > 0) {
                        // The tables are scanned in order, and the scan stops at the first entry
                        // for this message that matches the action's client action name, label and
                        // name.
                        for (int i = 0; i < actionsList.size(); i++) {
                            Hashtable hashtable = actionsList.get(i);
                            if (hashtable != null) {
                                ActionState actionState = (ActionState) hashtable.get(message.getMessageId());
                                    if (actionState != null) {
                                        if (actionState.clientActionName.equals(clientActionName) && actionState.label.equals(label) && actionState.name.equals(name)) {
                                            // The stored timer is taken over so it can be
                                            // cancelled if a new one replaces it.
                                            timer = actionState.timer;
                                            boolean timerStarted = false;
                                            // A timestamp of 0 skips the countdown; onFinish
                                            // stores 0 once an action times out.
                                            if (actionState.timestamp != 0) {
                                                preferences = UiUtils.getPreferences();
                                                // The timeout is stored in milliseconds with a
                                                // default of 30000 and turned into whole seconds, so
                                                // 30000 gives 30.
                                                int timeout = (int) (preferences.getLong("timeout", 30000L)) / 1000;
                                                int diff = 0;
                                                // The remaining seconds are the timeout minus the
                                                // seconds since the stored timestamp. With a 30 s
                                                // timeout and a state stamped 12 s ago, diff is 18.
                                                // A negative timestamp leaves diff at 0, so no timer
                                                // starts.
                                                if (actionState.timestamp > 0) {
                                                    diff = timeout - (int) ((TimeUtils.now() - actionState.timestamp) / 1000L);
                                                }
                                                // Any nonzero remainder cancels the old timer and
                                                // replaces it with a new ActionTimer built from diff
                                                // * 1000 ms and a 1000 ms step. The new timer is
                                                // stored back on the state and reports to this
                                                // adapter.
                                                if (diff != 0) {
                                                    timerStarted = true;
                                                    if (timer != null) {
                                                        timer.cancel();
                                                    }
                                                    timer = new ActionTimer(diff * 1000, 1000L, actionState);
                                                    actionState.timer = timer;
                                                    timer.listeners.add(this);
                                                    timer.start();
                                                }
                                            }
                                            // A non-null status means the action has a result. A
                                            // status message of "Timeout" is shown as the
                                            // localized timed-out string; any other message is
                                            // shown as it is.
                                            if (actionState.status != null) {
                                                holder.actionLabel.setVisibility(View.VISIBLE);
                                                if (actionState.statusMessage != null) {
                                                    if (actionState.statusMessage.equalsIgnoreCase("Timeout")) {
                                                        holder.actionLabel.setText(holder.actionLabel.getContext().getResources().getString(com.tokoko.and.R.string.livechat_message_timedout));
                                                    }
                                                    else {
                                                        holder.actionLabel.setText(actionState.statusMessage);
                                                    }

                                                    if (actionState.status.equalsIgnoreCase("success")) {
                                                        // -16711936 is the value of Color.GREEN and -65536
                                                        // the value of Color.RED, so success shows green and
                                                        // failure or timeout shows red.
                                                        holder.actionLabel.setTextColor(-16711936);
                                                    } else if (actionState.status.equalsIgnoreCase("failure") || actionState.status.equalsIgnoreCase("timeout")) {
                                                        holder.actionLabel.setTextColor(-65536);
                                                    }
                                                }
                                                // After the result is shown, updateCachedResult is
                                                // called with isNew true. This removes the matching
                                                // stored entry and adds nothing back, so a later
                                                // bind of this row finds no stored state for the
                                                // action.
                                                actionState = new ActionState(message.getMessageId(), message.getMessageId(), name, label, clientActionName, false, null, null, 0, (timerStarted ? timer : null));
                                                Hashtable table = new Hashtable();
                                                table.put(String.valueOf(message.getMessageId()), actionState);
                                                updateCachedResult(table, message, name, label, clientActionName, true);
                                                break;
                                            }
                                            // A matching state with no status means the action is
                                            // still pending, so the spinner is shown in place of
                                            // the label.
                                            holder.actionProgress.setVisibility(View.VISIBLE);
                                            holder.actionLabel.setVisibility(View.GONE);
                                            break;
                                        }
                                        else {
                                            // An entry for this message that belongs to a
                                            // different action hides the spinner, and the scan
                                            // goes on.
                                            holder.actionProgress.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }

                    // Every client action row gets a ChatCardClickListener with the action's
                    // client action name, label and name, whether or not a stored state was found.
                    holder.actionParent.setOnClickListener(new ChatCardClickListener(this, clientActionName, label, name));
                }

                // As with links, only the last row hides its divider.
                if (position == getItemCount() - 1) {
                    holder.actionDivider.setVisibility(View.GONE);
                }
                else {
                    holder.actionDivider.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e) {
                // the exception is ignored
                ThreadPoolExecutor executor = ChatUtils.executor;
                boolean debug = DebugFlags.enabled;
            }
        }

        /**
         * Removes the first stored table whose entry for this message matches the given client
         * action name, label and name. With isNew false, the given table is appended at the end of
         * the list. Nothing changes when no entry matches. storedActions is read without a null
         * check, so it must be set.
         */
        public final void updateCachedResult(Hashtable table, Message message, String actionName, String label, String clientActionName, boolean isNew) {
            ArrayList<Hashtable> actionsList = ActionStore.storedActions;
            for (int j = 0; j < actionsList.size(); j++) {
                Hashtable tempHashTable = actionsList.get(j);
                if (tempHashTable != null) {
                    ActionState actionState = (ActionState) tempHashTable.get(message.getMessageId());
                    if (actionState != null && actionState.clientActionName.equals(clientActionName) && actionState.label.equals(label) && actionState.name.equals(actionName)) {
                        // Returning straight after the removal means the loop never reads the
                        // element that shifts into index j.
                        actionsList.remove(j);
                        if (!isNew) {
                            actionsList.add(table);
                        }
                        ActionStore.storedActions = actionsList;
                        return;
                    }
                }
            }
        }

        @Override
        public int getItemCount() {
            if (actions == null) {
                return 0;
            } else {
                return actions.size();
            }
        }

        @Override
        public void onTick(int i) {
        }

        @Override
        public void onFinish(ActionState actionState) {
            actionState.status = "timeout";
            actionState.statusMessage = "Timeout";
            actionState.timestamp = 0;
            Hashtable table = new Hashtable();
            table.put(actionState.messageId, actionState);
            ArrayList arrayList = ActionStore.storedActions;
            if (arrayList != null) {
                for (int i = 0; i < arrayList.size(); i++) {
                    Hashtable hashtable = (Hashtable) arrayList.get(i);
                    if (hashtable != null) {
                        ActionState actionState2 = (ActionState) hashtable.get(actionState.messageId);
                        if (actionState2 != null && actionState2.clientActionName.equals(actionState.clientActionName) && actionState2.label.equals(actionState.label) && actionState2.name.equals(actionState.name)) {
                            arrayList.remove(i);
                            arrayList.add(table);
                            ActionStore.storedActions = arrayList;
                            break;
                        }
                    }
                }
            }
            if (CardMessageHolder.this.actionsAdapter != null) {
                CardMessageHolder.this.actionsAdapter.notifyDataSetChanged();
            }
        }

        public class ActionViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout actionParent;
            public TextView actionLabel;
            public View actionDivider;
            public ProgressBar actionProgress;

            /**
             * Looks up the row's views once; the label uses the medium typeface, matching the link
             * rows.
             */
            public ActionViewHolder(View itemView) {
                super(itemView);
                actionParent = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_actions_parent);
                actionLabel = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_action_label);
                actionLabel.setTypeface(UiUtils.mediumTypeface);
                actionDivider = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_actions_divider);
                actionProgress = itemView.findViewById(com.tokoko.and.R.id.siq_chat_card_action_progressbar);
            }
        }
    }
}
