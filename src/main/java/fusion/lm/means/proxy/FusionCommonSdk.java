/*
 * Single game-facing entry point: a lazily created instance owns one concrete channel object and
 * passes each call to it, mostly unchanged. FusionInit must come first. It loads the settings and
 * fetches init data from the fusion server on a worker thread. Only once the privacy prompt has
 * been agreed to, now or on an earlier launch, does it initialise the channel with the game's
 * listener, which receives every later login, pay and exit result.
 */
package fusion.lm.means.proxy;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.entry.InitResult;
import cn.lm.sdk.ui.TapTipsDialog;

import fusion.lm.communal.primary.PolymerParams;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.various.LmGameLogger;
import fusion.lm.communal.utils.various.ThreadManager;
import fusion.lm.means.callback.FusionQuestionnaire;
import fusion.lm.means.callback.FusionsdkListener;
import fusion.lm.means.callback.ShowQuestionCallback;
import fusion.lm.means.callback.ShowVipCallback;
import fusion.sdk.channel.xiaomi.XiaoMi;

import java.util.HashMap;

/**
 * The fusion layer's entry point for the game: init (fusion server, privacy prompt, channel),
 * login, pay, role data, exit and the host's lifecycle events all go to the channel.
 */
public class FusionCommonSdk {
    private static final String TAG = "FusionCommonSdk";
    private static FusionCommonSdk instance;
    /**
     * The one channel behind every call; its name and version go with each fusion server request.
     */
    private final XiaoMi channel = new XiaoMi();

    public static FusionCommonSdk getInstance() {
        if (instance == null) {
            instance = new FusionCommonSdk();
        }
        return instance;
    }

    public String getChannelName() {
        return channel.getChannelName();
    }

    public String getChannelVersion() {
        return channel.getChannelVersion();
    }

    /**
     * Reads the fusion settings and asks the fusion server for the init data, then shows the
     * privacy prompt until it has been agreed to once. Agreeing initialises the channel; refusing
     * fails the init.
     */
    public void FusionInit(final Activity activity, final FusionsdkListener listener) {
        // Runs on the calling thread before the worker starts, so the request below can already
        // read the package id and addresses. A missing settings asset throws here.
        PolymerParams.init(activity);
        ThreadManager.getInstance().submit(() -> {
            // Type 3's "sdk/init", sent with no fields of its own. The answer, or null if the
            // request failed, is stored either way, and init carries on.
            CallbackResultService.initResult = PolymerApiUtil.postNafCommonApi(getChannelName(), getChannelVersion(),
                    PolymerUrls.getInstance().getUrl(3, "sdk", "init"), new HashMap<>(), InitResult.class);
            // The prompt and the channel init run on the UI thread.
            activity.runOnUiThread(() -> {
                final SharedPreferences preferences = activity.getSharedPreferences("fusion_sdk", Activity.MODE_PRIVATE);
                // The flag is kept in the "fusion_sdk" preferences, so after one agreement later
                // launches skip the prompt and go straight to the channel init.
                if (preferences.getBoolean("privacy_agreed", false)) {
                    channel.init(activity, listener);
                    return;
                }
                TapTipsDialog dialog = new TapTipsDialog(activity, false, true);
                dialog.setOnConfirmListener(() -> {
                    // The agreement is saved before the channel init, so it holds even if that
                    // init then fails.
                    preferences.edit().putBoolean("privacy_agreed", true).apply();
                    channel.init(activity, listener);
                });
                // Refusing saves nothing, so the prompt shows again on the next FusionInit.
                dialog.setOnCancelListener(() -> listener.initFailed("privacy policy refused"));
                dialog.show();
            });
        });
    }

    /**
     * The result arrives through FusionInit's listener as onLoginSuc with the login JSON, or as
     * onLoginFailed.
     */
    public void FusionLogin(Activity activity) {
        channel.login(activity);
    }

    public void FusionLogout(Activity activity, boolean mustLogin) {
        channel.logout(activity, mustLogin);
    }

    /**
     * Invalid params or a failed server order fail at once through onPayFail; otherwise the
     * channel's own payment runs.
     */
    public void FusionPay(Activity activity, FusionPayParams params) {
        channel.pay(activity, params);
    }

    /**
     * The game hears onExit only if the channel's exit prompt is confirmed.
     */
    public void FusionExit(Activity activity) {
        channel.exit(activity);
    }

    public void FusionSubmitData(Activity activity, FusionUserExtraData data) {
        LmGameLogger.d(TAG, "FusionSubmitData");
        channel.submitData(activity, data);
    }

    public void FusionShowVip(Activity activity, FusionUserExtraData data, ShowVipCallback callback) {
        channel.fusionShowVip(activity, data, callback);
    }

    public void FusionCheckShowQuestionnaire(Activity activity, FusionUserExtraData data, ShowQuestionCallback callback) {
        LmGameLogger.d(TAG, "FusionCheckShowQuestionnaire");
        channel.fusionCheckShowQuestionnaire(activity, data, callback);
    }

    public void FusionQuestionnaire(Activity activity, FusionQuestionnaire callback) {
        LmGameLogger.d(TAG, "FusionQuestionnaire");
        channel.fusionQuestionnaire(activity, callback);
    }

    public void showFloat(Activity activity) {
        channel.showFloat(activity);
    }

    /**
     * From here down, lifecycle events go to the channel unchanged, and only when the host
     * activity calls them from its matching overrides.
     */
    public void onStart(Activity activity) {
        channel.onStart(activity);
    }

    public void onRestart(Activity activity) {
        channel.onRestart(activity);
    }

    public void onResume(Activity activity) {
        channel.onResume(activity);
    }

    public void onPause(Activity activity) {
        channel.onPause(activity);
    }

    public void onStop(Activity activity) {
        channel.onStop(activity);
    }

    /**
     * Reaches PolymerChannelSdk.onDestroy, which hides the float ball, unless the channel class
     * replaces that method.
     */
    public void onDestroy(Activity activity) {
        channel.onDestroy(activity);
    }

    public void onBackPressed(Activity activity) {
        channel.onBackPressed(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        channel.onNewIntent(activity, intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        channel.onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        channel.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        channel.onConfigurationChanged(activity, newConfig);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        channel.onWindowFocusChanged(activity, hasFocus);
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
        channel.onSaveInstanceState(activity, outState);
    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        channel.onRestoreInstanceState(activity, savedInstanceState);
    }
}
