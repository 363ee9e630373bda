/*
 * Restores both daily alarms after the device finishes booting, since AlarmManager does not keep
 * alarms across a reboot. It schedules the morning alarm at the next 09:30 for MorningReceiver and
 * the evening alarm at the next 20:MM for EveningReceiver. Each uses the request code and extra
 * key that the services and receivers use, so the receivers chain their daily alarms from these
 * times and later schedules replace them. Broadcasts with any other action do nothing.
 */
package com.norvonix.videoglitcheffect.ks.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class ReBootReceiver extends BroadcastReceiver
{
    public Context context = null;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only ACTION_BOOT_COMPLETED leads to scheduling below.
        this.context = context;
        //Check that the intent action is ACTION_BOOT_COMPLETED
        if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED))
        {

            //-------- For MorningReceiver

            final Calendar morningCalendar = Calendar.getInstance();
            morningCalendar.set(Calendar.HOUR_OF_DAY, 9);
            morningCalendar.set(Calendar.MINUTE, 30);
            morningCalendar.set(Calendar.SECOND, 0);
            morningCalendar.set(Calendar.MILLISECOND, 0);

            Calendar morningCurrentCal = Calendar.getInstance();
            // If the device boots after 09:30, tomorrow's 09:30 is used. For example, a boot at
            // 10:00 gives 09:30 the next day, while a boot at 08:00 gives 09:30 today.
            if (morningCurrentCal.after(morningCalendar))
            {
                morningCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            long morningTriggerTime = morningCalendar.getTimeInMillis();
            Intent morningIntent = new Intent(context, MorningReceiver.class);
            // MorningReceiver adds one day to this value when it fires, so it becomes the base of
            // the daily chain.
            morningIntent.putExtra("morning_trigger_time",morningTriggerTime);

            int morningCode = 1234;
            // 1234 matches MorningNotifyService and MorningReceiver, so FLAG_UPDATE_CURRENT
            // returns the same PendingIntent, and a later schedule from either replaces this
            // alarm.
            PendingIntent morningPendingIntent = PendingIntent.getBroadcast(context, morningCode, morningIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            // From KitKat, setExact avoids batching, and from 6.0 the idle-allowed form also fires
            // in Doze. Below KitKat, set is already exact, and RTC waits until the device is
            // awake.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) //if phone is an android version kitkat and up
            {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // if phone is android version 6 and up
                {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, morningTriggerTime, morningPendingIntent);
                }
                else
                {
                    am.setExact(AlarmManager.RTC_WAKEUP, morningTriggerTime, morningPendingIntent);
                }
            }
            else
            {
                // For under kitkat
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.set(AlarmManager.RTC, morningTriggerTime, morningPendingIntent);
            }


            //-------- For EveningReceiver

            final Calendar eveningCalendar = Calendar.getInstance();
            eveningCalendar.set(Calendar.HOUR_OF_DAY, 20); // For 8 PM
            // With the field left at 0, this gives 20:00.
            eveningCalendar.set(Calendar.MINUTE, FireBaseHelper.eveningMinute);
            eveningCalendar.set(Calendar.SECOND, 0);
            eveningCalendar.set(Calendar.MILLISECOND, 0);

            Calendar eveningCurrentCal = Calendar.getInstance();
            // A boot after 20:MM moves the alarm to tomorrow. For example, with minute 0, a boot
            // at 21:30 gives 20:00 the next day.
            if (eveningCurrentCal.after(eveningCalendar))
            {
                eveningCalendar.add(Calendar.DAY_OF_MONTH, 1);
            }

            long eveningTriggerTime = eveningCalendar.getTimeInMillis();
            Intent eveningIntent = new Intent(context, EveningReceiver.class);
            eveningIntent.putExtra("evening_trigger_time",eveningTriggerTime);

            int eveningCode = 5678;
            // 5678 matches EveningNotifyService and EveningReceiver, so all three build the same
            // PendingIntent, and each new schedule replaces the last.
            PendingIntent eveningPendingIntent = PendingIntent.getBroadcast(context, eveningCode, eveningIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) //if phone is an android version kitkat and up
            {
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // if phone is android version 6 and up
                {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, eveningCalendar.getTimeInMillis(), eveningPendingIntent);
                }
                else
                {
                    am.setExact(AlarmManager.RTC_WAKEUP, eveningCalendar.getTimeInMillis(), eveningPendingIntent);
                }
            }
            else
            {
                // For under kitkat
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                am.set(AlarmManager.RTC, eveningCalendar.getTimeInMillis(), eveningPendingIntent);
            }

        }
    }
}
