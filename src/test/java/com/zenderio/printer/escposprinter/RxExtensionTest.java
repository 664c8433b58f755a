/*
 * Checks the Rx helpers that move work onto the IO or computation pool while reporting loading
 * status through a LiveData. START must arrive before the result, END after it, and the result
 * must be delivered on the main thread. run observes the status, subscribes, and then pumps
 * Robolectric's main looper until END arrives or five seconds pass. Status values, worker names
 * and error messages all go into one list, so a single assertEquals checks both the content and
 * the order.
 */
package com.zenderio.printer.escposprinter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

/** The Rx scheduler helpers post START, then END, around work done off the main thread. */
@RunWith(RobolectricTestRunner.class)
public class RxExtensionTest {

    @Test
    public void ioAndComputationHelpersRunTheWorkOnTheirPoolAndPostStartThenEndAroundIt() throws Exception {
        // The expected names are RxJava's IO and computation pool thread prefixes. workerName
        // drops the trailing number, so any thread of the pool matches.
        assertEquals(Arrays.asList(LOADING.START, "RxCachedThreadScheduler", LOADING.END),
                run((status, seen) -> RxExtensionKt.applyIoScheduler(workerName(), status)
                        .subscribe(name -> seen.accept(onMain(name)))));
        assertEquals(Arrays.asList(LOADING.START, "RxComputationThreadPool", LOADING.END),
                run((status, seen) -> RxExtensionKt.applyComputationScheduler(workerName(), status)
                        .subscribe(name -> seen.accept(onMain(name)))));
    }

    @Test
    public void aFailedStreamStillPostsEndAfterItsError() throws Exception {
        // After a failure the error's message is recorded in place of a value, and END must still
        // follow it.
        assertEquals(Arrays.asList(LOADING.START, "printer offline", LOADING.END),
                run((status, seen) -> RxExtensionKt.applyIoScheduler(
                        Single.<String>error(new IOException("printer offline")), status)
                        .subscribe(value -> seen.accept(value), error -> seen.accept(onMain(error.getMessage())))));
    }

    /** The name of the pool thread that runs the work, without its number. */
    private static Observable<String> workerName() {
        // The regex removes a trailing "-<digits>", for example "RxComputationThreadPool-3"
        // becomes "RxComputationThreadPool".
        return Observable.fromCallable(() -> Thread.currentThread().getName().replaceAll("-\\d+$", ""));
    }

    private static String onMain(String value) {
        // An off-main delivery does not throw. It changes the recorded value, so the list
        // comparison shows where the value arrived.
        return Looper.myLooper() == Looper.getMainLooper() ? value : value + " (delivered off the main thread)";
    }

    /** Subscribes on the main thread, then runs the main looper until END is posted; returns all that was seen. */
    private static List<Object> run(BiConsumer<MutableLiveData<LOADING>, Consumer<Object>> subscribe)
            throws InterruptedException {
        // The list is synchronized because entries can be added from pool threads while the test
        // thread reads it.
        List<Object> seen = Collections.synchronizedList(new ArrayList<>());
        MutableLiveData<LOADING> status = new MutableLiveData<>();
        status.observeForever(seen::add);
        subscribe.accept(status, seen::add);
        long end = System.currentTimeMillis() + 5000;
        // On timeout the loop ends without END in the list, and the caller's assertEquals then
        // fails, showing what did arrive.
        while (!seen.contains(LOADING.END) && System.currentTimeMillis() < end) {
            // idle runs the tasks queued on the main looper, where the observed results and status
            // changes are delivered. The short sleep gives pool threads time to queue theirs.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return seen;
    }
}
