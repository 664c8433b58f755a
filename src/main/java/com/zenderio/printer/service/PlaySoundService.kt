/*
 * Runs a background service that plays a bundled notification sound every two seconds until the
 * service is destroyed. onCreate starts an RxJava interval on the computation scheduler whose
 * ticks call playSound, then on Android O and later creates a notification channel and moves the
 * service to the foreground. playSound and onDestroy lock the same instance monitor, so disposing
 * and player creation never overlap. When the task is removed, a broadcast to
 * BroadcastReceiverPlaySound carries a restart action.
 */
package com.zenderio.printer.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.os.IBinder
import android.util.Log
import com.zenderio.printer.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class PlaySoundService : Service() {
    private var disposable: Disposable? = null
    private var player: MediaPlayer? = null

    override fun onCreate() {
        super.onCreate()
        intervalPlaySound()
        createChannel()
    }

    override fun onStart(intent: Intent, startId: Int) {}

    /**
     * Asks the system to recreate the service after it is killed; a null intent gets
     * START_STICKY_COMPATIBILITY instead of START_STICKY.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return if (intent == null) Service.START_STICKY_COMPATIBILITY else Service.START_STICKY
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            // Ticks stop first so no player is created after release; a tick that is playing
            // finishes first. Only the latest player is released here.
            synchronized(this) {
                disposable?.dispose()
                player?.release()
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onLowMemory() {}

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        restartService()
        super.onTaskRemoved(rootIntent)
    }

    private fun createChannel() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    CHANNEL_ID,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                    .createNotificationChannel(channel)
                val builder = Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_logo_default)
                    .setContentTitle(getText(R.string.ecom_order_title))
                val notification = builder.build()
                // startForeground needs a non-zero notification id; this notification keeps the
                // service in the foreground.
                startForeground(1, notification)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun removeChannel() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                notificationManager.deleteNotificationChannel(CHANNEL_ID)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        /**
         * The same string serves as both the channel id and its visible name.
         */
        val CHANNEL_ID = "PlaySoundService"
        val CHANNEL_NAME = "PlaySoundService"
    }

    private fun restartService() {
        try {
            val broadcastIntent = Intent()
            // The explicit class delivers the broadcast to BroadcastReceiverPlaySound alone,
            // tagged with its restart action.
            broadcastIntent.action = BroadcastReceiverPlaySound.ACTION_RESTART_SERVICE
            broadcastIntent.setClass(this, BroadcastReceiverPlaySound::class.java)
            this.sendBroadcast(broadcastIntent)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    @Synchronized
    private fun playSound() {
        try {
            // Checked under the lock shared with onDestroy, so once the interval is disposed a
            // late tick returns without creating a player.
            if (disposable?.isDisposed == true) return
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()

            // Each tick creates a new player and overwrites the field; MediaPlayer.create returns
            // null on failure, which the safe call skips, and each player releases itself when
            // playback completes.
            player = MediaPlayer.create(this, R.raw.sound_notify)
            player?.run {
                setAudioAttributes(audioAttributes)
                setOnCompletionListener { mp -> mp.release() }
                start()
            }
        } catch (ex: Exception) {
            try {
                ex.printStackTrace()
            } catch (tx: Exception) {
                disposable?.dispose()
                player?.release()
                tx.printStackTrace()
            }
        }
    }

    private fun intervalPlaySound() {
        try {
            // The interval first fires two seconds after subscribing and then every two seconds;
            // an error is only logged, and it ends the stream.
            disposable = Observable.interval(2, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.computation())
                .repeat()
                .subscribe({
                    Log.e("Miro", "=>> Miro PlaySound")
                    playSound()
                }, { throwable ->
                    Log.e("countDownSound", "==> Miro error:: $throwable")
                })
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }
}
