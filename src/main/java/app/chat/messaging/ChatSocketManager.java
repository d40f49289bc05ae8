/*
 * Keeps one process-wide push socket for live chat: it opens the connection, tracks its state,
 * sends packets and dispatches every incoming packet to chat storage, coroutines and local
 * broadcasts. All state is held in static fields, so every caller shares one connection, one
 * reconnect timer and one retry counter. connect() opens the socket. SocketListener then receives
 * onConnected, onMessage and onDisconnect, and onDisconnect drives a timer-based reconnect loop
 * with growing delays. stop() and disconnect() set the stopped flag that ends that loop, and
 * connect() must run again to start a fresh session.
 */
package app.chat.messaging;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import app.api.errors.ConversationSyncThread;
import app.articles.ChatCleanupTask;
import app.articles.ChatRepository;
import app.articles.ChatUtils;
import app.articles.DebugFlags;
import app.chat.ending.ChatEndNotifier;
import app.conversation.ChatSession;
import app.coroutines.AppScope;
import app.json.JsonConverter;
import app.liveness.listeners.LivenessListener;
import app.messaging.MessagingClient;
import chat.repository.ConversationsRepository;
import app.core.AppContext;
import app.core.NotificationHelper;
import app.timer.DefaultOptions;
import app.timer.TimerScheduler;
import app.timer.Options;
import app.ui.ChatContext;
import app.ui.UiUtils;
import app.wms.WmsConnection;
import app.wms.WmsException;
import app.wms.WmsListener;
import app.wms.WmsRequest;

import chat.conversations.OnAppRequestLogsJob;
import chat.conversations.OnChatPickupContinuation;
import chat.conversations.SupportEventJob;
import chat.conversations.WmsConversationsEventsHandler;
import chat.conversations.WmsOnMessageReadCoroutine;
import chat.conversations.WmsOnNewChatCoroutine;
import chat.conversations.WmsTextMessageContinuation;

import com.zoho.livechat.android.operation.SalesIQApplicationManager;
import com.zoho.livechat.android.provider.MobilistenInitProvider;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Static holder with no instances needed; the nested listener writes the same static fields that
 * connect(), stop() and sendPacket() read, so ordering between them matters.
 */
public class ChatSocketManager {
   /**
    * Created lazily by connect() and reused afterwards; other methods reach into its
    * messagingClient, options and executor.
    */
   public static WmsConnection connection;
   /**
    * Replaced with a new Timer by scheduleReconnect each time, because a cancelled java.util.Timer
    * cannot schedule further tasks.
    */
   public static Timer reconnectTimer;
   /**
    * Its connected flag is set in onConnected and passed on to the repository when the session
    * packet arrives; reset() is called on disconnect and on the stop packet.
    */
   public static ChatState eventHandler = new ChatState();
   /**
    * Moves DISCONNECTED to CONNECTING in connect(), to CONNECTED on connect or resume packets, and
    * to DISCONNECTED then RECONNECT in onDisconnect.
    */
   public static ChatSocketManager.ConnectionState state = ConnectionState.DISCONNECTED;
   /**
    * When true, onDisconnect and the reconnect timer task stop scheduling further attempts.
    */
   public static boolean stopped = false;
   /**
    * Index into retryDelays, kept between 0 and 4 so get() never goes past the five-entry list.
    */
   public static int retryCount = 0;
   /**
    * Filled from the session packet and handed back on openConnection and reconnect, so the server
    * can resume the same session; null before the first session packet.
    */
   public static String sessionId = null;
   public static String sessionKey = null;
   /**
    * Guards against starting a second reconnect chain while one is already pending.
    */
   public static boolean reconnecting = false;
   /**
    * Reconnect backoff in milliseconds: 1, 2, 5, 10, then 30 seconds for every later attempt.
    */
   public static List<Long> retryDelays = Arrays.asList(new Long[]{1000L, 2000L, 5000L, 10000L, 30000L});
   /**
    * 2097152 bytes is 2 × 1024 × 1024, i.e. 2 MiB, sent to the server as a header value.
    */
   public static final Long maxPayloadSize = 2097152L;

