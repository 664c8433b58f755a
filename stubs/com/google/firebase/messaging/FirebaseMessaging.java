// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging.FirebaseMessaging). There is
// no FCM server here, so the registration token is made on this machine: a random one the first
// time it is asked for on an install, then kept in the app's SharedPreferences and returned again.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.UUID;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessagingStandIn";
    private static final String PREFS = "firebase_messaging_stand_in";
    private static final String KEY_TOKEN = "token";
    private static FirebaseMessaging instance;

    private final Context context;

    private FirebaseMessaging(Context context) {
        this.context = context;
    }

    /** Throws IllegalStateException, as the real one does, before FirebaseApp.initializeApp. */
    public static synchronized FirebaseMessaging getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null) {
            instance = new FirebaseMessaging(app.getApplicationContext());
        }
        return instance;
    }

    /** The token of this install; listeners hear of it on the main thread. */
    public Task<String> getToken() {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        try {
            source.setResult(token());
        } catch (RuntimeException e) {
            Log.w(TAG, "getToken failed: " + e);
            source.setException(e);
        }
        return source.getTask();
    }

    private synchronized String token() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "") + ":"
                    + UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_TOKEN, token).commit();
            Log.i(TAG, "getToken: issued a new token " + token);
        } else {
            Log.i(TAG, "getToken: stored token " + token);
        }
        return token;
    }
}
