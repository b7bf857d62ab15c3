/*
 * Writes debug messages under one fixed tag, so all union logs can be filtered together.
 */
package com.dalrevex.platform.log;

import android.util.Log;

public class UnionLog {
    private static final String TAG = "UnionSDK";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