   /**
    * Opens the socket only when it is not already alive, prefs are available, the state is
    * DISCONNECTED and an "annonid" value is stored. Otherwise it only adjusts flags.
    */
   public static void connect() {
      // The listener is attached once, when the connection object is first created, so later calls
      // reuse it.
      if (connection == null) {
         (connection = new WmsConnection()).listener = new SocketListener();
      }

      if (reconnectTimer == null) {
         reconnectTimer = new Timer();
      }

      // A live client makes the whole call a no-op, so calling connect() repeatedly does not open
      // duplicate sockets.
      if (!isSocketAlive()) {
         // A connect already in flight is left running; only stopped is cleared, and the
         // DISCONNECTED check below then skips opening.
         if (state == ConnectionState.CONNECTING) {
            stopped = false;
         }

         // A pending reconnect chain is torn down so this call can start a clean open. Setting the
         // state back to DISCONNECTED lets the guard below pass.
         if (state == ConnectionState.RECONNECT) {
            reconnecting = false;
            Timer timer = reconnectTimer;
            if (timer != null) {
               timer.cancel();
               reconnectTimer.purge();
            }

            retryCount = 0;
            state = ConnectionState.DISCONNECTED;
         }

         SharedPreferences prefs = UiUtils.getPreferences();
         System.setProperty("enablelog", "false");
         // All three conditions must hold; a missing "annonid" means no anonymous identity exists
         // yet, so nothing is opened.
         if (prefs != null && state == ConnectionState.DISCONNECTED && prefs.contains("annonid")) {
            // Set before the open so a second connect() during the handshake sees CONNECTING and
            // does not open again.
            state = ConnectionState.CONNECTING;
            reconnecting = false;
            stopped = false;
            String anonId = prefs.getString("annonid", null);
            System.setProperty("pex.config", "15");
            HashMap headers = new HashMap();
            headers.put("", UiUtils.getDeviceId());
            headers.put("", String.valueOf(maxPayloadSize));
            headers.put("x-appkey", ChatUtils.getAppKey());
            if (prefs.contains("insid")) {
               System.setProperty("insid", prefs.getString("insid", null));
            }

            if (prefs.contains("pnskey")) {
               System.setProperty("pnskey", prefs.getString("pnskey", null));
            }

            // Options carry the app key, bundle id and user agent; the anonymous id goes in label
            // and the user agent doubles as hint.
            Options ops = new DefaultOptions(ChatUtils.getDefaultKey());
            String packageName = MobilistenInitProvider.application().getPackageName();
            ops.extras.put("bundleid", packageName);
            String userAgent = UiUtils.getUserAgent();
            ops.extras.put("useragent", userAgent);
            ops.hint = userAgent;
            ops.label = anonId;
            ops.value = ChatUtils.getDefaultValue();
            // Pings every 60 × 1000 = 60000 ms, i.e. once a minute.
            connection.pingInterval = 60 * 1000L;

            try {
               // An empty or absent server URL leaves the state DISCONNECTED, so a later connect()
               // can try again.
               if (getWmsServerUrl() != null && !getWmsServerUrl().equalsIgnoreCase("")) {
                  // sessionId and sessionKey are null on a first open and hold the values from the
                  // last session packet otherwise.
                  connection.openConnection(getWmsServerUrl() + "/pconnect", ops, headers, sessionId, sessionKey);
                  boolean debug = DebugFlags.enabled;
               } else {
                  state = ConnectionState.DISCONNECTED;
               }
            } catch (Exception e) {
               // Any failure while opening returns the state to DISCONNECTED instead of leaving it
               // stuck at CONNECTING.
               state = ConnectionState.DISCONNECTED;
               boolean debug = DebugFlags.enabled;
            }
         }
      }
   }

   /**
    * Returns null only when preferences are unavailable; otherwise it returns the stored
    * "wms_server_url" string, with "" as the default.
    */
   public static String getWmsServerUrl() {
      return UiUtils.getPreferences() != null ? "" + UiUtils.getPreferences().getString("wms_server_url", "") : null;
   }

   /**
    * stop() runs first so that the onDisconnect triggered by closing the client sees stopped and
    * schedules no reconnect.
    */
   public static void disconnect() {
      ThreadPoolExecutor threadPool = ChatUtils.threadPool;
      boolean debug = DebugFlags.enabled;
      stop();
      // Only a CONNECTED socket is closed; in other states this call just stops the reconnect
      // loop.
      if (state == ConnectionState.CONNECTED) {
         try {
            WmsConnection current = connection;
            MessagingClient client = current.messagingClient;
            if (client != null) {
               client.disconnect();
            }

            // Cancelling the scheduled work on the options keeps it from firing after the client
            // is closed.
            Options options = current.options;
            if (options instanceof TimerScheduler) {
               ((TimerScheduler) options).cancelSchedule();
            }
         } catch (Exception e) {
            boolean uiDebug = UiUtils.debug;
            Log.e("ZohoLiveDesk", e.toString());
         }
      }
   }

   /**
    * True only when a connection exists, it has a client, and that client reports connected; any
    * exception counts as not alive.
    */
   public static boolean isSocketAlive() {
      try {
         WmsConnection current = connection;
         if (current != null) {
            MessagingClient client = current.messagingClient;
            if (client != null ? client.isConnected() : false) {
               return true;
            }
         }
      } catch (Exception e) {
         ThreadPoolExecutor threadPool = ChatUtils.threadPool;
         boolean debug = DebugFlags.enabled;
      }

      return false;
   }

