/*
 * Lists the seller's auto-reply chats in a RecyclerView and opens AddAutoChatBottomSheet to add,
 * edit or delete one. KeyboardViewModel does the loading and saving. onCreate builds the binding
 * by hand and hands keyboardDataList to AutoChatAdapter. It then registers four
 * KeyboardChatObserver instances on the view model's LiveData and requests the list for the
 * session's user id. Taps in the adapter come back through onChatClicked and onAddChatClicked,
 * which both open the same sheet. showToast and closeKeyboard are public so they can be called
 * from outside the class.
 */
package com.seldeno.android.ui.keyboard

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.StoreSession
import app.kyc.DispatchRunnable
import com.tokoko.and.databinding.ActivityKeyboardAutoTextBinding
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.show
import com.tokoko.and.R
import keyboard.AddAutoChatBottomSheet
import keyboard.AutoChatAdapter
import keyboard.KeyboardActivityClickListener
import keyboard.KeyboardChatObserver
import keyboard.KeyboardViewModel
import keyboard.deleteKeyboardChatJob
import keyboard.editKeyboardChatJob
import kotlinx.coroutines.launch
import model.ChatItem
import model.ChatRequest
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The keyboard's auto-replies: the seller's list of labels with the text each one types, with a
 * sheet to add, edit or delete one. Opened from the account tab.
 */
class KeyBoardAutoTextActivity : AppCompatActivity(), AutoChatAdapter.Listener {

    companion object {
        /**
         * JvmField makes this a plain static field for Java callers.
         */
        @JvmField
        val requestCode = 0
    }

    @JvmField
    var binding: ActivityKeyboardAutoTextBinding? = null
    @JvmField
    var adapter: AutoChatAdapter? = null
    /**
     * The adapter gets this same list instance, not a copy, and onChatClicked reads it by
     * position. Both therefore depend on the list's contents and order.
     */
    @JvmField
    val keyboardDataList = ArrayList<ChatItem>()
    val storeSession: StoreSession by inject()
    val viewModel: KeyboardViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_keyboard_auto_text)
        val root = findViewById<ConstraintLayout>(R.id.keyboardRoot)
        val list = findViewById<RecyclerView>(R.id.rvAutoChat)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The views are passed by position, so their order must match the binding constructor's
        // parameters.
        binding = ActivityKeyboardAutoTextBinding(
            root,
            findViewById<AppCompatImageView>(R.id.ivEmptyChat),
            findViewById<AppCompatTextView>(R.id.tvEmptyChat),
            findViewById<ConstraintLayout>(R.id.clEmptyView),
            findViewById<AppCompatImageView>(R.id.ivChatAdded),
            findViewById<AppCompatImageView>(R.id.ivCloseChatAdded),
            findViewById<LinearLayout>(R.id.llChatAddedSuccess),
            findViewById<ProgressBar>(R.id.progress),
            list,
            toolbar,
            findViewById<AppCompatTextView>(R.id.tvToolbarTitle),
            findViewById<AppCompatTextView>(R.id.tvEmptyChatAdd),
            findViewById<AppCompatTextView>(R.id.tvChatAdded)
        )
        adapter = AutoChatAdapter(keyboardDataList, this)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter
        // The listeners are told apart by their index. The empty view skips them and opens the add
        // sheet directly.
        toolbar.setNavigationOnClickListener(KeyboardActivityClickListener(this, 0))
        root.setOnClickListener(KeyboardActivityClickListener(this, 1))
        findViewById<View>(R.id.ivCloseChatAdded).setOnClickListener(KeyboardActivityClickListener(this, 2))
        findViewById<View>(R.id.clEmptyView).setOnClickListener { onAddChatClicked() }

        viewModel.keyboardChatList.observe(this, KeyboardChatObserver(this, 0))
        viewModel.uiState.observe(this, KeyboardChatObserver(this, 1))
        viewModel.saveSuccessLive.observe(this, KeyboardChatObserver(this, 2))
        viewModel.deleteSuccessLive.observe(this, KeyboardChatObserver(this, 3))
        // The list is requested only when the session has a store with a user id. Otherwise
        // nothing is loaded.
        storeSession.getStoreModel()?.userId?.let { viewModel.getKeyboardChatList(it) }
    }

    /**
     * A position outside the list gives null, which opens the sheet as if adding a new auto-reply.
     */
    override fun onChatClicked(chat: Int) = showChatSheet(keyboardDataList.getOrNull(chat))

    override fun onAddChatClicked() = showChatSheet(null)

    /** The add sheet for a new auto-reply (chat null) or to edit or delete the given one. */
    private fun showChatSheet(chat: ChatItem?) {
        // The add callback builds a ChatRequest with the session's user id, which may be null. The
        // edit callback does nothing when the sheet hands back null. Edit and delete launch in
        // viewModelScope, so they belong to the view model's lifetime, not the sheet's.
        val sheet = AddAutoChatBottomSheet.newInstance(
            chat,
            { drafts -> viewModel.addKeyboardChat(ChatRequest(storeSession.getStoreModel()?.userId, drafts)) },
            { edited -> edited?.let { viewModel.viewModelScope.launch { viewModel.editKeyboardChatJob(it) } } },
            { labelId -> viewModel.viewModelScope.launch { viewModel.deleteKeyboardChatJob(labelId) } }
        )
        sheet.show(supportFragmentManager, sheet.tag)
    }

    /** Shows the message in the success banner, which hides itself after three seconds. */
    fun showToast(message: String) {
        // Returns without showing anything if onCreate has not built the binding yet.
        val banner = binding ?: return
        (banner.valueText as AppCompatTextView).text = message
        (banner.containerView as LinearLayout).show()
        // Each call posts its own delayed DispatchRunnable on the main thread.
        Handler(Looper.getMainLooper()).postDelayed(DispatchRunnable(this), 3000L)
    }

    fun closeKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is hidden only when some view has focus, because the window token comes
        // from that view.
        currentFocus?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }
}
