/*
 * Base for one login and payment channel: subclasses implement the protected hooks, and the public
 * methods wrap them in the shared flow. init must run first, because it stores the game's
 * FusionsdkListener that every other path reports to. A channel login posts its params to the
 * fusion server's user/login_verify on a worker thread, and the answer returns on the UI thread to
 * verified, which keeps the user id and builds the login JSON. A payment posts to pay/order the
 * same way and reaches payChannel only once an order comes back.
 */
package fusion.lm.communal.primary;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;
import com.module.utils.CheckVideoCallback;
import com.module.utils.ShowVideoCallback;

import fusion.lm.communal.bean.IOrder;
import fusion.lm.communal.bean.ServerLoginResult;
import fusion.lm.communal.primary.listenercallbacks.IverifyListener;
import fusion.lm.communal.primary.listenercallbacks.dialogListener;
import fusion.lm.communal.primary.listenercallbacks.initListener;
import fusion.lm.communal.primary.listenercallbacks.loginStateListener;
import fusion.lm.communal.primary.listenercallbacks.payListener;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.various.LmGameLogger;
import fusion.lm.communal.utils.various.ThreadManager;
import fusion.lm.means.callback.FusionQuestionnaire;
import fusion.lm.means.callback.FusionsdkListener;
import fusion.lm.means.callback.GallerySubscribeCallback;
import fusion.lm.means.callback.GetLikeCallback;
import fusion.lm.means.callback.ICommonCallBack;
import fusion.lm.means.callback.ShowQuestionCallback;
import fusion.lm.means.callback.ShowVipCallback;
import fusion.lm.means.callback.SubscribeCallback;
import fusion.lm.means.callback.SubscribeHistoryCallback;
import fusion.lm.means.callback.TipsCallback;
import fusion.lm.means.proxy.FusionPayParams;
import fusion.lm.means.proxy.FusionUserExtraData;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A channel of the fusion layer. It runs the channel's init, login, logout, pay and exit hooks and
 * turns their listeners into FusionsdkListener calls; logins are verified with the fusion server
 * and payments get a fusion server order first.
 */
public abstract class PolymerChannelSdk {
    protected static final String TAG = "PolymerChannelSdk";
    /**
     * Set by init and read by every callback below, so login, pay or exit before init finds it
     * null.
     */
    private FusionsdkListener listener;
    /**
     * Written by verified from the server's answer and cleared by a channel logout.
     */
    private String user_id;

    /** The user id that the fusion server gave the current login; null before login. */
    public String getUser_id() {
        return user_id;
    }

    public void init(Activity activity, FusionsdkListener fusionsdkListener) {
        // Stored before initChannel runs, so a channel that reports at once already finds the
        // listener.
        listener = fusionsdkListener;
        initChannel(activity, new initListener() {
            @Override
            public void initSuc(String message) {
                listener.initSuc(message);
            }

            @Override
            public void initFailed(String message) {
                listener.initFailed(message);
            }
        });
    }

    public void login(final Activity activity) {
        loginChannel(activity, new loginStateListener() {
            @Override
            public void onLoginSuc(final Map<String, String> params, final IverifyListener verifyListener) {
                // The verification request blocks, so it runs on the shared worker pool instead of
                // the calling thread.
                ThreadManager.getInstance().submit(() -> {
                    // The address is type 3's base plus "user/login_verify". A null result means
                    // the request failed or the server did not answer with HTTP 200.
                    final ServerLoginResult result = PolymerApiUtil.postNafCommonApi(getChannelName(), getChannelVersion(),
                            PolymerUrls.getInstance().getUrl(3, "user", "login_verify"), params, ServerLoginResult.class);
                    // verified and the game's listener calls it makes run on the UI thread.
                    activity.runOnUiThread(() -> verified(result, verifyListener));
                });
            }

            @Override
            public void onLoginFailed(String message) {
                listener.onLoginFailed(message);
            }

            @Override
            public void onLogout(boolean mustLogin) {
                // Cleared before the game hears of the logout, so getUser_id already returns null
                // inside onLogout.
                user_id = null;
                listener.onLogout(mustLogin);
            }
        });
    }

    /** The login JSON: the server's answer with the channel and the package added. */
    private void verified(ServerLoginResult result, IverifyListener verifyListener) {
        // A null answer ends the login here, and the verify hook is never called.
        if (result == null) {
            listener.onLoginFailed("login verify failed");
            return;
        }
        try {
            user_id = result.getUser_id();
            // Gson serialises the server answer, leaving out null fields, and JSONObject parses it
            // again so keys can be added.
            JSONObject login = new JSONObject(new Gson().toJson(result));
            // The channel id is stored as text: an id of 7 becomes "7".
            login.put("channelId", String.valueOf(getChannelId()));
            login.put("channelVersion", getChannelVersion());
            login.put("packageId", PolymerParams.getInstance().getPackageId());
            // The channel's verify hook runs before the game is told of the login.
            verifyListener.onVerifySuccess(result);
            listener.onLoginSuc(login.toString());
        } catch (Exception e) {
            LmGameLogger.d(TAG, "login verify: " + e);
            listener.onLoginFailed(e.getMessage());
        }
    }