   /**
    * When connected, the request is queued on the connection's own executor, so the caller does
    * not block on the network. Otherwise the packet is parked with WmsConnection.keepPending for
    * later delivery.
    */
   public static void sendPacket(WmsRequest request) throws WmsException {
      if (state == ConnectionState.CONNECTED) {
         try {
            WmsConnection current = connection;
            Objects.requireNonNull(current);
            // Every request sent through this path is tagged with this header before submission.
            request.headers.put("X-PEX-MOBILE", "true");
            try {
               // SendTask is an inner class of WmsConnection, so it is bound to this connection
               // instance.
               WmsConnection.SendTask task = current.new SendTask(request);
               current.executor.submit(task);
            } catch (Exception e) {
               ThreadPoolExecutor threadPool = ChatUtils.threadPool;
               boolean debug = DebugFlags.enabled;
            }
         } catch (Exception e) {
            ThreadPoolExecutor threadPool = ChatUtils.threadPool;
            boolean debug = DebugFlags.enabled;
         }
      } else {
         // Only request.packet is kept; the headers set on the request are not part of what is
         // parked.
         WmsConnection.keepPending(request.packet);
      }
   }

   /**
    * Restarts a paused socket without a full reopen: it clears stopped, re-initializes the client
    * and schedules the options' timer work immediately (delay 0).
    */
   public static void resume() {
      try {
         // Skipped when DISCONNECTED, because there is then no session to resume and connect() has
         // to be used.
         if (state != ConnectionState.DISCONNECTED) {
            stopped = false;
            WmsConnection current = connection;
            MessagingClient client = current.messagingClient;
            if (client != null) {
               client.initialize();
            }

            Options options = current.options;
            if (options instanceof TimerScheduler) {
               ((TimerScheduler) options).schedule(0L, true);
            }

            ThreadPoolExecutor threadPool = ChatUtils.threadPool;
            boolean debug = DebugFlags.enabled;
         }
      } catch (Exception e) {
         boolean uiDebug = UiUtils.debug;
         Log.e("ZohoLiveDesk", e.toString());
      }
   }

   /**
    * Halts the reconnect loop: the timer task checks stopped before rescheduling, and cancelling
    * the timer drops any attempt already waiting.
    */
   public static void stop() {
      stopped = true;
      Timer timer = reconnectTimer;
      if (timer != null) {
         timer.cancel();
         reconnectTimer.purge();
      }

      // Resetting to 0 makes the next reconnect chain start again at the 1000 ms delay.
      retryCount = 0;
   }

   /**
    * Receives socket callbacks and owns the reconnect loop; it mutates the outer static fields
    * directly.
    */
   public static class SocketListener implements WmsListener {
      /**
       * Marks the socket CONNECTED and ends any reconnect chain by cancelling its timer and
       * resetting the retry count.
       */
      @Override
      public void onConnected() {
         eventHandler.connected = true;
         ChatSocketManager.state = ConnectionState.CONNECTED;
         reconnecting = false;
         Timer timer = reconnectTimer;
         if (timer != null) {
            timer.cancel();
            reconnectTimer.purge();
         }

         retryCount = 0;
         ThreadPoolExecutor threadPool = ChatUtils.threadPool;
         boolean debug = DebugFlags.enabled;
      }

