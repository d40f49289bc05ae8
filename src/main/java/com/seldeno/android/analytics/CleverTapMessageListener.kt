/*
 * Handles incoming Firebase Cloud Messaging pushes and token refreshes, sending each message along
 * two paths. The app's own chat handling runs first: it parses the optional addInfo JSON and, by
 * its groupid, shows a visitor notification, ends or times a chat, shows a pickup alert, or
 * records a new chat message. Payloads that carry msg but no addInfo get a plain notification
 * instead. After that, the same data is copied into a Bundle and passed to the CleverTap push
 * handler. Each chat-handling method catches its own exceptions, so a malformed payload still
 * reaches the CleverTap step.
 */
package com.seldeno.android.analytics

import android.content.ContentValues
import android.content.Context
import android.os.Bundle
import background.AppScope
import app.conversation.ChatSession
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.Logger
import com.clevertap.android.sdk.pushnotification.PushConstants
import com.clevertap.android.sdk.pushnotification.PushNotificationHandler
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.tokoko.and.R
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.livechat.android.provider.ChatProvider
import com.zoho.livechat.android.provider.ProviderContracts
import app.time.TimeUtils
import app.ui.UiUtils
import app.json.JsonConverter
import kotlinx.coroutines.launch
import app.chat.ending.ChatEndNotifier
import app.ui.ChatContext
import app.core.AppContext
import notification.FooterBinding
import app.core.NotificationHelper
import org.json.JSONObject
import util.ChatPushHelper
import util.ChatQueue
import java.util.Hashtable

class CleverTapMessageListener : FirebaseMessagingService() {
    public override fun onMessageReceived(message: RemoteMessage) {
        val content: Map<String, String> = message.getData()
        // Stores the launcher icon resource id in preferences before any notification is built.
        // This is skipped when preferences are not yet available.
        if (UiUtils.getPreferences() != null) {
            val editor = UiUtils.getPreferences().edit()
            editor.putInt("ic_launcher", R.mipmap.ic_launcher)
            editor.apply()
        }
        // Chat handling runs synchronously and catches its own exceptions, so a bad payload does
        // not stop the CleverTap code below.
        handleData(applicationContext.applicationContext, content)

        //CleverTap code below
        var sdkFCMNotification: Bundle? = null
        val sdk = CleverTapAPI.getDefaultInstance(this)
        if (sdk != null) {
            // Records a notification-viewed event with an empty Bundle, but only when a default
            // CleverTap instance is returned.
            sdk.pushNotificationViewedEvent(Bundle())
        }
        try {
            val pBundle = Bundle()
            val ht = message.getData()
            // Every data entry is copied as a string into the Bundle the CleverTap handler takes.
            // If this throws, sdkFCMNotification stays null and the handler call is skipped.
            for ((key1, value1) in ht) {
                pBundle.putString(key1, value1)
            }
            Logger.d("PushProvider", PushConstants.LOG_TAG + "Found Valid Notification Message ")
            sdkFCMNotification = pBundle
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger.d("PushProvider", PushConstants.LOG_TAG + "Invalid Notification Message ", e)
        }

        if (sdkFCMNotification != null) {
            // Passes the copied payload to CleverTap, tagged with the FCM push type.
            PushNotificationHandler.getPushNotificationHandler().onMessageReceived(
                this.applicationContext,
                sdkFCMNotification,
                PushConstants.PushType.FCM.toString()
            )
        }
    }

    /**
     * An empty map does nothing. Without addInfo the data goes to handleFallback. With addInfo but
     * no msg it is dropped. Otherwise the parsed addInfo table goes to processInfo. For example,
     * {msg: "hi"} gives a plain notification, while addInfo alone shows nothing.
     */
    private fun handleData(context: Context, data: Map<String, String>) {
        try {
            if (data.isEmpty()) return
            JsonConverter.toHashtable(JSONObject(data))
            if (!data.containsKey("addInfo")) {
                handleFallback(context, data)
                return
            }
            val info = data["addInfo"]
            // If the parsed addInfo is not a Hashtable, the cast throws and the catch drops the
            // push.
            val infoData = JsonConverter.parseJson(info) as Hashtable<String, Any?>
            if (!data.containsKey("msg")) {
                return
            }
            processInfo(context, data, infoData)
        } catch (e: Exception) {
            // Malformed push payloads are ignored.
        }
    }

