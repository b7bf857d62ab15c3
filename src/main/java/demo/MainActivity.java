/*
 * Single activity that hosts the LayaAir engine view, forwards Android lifecycle events to
 * UnionGameSDK, and implements UnionGameCallback so SDK results flow back to JS through JSBridge.
 * onCreate registers with the SDK, publishes itself as JSBridge.mainActivity, shows a loading
 * dialog that stays up until JS calls JSBridge.dismissLoading, then builds the engine. JSBridge
 * posts login, logout, purchase, report and exit to the UI thread, and these start SDK operations.
 * Their outcomes arrive in the on…Result callbacks, which build JSON for JSBridge. isLoad records
 * whether the engine exists, and every lifecycle call into the engine is guarded by it.
 */
package demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseParams;
import com.dalrevex.platform.crash.crashutils.GsonUtil;
import com.dalrevex.platform.platform.UnionGameCallback;
import com.dalrevex.platform.platform.UnionGameSDK;
import com.dalrevex.platform.verify.UnionToken;
import com.dalrevex.platform.view.ui.UnionLoadingDialog;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements UnionGameCallback {

    public static final int AR_CHECK_UPDATE = 1;
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    //是否已经初始化了游戏引擎
    boolean isLoad = false;
    //是否按了退出键
    boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK gets onCreate before the task-root check, so even an instance that finishes
        // immediately has notified it, consistent with the later lifecycle forwarding.
        UnionGameSDK.share().onCreate(this, savedInstanceState);
        // A second launch onto an existing task finishes here; the running instance keeps its
        // engine, and JSBridge.mainActivity is left pointing at it.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        JSBridge.mainActivity = this;
        // The dialog is never dismissed in this class; only JSBridge.dismissLoading, called from
        // JS, closes it.
        UnionLoadingDialog.share().showLoadingDialog(this, "yundou_loading");
        // Registering this activity as callback is what routes onInitResult, onLoginResult,
        // onLogout and the others here.
        UnionGameSDK.share().registerCallback(this, this);

        this.initEngine();
    }
    public void initEngine() {
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        // The proxy and the two options are applied before game_plugin_init(3), and the view is
        // fetched only after init.
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "false");
        mPlugin.game_plugin_set_option("gameUrl", "https://cdn.game.example/app/cn/enter-app.js");
        mPlugin.game_plugin_init(3);
        View view = (View) mPlugin.game_plugin_get_view();
        setContentView(view);
        // Set only once the view is installed; an instance that finished early in onCreate keeps
        // it false, so its onPause and onDestroy skip the engine.
        isLoad = true;
    }

    /**
     * Returns true without any check when the engine config disables network checking; otherwise
     * the active network must exist, be available and be connected.
     */
    public boolean isOpenNetwork(Context context) {
        boolean isCheckNetwork = config.GetInstance().m_bCheckNetwork;
        if(isCheckNetwork == false) return true;

        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * context must be an Activity because both buttons cast it. "Yes" opens wireless settings for
     * a result with requestCode, and that result reaches onActivityResult. "No" cancels the dialog
     * and finishes that activity.
     */
    public void settingNetwork(final Context context, final int requestCode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系").setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent mIntent = null;
                    // Build.VERSION.SDK is a string, parsed to an int: above 10 uses the public
                    // settings action, otherwise the explicit WirelessSettings component. Any
                    // failure to start it is printed and swallowed.
                    if(Integer.valueOf(Build.VERSION.SDK) > 10) {
                        mIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                    }else {
                        mIntent = new Intent();
                        ComponentName comp = new ComponentName("com.android.settings", "com.android.settings.WirelessSettings");
                        mIntent.setComponent(comp);
                        mIntent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity)context).startActivityForResult(mIntent, requestCode);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });

        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity)context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        // Touching outside cannot dismiss the dialog, so the user must choose one of the buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UnionGameSDK.share().onBackPressed();
    }

    @Override
    protected void onStart() {
        super.onStart();
        UnionGameSDK.share().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        UnionGameSDK.share().onPause();
        // The engine is paused only if initEngine completed; the SDK is notified either way.
        if(isLoad)
            mPlugin.game_plugin_onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UnionGameSDK.share().onResume();
        if (isLoad)
            mPlugin.game_plugin_onResume();
    }


    @Override
    protected void onStop() {
        super.onStop();
        UnionGameSDK.share().onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        UnionGameSDK.share().onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UnionGameSDK.share().onDestroy();
        // The engine method name is spelled as its interface declares it.
        if (isLoad)
            mPlugin.game_plugin_onDestory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UnionGameSDK.share().onNewIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        UnionGameSDK.share().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        UnionGameSDK.share().onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UnionGameSDK.share().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // This runs before onCreate, so the SDK is notified here before UnionGameSDK.onCreate.
        UnionGameSDK.share().attachBaseContext();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        UnionGameSDK.share().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        UnionGameSDK.share().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go only to the default Activity handling; neither the SDK nor the engine sees
        // them here.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        UnionGameSDK.share().onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onInitResult(int code, String message) {
        // Codes 1 and 2 both reach JS through JSBridge.initResult, and JS tells them apart by the
        // code string ("1" or "2"); any other code sends nothing.
        switch (code) {
            case 1: {
                // 初始化成功，可以调用登录啊什么的了
                JSBridge.initResult(code, message);
            }break;
            case 2: {
                JSBridge.initResult(code, message);
            }break;
            default:break;
        }
    }

    public void login() {
        UnionGameSDK.share().login(this);
    }

    @Override
    public void onLoginResult(int code, UnionToken unionToken) {
        // Code 4 sends {"success":token}, with the token serialized by Gson and reparsed so it
        // nests as an object. Code 5 sends {"fail":{}}, and any other code sends nothing to JS.
        switch (code) {
            case 4: {
                // 登录成功，UnionToken中包含用户信息
                try {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("success", new JSONObject(GsonUtil.GsonString(unionToken)));
                    String json = jsonObject.toString();
                    JSBridge.loginCallBack(json);
                    Log.i("sdk.onLogin.success", "login success");
                } catch (Exception e) {
                    // If serialization or parsing throws, JS receives no login callback for this
                    // attempt.
                    Log.e("sdk.onLogin.error1", e.getMessage());
                }
            }break;
            case 5: {
                try {
                    final JSONObject jsonObject = new JSONObject();
                    jsonObject.put("fail", new JSONObject());
                    String json = jsonObject.toString();
                    JSBridge.loginCallBack(json);
                    Log.i("sdk.onLogin.fail", json);
                } catch (JSONException e) {
                    Log.e("sdk.onLogin.error2", e.getMessage());
                }
            } break;
            default: break;
        }
    }

    @Override
    public void onSwitchAccount(UnionToken unionToken) {
    }

    @Override
    public void onPurchaseResult(int code, String message) {
    }

    @Override
    public void onAdRewardVerify() {
    }

    /**
     * The outcome arrives through onLogout, which calls JSBridge.logoutCallBack and so the JS
     * "logout" handler with an empty payload.
     */
    public void logout() {
        UnionGameSDK.share().logout();
    }

    @Override
    public void onLogout() {
        JSBridge.logoutCallBack();
    }

    @Override
    public void onReportResult(int code) {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onGameFunction(int code, String message) {

    }

    public void purchase(String json) {
        try {
            // Gson maps the JS JSON fields onto UnionPurchaseParams. Any exception from parsing,
            // the SDK call or logging is caught here and only logged, so JS receives no error
            // reply.
            UnionPurchaseParams params = GsonUtil.GsonToBean(json, UnionPurchaseParams.class);
            UnionGameSDK.share().purchase(this, params);
            // Logged after the purchase call, so the parameters appear in the log only if that
            // call returned normally.
            Log.i("sdk.pay.param", params.toString());
        } catch (Exception e) {
            Log.e("sdk.pay.error", e.getMessage());
        }
    }

    public void report(String json) {
        // 打点接口
        try {
            // Same pattern as purchase: the JS JSON is mapped onto UnionAnalyticsParams and passed
            // to the SDK's report call, with any exception logged.
            UnionAnalyticsParams params = GsonUtil.GsonToBean(json, UnionAnalyticsParams.class);
            UnionGameSDK.share().report(params);
            Log.i("yzxSdk.submit.param", params.toString());
        } catch (Exception e) {
            Log.e("yzxSdk.submit.error", e.getMessage());
        }
    }

    public void gameFunction(String json) {
        try {
            // Reads the same UnionAnalyticsParams shape as report, but hands it to
            // showDynamicFunction instead; it logs under the same tags as report.
            UnionAnalyticsParams params = GsonUtil.GsonToBean(json, UnionAnalyticsParams.class);
            UnionGameSDK.share().showDynamicFunction(params);
            Log.i("yzxSdk.submit.param", params.toString());
        } catch (Exception e) {
            Log.e("yzxSdk.submit.error", e.getMessage());
        }
    }

    public void exit() {
        // Only the SDK call runs here; any exit outcome returns through the onExit callback.
        UnionGameSDK.share().exit();
    }

}
