/*
 * Runs when the morning alarm fires. It posts a reminder notification that opens HomeActivity,
 * unless the FastSave flag "REMOVE_ADS" is true, and then schedules itself again one calendar day
 * after the previous trigger time. That time travels in the "morning_trigger_time" extra, so each
 * alarm carries the base for the next. Request code 1234 with FLAG_UPDATE_CURRENT replaces the
 * pending alarm instead of adding one. showNotification reads the static context and the title
 * field, so onReceive must set them first.
 */
package com.norvonix.videoglitcheffect.ks.notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.norvonix.videoglitcheffect.ks.HomeActivity;
import com.norvonix.videoglitcheffect.ks.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import androidx.core.app.NotificationCompat;

import com.appizona.yehiahd.fastsave.FastSave;

public class MorningReceiver extends BroadcastReceiver
{
    /**
     * Static, so it is shared by every instance. Each onReceive overwrites it before
     * showNotification reads it.
     */
    public static Context context;
    public String channelId, title = "", message = "";
    public Bitmap bitmap;
    public long triggerTime=0;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.e("Morning Receiver:","Morning Receiver called!");
        MorningReceiver.context = context;
        title = context.getResources().getString(R.string.app_name);
        message = "Click here to apply awesome filters on video easily.".trim();

        // Any exception while decoding the icon, reading the flag or posting the notification is
        // logged and swallowed, so the rescheduling below still runs and the daily chain
        // continues.
        try
        {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            FastSave.init(MorningReceiver.context);
            // A missing "REMOVE_ADS" value reads as false, so the reminder is shown by default.
            // Once the flag is true, only the notification stops; the alarm is still rescheduled.
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false))
            {
                showNotification(message, bitmap);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e("Notification:","Exception in Notification!");
        }

        // Register for the next daily alarm
        triggerTime = intent.getLongExtra("morning_trigger_time", System.currentTimeMillis());

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm"); //24h format
        Calendar triggerCal1 = Calendar.getInstance();
        triggerCal1.setTimeInMillis(triggerTime);
        CharSequence cal1 = simpleDateFormat.format(triggerCal1.getTime());
        Log.e("Morning Trigger Time 1:",String.valueOf(cal1));

        // Adds one calendar day to the previous scheduled time, e.g. 09:30 today becomes 09:30
        // tomorrow, also across a daylight saving change; a missing extra falls back to now,
        // giving now plus one day.
        triggerCal1.add(Calendar.DAY_OF_MONTH, 1);
        // This value becomes both the new alarm time and the extra stored below, so each firing
        // passes its base to the next and the chain advances one day per delivery.
        triggerTime = triggerCal1.getTimeInMillis();

        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("dd-MM-yyyy HH:mm"); //24h format
        Calendar triggerCal2 = Calendar.getInstance();
        triggerCal2.setTimeInMillis(triggerTime);
        CharSequence cal2 = simpleDateFormat2.format(triggerCal2.getTime());
        Log.e("Morning Trigger Time 2:",String.valueOf(cal2));

        // This 09:30 calendar is computed but never used; the alarm uses triggerTime.
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 9);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        Calendar currentCal = Calendar.getInstance();
        if (currentCal.after(calendar))
        {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent morningIntent = new Intent(context, MorningReceiver.class);
        morningIntent.putExtra("morning_trigger_time",triggerTime);

        int code = 1234;
        // Matches the PendingIntent from MorningNotifyService and ReBootReceiver by request code
        // and target. FLAG_UPDATE_CURRENT updates the extra, and setting an alarm for a matching
        // PendingIntent replaces the pending one.
        PendingIntent morningPendingIntent = PendingIntent.getBroadcast(context, code, morningIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Below KitKat, set is exact, and RTC fires only when the device is awake. From KitKat,
        // setExact avoids batching; from 6.0, setExactAndAllowWhileIdle also fires in Doze.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) //if phone is an android version kitkat and up
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) // if phone is android version 6 and up
            {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, morningPendingIntent);
            }
            else
            {
                am.setExact(AlarmManager.RTC_WAKEUP, triggerTime, morningPendingIntent);
            }
        }
        else
        {
            // For under kitkat
            am.set(AlarmManager.RTC, triggerTime, morningPendingIntent);
        }

        Log.e("Morning Alarm:","Morning alarm start from receiver...");
    }

    /**
     * Returns an int from min up to but not including max, so randomInt(1000, 0) gives 0 to 999;
     * equal bounds give min.
     */
    public int randomInt(int max, int min) {
        double range = max - min;
        return (int)(Math.random() * range) + min;
    }

    /**
     * Needs the static context and the title field set by onReceive. On 8.0 and later it registers
     * the "FCM Channel" channel each call, and registering an existing id again is allowed.
     */
    public final void showNotification(String message, Bitmap bmp) {
        channelId = "FCM Channel";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,channelId);
        // Set Oreo specific properties
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(channelId,"Product",importance);
            mChannel.setDescription("Notifications regarding our app");
            mChannel.enableLights(true);
            // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            mNotificationManager.createNotificationChannel(mChannel);
            notificationBuilder.setChannelId(channelId);
        }

        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Shared with the evening reminder (request code 0), so it can be sent more than once.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent, 0);

        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int icon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ?
                R.drawable.eu_consent_ic_stat_notify : R.drawable.ic_launcher;

        notificationBuilder.setLargeIcon(bmp);
        notificationBuilder.setSmallIcon(icon);

        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(message);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);
        notificationBuilder.setStyle(bigTextStyle);

        // Auto-cancel removes the notification when it is tapped, and the tap opens HomeActivity
        // with CLEAR_TOP.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The ID is random in 0 to 999, so a new reminder usually sits beside older ones; a
        // matching draw replaces the older notification.
        notificationManager.notify(randomInt(1000,0) /* ID of notification */, notificationBuilder.build());
    }
}
