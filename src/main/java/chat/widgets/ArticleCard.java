/*
 * Renders a chat message whose display card lists articles and action buttons. bind fills the main
 * text, an optional description and image, then the article list and the action list. Each list
 * uses its own inner RecyclerView adapter. Article and image taps go through CardClickListener.
 * ActionsAdapter binds the action rows; for client actions it reads and rewrites the shared
 * ActionStore.storedActions list. It resumes an ActionTimer countdown from a stored timestamp and
 * marks the state timed out when the countdown ends. Before the adapter sees the actions, client
 * actions missing from AppContext.ClientActionFilter.allowed are removed from the list that
 * getActions() returns.
 */
package chat.widgets;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.internal.LinkedTreeMap;
import com.tokoko.and.R;
import com.zoho.livechat.android.ui.activities.ArticlesActivity;
import com.zoho.livechat.android.listeners.LoaderTimerListener;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import app.actions.ActionStore;
import app.actions.ActionTimer;
import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.articles.ThemeUtils;
import text.TextBinder;
import app.contacts.ViewClickHandler;
import app.conversation.ChatSession;
import app.dispatch.TextColorUtils;
import app.imageloader.ImageLoader;
import app.layout.ViewInflater;
import app.listener.ImageLoaderListener;
import app.message.Message;
import app.core.ActionState;
import app.core.AppContext;
import app.time.TimeUtils;
import app.ui.UiUtils;

public class ArticleCard extends MessageViewHolder {

    public ConstraintLayout cardLayout;
    public ImageView image;
    public TextView text;
    public TextView description;
    public LinearLayout articlesListParent;
    public RecyclerView articlesRecycler;
    public TextView articlesTitle;
    /**
     * Replaced on every bind that shows actions. ActionsAdapter.onFinish refreshes whichever
     * adapter this field holds when a countdown ends.
     */
    public ActionsAdapter actionsAdapter;
    /**
     * Receives the image taps that CardClickListener of kind 1 reports.
     */
    public ImageLoaderListener listener;
    public LinearLayout actionsParent;
    public RecyclerView actionsRecycler;
    public LinearLayoutManager actionsLayoutManager;
    public TextView timeText;
    public LinearLayoutManager articlesLayoutManager;

    public class ArticlesAdapter extends RecyclerView.Adapter{

        public List<LinkedTreeMap<String, Object>> items;

