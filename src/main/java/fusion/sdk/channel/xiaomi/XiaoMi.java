/*
 * Connects the fusion SDK to the Xiaomi game center SDK as one channel. It implements the
 * PolymerChannelSdk hooks for init, login, pay, logout and exit, and leaves most other hooks
 * empty. Init reports user consent, reports success, then starts a thread that reads the MiGameSDK
 * logcat tag. Login hands uid and session to the listener, and after server verification stores
 * the fusion user_id as the CallbackResultService session. Pay turns the fen total into whole
 * units for miUniPay and reports delivery to Xiaomi after success. Steps along the way post a
 * typed record through uploadType.
 */
package fusion.sdk.channel.xiaomi;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.SdkCenterManger;
import cn.lm.sdk.entry.Session;

import com.module.utils.CheckVideoCallback;
import com.module.utils.ShowVideoCallback;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import fusion.lm.communal.bean.OrderStatus;
import fusion.lm.communal.bean.ServerLoginResult;
import fusion.lm.communal.primary.PolymerChannelSdk;
import fusion.lm.communal.primary.listenercallbacks.IverifyListener;
import fusion.lm.communal.primary.listenercallbacks.dialogListener;
import fusion.lm.communal.primary.listenercallbacks.initListener;
import fusion.lm.communal.primary.listenercallbacks.loginStateListener;
import fusion.lm.communal.primary.listenercallbacks.payListener;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.various.LmGameLogger;
import fusion.lm.communal.utils.various.PermissionHelper;
import fusion.lm.communal.utils.various.ThreadManager;
import fusion.lm.means.callback.ActivityCallback;
import fusion.lm.means.callback.FusionQuestionnaire;
import fusion.lm.means.callback.GallerySubscribeCallback;
import fusion.lm.means.callback.GetLikeCallback;
import fusion.lm.means.callback.ICommonCallBack;
import fusion.lm.means.callback.ShowQuestionCallback;
import fusion.lm.means.callback.ShowVipCallback;
import fusion.lm.means.callback.SubscribeCallback;
import fusion.lm.means.callback.SubscribeHistoryCallback;
import fusion.lm.means.callback.TipsCallback;
import fusion.lm.means.proxy.FusionCommonSdk;
import fusion.lm.means.proxy.FusionPayParams;
import fusion.lm.means.proxy.FusionUserExtraData;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * mSession is only set by a successful login, so an order built before one carries a null session
 * in its special params.
 */
public class XiaoMi extends PolymerChannelSdk implements ActivityCallback {
    /**
     * Xiaomi session id from the latest successful login; read by getChannelOrderSpecialParam.
     */
    private String mSession;
    private String mUserName;
    private String mServerName;
    private String mUid;
    private String mServerId;
    private dialogListener exitListener;
    /**
     * Listener from the latest loginChannel call, shared by the login callback and logoutChannel.
     */
    private loginStateListener loginStateListener;

    HashMap<String, String> userCacheMap = new HashMap<>();
    private boolean GAME_COMPACT_NOTCH = true;