      /**
       * Routes each packet by the integer "mtype" field. A missing or non-numeric value throws out
       * of this method before any branch runs.
       */
      @Override
      public void onMessage(Hashtable packet) {
         JsonConverter.toJsonString(packet);
         ThreadPoolExecutor threadPool = ChatUtils.threadPool;
         boolean debug = DebugFlags.enabled;
         int messageType = Integer.parseInt(packet.get("mtype").toString());
         // Session packet: it stores session credentials, the clock offset and the user identity,
         // then replays pending messages and tells the repository the connection is up.
         if (messageType == 0) {
            Hashtable msg = (Hashtable) packet.get("msg");
            // These two values are reused by openConnection and reconnect to resume the session.
            sessionKey = (String) msg.get("");
            sessionId = (String) msg.get("");
            SharedPreferences prefs = UiUtils.getPreferences();
            SharedPreferences.Editor editor = prefs.edit();
            if (prefs.contains("")) {
               editor.remove("");
            }

            String serverTime;
            // The server time is optional; when it is missing or blank no offset is written.
            if (msg.containsKey("")) {
               serverTime = (String) msg.get("");
            } else {
               serverTime = null;
            }

            // The offset is local time minus server time in milliseconds. For example, a local
            // 1000500 with a server value of 1000000 stores "500".
            if (serverTime != null && serverTime.trim().length() > 0) {
               editor.putString("stime",
                     String.valueOf(Long.valueOf(System.currentTimeMillis() - Long.valueOf(serverTime).longValue())));
            }

            editor.putString("", sessionId);
            // toString() on "zuid" throws if the packet lacks that key.
            editor.putString("wmsid", msg.get("zuid").toString());
            editor.apply();
            String accessKey = (String) msg.get("accesskey");
            String screenName = (String) msg.get("screenname");
            SharedPreferences.Editor userEditor = prefs.edit();
            userEditor.putString("screenname", screenName);
            userEditor.putString("embeduname", accessKey);
            userEditor.apply();
            // These are messages held back while disconnected; they go to LivenessListener one row
            // at a time.
            ArrayList<Hashtable> pending = DebugFlags.pendingMessages;
            Object copy;
            // Pending messages are replayed from a serialized deep copy.
            try {
               ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
               ObjectOutputStream objectOutput = new ObjectOutputStream(byteOutput);
               objectOutput.writeObject(pending);
               objectOutput.close();
               ByteArrayInputStream byteInput = new ByteArrayInputStream(byteOutput.toByteArray());
               ObjectInputStream objectInput = new ObjectInputStream(byteInput);
               copy = objectInput.readObject();
               objectInput.close();
            } catch (Throwable e) {
               // A serialization failure is wrapped as a Kotlin Result failure, so the replay
               // below is skipped instead of throwing.
               copy = kotlin.ResultKt.createFailure(e);
            }

            // Any non-failure result is taken as the copied list; a failure yields null and
            // nothing is replayed.
            List list = (List) (!(copy instanceof kotlin.Result.Failure) ? copy : null);
            if (list != null) {
               for (Hashtable row : (List<Hashtable>) list) {
                  LivenessListener.handle(row);
               }
            }

            ChatState handler = eventHandler;
            Objects.requireNonNull(handler);
            // Passes the connected flag that onConnected set earlier.
            ChatContext.chatRepository.notifyConnected(handler.connected);
         } else if (messageType == -3) {
            ChatSocketManager.state = ConnectionState.CONNECTED;
            reconnecting = false;
            Timer timer = reconnectTimer;
            if (timer != null) {
               timer.cancel();
               reconnectTimer.purge();
            }

            retryCount = 0;
            Objects.requireNonNull(eventHandler);
            ChatContext.chatRepository.notifyConnected(true);
         } else if (messageType == -4) {
            ChatSocketManager.state = ConnectionState.CONNECTED;
            reconnecting = false;
            Timer timer = reconnectTimer;
            if (timer != null) {
               timer.cancel();
               reconnectTimer.purge();
            }

            retryCount = 0;
            Objects.requireNonNull(eventHandler);
            ChatContext.chatRepository.notifyConnected(true);
         } else if (messageType == -5) {
            stopped = true;
            Timer timer = reconnectTimer;
            if (timer != null) {
               timer.cancel();
               reconnectTimer.purge();
            }

            retryCount = 0;
            eventHandler.reset();
         } else if (messageType == 2) {
            Hashtable msg = (Hashtable) packet.get("msg");
            Objects.requireNonNull(eventHandler);
            if (msg.containsKey("module")) {
               // Clears the stored pickup id; the pickup coroutine runs only when a chat id is
               // present.
               if (msg.get("module").equals("pickupsupport")) {
                  DebugFlags.pickupId = null;
                  if (msg.containsKey("chid")) {
                     Objects.requireNonNull(ChatState.conversationsHandler);
                     AppScope scopeInstance = AppScope.INSTANCE;
                     kotlinx.coroutines.BuildersKt.launch(AppScope.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                           new OnChatPickupContinuation(msg));
                  }
               } else if (msg.get("module").equals("sendcusmsg")) {
                  // Starts a coroutine on the app scope with the packet and the conversations
                  // handler.
                  WmsConversationsEventsHandler conversationsHandler = ChatState.conversationsHandler;
                  Objects.requireNonNull(conversationsHandler);
                  AppScope scopeInstance = AppScope.INSTANCE;
                  kotlinx.coroutines.BuildersKt.launch(AppScope.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new OnAppRequestLogsJob(msg, conversationsHandler));
               } else if (msg.get("module").equals("actendsession")) {
                  // Starts or ends a chat's end-of-session timer. It writes start and end times to
                  // the conversation row and broadcasts them to the UI.
                  ContentResolver contentResolver = MobilistenInitProvider.application().getContentResolver();
                  ContentValues values = new ContentValues();
                  Intent intent = new Intent("receivelivechat");
                  boolean clearTimer = ChatUtils.toBoolean(msg.get("cleartimer"));
                  String chatId = ChatUtils.formatChatId(ChatUtils.toStringValue(msg.get("chid")));
                  ChatSession session = ChatUtils.getConversation(chatId);
                  String timerStart = "0";
                  String timerEnd;
                  // The timer starts only when it is not being cleared and the conversation exists
                  // locally; otherwise both times are "0" and the broadcast says endchattimer.
                  if (!clearTimer && session != null) {
                     // A timer value of "-1" keeps the start broadcast but stores "0" for both
                     // times. Any other value is kept as the end, with the current time as the
                     // start.
                     if (!ChatUtils.toStringValue(msg.get("timer")).equalsIgnoreCase("-1")) {
                        timerEnd = (String) msg.get("timer");
                        timerStart = ChatUtils.toStringValue(ChatContext.currentTime());
                     } else {
                        timerEnd = "0";
                     }

                     intent.putExtra("message", "chattimerstart");
                  } else {
                     intent.putExtra("message", "endchattimer");
                     timerEnd = "0";
                  }

                  values.put("TIMER_START_TIME", timerStart);
                  values.put("TIMER_END_TIME", timerEnd);
                  // Only the row whose CHATID matches the formatted id is updated.
                  contentResolver.update(com.zoho.livechat.android.provider.ProviderContracts.ConversationUri.CONTENT_URI, values, "CHATID=?",
                        new String[]{chatId});
                  intent.putExtra("endtimerstart", timerStart);
                  intent.putExtra("endtimertime", timerEnd);
                  intent.putExtra("chid", chatId);
                  androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
               } else if (msg.get("module").equals("missed")) {
                  if (msg.containsKey("chid")) {
                     ChatContext.chatRepository.handleChatEvent(msg);
                  }
               } else if (!msg.get("module").equals("addvisitor") && !msg.get("module").equals("chat_queue")) {
                  // "botbusy" and "bottransfermissed" take the else branch below; every other
                  // module is tested here.
                  if (!msg.get("module").equals("botbusy") && !msg.get("module").equals("bottransfermissed")) {
                     // Takes the chat out of the queue: it zeroes the queue fields and drops the
                     // id from the queued set.
                     if (msg.get("module").equals("dequeue_chat")) {
                        Objects.requireNonNull(ChatContext.chatRepository);
                        String chatId = ChatUtils.formatChatId(ChatUtils.toStringValue(msg.get("chid")));
                        ChatSession session = ChatUtils.getConversation(chatId);
                        if (session != null) {
                           session.inQueue = false;
                           session.queueStartTime = 0L;
                           session.avgResponseSeconds = 0L;
                           session.queuePosition = 0;
                           long time = HashtableLongUtils.getLong(msg, "time");
                           // The activity time is changed only by a positive "time"; a missing or
                           // zero value keeps the old one.
                           if (time > 0L) {
                              session.lastActivityTime = time;
                           }

                           session.updatedAt = ChatContext.currentTime();
                           String sessionChatId = session.chatId;
                           if (AppContext.QueuedChats.chatIds.contains(sessionChatId)) {
                              AppContext.QueuedChats.chatIds.remove(sessionChatId);
                           }

                           // Persists the zeroed queue fields; queuePosition is set to -1 only
                           // after this call, so the in-memory session differs from what was
                           // saved.
                           com.zoho.livechat.android.provider.ChatProvider.INSTANCE.syncConversation(session);
                           session.queuePosition = -1;
                           String supportSessionId = AppContext.ChatSupportSession.sessionId;
                           Intent intent = new Intent("receivelivechat");
                           intent.putExtra("message", "refreshchat");
                           intent.putExtra("chid", chatId);
                           intent.putExtra("StartWaitingTimer", true);
                           androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
                        }
                     } else if (msg.get("module").equals("current_queue_position")) {
                        Objects.requireNonNull(ChatContext.chatRepository);
                        // Updates a queued chat's position and expected wait, then refreshes the
                        // UI.
                        String chatId = ChatUtils.formatChatId(ChatUtils.toStringValue(msg.get("chid")));
                        ChatSession session = ChatUtils.getConversation(chatId);
                        int position = HashtableIntUtils.getInt(msg, "current_position");
                        String averageResponseTime = ChatUtils.toStringValue(msg.get("average_response_time"));
                        // The response time arrives in milliseconds and is turned into whole
                        // seconds, with 60 as the fallback. For example, "45000" gives 45, while
                        // "500" gives 0 and so falls back to 60.
                        long avgResponseSeconds = averageResponseTime != null && averageResponseTime.length() > 0
                              && ChatUtils.toLong(averageResponseTime).longValue() / 1000L > 0L
                              ? ChatUtils.toLong(averageResponseTime).longValue() / 1000L : 60L;
                        if (session != null) {
                           // Compared before the fields are overwritten below, so it reflects
                           // whether the server changed anything.
                           boolean changed = position != session.queuePosition
                                 || avgResponseSeconds != session.avgResponseSeconds;
                           session.inQueue = true;
                           session.queuePosition = position;
                           session.avgResponseSeconds = avgResponseSeconds;
                           session.lastActivityTime = ChatContext.currentTime();
                           com.zoho.livechat.android.provider.ChatProvider.INSTANCE.syncConversation(session);
                           if (changed) {
                              String supportSessionId = AppContext.ChatSupportSession.sessionId;
                           }

                           Intent intent = new Intent("receivelivechat");
                           intent.putExtra("message", "refreshchat");
                           intent.putExtra("chid", chatId);
                           androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
                        }
                     } else if (msg.get("module").equals("vtranslanguage")) {
                        // A translation-language change is only forwarded to the UI as a refresh
                        // carrying the language and a translated flag.
                        String chatId = ChatUtils.formatChatId(ChatUtils.toStringValue(msg.get("chid")));
                        Intent intent = new Intent("receivelivechat");
                        intent.putExtra("message", "refreshchat");
                        intent.putExtra("chid", chatId);
                        intent.putExtra("lang", ChatUtils.toStringValue(msg.get("lang")));
                        intent.putExtra("istranslated", true);
                        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
                     }
                  } else {
                     // "botbusy" also starts a background sync of the conversation, while
                     // "bottransfermissed" skips it; both reach the repository if there is a chat
                     // id.
                     String chatId = ChatUtils.formatChatId(ChatUtils.toStringValue(msg.get("chid")));
                     ChatSession session = ChatUtils.getConversation(chatId);
                     if (session != null && !msg.get("module").equals("bottransfermissed")) {
                        session.syncRequested = true;
                        new ConversationSyncThread(session.chatId, false).start();
                     }

                     if (chatId != null && chatId.length() > 0) {
                        // The packet's chid is overwritten with the formatted id so the repository
                        // sees the same form used for lookups.
                        msg.put("chid", chatId);
                        ChatContext.chatRepository.handleChatEvent(msg);
                     }
                  }
               } else {
                  // New-chat and queue events are handed to a coroutine with the conversations
                  // handler.
                  WmsConversationsEventsHandler conversationsHandler = ChatState.conversationsHandler;
                  Objects.requireNonNull(conversationsHandler);
                  AppScope scopeInstance = AppScope.INSTANCE;
                  kotlinx.coroutines.BuildersKt.launch(AppScope.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new WmsOnNewChatCoroutine(msg, conversationsHandler));
               }
            }
         } else if (messageType == 12) {
            // Text messages are processed in a coroutine on the app scope, not on the socket
            // callback thread.
            Hashtable msg = (Hashtable) packet.get("msg");
            Objects.requireNonNull(eventHandler);
            WmsConversationsEventsHandler conversationsHandler = ChatState.conversationsHandler;
            Objects.requireNonNull(conversationsHandler);
            AppScope scopeInstance = AppScope.INSTANCE;
            kotlinx.coroutines.BuildersKt.launch(AppScope.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                  new WmsTextMessageContinuation(msg, conversationsHandler));
         } else if (messageType == 20) {
            // Clears the typing indicator without a chat id, then passes the message to the
            // conversations handler.
            Hashtable msg = (Hashtable) packet.get("msg");
            Objects.requireNonNull(eventHandler);
            Intent intent = new Intent("receivelivechat");
            intent.putExtra("message", "ontyping");
            intent.putExtra("typing", false);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
            ChatState.conversationsHandler.handleMessageEvent(msg);
         } else if (messageType == 104) {
            // Typing-started indicator scoped to one chat id.
            Hashtable msg = (Hashtable) packet.get("msg");
            Objects.requireNonNull(eventHandler);
            Intent intent = new Intent("receivelivechat");
            intent.putExtra("message", "ontyping");
            intent.putExtra("typing", true);
            intent.putExtra("chid", ChatUtils.toStringValue(msg.get("chid")));
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
         } else if (messageType == 105) {
            // Typing-stopped broadcast with no chat id, so it is not tied to one conversation.
            Hashtable msg = (Hashtable) packet.get("msg");
            Objects.requireNonNull(eventHandler);
            Intent intent = new Intent("receivelivechat");
            intent.putExtra("message", "ontyping");
            intent.putExtra("typing", false);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
         } else if (messageType == 110) {
            // Typing-stopped broadcast scoped to one chat id.
            Hashtable msg = (Hashtable) packet.get("msg");
            Objects.requireNonNull(eventHandler);
            Intent intent = new Intent("receivelivechat");
            intent.putExtra("message", "ontyping");
            intent.putExtra("typing", false);
            intent.putExtra("chid", ChatUtils.toStringValue(msg.get("chid")));
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
         } else {
            // The remaining types are handled only when "msg" is a Hashtable; other payloads are
            // dropped.
            Object msgObject = packet.get("msg");
            if (msgObject instanceof Hashtable) {
               ChatState handler = eventHandler;
               Hashtable msg = (Hashtable) msgObject;
               Objects.requireNonNull(handler);
               if (messageType == 114) {
                  String module = ChatUtils.toStringValue(msg.get("module"));
                  String chatId = ChatUtils.toStringValue(msg.get("chid"));
                  // Modules in the handler's supportEventModules set get a coroutine. This check
                  // is separate from the module tests below, so a module can match both.
                  if (handler.supportEventModules.contains(module)) {
                     WmsConversationsEventsHandler conversationsHandler = ChatState.conversationsHandler;
                     Objects.requireNonNull(conversationsHandler);
                     AppScope scopeInstance = AppScope.INSTANCE;
                     kotlinx.coroutines.BuildersKt.launch(AppScope.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                           new SupportEventJob(chatId, msg, conversationsHandler));
                  }

                  // Visitor is blocked: every conversation is closed, local visitor and
                  // conversation data are wiped, notifications are removed, the UI is told to
                  // close, and further embedding is disabled.
                  if (module.equals("blockip")) {
                     ChatRepository repository = ChatContext.chatRepository;
                     Objects.requireNonNull(repository);
                     ContentResolver contentResolver = MobilistenInitProvider.application().getContentResolver();
                     ContentValues values = new ContentValues();
                     // With a null selection, this status and a zero unread count go to every
                     // conversation row.
                     values.put("STATUS", Integer.valueOf(4));
                     values.put("UNREAD_COUNT", Integer.valueOf(0));
                     ChatUtils.clearVisitorData();
                     ChatUtils.clearConversationData();
                     contentResolver.update(com.zoho.livechat.android.provider.ProviderContracts.ConversationUri.CONTENT_URI, values, null, null);
                     SharedPreferences.Editor editor = UiUtils.getPreferences().edit();
                     // This flag is persisted so the block outlasts this process.
                     editor.putBoolean("embednotallowed", true);
                     editor.apply();
                     com.zoho.livechat.android.provider.ChatProvider.INSTANCE.delete(contentResolver,
                           com.zoho.livechat.android.provider.ProviderContracts.Notifications.CONTENT_URI, null, null);
                     Application application = MobilistenInitProvider.application();
                     Random random = NotificationHelper.random;
                     // Android notifications are cancelled only when the application instance is
                     // available.
                     if (application != null) {
                        androidx.core.app.NotificationManagerCompat.from(application).cancelAll();
                     }

                     Intent intent = new Intent("receivelivechat");
                     intent.putExtra("message", "closeui");
                     androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
                     // The push token is cleared only if both the token and the push status were
                     // stored.
                     if (UiUtils.getPreferences().contains("fcmid") && UiUtils.getPreferences().contains("pushstatus")) {
                        ChatUtils.updatePushToken(null);
                     }

                     // Cleanup is posted to the application manager's handler, so it runs on that
                     // handler's thread after this method returns.
                     AppContext.applicationManager.handler.post(new ChatCleanupTask(repository));
                     SalesIQApplicationManager applicationManager = AppContext.applicationManager;
                  } else if (module.equals("VISITORNAMECHANGE")) {
                     // The visitor fields sit two levels deep, in msg then VISITORDATA; each field
                     // is applied only when present.
                     Hashtable visitorData = (Hashtable) ((Hashtable) msg.get("msg")).get("VISITORDATA");
                     Object name = visitorData.get("name");
                     Object email = visitorData.get("email");
                     Object phone = visitorData.get("phone");
                     if (name != null) {
                        AppContext.ChatUserInfo.setName((String) name);
                     }

                     if (email != null) {
                        AppContext.ChatUserInfo.setEmail((String) email);
                     }

                     if (phone != null) {
                        AppContext.ChatUserInfo.setPhone((String) phone);
                     }
                  }
               } else if (messageType == 113) {
                  // End-of-support events: the mode is read from the nested msg before chid is
                  // checked.
                  String mode = (String) ((Hashtable) msg.get("msg")).get("mode");
                  if (msg.containsKey("chid") && mode.equalsIgnoreCase("END_SUPPORT")) {
                     // If the end came from this device, it is finished asynchronously by
                     // EndSupportTask. Otherwise the local session's activity time is updated and
                     // the repository is told the chat ended.
                     if (ChatUtils.isSelfSender(ChatUtils.toStringValue(msg.get("sender")))) {
                        handler.executor.submit(new EndSupportTask(handler, msg));
                     } else {
                        String chatId = ChatUtils.formatChatId(ChatUtils.toStringValue(msg.get("chid")));
                        ChatSession session = ChatUtils.getConversation(chatId);
                        if (session != null) {
                           session.lastActivityTime = ChatContext.currentTime();
                           com.zoho.livechat.android.provider.ChatProvider.INSTANCE.syncConversation(session);
                        }

                        ChatContext.chatRepository.onChatEnded(chatId);
                     }

                     // Runs for both senders: it removes the chat from the active set and shows
                     // the end notice with the server time and typing delay.
                     String endedChatId = ChatUtils.formatChatId(ChatUtils.toStringValue(msg.get("chid")));
                     DebugFlags.activeChatIds.remove(endedChatId);
                     ChatSession endedSession = ChatUtils.getConversation(endedChatId);
                     long typingDelay = HashtableLongUtils.getLong((Hashtable) msg.get("msg"), "typing_delay");
                     ChatEndNotifier.notifyChatEnded(AppContext.applicationManager.activity, endedSession,
                           HashtableLongUtils.getLong(msg, "time"), typingDelay);
                  }
               } else if (messageType == 35) {
                  // With a module this is a support-leave event; without one it is treated as
                  // typing stopped.
                  if (msg.containsKey("module")) {
                     if (ChatUtils.toStringValue(msg.get("module")).equalsIgnoreCase("leavesupport")) {
                        String chatId = ChatUtils.formatChatId(ChatUtils.toStringValue(msg.get("chid")));
                        ChatSession session = ChatUtils.getConversation(chatId);
                        boolean notifyEnd = false;
                        long endTime;
                        // With no nested details the chat end is always announced with time 0;
                        // with details, the time comes from its "time" key or falls back to 0.
                        if (msg.containsKey("msg")) {
                           Hashtable details = (Hashtable) msg.get("msg");
                           // A content moderation ending is not announced as a chat end.
                           if (!details.containsKey("action") || !details.get("action").toString()
                                 .equalsIgnoreCase("content_moderation_end")) {
                              notifyEnd = true;
                           }

                           if (details.containsKey("time")) {
                              endTime = HashtableLongUtils.getLong(details, "time");
                           } else {
                              endTime = 0L;
                           }
                        } else {
                           endTime = 0L;
                           notifyEnd = true;
                        }

                        if (notifyEnd) {
                           ChatEndNotifier.notifyChatEnded(AppContext.applicationManager.activity, session, endTime, 0L);
                        }

                        // The chat is removed from the active set and reported as left even when
                        // no end notice was shown.
                        DebugFlags.activeChatIds.remove(chatId);
                        ChatContext.chatRepository.onSupportLeft(chatId);
                     }
                  } else {
                     Intent intent = new Intent("receivelivechat");
                     intent.putExtra("message", "ontyping");
                     intent.putExtra("typing", false);
                     androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(MobilistenInitProvider.application()).sendBroadcast(intent);
                  }
               } else if (messageType == 71) {
                  // Read receipts are processed in a coroutine with the conversations handler.
                  WmsConversationsEventsHandler conversationsHandler = ChatState.conversationsHandler;
                  Objects.requireNonNull(conversationsHandler);
                  AppScope scopeInstance = AppScope.INSTANCE;
                  kotlinx.coroutines.BuildersKt.launch(AppScope.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                        new WmsOnMessageReadCoroutine(msg, conversationsHandler));
               }
            }
         }
      }

