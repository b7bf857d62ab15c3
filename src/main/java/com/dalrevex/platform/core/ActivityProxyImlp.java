/*
 * Default receiver, doing nothing, to which UnionGameSDK forwards the host activity's lifecycle
 * through UnionChannelSDK. A channel subclasses it and installs the subclass with registerActivity
 * to act on these events. Until then, every forwarded event does nothing.
 */
package com.dalrevex.platform.core;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Receives the host activity's lifecycle events. Every method is empty; override the ones needed.
 */
public class ActivityProxyImlp {
    public void attachBaseContext() {
    }

    public void onCreate() {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Spelled onRequestPermissionResult, without the s that UnionGameSDK's entry has; subclasses
     * must override this exact name.
     */
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }
}
