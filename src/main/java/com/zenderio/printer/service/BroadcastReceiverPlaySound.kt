package com.zenderio.printer.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log

/**
 * Target of the explicit "restartservice" broadcast that PlaySoundService sends, so the alarm
 * sound service is started again after its task is removed.
 */
class BroadcastReceiverPlaySound : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // Other actions are ignored.
        if (intent?.action != ACTION_RESTART_SERVICE) return
        try {
            Log.e("BroadcastReceiverPlaySound", "==> restart PlaySoundService")
            val serviceIntent = Intent(context, PlaySoundService::class.java)
            // From API 26 a service started from the background must be a foreground service;
            // PlaySoundService calls startForeground in onCreate on those versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent)
            } else {
                context.startService(serviceIntent)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    companion object {
        val ACTION_RESTART_SERVICE = "restartservice"
    }
}
