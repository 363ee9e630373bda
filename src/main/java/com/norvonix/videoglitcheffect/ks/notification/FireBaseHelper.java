/*
 * Holds the minute past 20:00 read when evening alarms are first scheduled; it is 0 unless
 * assigned.
 */
package com.norvonix.videoglitcheffect.ks.notification;

import android.app.Application;

public class FireBaseHelper extends Application
{
    public static int eveningMinute;
}
