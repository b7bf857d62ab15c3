/*
 * Gives a device identifier: Android's ANDROID_ID when present, otherwise a random UUID made on
 * first need and kept in the private "union_sdk" preferences under "device_id", so later calls and
 * launches return that same value.
 */
package com.dalrevex.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class SDKTools {
    /**
     * The device's ANDROID_ID. Where the device gives none, an id made once for this install is
     * kept and returned.
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty string counts as no id, just like null.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences preferences = context.getSharedPreferences("union_sdk", Context.MODE_PRIVATE);
        id = preferences.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