    /**
     * Branches on addInfo's groupid, compared case-insensitively: siq_vh and siq_customer,
     * siq_endchat, siq_pickupchat, and every other value, which is treated as an incoming chat
     * message. The stored chat is looked up once by chid and shared by all branches.
     */
    private fun processInfo(
        context: Context,
        data: Map<String, String>,
        info: Hashtable<String, Any?>
    ) {
        try {
            val chid = ChatPushHelper.safeString(info["chid"])
            val gudid = ChatPushHelper.safeString(info["groupid"])
            val chat = ChatPushHelper.findChat(chid)
            // sameChat is true only when chid equals the stored chat's id. With no stored chat,
            // chid is compared against the literal "temp_chid", so end and pickup pushes for
            // unknown chats are ignored.
            val sameChat =
                chid == (if (chat == null) "temp_chid" else chat.chid)
            val badge = ChatPushHelper.safeInt(data["badge"])
            val msg = ChatPushHelper.safeString(data["msg"])
            val msg1 = ChatPushHelper.safeString(info["title"])
            if (gudid.equals("siq_vh", ignoreCase = true) || gudid.equals(
                    "siq_customer",
                    ignoreCase = true
                )
            ) {
                // Visitor notifications are saved with no chat id, sender or display name, keyed
                // by timeuuid, and then shown.
                val uuid = info["timeuuid"] as String?
                val target = info["targetlink"] as String?
                val img = info["imgpath"] as String?
                ChatProvider.insertPushNotification(
                    context.getContentResolver(),
                    null,
                    null,
                    null,
                    ProviderContracts.PushType.SIQ,
                    gudid,
                    uuid,
                    data["msg"],
                    target,
                    img,
                    TimeUtils.now()
                )
                // Only a non-blank imgpath takes the image path; for example, "  " trims to empty
                // and falls to the plain show call. The final ImageTask flag is true only for
                // siq_customer.
                if (img != null && img.trim { it <= ' ' }.length > 0) {
                    NotificationHelper.ImageTask(
                        img, context,
                        uuid, info["title"] as String?,
                        data["msg"], target, data["badge"],
                        gudid.equals("siq_customer", ignoreCase = true)
                    ).execute()
                } else {
                    NotificationHelper.show(context, uuid, info["title"] as String?, data["msg"], target, null)
                }
            } else if (gudid.equals("siq_endchat", ignoreCase = true)) {
                // End pushes for a chat other than the stored one are ignored entirely.
                if (!sameChat) return

                NotificationHelper.showEnd(context, msg1, msg, chid)
                // Without a timer, the chat is ended now. A chat already at status 4 is left as it
                // is, so a repeated end push still shows the notification but skips the cleanup.
                if (!info.containsKey("timer")) {
                    if (chat != null && chat.status != 4) {
                        ChatQueue.clearChat(chid)
                        ChatContext.chatRepository.onChatEnded(chid)
                        ChatPushHelper.clearChatCache()
                        // The fields are updated before syncConversation so the provider receives
                        // the ended, closed and zero-unread values.
                        chat.status = 4
                        chat.isClosed = true
                        chat.ended = true
                        chat.unreadCount = 0
                        ChatProvider.syncConversation(chat)
                        AppContext.Notifications.refresh()
                        ChatEndNotifier.notifyChatEnded(
                            AppContext.appManager?.activity,
                            chat,
                            TimeUtils.now(),
                            0L
                        )
                    }
                    return
                }
                // With a timer, the chat is not ended here. The start time and timer are written
                // to this chid's conversation row and copied into preferences as endtimerstart and
                // endtimertime.
                val starttime = ChatPushHelper.safeLong(info["starttime"])
                val timer = ChatPushHelper.safeInt(info["timer"])
                val resolver = MobilistenInitProvider.application().getContentResolver()
                val values = ContentValues()
                values.put("TIMER_START_TIME", starttime)
                values.put("TIMER_END_TIME", timer)
                resolver.update(
                    ProviderContracts.ConversationUri.CONTENT_URI,
                    values,
                    "CHATID=?",
                    arrayOf<String>(chid)
                )
                val settings = UiUtils.getPreferences()
                val editor = settings.edit()
                editor.putLong("endtimerstart", starttime)
                editor.putInt("endtimertime", timer)
                editor.apply()
            } else if (gudid.equals("siq_pickupchat", ignoreCase = true)) {
                // Pickup alerts are suppressed for other chats and for the chat currently open on
                // screen.
                if (!sameChat || chid == UiUtils.currentChatId) return

                NotificationHelper.showPickup(context, msg1, msg, chid)
            } else {
                // Message pushes are also skipped when chid is empty or names the chat currently
                // open.
                if (info.contains("groupid") || chid.length <= 0 || chid == UiUtils.currentChatId) return
                var session = ChatPushHelper.findChat(chid)
                if (session != null) {
                    // Resets lastTime and lastCount on the stored session before finishChat raises
                    // its unread count.
                    session.lastTime = 0L
                    session.lastCount = 0
                }
                val rateInfo = data["rfid"]
                val rateInfoData = JsonConverter.parseJson(rateInfo) as Hashtable<String, Any?>?
                val finishchat = if (rateInfoData == null) null else rateInfoData["ofi"] as String?
                // Without a finished-chat id the chat details are fetched in the background.
                if (finishchat == null) {
                    val repository = NotificationHelper.chatInfoRepository
                    // The fetch is launched on AppScope and not awaited, so finishChat below runs
                    // before it completes.
                    AppScope.scope.launch {
                        repository.getChatInfo(info)
                    }
                }
                finishChat(context, data, info, chid, session)
            }
        } catch (e: Exception) {
            // Malformed push payloads are ignored.
        }
    }