    @Override
    protected void initChannel(Activity activity, initListener initListener) {
        // Success is reported at once; no Xiaomi result is waited for before initSuc.
        MiCommplatform.getInstance().onUserAgreed(activity);
        initListener.initSuc(null);

        // 监听小米SDK日志，登录逻辑被触发时上报
        new Thread(() -> {
            Process process = null;
            BufferedReader reader = null;
            try {
                // Starts a logcat child process filtered to the MiGameSDK tag, so only that tag's
                // lines reach the loop below.
                process = Runtime.getRuntime().exec("logcat -s MiGameSDK");
                reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                // readLine blocks this background thread until logcat prints or its stream ends.
                // Each matching line posts its own type "2" record, so repeated login lines give
                // repeated posts.
                while ((line = reader.readLine()) != null) {
                    if (line.contains("执行本地登录") || line.contains("执行游戏服务登录")) {
                        LmGameLogger.d("小米SDK 登录逻辑已被触发: " + line);
                        uploadType("2", "");
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Once the stream ends or reading fails, the reader is closed and the logcat
                // process destroyed; a failure while closing is only printed.
                try {
                    if (reader != null) {
                        reader.close();
                    }
                    if (process != null) {
                        process.destroy();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Sends the type and log pair to the channel_login_log endpoint on ThreadManager's pool, so
     * the UI thread and the logcat thread do not wait on the network. The posted record also
     * carries this channel's name and version. The call's result is not used here.
     */
    public void uploadType(String type, String log) {
        ThreadManager.getInstance().submit(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("type", type);
                params.put("log", log);
                String url = PolymerUrls.getInstance().getUrl(3, "channel", "channel_login_log");
                PolymerApiUtil.postNafCommonApi(getChannelName(), getChannelVersion(), url, params, OrderStatus.class);
            }
        });
    }

    @Override
    public void fusionShowVip(Activity activity, FusionUserExtraData extraData, ShowVipCallback callback) {
        // Delegates to SdkCenterManger; the Xiaomi SDK takes no part in this.
        SdkCenterManger.getInstance().fusionShowVip(activity, extraData, callback);
    }

    /**
     * This hook and the survey, video, welfare and customer-service hooks below do nothing on this
     * channel, so their callbacks are not invoked.
     */
    @Override
    public void fusionShowVideo(Activity activity, FusionUserExtraData data, ShowVideoCallback callback) {

    }

    @Override
    public void fusionCheckVideo(Activity activity, FusionUserExtraData data, CheckVideoCallback callback) {

    }

    @Override
    public void fusionCheckShowQuestionnaire(Activity activity, FusionUserExtraData data, ShowQuestionCallback callback) {

    }

    @Override
    public void fusionQuestionnaire(Activity activity, FusionQuestionnaire data) {

    }

    @Override
    public void FusionCallGetSurveyForms(Activity activity, String position, FusionQuestionnaire callback) {

    }

    @Override
    public void FusionCallThirdPartySurvey(Activity activity, String url) {
    }


    @Override
    public void FusionCallGetWelfareInfo(Activity activity, String params, ICommonCallBack callback) {

    }

    @Override
    public void fusionCallThirdPartyKF(Activity activity, String params) {

    }

    @Override
    public void fusionGetLike(Activity activity, FusionUserExtraData data, GetLikeCallback callback) {
        // Delegates to SdkCenterManger, like fusionShowVip.
        SdkCenterManger.getInstance().fusionGetLike(activity, data, callback);
    }

    @Override
    public String fusionChannel(Activity activity) {
        // Takes the name from FusionCommonSdk, not from this class's getChannelName.
        return FusionCommonSdk.getInstance().getChannelName();
    }

    @Override
    protected Map<String, String> getChannelOrderSpecialParam(FusionPayParams params) {

        // Extra order fields for this channel: the fusion user id, the Xiaomi session from the
        // last successful login (null before one) and the product name as the display name.
        Map<String, String> map = new HashMap<>();
        map.put("cpUserInfo", getUser_id());
        map.put("session", mSession);

        map.put("displayName", params.getProductName());
        return map;
    }

    @Override
    protected void changeLogo(String productName) {

    }

    @Override
    public Map<String, String> getNewChannelInitSpecialParam() {
        // Returns null rather than an empty map.
        return null;
    }

    @Override
    public void subscribeHistoryState(Activity activity, SubscribeHistoryCallback callback) {

    }

    @Override
    public void subscribeState(Activity activity, SubscribeCallback callback) {

    }

    @Override
    public void queryGallerySub(List<String> productIds, GallerySubscribeCallback callback) {

    }

    @Override
    protected void loginChannel(Activity activity, loginStateListener loginStateListener) {
        // A type "1" record is posted before the Xiaomi login starts, so each attempt is logged
        // even if its callback never arrives.
        uploadType("1", "");
        // The callback reads this field, not the parameter, so a later loginChannel call changes
        // which listener an earlier pending login reports to.
        this.loginStateListener = loginStateListener;
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // 0 is success. -18006 returns without posting or notifying. Every other code
                // posts a type "8" record and calls onLoginFailed with the code as text.
                switch (code) {
                    case -18006:
                        break;
                    case 0:
                        try {
                            String uid = miAccountInfo.getUid();
                            String session = miAccountInfo.getSessionId();
                            mSession = session;
                            HashMap<String, String> map = new HashMap<>();
                            map.put("uid", uid);
                            map.put("session", session);
                            if (XiaoMi.this.loginStateListener != null) {
                                // The verify listener receives the server login result and returns
                                // null in every case.
                                XiaoMi.this.loginStateListener.onLoginSuc(map, new IverifyListener() {
                                    @Override
                                    public Map<String, String> onVerifySuccess(ServerLoginResult result) {
                                        Map<String, String> ext = result.getExt();
                                        // A non-empty ext posts type "4", preceded by type "3"
                                        // when its type entry is registerAndLogin; an empty ext
                                        // posts neither.
                                        if (!ext.isEmpty()) {
                                            LmGameLogger.d(TAG, "具有特殊参数 :" + ext);
                                            if (ext.get("type").equals("registerAndLogin")) {
                                                LmGameLogger.d(TAG, "register");
                                                uploadType("3", "");
                                            }
                                            uploadType("4", "");
                                        }

                                        String user_id = result.getUser_id();
                                        // A new Session replaces any earlier one in the static
                                        // CallbackResultService.mSession. Its sessionId is the
                                        // fusion user_id, not the Xiaomi session.
                                        CallbackResultService.mSession = new Session();
                                        CallbackResultService.mSession.sessionId = user_id;
                                        return null;
                                    }
                                });
                            }
                        } catch (Exception e) {
                            // An exception raised in this block is posted as type "8" with its
                            // message and passed on as onLoginFailed.
                            String errorMsg = e.getMessage();
                            uploadType("8", errorMsg);
                            if (XiaoMi.this.loginStateListener != null) {
                                XiaoMi.this.loginStateListener.onLoginFailed(e.getMessage());
                            }
                        }
                        break;
                    case -18008:
                        uploadType("8", code + ":-18008");
                        if (XiaoMi.this.loginStateListener != null) {
                            XiaoMi.this.loginStateListener.onLoginFailed(code + "");
                        }
                        break;
                    // -18004 shares this branch, so it is logged as "-18004:-12", while -12 itself
                    // logs "-12:-12".
                    case -18004:
                    case -12:
                        uploadType("8", code + ":-12");
                        if (XiaoMi.this.loginStateListener != null) {
                            XiaoMi.this.loginStateListener.onLoginFailed(code + "");
                        }
                        break;
                    default:
                        uploadType("8", code + "");
                        if (XiaoMi.this.loginStateListener != null) {
                            XiaoMi.this.loginStateListener.onLoginFailed(code + "");
                        }
                }
            }
        });
    }

    @Override
    protected void subscribeChannel(Activity activity, FusionPayParams params, payListener payListener) {

    }

    @Override
    protected void logoutChannel(Activity activity, boolean mustLogin) {
        // Only forwards to the listener saved by loginChannel; the Xiaomi SDK is not called, and
        // before any login nothing happens.
        if (loginStateListener != null) {
            loginStateListener.onLogout(mustLogin);
        }
    }

    @Override
    protected void submitChannelData(Activity activity, FusionUserExtraData data) {

    }

    @Override
    protected void payChannel(Activity activity, FusionPayParams params, payListener payListener) {
        int totalPrice = params.getTotalPrice();
        // Integer division drops the remainder: a totalPrice of 1250 fen pays 12, and 99 pays 0.
        int needPay = totalPrice / 100;
        MiBuyInfo miBuyInfo = new MiBuyInfo();
        // Reads the order id from the fusion order on params, so setNafOrder must be called before
        // payment. The same id is used again in the delivery report.
        miBuyInfo.setCpOrderId(params.getFusionOrder().getOrder_id());
        miBuyInfo.setCpUserInfo(getUser_id());
        miBuyInfo.setAmount(needPay);
        MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new OnPayProcessListener() {

            @Override
            public void finishPayProcess(int code) {
                // -18006 returns without calling payListener. 0 reports success and then tells
                // Xiaomi the order was delivered. -18004 is reported as a cancel, and every other
                // code, -18003 included, as a failure.
                switch (code) {
                    case -18006:
                        break;
                    case 0:
                        payListener.onPaySuc("支付成功");
                        MiReportOrder miReportOrder = new MiReportOrder();
                        miReportOrder.setCpOrderId(params.getFusionOrder().getOrder_id());
                        miReportOrder.setDelivery(true);
                        miReportOrder.setErrMsg("发货成功");
                        MiCommplatform.getInstance().miReportOrder(miReportOrder);
                        break;
                    case -18004:
                        payListener.onPayFail("取消支付");
                        break;
                    case -18003:
                    default:
                        payListener.onPayFail("支付失败");
                        break;
                }
            }
        });
    }

    @Override
    protected boolean exitChannel(Activity activity, dialogListener dialogListener) {
        // Xiaomi's callback decides the outcome: code 10001 confirms and any other code cancels.
        // True is returned at once, before the user answers.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    dialogListener.clickConfirm();
                } else {
                    dialogListener.clickCancel();
                }
            }
        });
        return true;
    }

    @Override
    protected void showFloatBall(Activity activity) {

    }

    @Override
    protected void showFlyingBallItem(Activity activity) {

    }

    @Override
    protected void hideFloatBall(Activity activity) {

    }

    @Override
    protected void onCreate(Application application) {

    }

    @Override
    protected void updateCheckVersion(Activity activity, TipsCallback callback) {

    }

    /**
     * Fixed values for this channel; the name and version are also sent with each uploadType post.
     */
    @Override
    public String getChannelName() {
        return "xiaomi";
    }

    @Override
    public int getChannelId() {
        return 1105;
    }

    @Override
    public String getChannelVersion() {
        return "3.4.3";
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1110 is forwarded to PermissionHelper; results for any other code are
        // ignored.
        switch (requestCode) {
            case 1110:
                PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Only onDestroy passes on to the base class; the other lifecycle hooks here do nothing.
        super.onDestroy(activity);
    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }
}
