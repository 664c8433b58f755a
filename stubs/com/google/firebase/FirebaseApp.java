// Stand-in for Firebase (com.google.firebase.FirebaseApp). Firebase needs Google Play services and
// Google's servers, which this machine does not have. This one only keeps the default app of the
// process and its application context; FirebaseMessaging's stand-in works from that.
package com.google.firebase;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseApp {
    private static final String TAG = "FirebaseAppStandIn";
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** The apps made in this process: the default one once initializeApp has run, else none. */
    public static synchronized List<FirebaseApp> getApps(Context context) {
        return defaultApp == null ? new ArrayList<>() : Collections.singletonList(defaultApp);
    }

    /** Makes the default app, or returns it when it already exists. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext() != null
                    ? context.getApplicationContext() : context);
            Log.i(TAG, "initializeApp for " + context.getPackageName());
        }
        return defaultApp;
    }

    /** The default app; as with the real one, it must have been initialised first. */
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
