// Stand-in for the live-chat SDK's conversation list (the SDK is not served by any registry),
// written from its callers ConversationAdapter, ChatTabsAdapter, ActionClickListener and the
// merged TaskRunnable: the visitor's conversations from the SIQ_CONVERSATIONS table, newest
// first, refreshed by "receivelivechat" intents, and a button that starts a new chat.
package app.articles2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tokoko.and.R;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import java.util.ArrayList;

import app.adapters.ConversationAdapter;
import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.conversation.ChatSession;

public class ConversationsFragment extends Fragment {
    public ConversationAdapter adapter;
    /** The text that the list is filtered by; none. */
    public String searchQuery;
    /** The conversations' state, which the merged observer checks before it filters the list. */
    public app.conversations.ConversationsViewModel viewModel;
    public RecyclerView listView;
    public View emptyView;

    /** Opens a conversation from this list. */
    public static class ItemClickListener {
        public final Fragment fragment;

        public ItemClickListener(Fragment fragment) {
            this.fragment = fragment;
        }
    }

    public final BroadcastReceiver chatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.siq_fragment_conversations, container, false);
        listView = view.findViewById(R.id.siq_conversations_list);
        emptyView = view.findViewById(R.id.siq_conversations_emptystate);
        adapter = new ConversationAdapter(null, new ItemClickListener(this));
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(adapter);
        view.findViewById(R.id.siq_conversations_start_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChatSession session = ChatUtils.getActiveChat();
                // Without an open chat, the chat screen starts a new conversation.
                DebugFlags.forceAddConversation = session == null;
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("chid", session != null && session.chatId != null ? session.chatId : "temp_chid");
                startActivity(intent);
            }
        });
        return view;
    }

    public void refresh() {
        ArrayList<ChatSession> sessions = ChatUtils.getChatSessions(null);
        adapter.items = sessions;
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(sessions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(chatReceiver, new IntentFilter("receivelivechat"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(chatReceiver);
    }
}