    /**
     * Records an incoming chat message. When the chat is not open, it raises the unread count,
     * syncs the session and refreshes notifications and the conversation list. It then stores the
     * message as a WMS push row and posts notifications.
     */
    private fun finishChat(
        context: Context,
        data: Map<String, String>,
        info: Hashtable<String, Any?>,
        chid: String,
        session: ChatSession?
    ) {
        try {
            if (chid != UiUtils.currentChatId) {
                if (session != null) session.unreadCount++
                AppContext.Notifications.refresh()
                if (null != session) {
                    ChatProvider.syncConversation(session)
                }
                val manager = AppContext.appManager
                manager?.notifyConversationsChanged()
            } else if (chid != UiUtils.currentChatId) {
                session!!.unreadCount++
                ChatProvider.syncConversation(session)
                val manager = AppContext.appManager
                if (manager != null) {
                    manager.handler.post(FooterBinding())
                }
            }
            // The t value must parse as a Long. A missing t becomes "null" through toString, so
            // toLong throws, the catch swallows it, and nothing is posted for this message.
            ChatProvider.insertPushNotification(
                context.getContentResolver(),
                chid,
                info["sender"] as String?,
                info["dname"] as String?,
                ProviderContracts.PushType.WMS,
                null,
                null,
                info["rmsg"] as String?,
                null,
                null,
                info["t"].toString().toLong()
            )
            NotificationHelper.notify(context, 1480)
            // The chat notification is posted when the app is in the foreground or UiUtils.flag is
            // false. An unknown session gives an empty name.
            if (ChatPushHelper.isForeground() || !UiUtils.flag) {
                NotificationHelper.notifyChat(
                    context,
                    chid,
                    if (session != null) session.name else "",
                    info["dname"] as String?,
                    info["rmsg"] as String?
                )
            }
        } catch (e: Exception) {
            // Malformed push payloads are ignored.
        }
    }

    /**
     * Only "msg" is used, passed through ChatPushHelper.safeMessage.
     */
    private fun handleFallback(context: Context, data: Map<String, String>) {
        try {
            if (data.containsKey("msg")) {
                // Without addInfo, a notification appears only when msg is present. Its text comes
                // from safeMessage.
                val msg = ChatPushHelper.safeMessage(data["msg"])
                val badge = data.get("badge")
                NotificationHelper.notifyPlain(context, msg)
            }
        } catch (e: Exception) {
            // Malformed push payloads are ignored.
        }
    }

    /**
     * Saves the new token with a false flag, then registers it with CleverTap. The !! throws if no
     * default CleverTap instance is returned.
     */
    override fun onNewToken(token: String) {
        AppContext.saveToken(token, false)

        //CleverTap code below
        val sdk = CleverTapAPI.getDefaultInstance(this)
        sdk!!.pushFcmRegistrationId(token, true)
    }
}
