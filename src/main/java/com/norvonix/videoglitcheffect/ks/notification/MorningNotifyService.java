/*
 * Schedules the first morning reminder, at the next 09:30, when the service is created.
 * AlarmManager gets a broadcast PendingIntent for MorningReceiver that carries that time, and the
 * receiver then reschedules itself each day. Request code 1234 with FLAG_UPDATE_CURRENT gives the
 * same PendingIntent that MorningReceiver and ReBootReceiver build, so each new schedule replaces
 * the pending alarm. The other lifecycle methods only keep the service running or request a
 * restart.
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

public class MorningNotifyService extends Service
{
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        Log.e("Morning Service :: ","Morning Service Start...");

        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar currentCal = Calendar.getInstance();
        // If 09:30 has already passed today, tomorrow's 09:30 is used. For example, created at
        // 10:15, the alarm goes to 09:30 the next day; created at 08:00, it stays today.
        if (currentCal.after(calendar))
        {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        long triggerTime = calendar.getTimeInMillis();
        Intent morningIntent = new Intent(this, MorningReceiver.class);
        // MorningReceiver adds one day to this extra for its next alarm, so the time chosen here
        // sets the clock time of the chain.
        morningIntent.putExtra("morning_trigger_time",triggerTime);

        int code = 1234;
        PendingIntent morningPendingIntent = PendingIntent.getBroadcast(this, code, morningIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) //if phone is an android version kitkat and up
        {
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            am.cancel(morningPendingIntent); // cancel old schedule

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // if phone is android version 6 and up
            {
                // RTC_WAKEUP with allow-while-idle wakes the device and is delivered in Doze, as
                // RTC_WAKEUP does on versions 4.4 to 5.x.
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, morningPendingIntent);
            }
            else
            {
                am.setExact(AlarmManager.RTC_WAKEUP, triggerTime, morningPendingIntent);
            }
        }
        else
        {
            AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            am.cancel(morningPendingIntent); // cancel old schedule

            // For under kitkat
            am.set(AlarmManager.RTC, triggerTime, morningPendingIntent);
        }

        Log.e("Morning Alarm:","Morning alarm start...");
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
        Log.e("Morning Service :: ","Morning Service destroyed...");

        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("NeverKill");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent)
    {
        super.onTaskRemoved(rootIntent);
        Log.e("Task Removed :: ","Morning Task Removed...");
        Intent restartIntent = new Intent(this, MorningNotifyService.class);
        startService(restartIntent);
    }
}
