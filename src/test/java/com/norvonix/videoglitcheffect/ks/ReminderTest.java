/*
 * Checks the daily reminder chain. MorningNotifyService and EveningNotifyService each schedule one
 * exact RTC_WAKEUP alarm (request codes 1234 and 5678) to MorningReceiver or EveningReceiver, with
 * the trigger time as an extra. Each receiver posts a notification unless REMOVE_ADS is set, then
 * re-arms the same alarm one calendar day after that trigger. The clock itself is never moved:
 * localTimeNow picks a fixed-offset default zone so that local time reads the wanted hour, and
 * next() computes the expected trigger in that zone. tearDown restores the zone,
 * FireBaseHelper.eveningMinute and BillingStandIn.
 */
package com.norvonix.videoglitcheffect.ks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.android.billingclient.api.BillingStandIn;
import com.appizona.yehiahd.fastsave.FastSave;
import com.norvonix.videoglitcheffect.ks.notification.EveningNotifyService;
import com.norvonix.videoglitcheffect.ks.notification.EveningReceiver;
import com.norvonix.videoglitcheffect.ks.notification.FireBaseHelper;
import com.norvonix.videoglitcheffect.ks.notification.MorningNotifyService;
import com.norvonix.videoglitcheffect.ks.notification.MorningReceiver;
import com.norvonix.videoglitcheffect.ks.notification.ReBootReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Daily reminders: the services schedule the alarms, the receivers notify and re-arm them. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private static final long DAY = TimeUnit.DAYS.toMillis(1);
    /**
     * Keys of the extra in which each alarm's intent carries its own trigger time; the receivers
     * re-arm from it.
     */
    private static final String MORNING = "morning_trigger_time", EVENING = "evening_trigger_time";
    private final TimeZone zone = TimeZone.getDefault();
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager nm =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // Tests change eveningMinute to move the evening alarm; setting it back to 0 lets the
        // other tests expect 20:00.
        FireBaseHelper.eveningMinute = 0;
        BillingStandIn.reset();
    }

    /** The next hour:minute from now on the device's clock: today, or tomorrow once it passed. */
    private static long next(int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // cal starts at the current time and now keeps a copy, so the comparison below is against
        // the real moment.
        Calendar now = (Calendar) cal.clone();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // after() is strict, so a time equal to now stays today. For example, at 12:00 next(9, 30)
        // is tomorrow's 09:30 and next(20, 0) is today's 20:00.
        if (now.after(cal)) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return cal.getTimeInMillis();
    }

    /** Makes the local time now hour:minute by picking the time zone, the clock stays as it is. */
    private static void localTimeNow(int hour, int minute) {
        // utc is the current time of day in UTC, from 0 up to one day.
        long utc = System.currentTimeMillis() % DAY;
        // The offset is the wanted time minus the UTC time, wrapped into the range from -12 h up
        // to +12 h. Example: at UTC 23:00 with 12:00 wanted, 12h - 23h = -11h; adding 12h gives
        // 1h, floorMod by a day leaves 1h, and subtracting 12h gives -11h.
        long offset = Math.floorMod(TimeUnit.MINUTES.toMillis(hour * 60 + minute) - utc + DAY / 2, DAY) - DAY / 2;
        // SimpleTimeZone with only an offset has no daylight saving, so in it each day is exactly
        // 24 hours.
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    private static void assertAbout(int minutes, long millis) {
        // A minute of slack covers the time that passes between reading now and the service
        // scheduling.
        assertTrue(millis + " ms", Math.abs(millis - TimeUnit.MINUTES.toMillis(minutes)) < 60_000);
    }

    private ScheduledAlarm alarm(int requestCode) {
        ScheduledAlarm found = null;
        for (ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // Matches alarms by the PendingIntent's request code and fails if two share one, for
            // example when a re-arm adds an alarm instead of replacing the old one.
            if (shadowOf(alarm.operation).getRequestCode() == requestCode) {
                assertNull("one alarm per request code", found);
                found = alarm;
            }
        }
        assertNotNull("alarm " + requestCode, found);
        return found;
    }

    /** Checks the alarm with that request code: exact, at time, to the receiver with the extra. */
    private ScheduledAlarm assertAlarm(int requestCode, Class<?> receiver, String extra, long time) {
        ScheduledAlarm alarm = alarm(requestCode);
        ShadowPendingIntent pi = shadowOf(alarm.operation);
        assertTrue(pi.isBroadcast());
        assertEquals(receiver.getName(), pi.getSavedIntent().getComponent().getClassName());
        // The alarm must be RTC_WAKEUP and allowed while idle, at the exact time given, and that
        // same time must be in the intent's extra.
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(alarm.allowWhileIdle);
        assertEquals(time, alarm.triggerAtTime);
        assertEquals(time, pi.getSavedIntent().getLongExtra(extra, -1));
        return alarm;
    }

    /** The posted reminder with that text: posting order is not kept, and two random ids may be equal. */
    private Notification posted(String message) {
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (message.equals(n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())) {
                return n;
            }
        }
        throw new AssertionError("no notification says " + message);
    }

    private void createServices() {
        // create() runs only onCreate; the services schedule their alarms there, without
        // onStartCommand.
        Robolectric.buildService(MorningNotifyService.class).create();
        Robolectric.buildService(EveningNotifyService.class).create();
    }

    @Test
    public void homeStartsBothServicesAndEnablesBootReceiver() throws Exception {
        ComponentName boot = new ComponentName(app, ReBootReceiver.class);
        PackageManager pm = app.getPackageManager();
        // The boot receiver starts out disabled, as the manifest declares it, until the launcher
        // flow enables it.
        assertEquals(false, pm.getReceiverInfo(boot, PackageManager.MATCH_DISABLED_COMPONENTS).enabled);
        AppStartTest.startLauncher();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(boot));
        // The launcher starts the services in this order: morning first, then evening.
        for (Class<?> service : new Class<?>[]{MorningNotifyService.class, EveningNotifyService.class}) {
            assertEquals(service.getName(),
                    shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
    }

    @Test
    public void servicesScheduleMorningAndEveningAlarms() {
        localTimeNow(12, 0); // far from 09:30 and 20:00, so the test's next() agrees with the service's
        createServices();
        // Exactly two alarms: one from each service.
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());
        assertAlarm(1234, MorningReceiver.class, MORNING, next(9, 30));
        assertAlarm(5678, EveningReceiver.class, EVENING, next(20, FireBaseHelper.eveningMinute));
    }

    @Test
    public void destroyedServiceBroadcastsNeverKillAndBothServicesRestart() {
        for (Class<? extends android.app.Service> service :
                new Class[]{MorningNotifyService.class, EveningNotifyService.class}) {
            // Destroying either service, once the looper has run what the destroy posted, starts
            // both services again, morning first, and nothing more.
            Robolectric.buildService(service).create().destroy();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(MorningNotifyService.class.getName(),
                    shadowOf(app).getNextStartedService().getComponent().getClassName());
            assertEquals(EveningNotifyService.class.getName(),
                    shadowOf(app).getNextStartedService().getComponent().getClassName());
            assertNull(shadowOf(app).getNextStartedService());
        }
    }

    @Test
    public void receiversNotifyAndRearmOneDayLater() throws Exception {
        localTimeNow(12, 0); // a zone without daylight saving: one day later is 24 hours later
        createServices();
        String[] messages = {"Click here to apply awesome filters on video easily.",
                "Click here to make video using glitch effect and make it unique."};
        int[] codes = {1234, 5678};
        Class<?>[] receivers = {MorningReceiver.class, EveningReceiver.class};
        String[] extras = {MORNING, EVENING};
        for (int i = 0; i < 2; i++) {
            ScheduledAlarm alarm = alarm(codes[i]);
            long first = alarm.triggerAtTime;
            // fireAlarm sends the PendingIntent's broadcast, and idle runs the receiver that
            // handles it.
            shadowOf(am).fireAlarm(alarm);
            shadowOf(Looper.getMainLooper()).idle();

            Notification n = posted(messages[i]);
            // Each reminder goes to the channel "FCM Channel", which exists by the time it is
            // posted, with the app name as title and the message as both text and big text.
            assertEquals("FCM Channel", n.getChannelId());
            assertNotNull(nm.getNotificationChannel("FCM Channel"));
            assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals(messages[i], n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
            assertNotNull(n.getLargeIcon());
            assertEquals(R.drawable.eu_consent_ic_stat_notify, n.getSmallIcon().getResId());

            // the same alarm, now one day after the previous trigger; the other one stays
            assertAlarm(codes[i], receivers[i], extras[i], first + DAY);
            // Re-arming replaced the alarm with the same request code, so the count stays at two.
            assertEquals(2, shadowOf(am).getScheduledAlarms().size());
        }
        // both reminders shown: a tap on each opens the app
        for (String message : messages) {
            // Each notification's contentIntent opens HomeActivity.
            posted(message).contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(HomeActivity.class.getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rearmKeepsTheLocalTimeAcrossADaylightSavingChange() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin")); // clocks go forward on 29 March 2026
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(2026, Calendar.MARCH, 28, 9, 30);
        long morning = cal.getTimeInMillis();
        cal.set(Calendar.HOUR_OF_DAY, 20);
        long evening = cal.getTimeInMillis();
        // Both broadcasts carry explicit trigger times from the day before the change, so the
        // receivers re-arm from the extra and not from the current time.
        app.sendBroadcast(new Intent(app, MorningReceiver.class).putExtra(MORNING, morning));
        app.sendBroadcast(new Intent(app, EveningReceiver.class).putExtra(EVENING, evening));
        shadowOf(Looper.getMainLooper()).idle();
        // cal still holds 20:00; moving it one day on gives the next evening trigger, and then
        // hour 9 gives the next morning trigger.
        cal.set(Calendar.DAY_OF_MONTH, 29);
        assertAlarm(5678, EveningReceiver.class, EVENING, cal.getTimeInMillis());
        cal.set(Calendar.HOUR_OF_DAY, 9);
        assertAlarm(1234, MorningReceiver.class, MORNING, cal.getTimeInMillis());
        // The two 09:30 triggers are 23 h apart, because the day the clocks go forward is one hour
        // short; the receiver adds a calendar day, not 24 hours.
        assertEquals(DAY - TimeUnit.HOURS.toMillis(1), cal.getTimeInMillis() - morning);
    }

    @Test
    public void bootRecreatesBothAlarms() throws Exception {
        localTimeNow(12, 0);
        AppStartTest.startLauncher();
        // startLauncher only records the service starts, and Robolectric does not create the
        // services, so no alarm exists until boot.
        assertTrue(shadowOf(am).getScheduledAlarms().isEmpty());
        // The boot broadcast recreates both alarms at the same times the services pick, with the
        // evening alarm at 20:00 because eveningMinute is 0.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(am).getScheduledAlarms().size());
        assertAlarm(1234, MorningReceiver.class, MORNING, next(9, 30));
        assertAlarm(5678, EveningReceiver.class, EVENING, next(20, 0));
    }

    @Test
    public void nextTriggerIsTodayBeforeTheTimeTomorrowAfterAndNowPlusADayWithoutExtra() {
        // 06:00 is before 09:30 and 20:45 -> both today (3h 30m, 14h 45m away); boot agrees
        FireBaseHelper.eveningMinute = 45;
        localTimeNow(6, 0);
        long now = System.currentTimeMillis(), morning = next(9, 30), evening = next(20, 45);
        createServices();
        assertAlarm(1234, MorningReceiver.class, MORNING, morning);
        assertAlarm(5678, EveningReceiver.class, EVENING, evening);
        assertAbout(3 * 60 + 30, morning - now);
        assertAbout(14 * 60 + 45, evening - now);
        // Boot while both alarms exist gives the same trigger times and still exactly one alarm
        // per request code.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertAlarm(1234, MorningReceiver.class, MORNING, morning);
        assertAlarm(5678, EveningReceiver.class, EVENING, evening);

        // 20:50 is after both -> tomorrow 09:30 (12h 40m away) and tomorrow 20:45 (23h 55m)
        localTimeNow(20, 50);
        now = System.currentTimeMillis();
        createServices();
        assertAbout(12 * 60 + 40, assertAlarm(1234, MorningReceiver.class, MORNING, next(9, 30)).triggerAtTime - now);
        assertAbout(23 * 60 + 55, assertAlarm(5678, EveningReceiver.class, EVENING, next(20, 45)).triggerAtTime - now);

        // a broadcast without the trigger extra re-arms at now + 1 day
        long before = System.currentTimeMillis();
        app.sendBroadcast(new Intent(app, MorningReceiver.class));
        app.sendBroadcast(new Intent(app, EveningReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        long after = System.currentTimeMillis();
        for (int code : new int[]{1234, 5678}) {
            long t = alarm(code).triggerAtTime;
            assertTrue(t >= before + DAY && t <= after + DAY);
        }
    }

    @Test
    public void removeAdsSuppressesOnlyTheNotification() {
        localTimeNow(12, 0);
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        createServices();
        long morning = alarm(1234).triggerAtTime, evening = alarm(5678).triggerAtTime;
        // With REMOVE_ADS set, both alarms fire but nothing is posted, and each still moves
        // exactly one day on.
        shadowOf(am).fireAlarm(alarm(1234));
        shadowOf(am).fireAlarm(alarm(5678));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertAlarm(1234, MorningReceiver.class, MORNING, morning + DAY);
        assertAlarm(5678, EveningReceiver.class, EVENING, evening + DAY);
    }
}
