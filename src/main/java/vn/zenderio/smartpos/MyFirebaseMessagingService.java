/*
 * Turns each incoming push message into a high-priority notification, taking the title and body
 * from the notification payload when it exists, and otherwise from the data keys "title" and
 * "body". On Android 8 and later, the "default" channel is created before each post. Every
 * notification uses the fixed id 1001, so a new push replaces one still shown. Errors are caught
 * and reported instead of ending the service.
 */
package vn.zenderio.smartpos;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d("FCM", "📥 Push received");

        try {
            // When there is no notification payload, the data map is read instead, and a missing
            // key gives a null title or body.
            String title = remoteMessage.getNotification() != null
                    ? remoteMessage.getNotification().getTitle()
                    : remoteMessage.getData().get("title");

            String body = remoteMessage.getNotification() != null
                    ? remoteMessage.getNotification().getBody()
                    : remoteMessage.getData().get("body");

            // The channel id "default" must match the channel created below, or Android 8 and
            // later would not show the notification.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "default")
                    .setSmallIcon(android.R.drawable.ic_dialog_info) // đổi sang logo nếu cần
                    .setContentTitle(title)
                    .setContentText(body)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true);

            // ✅ Tạo NotificationChannel nếu Android 8.0+
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel with an id that already exists keeps the existing channel, so
                // doing this for every message is allowed.
                NotificationChannel channel = new NotificationChannel(
                        "default",
                        "Push",
                        NotificationManager.IMPORTANCE_HIGH
                );
                NotificationManager manager = getSystemService(NotificationManager.class);
                if (manager != null) {
                    manager.createNotificationChannel(channel);
                }
            }

            // ✅ Hiển thị notification
            NotificationManagerCompat.from(this).notify(1001, builder.build());

        } catch (Exception e) {
            // Any failure is logged and shown as a toast, on the main thread, instead of being
            // rethrown.
            Log.e("FCM", "Error showing notification: " + e.getMessage());
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(this, "Lỗi hiển thị thông báo: " + e.getMessage(), Toast.LENGTH_LONG).show());
        }
    }
}