        public ArticlesAdapter(List<LinkedTreeMap<String, Object>> items){
            this.items = items;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ArticleViewHolder(ViewInflater.inflate(parent, R.layout.siq_widget_articles_item,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            final LinkedTreeMap<String, Object> articleHashtable = items.get(position);
            Iterator<String> itr = articleHashtable.keySet().iterator();
            // only the first key of an article entry is shown
            if (itr.hasNext())
            {
                final String key = itr.next();
                viewHolder.name.setText((String) articleHashtable.get(key));
                // The entry's first key doubles as the article id handed to ArticlesActivity, and
                // its value is the visible name. For example, {"123": "Reset password"} shows
                // "Reset password" and opens id "123".
                viewHolder.parent.setOnClickListener(new CardClickListener(this, key));
            }
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows instead of throwing.
            if(items == null)
                return 0;
            return items.size();
        }

        public class ArticleViewHolder extends RecyclerView.ViewHolder {

            public TextView name;
            public RelativeLayout parent;

            public ArticleViewHolder(@NonNull View itemView) {
                super(itemView);
                parent = itemView.findViewById(R.id.siq_chat_card_article_item_parent);
                ImageView image = itemView.findViewById(R.id.siq_chat_card_article_image);
                image.setImageDrawable(image.getContext().getResources().getDrawable(R.drawable.salesiq_widget_article));
                name = itemView.findViewById(R.id.siq_chat_card_article_name);
                name.setTypeface(UiUtils.regularTypeface);
                TextColorUtils.applyTextColor(name, com.appsflyer.R.attr.colorAccent);
            }
        }
    }

    public ArticleCard(View itemView, boolean isOperatorSide,ImageLoaderListener listener) {
        super(itemView,isOperatorSide);
        this.listener = listener;
        cardLayout = itemView.findViewById(R.id.siq_chat_card_type_articles);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardLayout.getLayoutParams();
        // The card takes the suggestion width, while its height follows its content.
        layoutParams.width = getMaxSuggestionWidth();
        layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        cardLayout.setLayoutParams(layoutParams);

        image = itemView.findViewById(R.id.siq_chat_card_image);
        text = itemView.findViewById(R.id.siq_chat_card_text);
        text.setTypeface(UiUtils.boldTypeface);
        enableLinkMovement(text);
        description = itemView.findViewById(R.id.siq_chat_card_description);
        description.setTypeface(UiUtils.regularTypeface);

        articlesListParent = itemView.findViewById(R.id.siq_chat_card_articles_list_parent);
        articlesTitle = itemView.findViewById(R.id.siq_chat_card_articles_title);
        articlesTitle.setTypeface(UiUtils.boldTypeface);
        articlesRecycler = itemView.findViewById(R.id.siq_chat_card_articles_list);
        articlesLayoutManager = new LinearLayoutManager(articlesRecycler.getContext());

        actionsParent = itemView.findViewById(R.id.siq_chat_card_links_actionlist_parent);
        // SRC_ATOP tints the existing background drawable with the theme's card button colour and
        // keeps its shape.
        actionsParent.getBackground().setColorFilter(
                ThemeUtils.getThemeColor(actionsParent.getContext(), R.attr.siq_chat_card_button_backgroundcolor),
                PorterDuff.Mode.SRC_ATOP);

        actionsRecycler = itemView.findViewById(R.id.siq_chat_card_links_actionlist);
        actionsRecycler.getBackground().setColorFilter(
                ThemeUtils.getThemeColor(actionsRecycler.getContext(), R.attr.siq_chat_card_button_backgroundcolor),
                PorterDuff.Mode.SRC_ATOP);
        actionsLayoutManager = new LinearLayoutManager(actionsRecycler.getContext());
        enableLinkMovement(description);
        timeText = itemView.findViewById(R.id.siq_article_widget_timetextview);
        // This replaces the bold typeface given to articlesTitle a few steps earlier, so the title
        // ends up regular.
        articlesTitle.setTypeface(UiUtils.regularTypeface);

    }

    /**
     * Binds each action button. For a client action, it looks up stored state in
     * ActionStore.storedActions and resumes any running countdown. As a LoaderTimerListener, it is told
     * when that countdown expires.
     */
    public class ActionsAdapter extends RecyclerView.Adapter implements LoaderTimerListener {

        public List<Message.Meta.DisplayCard.Action> items;
        /**
         * Its message id is the key used to find this card's states in each table of
         * ActionStore.storedActions.
         */
        public Message message;
        /**
         * One timer field serves the whole adapter. Each client-action row that matches a stored
         * state overwrites it with that state's timer.
         */
        public ActionTimer countDownTimer;

        public ActionsAdapter(List<Message.Meta.DisplayCard.Action> items, Message message){
            this.items = items;
            this.message = message;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ActionViewHolder(ViewInflater.inflate(parent, R.layout.siq_widget_actions_item,parent,false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ActionViewHolder viewHolder = (ActionViewHolder) holder;
            try {
                Message.Meta.DisplayCard.Action action = items.get(position);
                final String label = action.getLabel();
                final String name = action.getName();
                // Holders are recycled, so every bind first resets the label, its accent colour
                // and the hidden spinner that an earlier row may have changed.
                viewHolder.label.setText(label);
                viewHolder.label.setVisibility(View.VISIBLE);
                viewHolder.label.setTextColor(ThemeUtils.getThemeColor(viewHolder.label.getContext(), com.appsflyer.R.attr.colorAccent));
                viewHolder.progressBar.setVisibility(View.GONE);
                // Types are compared without regard to case. A null type fails this test and then
                // throws on the client_action test, and the catch below handles that.
                if("url".equalsIgnoreCase(action.getType()))
                    viewHolder.actionsParent.setOnClickListener(new ViewClickHandler(action));
                else if(action.getType().equalsIgnoreCase("client_action")) {
                    final String clientActionName = action.getClientActionName();
                    final ArrayList<Hashtable> allStates = ActionStore.storedActions;
                    // Each stored table maps a message id to one ActionState. A state belongs to
                    // this row when its client action name, label and name all equal the action's.
                    if (allStates != null && allStates.size() > 0) {
                        for (int index = 0; index < allStates.size(); index++) {
                            final Hashtable clientActionStates = allStates.get(index);
                            if (clientActionStates != null) {
                                boolean setOnClickListener = false;
                                final ActionState clientActionState = (ActionState) clientActionStates.get(message.getMessageId());
                                if (clientActionState != null &&
                                        clientActionState.clientActionName.equals(clientActionName) &&
                                        clientActionState.label.equals(label) &&
                                        clientActionState.name.equals(name)) {
                                    this.countDownTimer = clientActionState.timer;
                                    // A timestamp of 0 means no countdown is pending. A negative
                                    // timestamp leaves timeLeft at 0, so no timer starts.
                                    if (clientActionState.timestamp != 0) {
                                        // The timeout preference is in milliseconds and defaults
                                        // to 30000. The int cast happens before the division,
                                        // giving whole seconds.
                                        final long START_TIME = UiUtils.getPreferences().getLong("timeout", 30000L);
                                        final int waitTime = (int) START_TIME / 1000;
                                        int timeLeft = 0;
                                        if (clientActionState.timestamp > 0) {
                                            final long now = TimeUtils.now();
                                            final long waitedTime = now - clientActionState.timestamp;
                                            // Worked case: with the 30000 default, waitTime is 30.
                                            // A timestamp set 12000 ms ago gives 12000 / 1000 =
                                            // 12, so timeLeft is 18 and an 18000 ms timer starts.
                                            timeLeft = (int) (waitTime - waitedTime / 1000);
                                        }
                                        // Any nonzero timeLeft restarts the countdown for the
                                        // remaining seconds.
                                        if (timeLeft != 0) {
                                            if (this.countDownTimer != null) {
                                                // The old timer is cancelled so it stops instead of
                                                // ticking alongside the new one for the same state.
                                                this.countDownTimer.cancel();
                                            }
                                            this.countDownTimer = new ActionTimer(timeLeft * 1000, 1000L, clientActionState);
                                            // The timer is stored back on the state so a later
                                            // bind, or onFinish, can find it.
                                            clientActionState.timer = this.countDownTimer;
                                            // Registering this adapter makes onFinish below run
                                            // when the countdown reaches zero.
                                            this.countDownTimer.listeners.add(this);
                                            this.countDownTimer.start();
                                            setOnClickListener = true;
                                        }
                                    }

                                    // A non-null status means the action has finished. A null
                                    // status means it is still pending, and the row shows the
                                    // spinner.
                                    if (clientActionState.status != null) {
                                        //completed action
                                        viewHolder.label.setVisibility(View.VISIBLE);
                                        if (clientActionState.statusMessage != null) {
                                            // The "Timeout" message written by onFinish is swapped
                                            // for the localized timed-out string. Any other status
                                            // message is shown as is.
                                            if (clientActionState.statusMessage.equalsIgnoreCase("Timeout")) {
                                                viewHolder.label.setText(viewHolder.label.getContext().getResources().getString(R.string.livechat_message_timedout));
                                            } else {
                                                viewHolder.label.setText(clientActionState.statusMessage);
                                            }

                                            // Success turns the label green, and failure or
                                            // timeout turn it red. Other status values keep the
                                            // accent colour set above.
                                            if (clientActionState.status.equalsIgnoreCase("success")) {
                                                viewHolder.label.setTextColor(Color.GREEN);
                                            } else if (clientActionState.status.equalsIgnoreCase("failure") || clientActionState.status.equalsIgnoreCase("timeout")) {
                                                viewHolder.label.setTextColor(Color.RED);
                                            }
                                        }

                                        // The replacement state carries no status, and it carries
                                        // the timer only when this bind restarted one.
                                        final ActionState updatedState = new ActionState(message.getMessageId(),
                                                message.getMessageId(),
                                                name,
                                                label,
                                                clientActionName,
                                                false,
                                                null,
                                                null,
                                                0,
                                                setOnClickListener ? countDownTimer : null);
                                        final Hashtable updatedStateHashtable = new Hashtable();
                                        updatedStateHashtable.put(message.getMessageId(), updatedState);
                                        // With delete set to true, the matching stored entry is
                                        // removed and updatedStateHashtable is not added. The
                                        // finished result is therefore shown from the store this
                                        // time, and the entry that held it is dropped.
                                        replaceCachedEntry(updatedStateHashtable,message,name,label,clientActionName,true);
                                    } else {
                                        viewHolder.progressBar.setVisibility(View.VISIBLE);
                                        viewHolder.label.setVisibility(View.GONE);
                                    }
                                    // Only the first matching stored entry is used for the row.
                                    break;
                                } else {
                                    // An entry that does not match this row hides the spinner.
                                    viewHolder.progressBar.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                    // The click handler is attached whether or not a stored state matched,
                    // including when the store is empty or null.
                    viewHolder.actionsParent.setOnClickListener(new ArticleActionClickListener(this, clientActionName, label, name));
                }
                // The last row hides its divider so the list does not end with a separator line.
                if(position == getItemCount()-1)
                    viewHolder.divider.setVisibility(View.GONE);
                else
                    viewHolder.divider.setVisibility(View.VISIBLE);
            }catch (Exception e){
                // errors while binding a single action are logged and the row's click handler is cleared
                ThreadPoolExecutor executor = ChatUtils.executor;
                boolean debugEnabled = DebugFlags.enabled;
                // Clearing the listener keeps a half-bound row from acting on taps.
                viewHolder.actionsParent.setOnClickListener(null);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
                // A bind failure is logged with its position and does not stop the other rows from
                // binding.
                Log.e("ArticleCard", "Failed to bind action at position " + position, e);
            }
        }

        /**
         * Per-second ticks leave the row unchanged. Only the finish updates the UI.
         */
        @Override
        public void onTick(int millisLeft) {
        }

        @Override
        public void onFinish(ActionState timerData) {
            // The same ActionState object held in the store is changed in place. Zeroing the
            // timestamp stops a later bind from restarting the countdown.
            timerData.status = "timeout";
            timerData.statusMessage = "Timeout";
            timerData.timestamp = 0;

            final Hashtable updatedStateHashtable = new Hashtable();
            updatedStateHashtable.put(timerData.messageId, timerData);

            final ArrayList<Hashtable> allStates = ActionStore.storedActions;
            if(allStates != null) {
                for (int index = 0; index < allStates.size(); index++) {
                    final Hashtable clientActionStates = allStates.get(index);
                    if (clientActionStates != null) {
                        // The lookup key goes through ChatUtils.asString. onBindViewHolder instead
                        // uses message.getMessageId() directly.
                        final ActionState state = (ActionState) clientActionStates.get(ChatUtils.asString(timerData.messageId));
                        if (state != null &&
                                state.clientActionName.equals(timerData.clientActionName) &&
                                state.label.equals(timerData.label) &&
                                state.name.equals(timerData.name)) {
                            // The matching entry is swapped for the timed-out one, which moves it
                            // to the end of the list. The break follows the removal, so the loop
                            // never reads a shifted index.
                            allStates.remove(index);
                            allStates.add(updatedStateHashtable);
                            break;
                        }
                    }
                }
            }
            ActionStore.storedActions = allStates;
            // Refreshing rebinds every row. The timed-out state then shows the localized timed-out
            // label in red, and onBindViewHolder drops that stored entry.
            if(actionsAdapter != null){
                actionsAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            if(items == null)
                return 0;
            return items.size();
        }

        public class ActionViewHolder extends RecyclerView.ViewHolder {

            public TextView label;
            public View divider;
            public LinearLayout actionsParent;
            public ProgressBar progressBar;

            public ActionViewHolder(@NonNull View itemView) {
                super(itemView);
                actionsParent = itemView.findViewById(R.id.siq_chat_card_actions_parent);
                label = itemView.findViewById(R.id.siq_chat_card_action_label);
                label.setTypeface(UiUtils.boldTypeface);
                divider = itemView.findViewById(R.id.siq_chat_card_actions_divider);
                progressBar = itemView.findViewById(R.id.siq_chat_card_action_progressbar);
            }
        }

        /**
         * Removes the first entry whose state for this message matches name, label and client
         * action name. When delete is false, the replacement is added at the end.
         * ActionStore.storedActions must be non-null here, because this loop does not check it.
         */
        public final void replaceCachedEntry(Hashtable updatedStateHashtable,Message message,String name,String label,String clientActionName,boolean delete){
            final ArrayList<Hashtable> allStates = ActionStore.storedActions;
            // Removing while iterating by index is sound here only because the loop breaks
            // straight after the removal.
            for(int index=0;index<allStates.size();index++) {
                final Hashtable hashtable = allStates.get(index);
                if (hashtable != null) {
                    final ActionState state = (ActionState) hashtable.get(message.getMessageId());
                    if (state != null && state.clientActionName.equals(clientActionName) && state.label.equals(label) && state.name.equals(name)) {
                        allStates.remove(index);
                        if(!delete)
                            allStates.add(updatedStateHashtable);
                        break;
                    }
                }
            }
            ActionStore.storedActions = allStates;
        }
    }

    /**
     * Only the main text is bound and the actions hidden when the message has no display card. In
     * that case every other view keeps what an earlier bind left on it.
     */
    @Override
    public void bind(ChatSession chat, Message message) {
        // The base class binds first. The fields set below then override what it shows.
        super.bind(chat, message);
        TextBinder.Companion.setText(text, message.getMessage(), isOperatorSide);
        // Actions start hidden and become visible again only if at least one action survives the
        // filter below.
        actionsParent.setVisibility(View.GONE);
        if(message.getMeta() != null && message.getMeta().getDisplayCard() != null) {
            String desc = message.getMeta().getDisplayCard().getDescription();
            if (desc != null) {
                description.setVisibility(View.VISIBLE);
                TextBinder.Companion.setText(description, ChatUtils.formatText(desc), true);
            } else {
                description.setVisibility(View.GONE);
            }


            List<Object> articles = message.getMeta().getDisplayCard().getArticles();
            if (articles != null && articles.size() > 0) {
                articlesListParent.setVisibility(View.VISIBLE);
                // A null hide flag counts as false, so the title shows unless the flag is
                // explicitly true.
                if (Boolean.TRUE.equals(message.getMeta().getDisplayCard().isHideLabel())) {
                    articlesTitle.setVisibility(View.GONE);
                } else {
                    articlesTitle.setVisibility(View.VISIBLE);
                }
                articlesRecycler.setLayoutManager(articlesLayoutManager);
                // A new adapter is built on each bind. The raw List cast lets the untyped article
                // objects pass as LinkedTreeMap entries.
                articlesRecycler.setAdapter(new ArticlesAdapter((List) articles));
            } else {
                articlesListParent.setVisibility(View.GONE);
            }


            // The image shows only when the display card yields a URL. The 12f passed to the
            // loader goes with the cached load.
            if (ChatCardUtils.getImageUrl(message) != null) {
                image.setVisibility(View.VISIBLE);
                ImageLoader.loadImageWithCache(image, ChatCardUtils.getImageUrl(message), 12f);
            } else {
                image.setVisibility(View.GONE);
            }


            if (message.getMeta().getDisplayCard().getActions() != null) {
                final List<Message.Meta.DisplayCard.Action> actions = message.getMeta().getDisplayCard().getActions();
                // The loop runs backwards so that removing one index never shifts an action that
                // has not been checked yet. For example, with [url, blocked client action, allowed
                // client action], index 2 stays, index 1 is removed and index 0 stays.
                for(int index = actions.size()-1; index>=0; index--){
                    final Message.Meta.DisplayCard.Action action = actions.get(index);
                    if(action != null) {
                        // Only client actions are filtered. URL and other action types always
                        // pass.
                        if ("client_action".equalsIgnoreCase(ChatUtils.asString(action.getType()))) {
                            String clientActionName = ChatUtils.asString(action.getClientActionName());
                            if (!AppContext.ClientActionFilter.allowed.contains(clientActionName)) {
                                actions.remove(index);
                            }
                        }
                    }
                }
                if(actions.size() > 0) {
                    actionsParent.setVisibility(View.VISIBLE);
                    actionsRecycler.setLayoutManager(actionsLayoutManager);
                    // The field is updated so that onFinish refreshes this newest adapter.
                    actionsAdapter = new ActionsAdapter(actions, message);
                    actionsRecycler.setAdapter(actionsAdapter);
                } else {
                    actionsParent.setVisibility(View.GONE);
                }
            } else {
                actionsParent.setVisibility(View.GONE);
            }
            timeText.setText(message.getFormattedTime());
            // Image taps are wired only when a display card exists. In that case they report this
            // message to the listener.
            image.setOnClickListener(new CardClickListener(this,message));
        }
    }

    /**
     * The article card's taps, one kind a constructor: kind 0 an article of its list (opens that
     * article by its id), kind 1 the card's picture (reported to the card's image listener, as the
     * other cards report theirs).
     */
    public static class CardClickListener implements View.OnClickListener {
        /**
         * Selects the branch in onClick. target and value are cast to the types that match their
         * kind.
         */
        public final int kind;
        public final Object target;
        public final Object value;

        public CardClickListener(ArticlesAdapter adapter, String articleId) {
            this.kind = 0;
            this.target = adapter;
            this.value = articleId;
        }

        public CardClickListener(ArticleCard card, Message message) {
            this.kind = 1;
            this.target = card;
            this.value = message;
        }

        @Override
        public void onClick(View v) {
            if (kind == 0) {
                Context context = v.getContext();
                Intent intent = new Intent(context, ArticlesActivity.class);
                // The article id travels to ArticlesActivity as the "article_id" string extra.
                intent.putExtra("article_id", (String) value);
                context.startActivity(intent);
            } else {
                ((ArticleCard) target).listener.onRequestStarted((Message) value);
            }
        }
    }
}
