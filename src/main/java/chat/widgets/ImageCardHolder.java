/*
 * Renders a chat card message: formatted text with clickable links, an optional image or video
 * thumbnail with provider details, a list of action buttons, and the send time. bind first hides
 * every optional section and then shows each one the message's display card supplies, because
 * recycled holders keep the previous message's state. The inner adapter draws the action rows. It
 * reads and rewrites the shared ActionStore.storedActions list to restore loaders, countdowns and
 * results of client actions across rebinds. An ActionTimer started while a row is bound calls back
 * onFinish, which records a timeout in that store and redraws the rows.
 */
package chat.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tokoko.and.R;
import com.zoho.livechat.android.listeners.LoaderTimerListener;

import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.articles.MarkupFormatter;
import app.articles.ThemeUtils;
import app.chat2.TextLongClickListener;
import app.contacts.ViewClickHandler;
import app.conversation.ChatSession;
import app.imageloader.ImageLoader;
import app.listener.ImageLoaderListener;
import app.message.Message;
import app.actions.ActionStore;
import app.actions.ActionTimer;
import app.core.ActionState;
import app.core.AppContext;
import app.layout.ViewInflater;
import app.time.TimeUtils;
import app.ui.UiUtils;
import app.markdown.MarkdownParser;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * View holder for one card message; the constructor looks up and themes the views once, and bind
 * fills them for each message.
 */
public class ImageCardHolder extends MessageViewHolder {
    public static final int CLASS_INIT = 0;

    public final ImageView cardImage;
    public final TextView cardText;
    public final LinearLayout actionsParent;
    public final RecyclerView actionsList;
    public final LinearLayoutManager actionsLayoutManager;
    public final RelativeLayout imageActionParent;
    public final LinearLayout fileProviderParent, fileProviderTextParent;
    public final TextView fileProviderText;
    public final RelativeLayout fileProviderTitleParent;
    public final TextView fileProviderTitle;
    public final ImageView fileProviderIcon;
    public ConstraintLayout flexLayout;
    public TextView timeText;
    /**
     * Receives taps on the card image; when it is null, those taps do nothing.
     */
    public final ImageLoaderListener actionListener;
    public ActionsAdapter actionsAdapter;
    /**
     * Set by bind from the display card's type and read later by the image click listener, so a
     * tap uses the type of the message bound most recently.
     */
    public Message.MessageType messageType = null;
    /**
     * Assigned from the display card URL only for video cards, and opened by the image click
     * listener.
     */
    public String videoUrl = null;
    /**
     * Link details of a video card, supplying the thumbnail, provider name and link, title and
     * icon.
     */
    public Message.Meta.DisplayCard.LinkInfo fileAction;
    public static final int DEFAULT_FLAG = 0;

    public ImageCardHolder(View itemView, boolean isCurrentUser, ImageLoaderListener actionListener) {
        super(itemView, isCurrentUser);
        this.actionListener = actionListener;

        // The image container is sized to the widest bubble allowed, and its height of -2 is
        // WRAP_CONTENT, so the card grows with its content.
        LinearLayout typeImage = itemView.findViewById(R.id.siq_chat_card_type_image);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) typeImage.getLayoutParams();
        params.width = getMaxBubbleWidth();
        params.height = -2;
        typeImage.setLayoutParams(params);

        CardView cardView = itemView.findViewById(R.id.siq_cardview_background);
        cardView.setCardBackgroundColor(ThemeUtils.getThemeColor(cardView.getContext(), R.attr.siq_chat_image_bordercolor_operator));

        cardImage = itemView.findViewById(R.id.siq_chat_card_image);

        cardText = itemView.findViewById(R.id.siq_chat_widget_image_card_text);
        cardText.setTypeface(UiUtils.primaryFont);
        enableLinkMovement(cardText);

