// Stand-in for Google Play services tasks (com.google.android.gms.tasks.Task): the result of an
// asynchronous call. Listeners are called on the main thread once the task has finished (at once
// when it already has and they are added on the main thread). Completed through
// TaskCompletionSource.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Task<TResult> {
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<OnSuccessListener<? super TResult>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    Task() {
    }

    public synchronized Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (!complete) {
            successListeners.add(listener);
        } else if (exception == null) {
            final TResult value = result;
            onMain(() -> listener.onSuccess(value));
        }
        return this;
    }

    public synchronized Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (!complete) {
            failureListeners.add(listener);
        } else if (exception != null) {
            final Exception error = exception;
            onMain(() -> listener.onFailure(error));
        }
        return this;
    }

    synchronized void finish(TResult value, Exception error) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        result = value;
        exception = error;
        if (error == null) {
            for (OnSuccessListener<? super TResult> listener : successListeners) {
                onMain(() -> listener.onSuccess(value));
            }
        } else {
            for (OnFailureListener listener : failureListeners) {
                onMain(() -> listener.onFailure(error));
            }
        }
        successListeners.clear();
        failureListeners.clear();
    }

    private static void onMain(Runnable call) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }
}
