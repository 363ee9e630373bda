// Stand-in for com.appizona.yehiahd.fastsave.FastSave (FastSave preferences library): booleans kept
// in the app's SharedPreferences.
package com.appizona.yehiahd.fastsave;

import android.content.Context;
import android.content.SharedPreferences;

public final class FastSave {

    private static FastSave instance;

    private final SharedPreferences preferences;

    private FastSave(Context context) {
        this.preferences = context.getSharedPreferences("FastSave", Context.MODE_PRIVATE);
    }

    /** Must run (the app's Application does it) before getInstance() is used. */
    public static void init(Context context) {
        instance = new FastSave(context.getApplicationContext());
    }

    public static FastSave getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