      /**
       * Schedules one reconnect attempt on a fresh timer. The task reschedules itself until the
       * state is CONNECTED or stopped is set. The delay is read from retryDelays when scheduling,
       * and the task raises retryCount before rescheduling, so the waits go 1000, 2000, 5000,
       * 10000, then 30000 ms for every later attempt.
       */
      public final void scheduleReconnect() {
         // Any earlier timer is cancelled first, so only one attempt is pending at a time.
         Timer timer = reconnectTimer;
         if (timer != null) {
            timer.cancel();
            reconnectTimer.purge();
         }

         (reconnectTimer = new Timer()).schedule(new TimerTask() {
            @Override
            public void run() {
               WmsConnection current = ChatSocketManager.connection;
               try {
                  // Passes the saved session credentials so the server can resume the session;
                  // failures are swallowed and the loop keeps going.
                  ChatSocketManager.connection.reconnect(sessionId, sessionKey);
                  ThreadPoolExecutor threadPool = ChatUtils.threadPool;
                  boolean debug = DebugFlags.enabled;
               } catch (Exception e) {
                  ThreadPoolExecutor threadPool = ChatUtils.threadPool;
                  boolean debug = DebugFlags.enabled;
               }

               // The delay index stops growing after four attempts.
               int count = ChatSocketManager.retryCount;
               // Stopping at 4 keeps retryDelays.get(retryCount) inside the five-entry list.
               if (count < 4) {
                  count++;
                  ChatSocketManager.retryCount = count;
               }

               // onConnected or a resume packet sets CONNECTED and cancels the timer. stop() sets
               // stopped. Either one ends the chain here.
               if (ChatSocketManager.state != ConnectionState.CONNECTED && !ChatSocketManager.stopped) {
                  SocketListener.this.scheduleReconnect();
               }
            }
         }, retryDelays.get(retryCount).longValue());
      }

