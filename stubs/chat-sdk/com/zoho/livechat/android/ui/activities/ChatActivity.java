// Stand-in for the live-chat SDK's chat screen (the SDK is not served by any registry): the
// conversation named by the "chid" extra ("temp_chid" for a new one), in app/chat2/ChatFragment.
package com.zoho.livechat.android.ui.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.tokoko.and.R;

import app.articles.ChatUtils;
import app.conversation.ChatSession;
import app.tasks.TaskRunnable;

public class ChatActivity extends AppCompatActivity {
    public static final int A = 0;
    /** The loading indicator, shown until the chat screen is in place. */
    public View progressView;
    /** The toolbar, hidden while an image is shown full screen. */
    public View toolbar;
    /** The conversation's chat id, its question and its launch mode, from the extras. */
    public String chatId;
    public String question;
    public String mode;
    /** The conversation, once looked up. */
    public ChatSession conversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.siq_activity_chat);
        Toolbar toolbar = findViewById(R.id.siq_toolbar);
        setSupportActionBar(toolbar);
        this.toolbar = toolbar;
        progressView = findViewById(R.id.siq_chat_progress);
        // The conversation is looked up on a worker thread; the chat screen follows on this one.
        ChatUtils.executor.submit(new TaskRunnable(this, getIntent().getExtras()));
    }

    /** Shows the fragment (the chat, or the form before it) with the extras as its arguments. */
    public void showFragment(Bundle extras, Fragment fragment) {
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.siq_content, fragment).commit();
    }
}