        actionsParent = itemView.findViewById(R.id.siq_chat_card_links_actionlist_parent);
        // The button backgrounds are tinted with the theme colour; SRC_ATOP keeps the drawable's
        // shape while replacing its colour.
        actionsParent.getBackground().setColorFilter(ThemeUtils.getThemeColor(actionsParent.getContext(), R.attr.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);

        actionsList = itemView.findViewById(R.id.siq_chat_card_links_actionlist);
        actionsList.getBackground().setColorFilter(ThemeUtils.getThemeColor(actionsList.getContext(), R.attr.siq_chat_card_button_backgroundcolor), PorterDuff.Mode.SRC_ATOP);
        // One layout manager is kept per holder and reattached to the action list whenever actions
        // are shown.
        actionsLayoutManager = new LinearLayoutManager(actionsList.getContext());

        imageActionParent = itemView.findViewById(R.id.siq_image_action_parent);

        fileProviderParent = itemView.findViewById(R.id.siq_chat_fileprovider_parent);
        fileProviderParent.setBackgroundColor(ThemeUtils.getThemeColor(fileProviderParent.getContext(), R.attr.siq_backgroundcolor));

        fileProviderTextParent = itemView.findViewById(R.id.siq_chat_fileprovider_text_parent);


        fileProviderText = itemView.findViewById(R.id.siq_chat_fileprovider_text);
        fileProviderText.setTypeface(UiUtils.primaryFont);
        fileProviderText.setTextColor(ThemeUtils.getThemeColor(fileProviderText.getContext(), R.attr.siq_chat_card_video_fileprovider_textcolor));

        fileProviderTitleParent = itemView.findViewById(R.id.siq_chat_fileprovider_title_parent);
        fileProviderTitle = itemView.findViewById(R.id.siq_chat_fileprovider_title);
        fileProviderTitle.setTypeface(UiUtils.primaryFont, Typeface.BOLD);
        fileProviderTitle.setTextColor(ThemeUtils.getThemeColor(fileProviderTitle.getContext(), R.attr.siq_chat_card_video_fileprovider_title_textcolor));
        fileProviderIcon = itemView.findViewById(R.id.siq_chat_fileprovider_icon);


        flexLayout = itemView.findViewById(R.id.siq_widget_image_flex_layout);

        timeText = itemView.findViewById(R.id.siq_widget_image_timetextview);
        timeText.setTypeface(UiUtils.primaryFont);
    }

    @Override
    public void bind(ChatSession chatSession, final Message message) {
        super.bind(chatSession, message);

        // Recycled holders keep visibility from an earlier message, so every optional section is
        // hidden first and only the ones this message needs are shown again below.
        imageActionParent.setVisibility(View.GONE);
        fileProviderTitleParent.setVisibility(View.GONE);
        fileProviderIcon.setVisibility(View.GONE);
        fileProviderParent.setVisibility(View.GONE);
        // The minimum width is 4 dp under the maximum bubble width; the maximum itself is set at
        // the end of bind.
        flexLayout.setMinWidth(getMaxBubbleWidth() - UiUtils.dp(4.0f));

        // Render the card text with markup styling and clickable links
        String messageText = message.getMessage();
        // Text passes through ChatUtils.formatText, then the markdown parser, then MarkupFormatter
        // for link, quote and bullet colours. Linkify then turns plain web addresses, emails and
        // phone numbers into links in the link colour. A null text clears the view so old text is
        // not left behind.
        if (messageText != null) {
            cardText.setOnLongClickListener(new TextLongClickListener(cardText, 0));
            int linkColor = ThemeUtils.getThemeColor(cardText.getContext(), R.attr.siq_chat_message_linkcolor);
            SpannableStringBuilder builder = new SpannableStringBuilder(MarkdownParser.getInstance().parse(ChatUtils.formatText(messageText)));
            Context context = cardText.getContext();
            MarkupFormatter.applyMarkup(context, builder, ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_linkcolor),
                    ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_quotecolor),
                    ThemeUtils.getThemeColor(context, R.attr.siq_chat_message_bulletcolor), false);
            MarkupFormatter.appendLink(builder, "________________");
            cardText.setText(builder);
            Linkify.addLinks(cardText, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
            cardText.setLinkTextColor(linkColor);
        } else {
            cardText.setText(null);
        }

