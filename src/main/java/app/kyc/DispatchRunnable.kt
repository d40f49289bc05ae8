package app.kyc

import analytics.CachedEventsFlusher
import analytics.FileComparator
import cache.OlderThanFilter
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import appstate.AppContext
import obtalia.ObtaLiaFragment
import botconfig.ConfigStore
import app.onboarding.WebViewBridge
import chatui.ChatFragment
import app.chat2.ImageViewerFragment
import app.chat2.ImageViewerFragment.ImagePageChangeListener
import app.contacts.ViewClickHandler
import com.garlazo.lib.webview.kyc.VideoKycPreviewActivity
import com.google.gson.reflect.TypeToken
import com.posthog.PostHogEvent
import com.posthog.android.internal.PostHogLifecycleObserverIntegration
import com.posthog.internal.PostHogApiError
import com.posthog.internal.e_2
import com.tokoko.and.R
import com.seldeno.android.ui.HomeScreen
import com.seldeno.android.ui.account.delivery.DeliveryDetailsScreen
import com.seldeno.android.ui.bannerWebView.GenericBannerWebViewActivity
import com.seldeno.android.ui.keyboard.KeyBoardAutoTextActivity
import com.seldeno.android.ui.orders.OrderFragment
import com.seldeno.android.ui.term_payment.TopCustomersFragment
import com.seldeno.android.utils.gone
import com.seldeno.android.utils.layoutBackground
import com.seldeno.android.utils.showToast
import com.zoho.livechat.android.ViewBotCardImageActivity
import com.zoho.livechat.android.operation.SalesIQApplicationManager
import com.zoho.livechat.android.provider.MobilistenInitProvider
import com.zoho.salesiqembed.android.TriggerReceiver
import connection.ConnectionManager
import events.BotEvents
import formatting.TimeUtils
import json.JsonUtils
import kotlinx.coroutines.launch
import livechat.ArticleFlags
import app.articles.ChatUtils
import app.callback.CallbackDispatcher
import messaging.IntentServiceConnection
import messaging.PreferenceQueue
import app.product.ProductsFragment
import scheduler.RetryScheduler
import scopes.AppScope
import app.conversation.ChatSession
import socket.SocketConnector
import storage.deleteSafely
import storage.existsSafely
import storage.isNetworkingError
import tasks.TaskRunner
import tooltip.SimpleTooltip
import triggers.TriggerUtils
import app.printer.PrinterProgressDialog
import app.adapters.ImageViewerAdapter
import work.DeferredTask
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.util.Hashtable
import androidx.lifecycle.viewModelScope
import com.github.razir.progressbutton.hideProgress

/**
 * One Runnable type serves many callers. Each public constructor fixes kind for its target type,
 * and run() casts target back to that type, so kind and target must always be set together through
 * a constructor.
 */
