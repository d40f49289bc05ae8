// Stand-in for the live-chat SDK's notifications (the SDK is not served by any registry),
// written from its callers: a system notification for a chat message that arrives while its
// chat is not on screen (a tap opens the chat), and those of the push handler
// (CleverTapMessageListener): the chat server's pushes and plain pushes.
package app.core;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tokoko.and.R;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Random;

import app.articles.ChatUtils;
import app.conversation.ChatSession;
import app.time.TimeUtils;
import com.zoho.livechat.android.provider.ChatProvider;

public final class NotificationHelper {
    public static final Random random = new Random();
    static final String CHANNEL = "siq_chat_messages";

    private NotificationHelper() {
    }

    public static void showNotification(Application app, String chatId, String messageId, String senderName, String text) {
        if (app == null) {
            return;
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    app.getString(R.string.siq_notification_channel), NotificationManager.IMPORTANCE_HIGH));
        }
        Intent intent = new Intent(app, ChatActivity.class);
        intent.putExtra("chid", chatId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent open = PendingIntent.getActivity(app, chatId == null ? 0 : chatId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL)
                .setSmallIcon(R.drawable.salesiq_operator_default_light)
                .setContentTitle(senderName)
                .setContentText(text)
                .setContentIntent(open)
                .setAutoCancel(true);
        NotificationManagerCompat.from(app).notify(chatId == null ? 0 : chatId.hashCode(), builder.build());
    }

    static final String PUSH_CHANNEL = "push_messages";
    /** The notification of the chat messages that came by push. */
    static final int CHAT_PUSH_ID = 1480;

    /** Fills a chat's conversation from the push of one of its messages. */
    public static final ChatInfoRepository chatInfoRepository = new ChatInfoRepository();

    public static final class ChatInfoRepository {
        /** The push's sender, message and time become the conversation's operator and last message. */
        public void getChatInfo(Hashtable info) {
            ChatSession session = ChatUtils.getChat(ChatUtils.asString(info.get("chid")));
            if (session == null) {
                return;
            }
            if (info.get("dname") != null) {
                session.attenderName = ChatUtils.asString(info.get("dname"));
            }
            if (info.get("rmsg") != null) {
                session.lastMessage = info.get("rmsg");
            }
            long time = ChatUtils.toLong(info.get("t"));
            session.lastActivityTime = time > 0 ? time : TimeUtils.now();
            ChatProvider.syncConversation(session);
        }
    }

    /** A push with an image: the image is downloaded first, then shown in the notification. */
    public static final class ImageTask {
        final String image, uuid, title, message, target;
        final Context context;

        public ImageTask(String image, Context context, String uuid, String title, String message, String target,
                         String badge, boolean customer) {
            this.image = image;
            this.context = context;
            this.uuid = uuid;
            this.title = title;
            this.message = message;
            this.target = target;
        }

        public void execute() {
            new Thread(() -> {
                Bitmap bitmap = null;
                try (InputStream in = new URL(image).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    // Without the image the notification is shown as text.
                }
                show(context, uuid, title, message, target, bitmap);
            }).start();
        }
    }

    private static NotificationManager channel(Context context, String id, int name) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(id, context.getString(name),
                    NotificationManager.IMPORTANCE_HIGH));
        }
        return manager;
    }

    private static void post(Context context, int id, String title, String text, Intent open, Bitmap image) {
        channel(context, PUSH_CHANNEL, R.string.push_notification_channel);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, PUSH_CHANNEL)
                .setSmallIcon(R.drawable.salesiq_operator_default_light)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pending)
                .setAutoCancel(true);
        if (image != null) {
            builder.setLargeIcon(image).setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
        }
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    private static Intent launcher(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent != null ? intent : new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
    }

    private static Intent chat(Context context, String chatId) {
        return new Intent(context, ChatActivity.class).putExtra("chid", chatId);
    }

    /** A push of the chat server for the visitor: a tap opens its target link, or the app. */
    public static void show(Context context, String uuid, String title, String message, String target, Bitmap image) {
        Intent open = target != null && !target.trim().isEmpty()
                ? new Intent(Intent.ACTION_VIEW, Uri.parse(target)) : launcher(context);
        post(context, uuid == null ? 0 : uuid.hashCode(), title, message, open, image);
    }

    /** The chat has ended: a tap opens the chat. */
    public static void showEnd(Context context, String title, String message, String chatId) {
        post(context, chatId.hashCode(), title, message, chat(context, chatId), null);
    }

    /** An operator picked up the chat: a tap opens the chat. */
    public static void showPickup(Context context, String title, String message, String chatId) {
        post(context, chatId.hashCode(), title, message, chat(context, chatId), null);
    }

    /** Clears the notification shown under that id, before a newer one takes its place. */
    public static void notify(Context context, int id) {
        NotificationManagerCompat.from(context).cancel(id);
    }

    /** A chat message that came by push: under the sender's name, or the chat's. */
    public static void notifyChat(Context context, String chatId, String chatName, String senderName, String message) {
        String title = senderName != null && !senderName.isEmpty() ? senderName : chatName;
        post(context, CHAT_PUSH_ID, title, message, chat(context, chatId), null);
    }

    /** A plain push: its text under the app's name; a tap opens the app. */
    public static void notifyPlain(Context context, String message) {
        post(context, message.hashCode(), context.getString(R.string.app_name), message, launcher(context), null);
    }
}
