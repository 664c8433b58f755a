// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessagingService).
// There is no FCM here; a message reaches the service as FCM delivers it: an intent with the
// action "com.google.firebase.MESSAGING_EVENT" whose extras are the message (see RemoteMessage),
// sent with startService. Each message is logged under one tag and handed to onMessageReceived on
// a worker thread, as the real service does. A test may also call onMessageReceived directly.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FirebaseMessagingService extends Service {
    private static final String TAG = "FirebaseMessagingServiceStandIn";
    public static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private ExecutorService worker;

    /** Called for each message, on a worker thread. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || !ACTION_MESSAGING_EVENT.equals(intent.getAction())) {
            Log.w(TAG, "ignored start " + (intent == null ? "null" : intent.getAction()));
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        RemoteMessage message = new RemoteMessage(intent.getExtras());
        RemoteMessage.Notification notification = message.getNotification();
        Log.i(TAG, "message from " + message.getFrom()
                + (notification == null ? "" : " title=" + notification.getTitle() + " body=" + notification.getBody())
                + " data=" + message.getData());
        if (worker == null) {
            worker = Executors.newSingleThreadExecutor();
        }
        worker.execute(() -> {
            try {
                onMessageReceived(message);
            } finally {
                stopSelf(startId);
            }
        });
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Messages already queued are still handled.
        if (worker != null) {
            worker.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
