// Stand-in for the live-chat SDK's notifications (the SDK is not served by any registry),
// written from its callers: a system notification for a chat message that arrives while its
// chat is not on screen; a tap opens the chat.
package app.core;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.tokoko.and.R;
import com.zoho.livechat.android.ui.activities.ChatActivity;

import java.util.Random;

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
        if (Build.VERSION.SDK_INT >= 26) {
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
}
