/*
 * Builds high-priority notifications on one shared channel, creating that channel on Android O and
 * newer, and posts them keyed by the message text.
 */
package lk.amanabank.amana.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import lk.amanabank.amana.R;

public class NotificationUtils {
    public static void makeStatusNotification(Context context, CharSequence message, String description) {
        Notification notification = getNotification(context, message, description);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The id is the message's hash, so posting the same message again replaces the earlier
        // notification rather than adding a second one.
        notificationManager.notify(message.hashCode(), notification);
    }

    public static Notification getNotification(Context context, CharSequence message, String description) {
        // Make a channel if necessary
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = Constant.NOTIFICATION_CHANNEL_NAME;
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel channel = new NotificationChannel(Constant.CHANNEL_ID, name, importance);
            channel.setDescription(Constant.NOTIFICATION_CHANNEL_DESCRIPTION);

            // Add the channel
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // If the service is unavailable the channel is not created, but the notification is
            // still built.
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }

        return new NotificationCompat.Builder(context, Constant.CHANNEL_ID)
                .setSmallIcon(R.drawable.app_logo)
                .setContentTitle(message)
                .setContentText(description)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVibrate(new long[0])
                .build();
    }
}