    public void logout(Activity activity, boolean mustLogin) {
        logoutChannel(activity, mustLogin);
    }

    /** Checks params, places the fusion server order, then hands the payment to the channel. */
    public void pay(final Activity activity, final FusionPayParams params) {
        // verify() is the params' own check. A failure is reported at once, without a server call.
        if (!params.verify()) {
            listener.onPayFail("pay params invalid");
            return;
        }
        // Copied into a new map so that the put below does not change the map the channel
        // returned.
        final Map<String, String> order = new HashMap<>(getChannelOrderSpecialParam(params));
        // Added after the channel's fields, so a channel entry named pay_params is replaced. The
        // whole params object travels as one JSON string.
        order.put("pay_params", new Gson().toJson(params));
        ThreadManager.getInstance().submit(() -> {
            final IOrder result = PolymerApiUtil.postNafCommonApi(getChannelName(), getChannelVersion(),
                    PolymerUrls.getInstance().getUrl(3, "pay", "order"), order, IOrder.class);
            activity.runOnUiThread(() -> {
                if (result == null) {
                    listener.onPayFail("order failed");
                    return;
                }
                // payChannel receives params that already carry the fusion order.
                params.setNafOrder(result);
                payChannel(activity, params, new payListener() {
                    @Override
                    public void onPaySuc(String message) {
                        listener.onPaySuc(message);
                    }

                    @Override
                    public void onPayFail(String message) {
                        listener.onPayFail(message);
                    }
                });
            });
        });
    }

    /** Only a confirmed exit reaches the listener. */
    public void exit(Activity activity) {
        exitChannel(activity, new dialogListener() {
            @Override
            public void clickConfirm() {
                listener.onExit();
            }

            @Override
            public void clickCancel() {
                // After a cancel the game's listener hears nothing.
                LmGameLogger.d(TAG, "exit cancelled");
            }
        });
    }

    public void submitData(Activity activity, FusionUserExtraData data) {
        submitChannelData(activity, data);
    }

    public void showFloat(Activity activity) {
        showFloatBall(activity);
    }

    public void onDestroy(Activity activity) {
        hideFloatBall(activity);
    }

    /**
     * The channel answers through initListener, and both of its calls reach the game's listener
     * unchanged.
     */
    protected abstract void initChannel(Activity activity, initListener initListener);

    protected abstract void loginChannel(Activity activity, loginStateListener loginStateListener);

    protected abstract void logoutChannel(Activity activity, boolean mustLogin);

    /**
     * Called on the UI thread, and only after the fusion order exists.
     */
    protected abstract void payChannel(Activity activity, FusionPayParams params, payListener payListener);

    protected abstract void subscribeChannel(Activity activity, FusionPayParams params, payListener payListener);

    protected abstract boolean exitChannel(Activity activity, dialogListener dialogListener);

    protected abstract void submitChannelData(Activity activity, FusionUserExtraData data);

    /**
     * Extra order fields for this channel. pay_params is added to them here, and postNafCommonApi
     * adds the channel and package fields.
     */
    protected abstract Map<String, String> getChannelOrderSpecialParam(FusionPayParams params);

    protected abstract void changeLogo(String productName);

    protected abstract void showFloatBall(Activity activity);

    protected abstract void showFlyingBallItem(Activity activity);

    protected abstract void hideFloatBall(Activity activity);

    protected abstract void onCreate(Application application);

    protected abstract void updateCheckVersion(Activity activity, TipsCallback callback);

    public abstract Map<String, String> getNewChannelInitSpecialParam();

    public abstract void fusionShowVip(Activity activity, FusionUserExtraData extraData, ShowVipCallback callback);

    public abstract void fusionShowVideo(Activity activity, FusionUserExtraData data, ShowVideoCallback callback);

    public abstract void fusionCheckVideo(Activity activity, FusionUserExtraData data, CheckVideoCallback callback);

    public abstract void fusionCheckShowQuestionnaire(Activity activity, FusionUserExtraData data, ShowQuestionCallback callback);

    public abstract void fusionQuestionnaire(Activity activity, FusionQuestionnaire data);

    public abstract void FusionCallGetSurveyForms(Activity activity, String position, FusionQuestionnaire callback);

    public abstract void FusionCallThirdPartySurvey(Activity activity, String url);

    public abstract void FusionCallGetWelfareInfo(Activity activity, String params, ICommonCallBack callback);

    public abstract void fusionCallThirdPartyKF(Activity activity, String params);

    public abstract void fusionGetLike(Activity activity, FusionUserExtraData data, GetLikeCallback callback);

    public abstract String fusionChannel(Activity activity);

    public abstract void subscribeHistoryState(Activity activity, SubscribeHistoryCallback callback);

    public abstract void subscribeState(Activity activity, SubscribeCallback callback);

    public abstract void queryGallerySub(List<String> productIds, GallerySubscribeCallback callback);

    /**
     * Sent as channel_name with every fusion server request this class makes.
     */
    public abstract String getChannelName();

    /**
     * Goes into the login JSON as the text field channelId.
     */
    public abstract int getChannelId();

    /**
     * Sent as channel_version with every request and copied into the login JSON.
     */
    public abstract String getChannelVersion();
}
