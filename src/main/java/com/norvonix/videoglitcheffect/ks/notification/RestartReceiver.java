/*
 * Starts both notify services when it receives a broadcast. Each service's onCreate then schedules
 * its first alarm, but only if that service was not already running.
 */
package com.norvonix.videoglitcheffect.ks.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class RestartReceiver extends BroadcastReceiver
{
    /**
     * Holds the context of the latest broadcast and is read only inside onReceive.
     */
    public Context context = null;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.e("Restart Receiver :: ","Service Restarted...");
        this.context = context;

        // The morning and evening services are started in the same order on every Android version.
        Intent serviceIntent1 = new Intent(this.context, MorningNotifyService.class);
        Intent serviceIntent2 = new Intent(this.context, EveningNotifyService.class);

        // From Android 8 background starts need ContextCompat.startForegroundService; older
        // versions start services directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            ContextCompat.startForegroundService(context, serviceIntent1);
            ContextCompat.startForegroundService(context, serviceIntent2);
        }
        else
        {
            this.context.startService(serviceIntent1);
            this.context.startService(serviceIntent2);
        }
    }
}
