/*
 * Checks a foreground service that plays an alarm sound on a timer, and the receiver that restarts
 * it after its task is removed. RxJava's computation scheduler is replaced by a TestScheduler, so
 * time moves only when the test advances it. Each MediaPlayer that is created is recorded through
 * ShadowMediaPlayer's create listener, so the number of players is the number of alarms played.
 * The @After resets RxJava's hooks so later tests get real schedulers again.
 */
package com.zenderio.printer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;

import com.zenderio.printer.R;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The e-commerce order alarm service and its restart receiver. */
@RunWith(RobolectricTestRunner.class)
public class PlaySoundServiceTest {
    private final TestScheduler clock = new TestScheduler();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Any computation scheduler the service asks for becomes the test clock, so its timed work
        // runs only inside advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // Each media source reports a 1500 ms duration, which lets the shadow players prepare and
        // start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    @Test
    public void startedServiceShowsItsNotificationAndPlaysTheAlarmEveryTwoSecondsUntilDestroyed() {
        ServiceController<PlaySoundService> controller = Robolectric.buildService(PlaySoundService.class,
                new Intent(app, PlaySoundService.class)).create().startCommand(0, 1);
        Notification shown = shadowOf(controller.get()).getLastForegroundNotification();
        assertNotNull("runs as a foreground service", shown);
        assertEquals("PlaySoundService", shown.getChannelId());
        assertEquals(app.getString(R.string.ecom_order_title),
                String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TITLE)));

        // The first alarm is due at 2000 ms: nothing plays at 1999 ms and one player exists at
        // 2000 ms. Four more seconds bring ticks at 4000 and 6000 ms, which makes three players.
        clock.advanceTimeBy(1999, TimeUnit.MILLISECONDS);
        assertTrue(players.isEmpty());
        clock.advanceTimeBy(1, TimeUnit.MILLISECONDS);
        assertEquals(1, players.size());
        assertEquals(R.raw.sound_notify, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        assertEquals(3, players.size());

        controller.destroy();
        // Destroying the service takes its latest player to the END state.
        assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
        clock.advanceTimeBy(10, TimeUnit.SECONDS);
        // Ten more virtual seconds add no player, so the timer stops with the service.
        assertEquals("no alarm after the service is destroyed", 3, players.size());
    }

    @Test
    public void removingTheTaskBroadcastsRestartServiceWhichTheReceiverAnswersByStartingTheServiceAgain() {
        Intent intent = new Intent(app, PlaySoundService.class);
        PlaySoundService service = Robolectric.buildService(PlaySoundService.class, intent)
                .create().startCommand(0, 1).get();
        assertTrue("a start alone sends no restart, or the receiver's start would loop",
                shadowOf(app).getBroadcastIntents().isEmpty());
        // onTaskRemoved is called directly, as Android calls it when the app's task is removed.
        service.onTaskRemoved(intent);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The restart broadcast is the last one sent, addressed explicitly to the receiver class.
        Intent restart = broadcasts.get(broadcasts.size() - 1);
        assertEquals("restartservice", restart.getAction());
        assertEquals(BroadcastReceiverPlaySound.class.getName(), restart.getComponent().getClassName());

        // Idling the main looper delivers the broadcast to the receiver. The service start it
        // makes is then read back with getNextStartedService.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull("the receiver starts the service", started);
        assertEquals(PlaySoundService.class.getName(), started.getComponent().getClassName());
    }
}