      /**
       * Marks the socket down, resets the event handler, and starts a reconnect chain unless
       * stopped or one is already running.
       */
      @Override
      public void onDisconnect() {
         // Refreshes the total unread count as soon as the socket drops.
         ConversationsRepository.getInstance(MobilistenInitProvider.application()).getTotalUnReadCountAndNotify();
         ChatSocketManager.state = ConnectionState.DISCONNECTED;
         boolean wasStopped = stopped;
         boolean wasReconnecting = reconnecting;
         ChatSocketManager.isSocketAlive();
         ThreadPoolExecutor threadPool = ChatUtils.threadPool;
         boolean debug = DebugFlags.enabled;
         eventHandler.reset();

         try {
            // RECONNECT tells connect() that a chain may be pending and must be torn down before a
            // fresh open.
            if (!stopped) {
               ChatSocketManager.state = ConnectionState.RECONNECT;
            }

            // The reconnecting flag keeps repeated disconnect callbacks from starting parallel
            // chains; onConnected clears it.
            if (!reconnecting && !stopped) {
               MessagingClient client = connection.messagingClient;
               // A missing client counts as not connected, so a reconnect is still scheduled.
               if (client != null ? !client.isConnected() : true) {
                  reconnecting = true;
                  scheduleReconnect();
               }
            }
         } catch (Exception e) {
            boolean failureDebug = DebugFlags.enabled;
         }
      }

      @Override
      public void onClosed() {
      }
   }

   /**
    * The reconnect timer runs again only while the state is not CONNECTED.
    */
   public enum ConnectionState {
      CONNECTING,
      DISCONNECTED,
      RECONNECT,
      CONNECTED
   }
}
