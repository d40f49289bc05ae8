/*
 * Applies one local-broadcast chat event to an open ChatFragment, choosing the action from the
 * intent's "message" extra. The "refreshchat" branch may reload the fragment's salesIQChat on
 * Dispatchers.IO by chid or by conversation id. It then updates ids, adapter and timers and may
 * show a translation consent dialog. The other message types mostly call back into ChatFragment to
 * refresh banners, timers, typing status or message sync. All state lives on chatFragment, and
 * fields such as salesIQChat and chatId are read and overwritten as the branches run, so the order
 * of steps matters.
 */
package app.chat2

import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.articles.ChatUtils
import app.articles.ThemeUtils
import app.conversations.ConversationsUtil
import app.ui.util.NullChecks
import com.tokoko.and.R
import com.zoho.livechat.android.provider.ChatProvider
import app.ui.UiUtils
import app.core.AppContext
import dialogs.DialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import triggers.ChatConfig

/**
 * Holds a single intent and the fragment it acts on; invokeSuspend mutates the fragment directly,
 * so it must run where touching views is allowed, with only the fetch steps moved to
 * Dispatchers.IO.
 */
class ReceiveChatEventCoroutine(
    private val intent: Intent,
    private val chatFragment: ChatFragment,
) {

    /**
     * Tests message types in a fixed order, and most branches return early. A "triggered_chat"
     * event is handled before the state 4 check, while every later type is ignored when
     * salesIQChat's state is 4.
     */
    internal suspend fun invokeSuspend(): Unit {
        val type = intent.getStringExtra("message")
        // The type is compared case-insensitively, so "RefreshChat" also matches.
        if (type != null && type.equals("refreshchat", true)) {
            val newChid: String? = intent.getStringExtra("chid")
            val newConversationId: String? = intent.getStringExtra("conversation_id")
            // Kept from before any reload so the adapter is only fully redrawn when the reload
            // actually changes the session state.
            val previousState = chatFragment.salesIQChat?.state
            // With neither a valid chid nor a valid conversation id there is nothing to match
            // against, so the whole event is dropped.
            if (!NullChecks.isValid(newChid) && !NullChecks.isValid(newConversationId)) {
                return
            }

            // Reload by chid only for the open chat or for a temporary one that is still running
            if ((NullChecks.isValid(chatFragment.chatId) && chatFragment.chatId == newChid ||
                    chatFragment.chatId == null && (chatFragment.salesIQChat?.chid?.equals(
                        "temp_chid",
                        true
                    ) == true || chatFragment.salesIQChat?.chid?.equals(
                        "trigger_temp_chid",
                        true
                    ) == true) && !ChatUtils.isChatFinished()) &&
                !intent.hasExtra("sentmail")
            ) {
                // A null fetch result leaves the current salesIQChat in place rather than clearing
                // it.
                withContext(Dispatchers.IO, ChatFetchCoroutine(newChid))?.also { fetched ->
                    chatFragment.salesIQChat = fetched
                }
                // The new chid is saved even when the fetch returned null.
                ChatUtils.saveChatId(newChid)

                // chatId is only replaced by a valid chid from the fetched session, so a temporary
                // session never blanks out the fragment's chatId.
                if (NullChecks.isValid(chatFragment.salesIQChat)) {
                    val fetchedChid = chatFragment.salesIQChat?.chid
                    if (NullChecks.isValid(fetchedChid)) {
                        chatFragment.chatId = fetchedChid
                    }
                }
            }

            if (!newConversationId.isNullOrEmpty()) {
                // Matches either the fragment's own conversationId or, case-insensitively, the
                // loaded session's conversationId, so a chat opened by chid can still be refreshed
                // by conversation id.
                val shouldFetchById = NullChecks.isValid(chatFragment.conversationId) &&
                    chatFragment.conversationId == newConversationId ||
                    (NullChecks.isValid(chatFragment.salesIQChat) &&
                        chatFragment.salesIQChat?.conversationId.equals(
                            newConversationId,
                            true
                        ))
                if (shouldFetchById) {
                    withContext(Dispatchers.IO, ChatFetchByIdCoroutine(newConversationId))?.also { fetchedById ->
                        chatFragment.salesIQChat = fetchedById
                    }

                    if (NullChecks.isValid(chatFragment.salesIQChat)) {
                        val chidFromServer =
                            chatFragment.salesIQChat?.chid
                        if (NullChecks.isValid(chidFromServer)) {
                            chatFragment.chatId = chidFromServer
                        }
                    }
                }
            }

            // String?.equals treats two nulls as equal, so a null newChid also passes when the
            // session's chid is null.
            if (NullChecks.isValid(chatFragment.salesIQChat) && newChid.equals(
                    chatFragment.salesIQChat?.chid,
                    true
                )
            ) {
                withContext(Dispatchers.IO, BroadcastMessageCoroutine(newChid))?.also { fetched ->
                    chatFragment.salesIQChat = fetched
                }
                chatFragment.updateSubtitle()
            }

            if (NullChecks.isValid(chatFragment.salesIQChat)) {
                // The non-null assertions hold because salesIQChat was checked just above and
                // nothing in between reassigns it.
                chatFragment.chatViewModel.setChatIds(
                    chatFragment.salesIQChat!!.conversationId,
                    chatFragment.salesIQChat!!.chid
                )
                chatFragment.adapter2?.session = chatFragment.salesIQChat
                val currentState = chatFragment.salesIQChat?.state
                // Comparing with the state taken at the start avoids a full adapter redraw on
                // every refresh; for example, no redraw when the state is unchanged.
                if (previousState != currentState) {
                    chatFragment.adapter2?.notifyDataSetChanged()
                }
            }

            // Everything below this point only runs when the loaded session's chid matches the
            // event's chid, ignoring case; otherwise only the "offlinecase" reload runs.
            if (!NullChecks.isValid(chatFragment.salesIQChat) || !newChid.equals(
                    chatFragment.salesIQChat?.chid,
                    true
                )
            ) {

                // Looks up the session locally by the new chid instead of fetching, then redraws.
                if (intent.hasExtra("offlinecase")) {
                    chatFragment.salesIQChat =
                        ChatUtils.findChatSession(newChid)
                    chatFragment.refreshChat()
                }

                // This early return also skips the translation consent dialog further down.
                return
            }

            // Only one of these extras is acted on, checked in this order: "endchat", then
            // "sentmail", then "StartWaitingTimer", then the two banner/wait extras, with a plain
            // refresh otherwise.
            if (intent.hasExtra("endchat")) {
                // Ending the chat hides the timer row and cancels every running timer before the
                // keyboard is hidden and the list refreshed.
                chatFragment.chatViewHolder.timeLayout.visibility = View.GONE
                chatFragment.endTimer?.cancel()
                chatFragment.timer?.cancel()
                chatFragment.waitTimer?.cancel()

                ChatUtils.hideKeyboard(chatFragment.chatViewHolder.messageEdittext)

                chatFragment.refreshChat()

                chatFragment.adapter2?.notifyDataSetChanged()

                // The layout manager call is skipped when there is no adapter.
                if (NullChecks.isValid(chatFragment.adapter2)) {
                    chatFragment.layoutManager?.G0(0)
                }
            } else if (intent.hasExtra("sentmail")) {
                // The boolean value of "sentmail" picks between the success and failure toast; its
                // presence alone was already enough to skip the chid reload above.
                if ((intent.getBooleanExtra("sentmail", false))) {
                    Toast.makeText(
                        chatFragment.context,
                        R.string.livechat_messages_email_success,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        chatFragment.context,
                        R.string.livechat_messages_email_failure,
                        Toast.LENGTH_SHORT
                    ).show()
                }

                chatFragment.updateQueueDisplay()
            } else if (intent.hasExtra("StartWaitingTimer")) {
                val session = chatFragment.salesIQChat
                if (session != null) {
                    // The countdown starts only when both the stored start time and the wait
                    // duration are positive. With neither, the queue view is hidden and the timer
                    // cancelled unless the session says skipWaitTimer. A null session does neither
                    // and only refreshes.
                    if (session.waitStartTime > 0 && ChatUtils.getWaitDuration() > 0) {
                        chatFragment.startWaitTimer(session.waitStartTime, ChatUtils.getWaitDuration())
                    } else if (!session.skipWaitTimer) {
                        chatFragment.chatViewHolder.chatQueue.visibility = View.GONE
                        chatFragment.waitTimer?.cancel()
                    }
                }
                chatFragment.refreshChat()
            } else if (intent.hasExtra("EndWaitingTimer") || intent.hasExtra(
                    "show_connected_to_banner"
                )
            ) {
                // A single intent may carry both extras; the end timer is cancelled before the
                // refresh and the banner is shown after it.
                if (intent.hasExtra("EndWaitingTimer")) {
                    chatFragment.endTimer?.cancel()
                }

                chatFragment.refreshChat()

                if (intent.hasExtra("show_connected_to_banner")) {
                    // The banner is shown only when an attender name is present.
                    if (NullChecks.isValid(
                            intent.getStringExtra(
                                "attender_name"
                            )
                        )
                    ) {
                        chatFragment.setBannerVisibility(
                            true,
                            intent.getStringExtra("attender_name")
                        )
                    }
                }
            } else {
                chatFragment.refreshChat()
            }
            // Runs after whichever branch above was taken, as long as the chid matched, so one
            // intent can both refresh the chat and ask for translation consent.
            if (intent.getBooleanExtra("istranslated", false)) {
                val lang = intent.getStringExtra("lang")
                // Every dialog call is null-safe, so with no activity attached nothing is built or
                // shown.
                val dialogBuilder = chatFragment.activity?.let { DialogBuilder.create(it) }
                val inflater = chatFragment.activity?.layoutInflater
                val dialogview =
                    inflater?.inflate(R.layout.siq_dialog_textview, null)
                dialogBuilder?.setView(dialogview)
                dialogBuilder?.setTitle(chatFragment.getString(R.string.livechat_gdpr_googletranslate_concent_title))
                val textView =
                    dialogview?.findViewById<TextView>(R.id.siq_dialog_textview)
                textView?.typeface = UiUtils.typeface
                textView?.movementMethod = LinkMovementMethod.getInstance()
                val str1 =
                    chatFragment.getString(R.string.livechat_gdpr_googletranslate_concent)
                val str2 = chatFragment.getString(R.string.livechat_gdpr_learnmore)
                val policyUrl = ChatUtils.getGoogleTranslateConsentPolicyUrl()
                // With no policy URL the dialog shows the consent text alone, with no link.
                if (TextUtils.isEmpty(policyUrl)) {
                    textView?.text = str1
                } else {
                    // The "learn more" part after the space links to the policy
                    val string =
                        SpannableString("$str1 $str2")
                    val clickableSpan =
                        LinkClickSpan(
                            policyUrl,
                            chatFragment
                        )
                    // The span starts one past str1 to skip the joining space; for example, str1
                    // "abc" and str2 "def" give "abc def", and the link covers indices 4 to 7,
                    // which is "def".
                    string.setSpan(
                        clickableSpan,
                        str1.length + 1,
                        string.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    string.setSpan(
                        ForegroundColorSpan(
                            ThemeUtils.getThemeColor(
                                chatFragment.activity
                            )
                        ),
                        str1.length + 1,
                        string.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    textView?.text = string
                }
                // The language from the intent and the code 9 are passed to the accept listener;
                // decline uses 10 and the show listener 11.
                dialogBuilder?.setPositiveButton(
                    R.string.livechat_gdpr_chatconsent_accept,
                    MessageSendClickListener(
                        chatFragment,
                        lang,
                        9
                    )
                )
                // Only when the consent status is 2 does the dialog get a decline button and
                // become impossible to dismiss with back. Touching outside is blocked in every
                // case.
                if (ChatUtils.getGoogleTranslateConsentStatus() == 2) {
                    dialogBuilder?.setCancelable(false)
                    dialogBuilder?.setNegativeButton(
                        R.string.livechat_gdpr_chatconsent_decline,
                        MessageSendClickListener(
                            chatFragment,
                            lang,
                            10
                        )
                    )
                }
                val alertDialog = dialogBuilder?.create()
                // The listener is attached after create and before show, so it runs once the
                // dialog is displayed.
                alertDialog?.setOnShowListener(
                    DialogButtonColorizer(
                        alertDialog,
                        chatFragment,
                        11
                    )
                )
                alertDialog?.setCanceledOnTouchOutside(false)
                alertDialog?.show()
            }
            return
        }

        // Unlike the types below, this one is still handled when the session state is 4, because
        // it returns before that check.
        if (NullChecks.isValid(type) && type.equals(
                "refreshchatlist",
                true
            )
        ) {
            chatFragment.updateQueueDisplay()
            chatFragment.updateChatViewState()
            return
        }

        // String?.equals returns false for a null type here, so a missing "message" extra falls
        // through every check to the end.
        if (type.equals(
                "appstatus",
                true
            )
        ) {
            chatFragment.hideBottomBanner()
            return
        }

        // This match is case-sensitive, unlike the other types.
        if (type == "triggered_chat") {
            val triggerBotId =
                intent.getStringExtra("bot_id")
            val triggerBotName =
                intent.getStringExtra("bot_name")
            val triggerIsIntelligent =
                intent.getBooleanExtra("is_intelligent_trigger", false)
            // Read before a waiting event overwrites it, so the match below compares against the
            // config stored by an earlier event.
            val pendingTriggerChatConfig = ConversationsUtil.pendingTriggerChat

            val hasToWait =
                intent.getBooleanExtra("has_to_wait", false)

            // A trigger that has to wait is only remembered, and the chat is initialised; a later
            // "triggered_chat" event with the same bot id loads it.
            if (hasToWait) {
                ConversationsUtil.pendingTriggerChat = ChatConfig(
                    triggerBotId,
                    triggerBotName,
                    triggerIsIntelligent
                )
                chatFragment.initChat2()
                return
            }
            if (intent.getBooleanExtra("must_force_load_triggered_chat", false)) {
                chatFragment.loadTriggeredChat()

                return
            }
            // When the stored config is null and the event has no bot id, both sides are null and
            // the chat still loads; an intelligent trigger always loads.
            if (pendingTriggerChatConfig?.botId == triggerBotId ||
                triggerIsIntelligent
            ) {
                ConversationsUtil.pendingTriggerChat = null

                chatFragment.loadTriggeredChat()

                // Cancels the running chat job and re-enables text input and the attachment icon
                // once the triggered chat is loaded.
                chatFragment.chatJob?.cancel(null)
                chatFragment.chatViewHolder.messageEdittext?.isEnabled = true
                chatFragment.chatViewHolder.fileIcon.alpha = 1.0F
            }
            return
        } else if ((chatFragment.salesIQChat?.state == 4)) {
            return
        }
        if (type.equals(
                "closeui",
                true
            )
        ) {
            // Any exception from finishing the activity is swallowed.
            runCatching {
                chatFragment.activity?.finish()
            }
            return
        }
        if (type.equals(
                "checkandshareScreenshot",
                true
            )
        ) {
            chatFragment.sendPendingImage()

        } else if (type.equals("setTitle", true)) {
            chatFragment.updateSubtitle()

        } else if (type.equals(
                "chattimerstart",
                true
            )
        ) {
            // Start time and duration arrive as strings and are parsed by NullChecks before the
            // countdown starts.
            val startTime = NullChecks.parseLong(
                intent.getStringExtra(
                    "endtimerstart"
                )
            )
            val duration = NullChecks.parseInt(
                intent.getStringExtra(
                    "endtimertime"
                )
            )
            val chidFromPending =
                intent.getStringExtra("chid")

            chatFragment.startCountdown(startTime, duration)

            // After starting the countdown it sends a local broadcast with action
            // "receivelivechat", message "refreshchat" and the chid, the extras the first branch
            // reads. Without an application instance nothing is sent.
            val broadcastIntent = Intent("receivelivechat")
            broadcastIntent.putExtra("message", "refreshchat")
            broadcastIntent.putExtra("chid", chidFromPending)
            AppContext.applicationManager?.application?.also { application ->
                LocalBroadcastManager.getInstance(application)
                    .sendBroadcast(broadcastIntent)
            }
        } else if (type.equals(
                "endchattimer",
                true
            )
        ) {
            chatFragment.chatViewHolder.timeLayout.visibility = View.GONE
            chatFragment.timer?.cancel()

            // The provider call runs only when a session is loaded.
            chatFragment.salesIQChat?.also { session ->
                ChatProvider.endChatTimerAsync(session.chid)
            }

            // Unlike the refresh branch, the result is assigned directly, so a null lookup clears
            // salesIQChat.
            chatFragment.salesIQChat = withContext(Dispatchers.IO, ChatLookupCoroutine(chatFragment))

            chatFragment.updateQueueDisplay()
        } else if (type.equals(
                "ontyping",
                true
            )
        ) {
            // The "chid" extra here is compared with the session's chatKey, not its chid.
            val chatKey = intent.getStringExtra("chid")
            val typing = intent.getBooleanExtra("typing", false)
            // The typing subtitle shows only for a matching key, typing true and a state other
            // than 3 or 4. Any other event, including typing false, clears the subtitle.
            if (NullChecks.isValid(chatFragment.salesIQChat) && chatKey != null && chatKey.equals(
                    chatFragment.salesIQChat?.chatKey,
                    true
                ) && typing &&
                (chatFragment.salesIQChat?.state != 4 &&
                    chatFragment.salesIQChat?.state != 3)
            ) {
                chatFragment.dialogHelper?.setSubtitleRes(R.string.livechat_messages_operator_typing)
            } else {
                chatFragment.dialogHelper?.setSubtitle(null)
            }
        } else if (type.equals(
                "onInvalidOperation",
                true
            )
        ) {
            Toast.makeText(
                AppContext.applicationManager?.application,
                R.string.livechat_messages_alert_chatreqfailure,
                Toast.LENGTH_SHORT
            ).show()
            chatFragment.updateQueueDisplay()
        } else if (type.equals(
                "wmsconnect",
                true
            )
        ) {
            // A reconnect first resets input, send/record buttons, subtitle and queue display,
            // then syncs only if the device is online.
            chatFragment.updateInputState(false)
            chatFragment.updateSendAndRecordButtons()

            chatFragment.dialogHelper?.setSubtitle(null)
            chatFragment.updateQueueDisplay()

            if (UiUtils.isConnected()) {
                chatFragment.chatViewHolder.includeNointernetLayout.visibility = View.GONE
                // Syncs when the session has a valid uniqueId or is in state 7, and passes whether
                // it is in state 7 to syncMessages as a flag.
                if (NullChecks.isValid(chatFragment.salesIQChat?.uniqueId) ||
                    chatFragment.salesIQChat?.state == 7
                ) {
                    chatFragment.chatViewModel.syncMessages(
                        chatFragment.salesIQChat!!.conversationId,
                        chatFragment.salesIQChat!!.uniqueId,
                        chatFragment.salesIQChat!!.chid,
                        chatFragment.salesIQChat!!.chatKey,
                        null,
                        null,
                        chatFragment.salesIQChat?.state == 7,
                        true,
                        ChatViewModel.SyncType.Reconnection
                    )
                }

                (chatFragment.chatViewModel.messages.value)?.let { chatFragment.updateQueueBanner(list = it) }
            } else {
                chatFragment.chatViewHolder.includeNointernetLayout.visibility = View.VISIBLE
            }
        } else if (type.equals(
                "networkstatus",
                true
            )
        ) {
            // Same as the reconnect handling except that it refreshes the chat view state first
            // and leaves input and buttons alone.
            chatFragment.updateChatViewState()

            if (UiUtils.isConnected()) {
                chatFragment.chatViewHolder.includeNointernetLayout.visibility = View.GONE
                if (NullChecks.isValid(chatFragment.salesIQChat?.uniqueId) ||
                    chatFragment.salesIQChat?.state == 7
                ) {
                    chatFragment.chatViewModel.syncMessages(
                        chatFragment.salesIQChat?.conversationId,
                        chatFragment.salesIQChat?.uniqueId,
                        chatFragment.salesIQChat!!.chid,
                        chatFragment.salesIQChat?.chatKey,
                        null,
                        null,
                        chatFragment.salesIQChat?.state == 7,
                        true,
                        ChatViewModel.SyncType.Reconnection
                    )
                }

                (chatFragment.chatViewModel.messages.value)?.let { chatFragment.updateQueueBanner(list = it) }
            } else {
                chatFragment.chatViewHolder.includeNointernetLayout.visibility = View.VISIBLE
            }


        }
        return
    }
}