class DispatchRunnable private constructor(
    // selects which task run() performs on target
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Runnable {

    constructor(target: CachedEventsFlusher) : this(9, target)

    constructor(target: ChatSession) : this(25, target)

    constructor(target: Bundle?) : this(28, target)

    constructor(target: androidx.room.e_2) : this(22, target)

    constructor(target: WebViewBridge) : this(18, target)

    constructor(target: ObtaLiaFragment) : this(12, target)

    constructor(target: VideoKycPreviewActivity) : this(0, target)

    constructor(target: com.google.firebase.installations.a_2) : this(2, target)

    constructor(target: com.google.firebase.storage.c_2) : this(5, target)

    constructor(target: com.journeyapps.barcodescanner.a_2.c) : this(6, target)

    constructor(target: PostHogLifecycleObserverIntegration) : this(8, target)

    constructor(target: HomeScreen) : this(10, target)

    constructor(target: DeliveryDetailsScreen) : this(11, target)

    constructor(target: GenericBannerWebViewActivity) : this(13, target)

    constructor(target: KeyBoardAutoTextActivity) : this(14, target)

    constructor(target: OrderFragment) : this(15, target)

    constructor(target: TopCustomersFragment) : this(19, target)

    constructor(target: ViewBotCardImageActivity) : this(21, target)

    constructor(target: SalesIQApplicationManager.a) : this(26, target)

    constructor(target: String) : this(27, target)

    constructor(target: Hashtable<*, *>) : this(29, target)

    constructor(target: DeferredTask) : this(1, target)

    constructor(target: IntentServiceConnection.PendingIntentRequest) : this(4, target)

    constructor(target: PreferenceQueue) : this(3, target)

    constructor(target: ImageViewerFragment) : this(24, target)

    constructor(target: ChatFragment) : this(23, target)

    constructor(target: RetryScheduler.RetryCallback) : this(7, target)

    constructor(target: PrinterProgressDialog) : this(16, target)

    constructor(target: ProductsFragment) : this(17, target)

    constructor(target: SimpleTooltip) : this(20, target)

    override fun run() { when (kind) {
        // Hides the banner only while it is still visible.
        14 -> (target as KeyBoardAutoTextActivity).run { (binding?.containerView as? View)?.apply { if (visibility == View.VISIBLE) gone() } }
        1 -> (target as DeferredTask).run { executor.execute(TaskRunner(this)) }
        9 -> (target as CachedEventsFlusher).run {
            val networkStatus = settings.networkStatus
            // A null networkStatus is treated as connected, so the flush still runs.
            if (networkStatus != null && !networkStatus.isConnected()) {
                settings.logger.log("Network isn't connected.")
            } else {
                // events from the legacy queue file are sent first
                val legacyPrefix = settings.legacyStoragePrefix
                if (legacyPrefix != null) {
                    val legacyFile = File(File(legacyPrefix), settings.apiKey + ".tmp")
                    if (existsSafely(legacyFile, settings)) {
                        var queueFile: e_2? = null
                        try {
                            // The header int written below equals the preallocated length (4096
                            // bytes). The file is built under a temporary name and renamed, so a
                            // half-written file never sits under the final name.
                            if (!legacyFile.exists()) {
                                // a new queue file is prepared under a temporary name and then moved into place
                                val tempFile = File(legacyFile.path + ".tmp")
                                val tempAccess = RandomAccessFile(tempFile, "rwd")
                                try {
                                    tempAccess.setLength(4096L)
                                    tempAccess.seek(0L)
                                    tempAccess.writeInt(4096)
                                } finally {
                                    tempAccess.close()
                                }
                                if (!tempFile.renameTo(legacyFile)) throw IOException("Rename failed!")
                            }
                            val access = RandomAccessFile(legacyFile, "rwd")
                            val queue = try {
                                e_2(legacyFile, access, true, true)
                            } catch (e: Throwable) {
                                access.close()
                                throw e
                            }
                            queueFile = queue
                            while (!queue.isEmpty()) {
                                val events = ArrayList<PostHogEvent>()
                                val iterator = queue.b_2()
                                var count = 0
                                while (iterator.hasNext()) {
                                    val bytes = iterator.next() as ByteArray
                                    try {
                                        val stream = settings.encryption?.decrypt(ByteArrayInputStream(bytes))
                                            ?: ByteArrayInputStream(bytes)
                                        stream.use {
                                            val event = settings.serializer().gson.fromJson<PostHogEvent>(
                                                it.bufferedReader(Charsets.UTF_8),
                                                object : TypeToken<PostHogEvent>() {}.type
                                            )
                                            if (event != null) {
                                                events.add(event)
                                                count++
                                            }
                                        }
                                    } catch (e: Throwable) {
                                        iterator.remove()
                                        settings.logger.log("Event failed to parse: $e.")
                                    }
                                    // Caps each request at maxBatchSize events. Anything left over
                                    // is sent by the next pass of the outer loop.
                                    if (events.size >= settings.maxBatchSize) break
                                }
                                if (events.isNotEmpty()) {
                                    var removeBatch = true
                                    try {
                                        api.send(events)
                                    } catch (e: PostHogApiError) {
                                        // When e.s is 400 or above the batch is dropped from the
                                        // queue, since the same events would fail again; below 400
                                        // it stays queued for the next flush. Either way the error
                                        // is rethrown, so the outer catch logs it and this flush
                                        // stops.
                                        removeBatch = e.s >= 400
                                        throw e
                                    } catch (e: IOException) {
                                        // A networking IOException keeps the batch queued for a
                                        // later retry; any other IOException drops it. Any
                                        // exception that is neither type leaves removeBatch true,
                                        // so the batch is dropped before that exception
                                        // propagates.
                                        removeBatch = !isNetworkingError(e)
                                        throw e
                                    } finally {
                                        // Entries are taken from the head of the queue once per
                                        // event that parsed. Entries that failed to parse were
                                        // already removed by the iterator, so they are not counted
                                        // here.
                                        if (removeBatch) {
                                            for (i in 1..count) {
                                                try {
                                                    queue.p()
                                                } catch (e: NoSuchElementException) {
                                                    // Running out of entries before count is reached
                                                    // means the queue is exhausted, so the whole legacy
                                                    // file is deleted and the loop stops.
                                                    deleteSafely(legacyFile, settings)
                                                    break
                                                } catch (e: Throwable) {
                                                    settings.logger.log("Error deleting file: $e.")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            settings.logger.log("Flushing legacy events failed: $e.")
                        } finally {
                            runCatching { queueFile?.close() }
                        }
                    }
                }
                val storagePrefix = settings.storagePrefix
                if (storagePrefix != null) {
                    val eventsDir = File(storagePrefix, settings.apiKey)
                    if (existsSafely(eventsDir, settings)) {
                        try {
                            val time = startDate.time
                            // listFiles returns null when the directory cannot be read, and that
                            // case is treated as no files. Files are sorted only when there is
                            // more than one, so events go out in comparator order.
                            val files = (eventsDir.listFiles(OlderThanFilter(time)) ?: emptyArray<File>()).toMutableList()
                            if (files.size > 1) {
                                files.sortWith(FileComparator())
                            }
                            while (files.isNotEmpty()) {
                                val events = ArrayList<PostHogEvent>()
                                val iterator = files.iterator()
                                var count = 0
                                while (iterator.hasNext()) {
                                    val file = iterator.next()
                                    try {
                                        val stream = settings.encryption?.decrypt(FileInputStream(file))
                                            ?: FileInputStream(file)
                                        stream.use {
                                            val event = settings.serializer().gson.fromJson<PostHogEvent>(
                                                it.bufferedReader(Charsets.UTF_8),
                                                object : TypeToken<PostHogEvent>() {}.type
                                            )
                                            if (event != null) {
                                                events.add(event)
                                                count++
                                            }
                                        }
                                    } catch (e: Throwable) {
                                        // An unreadable file is dropped from the list and deleted,
                                        // so it is never retried and never counted in the batch.
                                        settings.logger.log("File: ${file.name} failed to parse: $e.")
                                        iterator.remove()
                                        deleteSafely(file, settings)
                                    }
                                    if (events.size >= settings.maxBatchSize) break
                                }
                                if (events.isNotEmpty()) {
                                    var removeBatch = true
                                    try {
                                        api.send(events)
                                    } catch (e: PostHogApiError) {
                                        removeBatch = e.s >= 400
                                        throw e
                                    } catch (e: IOException) {
                                        removeBatch = !isNetworkingError(e)
                                        throw e
                                    } finally {
                                        if (removeBatch) {
                                            // One file is taken from the front of the list and
                                            // deleted for each event sent. A failed delete is
                                            // logged, but the file still leaves the list, so it is
                                            // not resent in this flush.
                                            for (i in 1..count) {
                                                var sentFile: File? = null
                                                try {
                                                    sentFile = files.removeFirst()
                                                    deleteSafely(sentFile, settings)
                                                } catch (e: Throwable) {
                                                    settings.logger.log("Failed to remove file: ${sentFile?.name}: $e.")
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            settings.logger.log("Flushing events failed: $e.")
                        }
                    }
                }
            }
        }
        13 -> (target as GenericBannerWebViewActivity).run { serviceRunning = false }
        20 -> (target as SimpleTooltip).dismiss()
        22 -> (target as androidx.room.e_2).c()
        23 -> (target as ChatFragment).run {
            val queueStartTime = chatSession!!.queueStartTime
            val queuePosition = chatSession!!.queuePosition
            // Estimated wait = queue position times average response time. For example, position 3
            // with an average of 20 gives 60, which is passed to loadMessages.
            val number = ChatUtils.getInteger(queuePosition * chatSession!!.averageResponseTime)
            loadMessages(queueStartTime, number.toInt())
        }
        21 -> (target as ViewBotCardImageActivity).run {
            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            val top = rect.top
            // The top margin is set to the top of the visible display frame, so the view starts
            // below the system bars.
            val params = t.layoutParams as FrameLayout.LayoutParams
            params.topMargin = top
            t.layoutParams = params
        }

        27 -> com.zoho.livechat.android.provider.a_2.g(target as String)
        28 -> (target as Bundle?).apply {
            // Does nothing when the bundle is null or has no "chid" entry.
            this?.getString("chid", null)?.let { ChatUtils.updateActiveChat(it) }
        }

        0 -> (target as VideoKycPreviewActivity).C?.show(0)
        2 -> (target as com.google.firebase.installations.a_2).b(false)
        3 -> (target as PreferenceQueue).run {
            // Runs under the items lock so the list cannot change while it is serialised. Every
            // item, including the last, is followed by the separator: items a and b with "," give
            // "a,b,". commit() writes synchronously.
            synchronized(items) {
                val editor = sharedPreferences.edit()
                val key = queueKey
                val builder = StringBuilder()
                for (item in items) {
                    builder.append(item)
                    builder.append(itemSeparator)
                }
                editor.putString(key, builder.toString()).commit()
            }
        }
        4 -> (target as IntentServiceConnection.PendingIntentRequest).run {
            // Logs the timeout before finish() releases the wake lock.
            Log.w("FirebaseMessaging", "Service took too long to process intent: " + intent.action + " Releasing WakeLock.")
            finish()
        }
        6 -> (target as com.journeyapps.barcodescanner.a_2.c).run {
            com.journeyapps.barcodescanner.a_2.a(`this$0`)
        }
        5 -> (target as com.google.firebase.storage.c_2).run {
            // w() runs even when C() throws.
            try {
                C()
            } finally {
                w()
            }
        }
        7 -> (target as RetryScheduler.RetryCallback).run {
            // running is cleared before the next schedule() call.
            `this$0`.running = false
            `this$0`.schedule()
        }
        8 -> (target as PostHogLifecycleObserverIntegration).run {
            u.a(this)
        }
        15 -> (target as OrderFragment).binding?.toSaleList?.rv_transaction?.l0(0)

        10 -> (target as HomeScreen).runPendingAction()
        17 -> (target as ProductsFragment).run { headerBinding?.productsHeaderRoot?.gone() }
        18 -> (target as WebViewBridge).run { callback.onClose() }
        19 -> (target as TopCustomersFragment).run { binding?.noTopCustomerData?.layoutBackground() }
        11 -> (target as DeliveryDetailsScreen).run {
            val prefManager = getPrefManager()
            // Only acts while the delivery hint flag is unset (it defaults to false when absent).
            // isUserScrolling is reset before onUserScrollEnded, so the callback fires once per
            // scroll.
            if (!prefManager.getBoolean(prefManager.deliveryHintKey, false)) {
                if (binding.btnToBottom.visibility == View.VISIBLE && isUserScrolling) {
                    isUserScrolling = false
                    onUserScrollEnded()
                }
            }
        }
        12 -> (target as ObtaLiaFragment).run {
            val saveButton = binding?.tvSaveOptions
            if (saveButton != null) {
                saveButton.hideProgress(saveButton.context.getString(R.string.save_selection))
            }
            Toast.makeText(this.activity, "Rekening tujuan utama telah dipilih", Toast.LENGTH_LONG).showToast()
        }
        16 -> (target as PrinterProgressDialog).dismiss()
        25 -> (target as ChatSession).run { ChatUtils.handleChat(AppContext.applicationManager?.v, this) }
        26 -> (target as SalesIQApplicationManager.a).`this$0`.e()
        24 -> (initPreviewScreen())
        else -> processTrigger()
    } }

    private fun initPreviewScreen() {
        with(target as ImageViewerFragment) {
            val statusBarHeight: Int
            // The cutout mode and toolbar offset are applied only on API 28 and above. Below that,
            // the toolbar keeps its existing margin.
            if (Build.VERSION.SDK_INT >= 28) {
                val window = activity?.window
                if (window != null) {
                    val attributes = activity?.window?.attributes
                    attributes?.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
                    window.attributes = attributes
                }
                val rect =
                    Rect().apply { activity?.window?.decorView?.getWindowVisibleDisplayFrame(this) }
                statusBarHeight = rect.top
                with(toolbar.layoutParams as ConstraintLayout.LayoutParams) {
                    topMargin = statusBarHeight
                    toolbar.layoutParams = this
                }
            }
            if (context != null) toolbar.navigationIcon =
                ResourcesCompat.getDrawable(
                    context!!.resources,
                    R.drawable.salesiq_vector_navigation_back,
                    context?.theme
                )
            toolbar.setNavigationOnClickListener(ViewClickHandler(this))

            toolbar.inflateMenu(R.menu.siq_menu_chat_imagepreview)
            if (toolbar.overflowIcon != null) {
                toolbar.overflowIcon?.colorFilter =
                    PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP)
            }
            toolbar.setOnMenuItemClickListener(CallbackDispatcher(this))
            with(arguments) {
                if (this != null) {
                    currentImageId = getString("chat_id", "")
                    currentSender = getString("message_id", "")
                    currentDisplayName = getString("display_name")
                    currentFileName = getString("file_name", "")
                    // The value stored under "time" is what the subtitle below formats as a date
                    // and time.
                    currentFileSize = getLong("time")
                    // Takes everything after the first dot: "photo.tar.gz" gives "tar.gz". With no
                    // dot, indexOf returns -1, so the whole name is used.
                    val fileName_str =
                        currentFileName.substring(
                            currentFileName.indexOf(
                                "."
                            ) + 1
                        )
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileName_str)
                }
            }
            val chatId = currentImageId
            with(viewModel) {
                // Cancels any earlier load, so only images for the current chatId are delivered.
                loadJob?.cancel()
                loadJob = this.viewModelScope.launch { loadImages(chatId) }
            }
            adapter = ImageViewerAdapter(requireActivity(), emptyList())
            imagePager.adapter = adapter
            scope.launch { collectImages() }
            toolbar.title = currentDisplayName
            toolbar.subtitle = getDateLabel(currentFileSize) + ", " + TimeUtils.formatTime(currentFileSize)
            imagePager.b(ImagePageChangeListener(this))
        }
    }

    private fun processTrigger() {
        val trigger = target as Hashtable<*, *>
        try {
            if (ChatUtils.isInitialized() && !ChatUtils.isSuspended()) {
                // While disconnected, the trigger is parked in pendingTriggers and a socket
                // connection is started. Once connected, it is removed from that set, so a
                // replayed trigger is not kept a second time.
                if (ConnectionManager.state != ConnectionManager.State.CONNECTED) {
                    // kept until the connection is back
                    ArticleFlags.pendingTriggers.add(trigger)
                    SocketConnector.connect()
                } else {
                    ArticleFlags.pendingTriggers.remove(trigger)
                    // Proactive triggers are skipped when proactive mode is off or a chat is
                    // already open. Types other than 2, 10 and 16 are ignored.
                    if (ChatUtils.isProactiveEnabled() && !ChatUtils.hasOpenChat()) {
                        val triggers = trigger["triggers"] as Hashtable<*, *>
                        val type: Int = ChatUtils.getInteger(triggers["type"])
                        if (type != 2 && type != 16) {
                            if (type == 10) {
                                val value = JsonUtils.parse(ChatUtils.getString(triggers["value"])) as Hashtable<*, *>
                                val triggerName = ChatUtils.getString(value["triggername"])
                                val delay = TriggerUtils.parseTime(ChatUtils.getString(value["time"]))
                                val triggerId = ChatUtils.getString(triggers["triggerid"])
                                @Suppress("UNCHECKED_CAST")
                                val visitorInfo = triggers["visitorinfo"] as Hashtable<Any, Any>
                                visitorInfo["triggername"] = triggerName
                                val application = MobilistenInitProvider.a()
                                val intent = Intent(application, TriggerReceiver::class.java)
                                intent.putExtra("triggerinfo", visitorInfo)
                                intent.putExtra("type", type)
                                intent.putExtra("triggerid", triggerId)
                                // Delays over one second are scheduled for later delivery.
                                // Anything up to 1000 ms is handled at once, and the trigger id is
                                // then cleared.
                                if (delay > 1000L) {
                                    TriggerUtils.scheduleTrigger(application, intent, delay)
                                } else {
                                    TriggerUtils.handleVisitorTrigger(visitorInfo)
                                    TriggerUtils.clearTrigger(triggerId)
                                }
                            }
                        } else {
                            val value = ChatUtils.getString(triggers["value"])
                            val triggerId = ChatUtils.getString(triggers["triggerid"])
                            @Suppress("UNCHECKED_CAST")
                            val valueTable = JsonUtils.parse(value) as Hashtable<Any, Any>?
                            val botId = triggers["botid"] as String?
                            val botStates = TriggerUtils.getBotStates()
                            // The stored state is an index into BotState.values(). A bot found in
                            // the Delayed state is reported with an event and moved to Triggered
                            // before the trigger is dispatched.
                            if (botId != null && botStates.has(botId) &&
                                TriggerUtils.BotState.values()[botStates.get(botId).asJsonObject.get("state").asInt] ==
                                TriggerUtils.BotState.Delayed
                            ) {
                                val botName = valueTable!!["dname"] as String?
                                val pairs = arrayOf(
                                    Pair("type", "bot_trigger_received_after_timed_out"),
                                    Pair("bot_id", botId),
                                    Pair("bot_name", botName)
                                )
                                AppScope.scope.launch { BotEvents.send(pairs) }
                                TriggerUtils.updateBotState(
                                    botId,
                                    TriggerUtils.BotState.Triggered,
                                    TriggerUtils.getBotStateValue(botId)
                                )
                            }
                            val application = MobilistenInitProvider.a()
                            val intent = Intent(application, TriggerReceiver::class.java)
                            intent.putExtra("triggerinfo", value)
                            intent.putExtra("type", type)
                            intent.putExtra("triggerid", triggerId)
                            var delay = 0L
                            if (valueTable != null) {
                                // For type 2, "time" is a string of seconds with a " seconds"
                                // suffix. For example, "30 seconds" gives 30 * 1000 = 30000 ms.
                                // The delay stays 0 when chatConfig.ignoreDelay is set. For the
                                // other type, "time" is used directly as milliseconds.
                                if (type == 2) {
                                    val chatConfig = ConfigStore.chatConfig
                                    if (chatConfig == null || !chatConfig.ignoreDelay) {
                                        delay = ChatUtils.getLong(
                                            ChatUtils.getString(valueTable["time"]).removeSuffix(" seconds")
                                        ) * 1000L
                                    }
                                } else {
                                    delay = ChatUtils.getLong(valueTable["time"])
                                }
                            }
                            if (delay > 1000L) {
                                // With no application context, a delayed trigger is neither
                                // scheduled nor handled.
                                if (application != null) {
                                    TriggerUtils.scheduleTrigger(application, intent, delay)
                                }
                            } else {
                                // If value did not parse, valueTable is null, and the !! throws.
                                // The catch below then drops the trigger.
                                valueTable!!["triggerid"] = triggerId
                                TriggerUtils.handleTrigger(type, valueTable)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // a trigger that cannot be handled is ignored
        }
    }
}
