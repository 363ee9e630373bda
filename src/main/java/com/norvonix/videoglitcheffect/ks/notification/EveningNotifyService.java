/*
 * Schedules the first evening reminder when the service is created. onCreate picks the next 20:MM,
 * with MM taken from FireBaseHelper.eveningMinute, and hands AlarmManager a broadcast
 * PendingIntent for EveningReceiver that carries that time; after that, the receiver reschedules
 * itself each day. Request code 5678 with FLAG_UPDATE_CURRENT gives the same PendingIntent that
 * EveningReceiver and ReBootReceiver build, so each new schedule replaces the pending alarm.
 * onStartCommand, onTaskRemoved and onDestroy only keep the service alive or ask for a restart.
 */
package com.norvonix.videoglitcheffect.ks.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;

public class EveningNotifyService extends Service
{
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.e("Evening Service :: ","Evening Service Start...");

        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 20); // For 8 PM
        calendar.set(Calendar.MINUTE, FireBaseHelper.eveningMinute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar currentCal = Calendar.getInstance();
        // If today's 20:MM has already passed, tomorrow's is used instead. For example, created at
        // 21:10 with minute 0, the alarm goes to 20:00 the next day; created at 19:59, it stays
        // today.
        if (currentCal.after(calendar))
        {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        long triggerTime = calendar.getTimeInMillis();
        Intent eveningIntent = new Intent(this, EveningReceiver.class);
        // EveningReceiver adds one day to this extra to get its next alarm, so the time chosen
        // here fixes the clock time of the whole chain.
        eveningIntent.putExtra("evening_trigger_time",triggerTime);

        int code = 5678;
        PendingIntent eveningPendingIntent = PendingIntent.getBroadcast(this, code, eveningIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) //if phone is an android version kitkat and up
        {
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            am.cancel(eveningPendingIntent); // cancel old schedule

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // if phone is android version 6 and up
            {
                // RTC_WAKEUP with allow-while-idle wakes the device and fires during Doze.
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), eveningPendingIntent);
            }
            else
            {
                am.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), eveningPendingIntent);
            }
        }
        else
        {
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            am.cancel(eveningPendingIntent); // cancel old schedule

            // For under kitkat
            am.set(AlarmManager.RTC, calendar.getTimeInMillis(), eveningPendingIntent);
        }

        Log.e("Evening Alarm:","Evening alarm start...");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, and the new
        // instance runs onCreate and schedules again.
        return START_STICKY;
    }

    @Override
    public void onDestroy()
    {
        Log.e("Evening Service :: ","Evening Service destroyed...");

        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("NeverKill");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        super.onTaskRemoved(rootIntent);
        Log.e("Task Removed :: ","Evening Task Removed...");
        Intent restartIntent = new Intent(this, EveningNotifyService.class);
        startService(restartIntent);
    }
}
