/*
 * Singleton facade for the game. onCreate reads union_config.json from the assets with Gson and
 * attaches it, with the activity, to UnionChannelSDK. It then starts the channel bridge and
 * forwards onCreate before starting the platform init. The other game calls go to
 * UnionChannelUtils, and the lifecycle calls go to the current ActivityProxyImlp. That proxy is
 * looked up again on each call, so one registered later still takes effect. Because sdk.init only
 * posts its work, a registerCallback call made in the same main-thread pass as onCreate is in
 * place before init results arrive.
 */
package com.dalrevex.platform.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalrevex.channel.UnionChannelUtils;
import com.dalrevex.platform.core.ActivityProxyImlp;
import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseParams;
import com.dalrevex.platform.crash.crashutils.GsonUtil;
import com.dalrevex.platform.model.GamePackageConfig;

import java.io.IOException;
import java.util.Scanner;

/**
 * The union platform's entry point for the game: lifecycle events go to the registered activity
 * proxy, and the game's calls go to the channel bridge.
 */
public class UnionGameSDK {
    private static UnionGameSDK instance;

    public static UnionGameSDK share() {
        if (instance == null) {
            instance = new UnionGameSDK();
        }
        return instance;
    }

    /**
     * Keeps the activity and the union settings, registers the channel bridge, forwards onCreate
     * and starts the init.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        UnionChannelSDK sdk = UnionChannelSDK.getInstance();
        // The \A delimiter reads the whole asset as one string; try-with-resources closes the
        // asset stream.
        try (Scanner scanner = new Scanner(activity.getAssets().open("union_config.json"), "UTF-8").useDelimiter("\\A")) {
            sdk.attach(activity, GsonUtil.GsonToBean(scanner.next(), GamePackageConfig.class));
        } catch (IOException e) {
            // A missing asset stops startup here with an unchecked exception, since every later
            // union server request needs the config.
            throw new IllegalStateException("union settings missing", e);
        }
        // Runs after attach and before proxy() is read, so a proxy that the bridge registers here
        // also receives onCreate.
        UnionChannelUtils.getInstance().init();
        proxy().onCreate();
        sdk.init();
    }

    /**
     * The activity parameter is unused; only the callback is stored, and it replaces any earlier
     * one.
     */
    public void registerCallback(Activity activity, UnionGameCallback callback) {
        UnionChannelSDK.getInstance().setCallback(callback);
    }

    public GamePackageConfig getGameConfig() {
        // Null until onCreate has attached the settings.
        return UnionChannelSDK.getInstance().getConfig();
    }

    /**
     * The activity is not passed on to the bridge.
     */
    public void login(Activity activity) {
        UnionChannelUtils.getInstance().login();
    }

    public void logout() {
        UnionChannelUtils.getInstance().logout();
    }

    /**
     * The activity is not passed on; only params reach the bridge.
     */
    public void purchase(Activity activity, UnionPurchaseParams params) {
        UnionChannelUtils.getInstance().purchase(params);
    }

    public void report(UnionAnalyticsParams params) {
        UnionChannelUtils.getInstance().report(params);
    }

    public void showDynamicFunction(UnionAnalyticsParams params) {
        UnionChannelUtils.getInstance().showDynamicFunction(params);
    }

    public void exit() {
        UnionChannelUtils.getInstance().exit();
    }

    /** A dialog titled title with a web view on url. */
    public void showWebDialog(Activity activity, String title, String url) {
        WebView webView = new WebView(activity);
        // A plain WebViewClient keeps link clicks inside this web view instead of handing them to
        // a browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
        Dialog dialog = new Dialog(activity);
        dialog.setTitle(title);
        // The dialog is neither returned nor kept, so only the user can close it.
        dialog.setContentView(webView);
        dialog.show();
    }

    private ActivityProxyImlp proxy() {
        // Read on every call, so the event goes to whichever proxy registerActivity has set at
        // that moment.
        return UnionChannelSDK.getInstance().getActivityProxy();
    }

    /**
     * Takes no context, so the proxy only learns that the event happened.
     */
    public void attachBaseContext() {
        proxy().attachBaseContext();
    }

    public void onStart() {
        proxy().onStart();
    }

    public void onRestart() {
        proxy().onRestart();
    }

    public void onResume() {
        proxy().onResume();
    }

    public void onPause() {
        proxy().onPause();
    }

    public void onStop() {
        proxy().onStop();
    }

    public void onDestroy() {
        proxy().onDestroy();
    }

    public void onBackPressed() {
        proxy().onBackPressed();
    }

    public void onNewIntent(Intent intent) {
        proxy().onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        proxy().onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards to the proxy method spelled without the s.
        proxy().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        proxy().onConfigurationChanged(newConfig);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        proxy().onWindowFocusChanged(hasFocus);
    }

    public void onSaveInstanceState(Bundle outState) {
        proxy().onSaveInstanceState(outState);
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        proxy().onRestoreInstanceState(savedInstanceState);
    }
}