        // Reset, then assigned only when the card has a type; the image click listener below reads this field.
        messageType = null;
        // messageType is reset on each bind, so a card without a type does not inherit the type of
        // a message bound earlier.
        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && message.getMeta().getDisplayCard().getType() != null) {
            messageType = message.getMeta().getDisplayCard().getType();
        }

        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null) {
            // An image URL takes priority; otherwise a Video card shows its thumbnail and provider
            // panel; otherwise the image is hidden. Fit maps to FIT_CENTER, which shows the whole
            // image, and Fill maps to CENTER_CROP, which fills the view and cuts the edges. Any
            // other position keeps the scale type the view already had.
            if (ChatCardUtils.getImageUrl(message) != null) {
                cardImage.setVisibility(View.VISIBLE);
                Message.Meta.DisplayCard.ImagePosition imagePosition = message.getMeta().getDisplayCard().getImagePosition();
                if (imagePosition != null) {
                    if (imagePosition == Message.Meta.DisplayCard.ImagePosition.Fit) {
                        cardImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else if (imagePosition == Message.Meta.DisplayCard.ImagePosition.Fill) {
                        cardImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                ImageLoader.loadImageWithCache(cardImage, message.getMeta().getDisplayCard().getImage());
            }  else if(messageType == Message.MessageType.Video) {
                cardImage.setVisibility(View.VISIBLE);
                imageActionParent.setVisibility(View.VISIBLE);
                Message.Meta.DisplayCard displayCard = message.getMeta().getDisplayCard();
                videoUrl = displayCard.getUrl();
                fileAction = displayCard.getLinkInfo();

                if(fileAction != null) {
                    String thumbnail = fileAction.getThumbnailUrl();

                    if (thumbnail != null && thumbnail.length() > 0) {
                        ImageLoader.loadImageWithCache(cardImage, thumbnail);
                    }

                    // When the link info has no provider name, the host of the video URL is used
                    // instead. A malformed URL leaves the name unset, so the provider panel stays
                    // hidden.
                    String providerText = fileAction.getProviderName();
                    if (providerText == null || providerText.isEmpty()) {
                        try {
                            URL url = new URL(videoUrl);
                            providerText = url.getHost();
                        } catch (MalformedURLException e) {
                        }
                    }

                    // The provider text row is tappable only when a provider link exists.
                    // Otherwise its listener is cleared, so a recycled row does not open an
                    // earlier message's link.
                    String providerLink = fileAction.getProviderUrl();
                    if (providerText != null && !providerText.isEmpty()) {
                        fileProviderParent.setVisibility(View.VISIBLE);
                        fileProviderText.setText(providerText);
                        if (providerLink != null && providerLink.length() > 0) {
                            fileProviderTextParent.setOnClickListener(new ViewClickHandler(providerLink));
                        } else {
                            fileProviderTextParent.setOnClickListener(null);
                        }
                    }

                    // The title is shown only if it is still non-empty after formatText.
                    if (fileAction.getTitle() != null && !fileAction.getTitle().isEmpty()) {
                        String titleText = ChatUtils.formatText(fileAction.getTitle());
                        if (titleText.length() > 0) {
                            fileProviderTitleParent.setVisibility(View.VISIBLE);
                            fileProviderTitle.setText(titleText);
                        }
                    }

                    if (fileAction.getFavIconLink() != null && !fileAction.getFavIconLink().isEmpty()) {
                        String iconLink = fileAction.getFavIconLink();
                        if (iconLink.length() > 0) {
                            fileProviderIcon.setVisibility(View.VISIBLE);
                            ImageLoader.loadImageWithCache(fileProviderIcon, iconLink);
                        }
                    }
                }
            } else {
                cardImage.setVisibility(View.GONE);
            }
        } else {
            cardImage.setVisibility(View.GONE);
        }

        if (message.getMeta() != null && message.getMeta().getDisplayCard() != null && message.getMeta().getDisplayCard().getActions() != null) {
            List<Message.Meta.DisplayCard.Action> actions = message.getMeta().getDisplayCard().getActions();
            int len = actions.size();

            Message.Meta.DisplayCard.Action action;
            // Client actions whose name is not in AppContext.ClientActionFilter.allowed are
            // removed from the list returned by getActions. Walking from the last index down keeps
            // the indices still to be visited valid after each removal. For example, with three
            // actions where index 1 is dropped, index 0 is unchanged when it is checked next.
            for (int i = len-1; i >= 0; i--) {
                action = actions.get(i);
                if (action != null  && "client_action".equalsIgnoreCase(action.getType()) && !(AppContext.ClientActionFilter.allowed.contains(action.getClientActionName()))) {
                    actions.remove(i);
                }
            }

            // If filtering leaves no actions, the whole action area is hidden.
            if (actions.size() > 0) {
                actionsParent.setVisibility(View.VISIBLE);
                actionsList.setLayoutManager(actionsLayoutManager);
                // A new adapter is created on every bind, holding the filtered list and this
                // message.
                actionsAdapter = new ActionsAdapter(actions, message);
                actionsList.setAdapter(actionsAdapter);
            } else {
                actionsParent.setVisibility(View.GONE);
            }
        } else {
            actionsParent.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind and reads messageType and videoUrl when tapped,
        // not when set. An image card, meaning WidgetImage or any card with an image URL, goes to
        // the loader listener; a Video card opens videoUrl.
        cardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(actionListener != null) {
                    if (messageType == Message.MessageType.WidgetImage || ChatCardUtils.getImageUrl(message) != null) {
                        actionListener.onRequestStarted(message);
                    }else if(messageType == Message.MessageType.Video){
                        ChatUtils.openUrl(videoUrl);
                    }
                }
            }
        });

        timeText.setText(message.getFormattedTime());

        // The maximum width is applied last, after all sections are set.
        flexLayout.setMaxWidth(getMaxBubbleWidth());
    }

    /**
     * Adapter for a card's action rows. URL actions get a URL click handler. Client actions also
     * look up their saved state in ActionStore to show a loader, a countdown timer or a result
     * message. The adapter is the listener of any ActionTimer it starts.
     */
    public class ActionsAdapter extends RecyclerView.Adapter implements LoaderTimerListener {
        public List<Message.Meta.DisplayCard.Action> actions;
        public Message message;
        /**
         * Timer of the most recently bound row whose stored state has one; it is cancelled before
         * a new one is started.
         */
        public ActionTimer activeTimer;

        public ActionsAdapter(List<Message.Meta.DisplayCard.Action> actions, Message message) {
            this.actions = actions;
            this.message = message;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ActionViewHolder(ViewInflater.inflate(parent,R.layout.siq_widget_actions_item, parent, false));
        }

        /**
         * Each row is first reset to its label in the accent colour with the progress bar hidden,
         * then changed by the stored state of a client action.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ActionViewHolder actionViewHolder = (ActionViewHolder) holder;

            try {
                Message.Meta.DisplayCard.Action currentAction = actions.get(position);

                String label = currentAction.getLabel();
                String url = currentAction.getName();
                String type = currentAction.getType();

                actionViewHolder.labelText.setText(label);
                actionViewHolder.labelText.setVisibility(View.VISIBLE);
                actionViewHolder.labelText.setTextColor(ThemeUtils.getThemeColor(actionViewHolder.labelText.getContext(), com.appsflyer.R.attr.colorAccent));
                actionViewHolder.progressBar.setVisibility(View.GONE);

                // type is read without a null check; a null type throws and is caught below.
                if (type.equalsIgnoreCase("url")) {
                    actionViewHolder.actionsParent.setOnClickListener(new ActionUrlClickListener(this, currentAction));
                }else if(type.equalsIgnoreCase("client_action")) {
                    // Stored entries are Hashtables keyed by message id, each holding an
                    // ActionState. An entry matches this row when its client action name, label
                    // and name all equal the row's, and the scan stops at the first match.
                    final String actionName = currentAction.getClientActionName();

                    ArrayList<Hashtable> hash = ActionStore.storedActions;
                    if (hash != null) {
                        if (hash.size() > 0) {
                            for (int z = 0; z < hash.size(); z++) {
                                Hashtable h = hash.get(z);

                                if (h != null) {
                                    ActionState as = (ActionState) h.get(message.getMessageId());

                                    if (as != null && as.clientActionName.equals(actionName) && as.label.equals(label) && as.name.equals(url)) {
                                        boolean showLoader = true;
                                        this.activeTimer = as.timer;

                                        // A timestamp of 0 means nothing is pending, so no loader
                                        // is shown. Otherwise the configured timeout, stored in
                                        // milliseconds under "timeout" with a default of 30000, is
                                        // turned into whole seconds.
                                        if(as.timestamp != 0) {
                                            int timeout = (int) UiUtils.getPreferences().getLong("timeout", 30000) / 1000;

                                            // Remaining seconds of the action's timeout window
                                            if(as.timestamp > 0) {
                                                // Example: 30 s window, 12 000 ms since as.timestamp, so 30
                                                // - 12 = 18 and the timer below runs for 18 000 ms.
                                                timeout -= (int) ((TimeUtils.currentTime() - as.timestamp) / 1000);
                                            } else {
                                                // A negative timestamp counts as already expired.
                                                timeout = 0;
                                            }

                                            // With time left, any earlier timer is cancelled and a
                                            // new ActionTimer counts down the remaining seconds in
                                            // one-second ticks. It registers this adapter so
                                            // onFinish runs when the countdown ends. The state
                                            // keeps the timer so the next bind can find it.
                                            if (timeout != 0) {
                                                showLoader = true;

                                                if(this.activeTimer != null)
                                                    this.activeTimer.cancel();

                                                this.activeTimer = new ActionTimer(timeout * 1000, 1000, as);
                                                this.activeTimer.listeners.add(this);
                                                this.activeTimer.start();
                                                as.timer = this.activeTimer;
                                            } else {
                                                showLoader = false;
                                            }
                                        } else {
                                            showLoader = false;
                                        }

                                        // A stored status means the action has finished. The label
                                        // shows the status message, or the localized timed-out
                                        // string for "Timeout". It is green for success and red
                                        // for failure or timeout.
                                        if (as.status != null) {
                                            actionViewHolder.labelText.setVisibility(View.VISIBLE);
                                            if (as.statusMessage != null) {
                                                if (as.statusMessage.equalsIgnoreCase("Timeout")) {
                                                    actionViewHolder.labelText.setText(actionViewHolder.labelText.getContext().getResources().getString(R.string.livechat_message_timedout));
                                                } else {
                                                    actionViewHolder.labelText.setText(as.statusMessage);
                                                }

                                                if (as.status.equalsIgnoreCase("success")) {
                                                    actionViewHolder.labelText.setTextColor(Color.GREEN);
                                                } else if (as.status.equalsIgnoreCase("failure") || as.status.equalsIgnoreCase("timeout")) {
                                                    actionViewHolder.labelText.setTextColor(Color.RED);
                                                }
                                            }

                                            as = new ActionState(message.getMessageId(), message.getMessageId(), url, label, actionName, false, null, null, 0, showLoader ? this.activeTimer : null);

                                            // updateStoredAction is called with isClientAction
                                            // true, which removes the matching entry without
                                            // adding the replacement, so a later bind no longer
                                            // finds it.
                                            Hashtable hh = new Hashtable<>();
                                            hh.put(message.getMessageId(), as);
                                            this.updateStoredAction(hh, message, url, label, actionName, true);

                                            break;
                                        } else {
                                            // A matching state without a status is still pending,
                                            // so the spinner replaces the label.
                                            actionViewHolder.progressBar.setVisibility(View.VISIBLE);
                                            actionViewHolder.labelText.setVisibility(View.GONE);
                                            break;
                                        }
                                    }else{
                                        // A non-matching entry hides the spinner; a later matching
                                        // entry can still show it.
                                        actionViewHolder.progressBar.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }

                    // Client action rows get their click handler whether or not a stored state was
                    // found.
                    actionViewHolder.actionsParent.setOnClickListener(new ImageCardActionClickListener(this, actionName, label, url));
                }

                // The divider under a row is hidden only on the last row.
                if (position == this.getItemCount() - 1) {
                    actionViewHolder.divider.setVisibility(View.GONE);
                } else {
                    actionViewHolder.divider.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                ThreadPoolExecutor executor = ChatUtils.executor;
                boolean debugEnabled = DebugFlags.enabled;
                // When binding throws, the row has no click handler, but the divider still follows
                // the last-row rule.
                actionViewHolder.actionsParent.setOnClickListener(null);
                actionViewHolder.divider.setVisibility(position == this.getItemCount() - 1 ? View.GONE : View.VISIBLE);
            }
        }

        /**
         * Removes the first stored entry whose ActionState for this message matches the given
         * client action name, label and name. When isClientAction is false, hh is appended at the
         * end of the list in its place; when true, the entry is only removed. Entries for other
         * messages are skipped, and storedActions must not be null here.
         */
        public final void updateStoredAction(final Hashtable hh, final Message message, final String url, final String label, final String actionName, final boolean isClientAction) {
            boolean shouldRemove;
            ArrayList<Hashtable> h = ActionStore.storedActions;

            for (int z = 0; z < h.size(); z++) {
                shouldRemove = false;
                Hashtable hs = h.get(z);

                if(hs != null) {
                    ActionState ass = (ActionState) hs.get(message.getMessageId());

                    if (ass != null) {
                        if (ass.clientActionName.equals(actionName) && ass.label.equals(label) && ass.name.equals(url)) {
                            shouldRemove = true;
                        }

                        if (shouldRemove) {
                            // Breaking right after the removal keeps the shifted indices from
                            // affecting the loop.
                            h.remove(z);

                            if (!isClientAction) {
                                h.add(hh);
                            }

                            ActionStore.storedActions = h;

                            break;
                        }
                    }
                }
            }
        }

        /**
         * Ticks need no redraw; only the end of the countdown updates the rows.
         */
        @Override
        public void onTick(int millisRemaining) {

        }

        /**
         * Called by an ActionTimer when its countdown ends. The state is marked timed out with
         * timestamp 0, so a later bind shows the timeout text instead of restarting a timer. The
         * matching store entry is replaced by a fresh Hashtable holding the state, appended at the
         * end of the list.
         */
        @Override
        public void onFinish(ActionState action) {
            action.status = "timeout";
            action.statusMessage = "Timeout";
            action.timestamp = 0L;

            Hashtable hh = new Hashtable<>();
            hh.put(action.messageId, action);

            ArrayList<Hashtable> h = ActionStore.storedActions;
            if (h != null) {
                for (int z = 0; z < h.size(); z++) {
                    boolean shouldRemove = false;
                    Hashtable hs = h.get(z);
                    if (hs != null) {
                        ActionState ass = (ActionState) hs.get(action.messageId);

                        if (ass != null) {
                            if (ass.clientActionName.equals(action.clientActionName) && ass.label.equals(action.label) && ass.name.equals(action.name)) {
                                shouldRemove = true;
                            }

                            if (shouldRemove) {
                                h.remove(z);
                                h.add(hh);
                                ActionStore.storedActions = h;

                                break;
                            }
                        }
                    }
                }
            }

            // Refreshes the outer holder's current adapter so the rows redraw with the timeout
            // result.
            if(actionsAdapter != null) {
                actionsAdapter.notifyDataSetChanged();
            }
        }

        /**
         * A null list counts as zero rows.
         */
        @Override
        public int getItemCount() {
            if (actions == null) {
                return 0;
            } else {
                return actions.size();
            }
        }

        /**
         * Caches the row's label, click area, divider and spinner; the label uses the secondary
         * font.
         */
        public class ActionViewHolder extends RecyclerView.ViewHolder {
            public TextView labelText;
            public LinearLayout actionsParent;
            public View divider;
            public ProgressBar progressBar;

            public ActionViewHolder(View itemView) {
                super(itemView);
                actionsParent = itemView.findViewById(R.id.siq_chat_card_actions_parent);
                labelText = itemView.findViewById(R.id.siq_chat_card_action_label);
                labelText.setTypeface(UiUtils.secondaryFont);
                divider = itemView.findViewById(R.id.siq_chat_card_actions_divider);
                progressBar = itemView.findViewById(R.id.siq_chat_card_action_progressbar);
            }
        }
    }
}
