/*
 * Adapts the platform's channel interface to the Fusion channel SDK. Activity lifecycle events,
 * initialization, login, logout, exit, payment and role data reports go from the platform to
 * FusionCommonSdk, and the channel's callbacks come back as platform success, failure and result
 * notifications. Callers must run init() first: it registers this object as the platform's init
 * callback and installs the lifecycle proxy, and the platform's later call to initSuc() starts
 * channel initialization. A login asked for before the channel is ready is held in canLogin and
 * started from the channel's init-success callback. Role data saved by report() stays in
 * userExtraData and is reused by the payment-success, VIP and questionnaire calls.
 */
package com.dalrevex.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.dalrevex.platform.core.ActivityProxyImlp;
import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.core.itf.UnionSDKInitCallback;
import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseOrderCallback;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseParams;
import com.dalrevex.platform.crash.crashutils.GsonUtil;
import com.dalrevex.platform.log.UnionLog;
import com.dalrevex.platform.model.UnionChannelVerModule;
import com.dalrevex.platform.net.http.callback.JsonCallback;
import com.dalrevex.platform.verify.UnionToken;

import fusion.lm.communal.utils.various.StringUtils;
import fusion.lm.means.callback.FusionQuestionnaire;
import fusion.lm.means.callback.FusionsdkListener;
import fusion.lm.means.callback.ShowQuestionCallback;
import fusion.lm.means.callback.ShowVipCallback;
import fusion.lm.means.proxy.FusionCommonSdk;
import fusion.lm.means.proxy.FusionPayParams;
import fusion.lm.means.proxy.FusionUserExtraData;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

/**
 * Acts as the platform's init callback, so the platform calls initSuc() on the shared instance
 * once it has been registered by init().
 */
public class UnionChannelUtils implements UnionSDKInitCallback {

    /**
     * Shared instance built lazily by getInstance(); it is not final, so any code in the package
     * can also replace it.
     */
    public static UnionChannelUtils instance;
    /**
     * Filled by report() and read by the payment-success and questionnaire paths, so those paths
     * use whatever role data the latest report left here.
     */
    FusionUserExtraData userExtraData = new FusionUserExtraData(); //数据上报接口使用该类，请认真填写各字段参数

    private Handler handler;
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300000.
     */
    private static final int HEARTBEAT_TIME = 5 * 60 * 1000;


    /**
     * Checks for null both outside and inside the class lock, so the first callers to race here
     * end up sharing one instance and later calls skip the lock.
     */
    public static UnionChannelUtils getInstance() {
        if (instance == null) {
            synchronized (UnionChannelUtils.class) {
                if (instance == null) {
                    instance = new UnionChannelUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the platform for its activity on each call instead of keeping one, so callbacks act on
     * whichever activity the platform holds at that moment.
     */
    public Activity getActivity() {
        return UnionChannelSDK.getInstance().getActivity();
    }


    /**
     * canLogin records that the game asked to log in and initSuccess records that channel init
     * finished; login starts only once both are true, from whichever side becomes true second.
     */
    private boolean canLogin = false;
    private boolean initSuccess = false;

    public void init() {

        // Must come before the platform reports its own init, otherwise initSuc() on this object
        // is never called and the channel SDK is never started.
        UnionChannelSDK.setUnionInitCallback(this);

        // Every lifecycle override below passes the event on to the channel SDK with the current
        // activity, so the channel sees the same activity events as the game.
        UnionChannelSDK.getInstance().registerActivity(new ActivityProxyImlp() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                FusionCommonSdk.getInstance().onActivityResult(getActivity(), requestCode, resultCode, data);
            }

            @Override
            public void onBackPressed() {
                // Only the channel SDK receives the back press here; the proxy's own handling is
                // not invoked.
                FusionCommonSdk.getInstance().onBackPressed(getActivity());
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                super.onConfigurationChanged(newConfig);
                FusionCommonSdk.getInstance().onConfigurationChanged(getActivity(), newConfig);
            }

            @Override
            public void onStart() {
                super.onStart();
                FusionCommonSdk.getInstance().onStart(getActivity());
            }

            @Override
            public void onPause() {
                super.onPause();
                FusionCommonSdk.getInstance().onPause(getActivity());

            }

            @Override
            public void onResume() {
                super.onResume();
                // The channel's floating view is shown before the resume event is forwarded, on
                // every resume.
                FusionCommonSdk.getInstance().showFloat(getActivity());
                FusionCommonSdk.getInstance().onResume(getActivity());

            }

            @Override
            public void onNewIntent(Intent intent) {
                super.onNewIntent(intent);
                FusionCommonSdk.getInstance().onNewIntent(getActivity(), intent);
            }

            @Override
            public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
                // Permission results go straight to the channel SDK without the proxy's default
                // handling.
                FusionCommonSdk.getInstance().onRequestPermissionsResult(getActivity(), requestCode, permissions, grantResults);
            }

            @Override
            public void onStop() {
                super.onStop();
                FusionCommonSdk.getInstance().onStop(getActivity());
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                FusionCommonSdk.getInstance().onDestroy(getActivity());
            }

            @Override
            public void onRestart() {
                super.onRestart();
                Log.d("FusionCommonSdk", "FusionCommonSdk onRestart: ");
                FusionCommonSdk.getInstance().onRestart(getActivity());
            }

            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                super.onWindowFocusChanged(hasFocus);
                FusionCommonSdk.getInstance().onWindowFocusChanged(getActivity(), hasFocus);
            }


            @Override
            public void onCreate() {
                super.onCreate();
            }


            @Override
            public void onSaveInstanceState(Bundle outState) {
                super.onSaveInstanceState(outState);
                FusionCommonSdk.getInstance().onSaveInstanceState(getActivity(), outState);
            }

            @Override
            public void onRestoreInstanceState(Bundle savedInstanceState) {
                super.onRestoreInstanceState(savedInstanceState);
                FusionCommonSdk.getInstance().onRestoreInstanceState(getActivity(), savedInstanceState);
            }


        });
    }


    /**
     * 第三方开发商SDK初始化
     */
    private void initSDK() {
        // Channel initialization: its listener also receives login, logout, payment and exit
        // results for the rest of the session, so this is the single place those channel events
        // reach the platform.
        FusionCommonSdk.getInstance().FusionInit(getActivity(), new FusionsdkListener() {
            @Override
            public void initSuc(String message) {
                /**
                 * Callback result when successful initialization
                 *
                 * 初始化成功
                 */
                initSuccess = true;
                // The platform is told about init success before any pending login is started.
                UnionChannelSDK.getInstance().onInitSuccess();
                // Starts a login that login() could not start earlier because init had not
                // finished yet.
                if (canLogin) {
                    FusionCommonSdk.getInstance().FusionLogin(getActivity());
                }
            }


            @Override
            public void initFailed(String message) {
                /**
                 * Callback result when failed initialization
                 *
                 * 初始化失败
                 */
                Log.d("initSuc", "initFailed: ");
                UnionChannelSDK.getInstance().onInitFai();
            }

            /**
             * 登录回调
             */

            @Override
            public void onLoginSuc(String message) {
                /**
                 * Callback result when successful login
                 *
                 * 登录成功以此为结果做自己的登录逻辑
                 */
                Log.d("initSuc", "onLoginSuc: ");

                // Any missing key makes getString throw a JSONException, which the catch below
                // turns into a platform login failure.
                try {
                    JSONObject obj = new JSONObject(message);
                    String userId = obj.getString("user_id");
                    String new_sign = obj.getString("new_sign");
                    String time = obj.getString("time");
                    String cp_ext = obj.getString("cp_ext");
                    String guid = obj.getString("guid");
                    // 以下字段必须存在，否则按登录失败处理
                    String channelId = obj.getString("channelId");
                    String channelVersion = obj.getString("channelVersion");
                    String packageId = obj.getString("packageId");
                    String age = obj.getString("age");
                    String realNameStatus = obj.getString("realNameStatus");
                    String isVisitors = obj.getString("isVisitors");

                    // Only the sign, user id, time, guid and extension go to the server under the
                    // "creq" key; the other fields read above matter here only because they must
                    // be present.
                    Map<String, Object> cres = new HashMap<>();
                    Map<String, Object> creq = new HashMap<>();

                    creq.put("sign", new_sign);
                    creq.put("userId", userId);

                    creq.put("time", time);
                    creq.put("guid", guid);
                    creq.put("ext", cp_ext);
                    cres.put("creq", creq);

                    // The channel login is confirmed by the platform server before the user counts
                    // as logged in; a network or parse failure lands in onFailure and becomes a
                    // login failure.
                    UnionChannelSDK.getInstance().verifyChannelUser(cres, new JsonCallback<UnionChannelVerModule>() {
                        @Override
                        public void onSuccess(UnionChannelVerModule verModule) {
                            // Only status 1 logs the user into the platform; any other status is a
                            // failed login.
                            if (verModule.getData().getCres().getStatus() == 1) {

                                // Builds the platform token from the server's reply: the open id
                                // and sign come from the verification response, and the channel
                                // token is left empty.
                                UnionToken tokens = new UnionToken();
                                UnionToken.CresBean crep = new UnionToken.CresBean();
                                crep.setChannelOpenId(verModule.getData().getCres().getChannelOpenId());
                                crep.setChannelToken("");
                                crep.setSign(verModule.getData().getCres().getSign());
                                tokens.setCresBean(crep);
                                UnionChannelSDK.getInstance().channelLoginUnion(tokens);

                            } else {
                                UnionChannelSDK.getInstance().onLoginFai();
                            }
                        }

                        @Override
                        public void onFailure(Exception message) {
                            UnionChannelSDK.getInstance().onLoginFai();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    UnionChannelSDK.getInstance().onLoginFai();
                }

            }


            @Override
            public void onLoginFailed(String message) {
                /**
                 * Callback result when failed login
                 *
                 * 登录失败
                 */
                Log.d("onLoginFailed", "onLoginFai: ");
                UnionChannelSDK.getInstance().onLoginFai();
            }

            @Override
            public void onLogout(boolean success) {
                /**
                 * Callback result when current account was logout
                 *
                 * 账号退出
                 */
                Log.d("onLogout", "onLogout: ");
                UnionChannelSDK.getInstance().onLogout();
            }

            /**
             * 支付回调
             */

            @Override
            public void onPaySuc(String message) {
                /**
                 * Callback result when successful payment
                 *
                 * 支付成功后显示会员信息
                 */
                UnionChannelSDK.getInstance().onPaySuccess();

                // The platform has already been told of the payment before this check, so only the
                // VIP display is skipped when no role data exists.
                if (userExtraData == null)
                    return;
                // Overwrites the data type of the shared role data left by the last report, so a
                // later reader of userExtraData sees 3 regardless of what report() set.
                userExtraData.setDataType(3);//设置dataType
                FusionCommonSdk.getInstance().FusionShowVip(getActivity(), userExtraData, new ShowVipCallback() {
                    @Override
                    public void onSuccess(int resultCode, String message, String userInfo) {
                        // A successful VIP query is passed on as result code 50 with the user
                        // info; a failed one becomes 51 with an empty string.
                        UnionChannelSDK.getInstance().onResult(50,userInfo);

                    }

                    @Override
                    public void onFailed(int resultCode, String message, String userInfo) {
                        UnionChannelSDK.getInstance().onResult(51,"");
                    }
                });

            }

            @Override
            public void onPayFail(String message) {
                /**
                 * Callback result when failed payment
                 *
                 * 支付失败
                 */
                UnionChannelSDK.getInstance().onPayFai();
            }


            @Override
            public void onExit() {
                // The channel's exit confirmation, which follows exit() below, is what tells the
                // platform to close the game.
                UnionChannelSDK.getInstance().toExit();

            }

            // Results delivered through this callback are not passed on to the platform.
            @Override
            public void onResult(int requestCode, String resultMsg) {


            }
        });
    }


    /**
     * Records the request first so that, when init is still pending, the init-success callback
     * starts the login instead.
     */
    public void login() {
        canLogin = true;
        if (initSuccess) {
            FusionCommonSdk.getInstance().FusionLogin(getActivity());
        }
    }

    public void logout() {

        FusionCommonSdk.getInstance().FusionLogout(getActivity(), false);
    }

    public void switchAccount() {

    }


    /**
     * Only asks the channel to show its exit flow; the game exits when the channel calls back
     * onExit.
     */
    public void exit() {
        FusionCommonSdk.getInstance().FusionExit(getActivity());

    }


    /**
     * The platform receives the report before the channel does, and a fresh FusionUserExtraData
     * replaces the previous one on every call, so no field carries over from an earlier report.
     */
    public void report(UnionAnalyticsParams unionAnalyticsParams) {
        UnionChannelSDK.getInstance().report(unionAnalyticsParams);
        //数据上报接口使用该类，请认真填写各字段参数
        userExtraData = new FusionUserExtraData();

        // Types 1 to 5 are copied unchanged into the data type; for any other type setDataType is
        // never called and the object keeps its default.
        if(unionAnalyticsParams.getType()==1){
            userExtraData.setDataType(1);
        }
        if(unionAnalyticsParams.getType()==2){
            userExtraData.setDataType(2);
        }
        if(unionAnalyticsParams.getType()==3){
            userExtraData.setDataType(3);
        }
        if(unionAnalyticsParams.getType()==4){
            userExtraData.setDataType(4);
        }
        if(unionAnalyticsParams.getType()==5){
            userExtraData.setDataType(5);
        }


        userExtraData.setServerId(unionAnalyticsParams.getServerId());//当前服务器ID
        userExtraData.setServerName(unionAnalyticsParams.getServerName());//当前服务器名字
        userExtraData.setRoleId(unionAnalyticsParams.getRoleId());//用户角色ID
        userExtraData.setRoleName(unionAnalyticsParams.getRoleName());//用户角色名字
        // An empty level becomes "0", so "" gives 0 and "45" gives 45; a non-numeric level throws
        // NumberFormatException out of report() before the channel is called.
        userExtraData.setRoleLevel(Integer.parseInt(StringUtils.isEmpty(unionAnalyticsParams.getRoleLevel())?"0":unionAnalyticsParams.getRoleLevel()));
        userExtraData.setProfessionId("0");//用户职业ID
        userExtraData.setProfession("无");//用户职业名
        userExtraData.setPower(unionAnalyticsParams.getRoleFight());//用户战力
        // VIP level is parsed the same way as the role level, with an empty value read as 0.
        userExtraData.setVip(Integer.parseInt(StringUtils.isEmpty(unionAnalyticsParams.getRoleVipLevel())?"0":unionAnalyticsParams.getRoleVipLevel()));
        userExtraData.setRoleGender("女");//用户角色性别
        userExtraData.setPayTotal(0);//用户总充值钻石数量
        userExtraData.setRemainCoinNum(0);//用户角色身上剩余钻石数量
        userExtraData.setPartyId("1");//所在公会ID
        userExtraData.setPartyName("无");//所在公会名字
        userExtraData.setPartyRoleId(1);//角色在公会中的ID
        userExtraData.setPartyRoleName("无");//角色在公会中的名字
        // Uses the current clock in seconds, for example 123456789 ms gives 123456 s, cast to int.
        userExtraData.setRoleCreateTime((int) (System.currentTimeMillis() / 1000));//角色创建时间(秒)
        userExtraData.setRoleServerDay(0);
        userExtraData.setBanlance("0");//平台代币的剩余数量
        userExtraData.setFriendShip("无");//好友关系链列表
        //角色所在服务器的天数
        userExtraData.setRoleServerDay(unionAnalyticsParams.getRoleServerDay());


        // Submitted for every report type, including types outside 1 to 5.
        FusionCommonSdk.getInstance().FusionSubmitData(getActivity(), userExtraData);


        // Only types 3 and 4 also trigger the VIP query and the questionnaire check; for example
        // type 3 submits data with dataType 3 and then runs both calls below.
        if(unionAnalyticsParams.getType()==3||unionAnalyticsParams.getType()==4){
            FusionCommonSdk.getInstance().FusionShowVip(getActivity(), userExtraData,  new ShowVipCallback() {
                @Override
                public void onSuccess(int resultCode, String message, String userInfo) {
                    UnionChannelSDK.getInstance().onResult(50,userInfo);

                }

                @Override
                public void onFailed(int resultCode, String message, String userInfo) {
                    UnionChannelSDK.getInstance().onResult(51,"");
                }
            });
            // A questionnaire that should be shown is reported as result code 53 and any other
            // outcome as 54, the same mapping used in showDynamicFunction.
            FusionCommonSdk.getInstance().FusionCheckShowQuestionnaire(getActivity(),userExtraData, new ShowQuestionCallback() {
                @Override
                public void onSuccess(int resultCode, String message) {
                    UnionChannelSDK.getInstance().onResult(53, "");
                }

                @Override
                public void onFailed(int resultCode, String message) {
                    UnionChannelSDK.getInstance().onResult(54, "");
                }
            });

        }

    }


    /**
     * Needs role data from an earlier report(), since the questionnaire check below reuses
     * userExtraData.
     */
    public void showDynamicFunction(UnionAnalyticsParams roleInfo) {

        if(userExtraData==null) return;

        // Only type 3 opens the questionnaire; every other type returns without calling the
        // channel.
        if(roleInfo.getType()==3){
            // Whether the questionnaire succeeds or fails, the same follow-up check runs, so the
            // game gets 53 or 54 in both cases.
            FusionCommonSdk.getInstance().FusionQuestionnaire(getActivity(), new FusionQuestionnaire() {
                @Override
                public void onSuccess(int resultCode, String message) {
                    // 问卷结束后检查是否显示问卷
                    FusionCommonSdk.getInstance().FusionCheckShowQuestionnaire(getActivity(),userExtraData, new ShowQuestionCallback() {
                        @Override
                        public void onSuccess(int resultCode, String message) {
                            UnionChannelSDK.getInstance().onResult(53, "");
                        }

                        @Override
                        public void onFailed(int resultCode, String message) {
                            UnionChannelSDK.getInstance().onResult(54, "");
                        }
                    });
                }

                @Override
                public void onFailed(int resultCode, String message) {
                    FusionCommonSdk.getInstance().FusionCheckShowQuestionnaire(getActivity(),userExtraData, new ShowQuestionCallback() {
                        @Override
                        public void onSuccess(int resultCode, String message) {
                            UnionChannelSDK.getInstance().onResult(53, "");
                        }

                        @Override
                        public void onFailed(int resultCode, String message) {
                            UnionChannelSDK.getInstance().onResult(54, "");
                        }
                    });
                }
            });


        }



    }


    /**
     * Reads the channel open id from the platform's current token; if no token or cres bean is
     * held, this chain throws before any order is placed.
     */
    public void purchase(UnionPurchaseParams payParams) {
        Map<String, Object> ress = new WeakHashMap<>();
        Map<String, Object> creq = new WeakHashMap<>();

        creq.put("channelOpenID", UnionChannelSDK.getInstance().getUnionTK().getCresBean().getChannelOpenId());

        // The order request carries the open id nested under "creq", the same key the login
        // verification request uses.
        ress.put("creq", creq);

        // The platform creates the order first and the channel payment starts only from the order
        // callback, using the order code and product data that the platform fills into payParams.
        UnionChannelSDK.getInstance().onPayOrder(payParams, ress, new UnionPurchaseOrderCallback() {
            @Override
            public void order(UnionPurchaseParams payParams) {
                FusionPayParams params = new FusionPayParams();

                // With a quantity of 1, the unit price and total price below are both the parsed
                // product price, for example "600" gives 600 for each.
                params.setBuyNum(1);//购买数量

                params.setCallBackUrl(payParams.getcResNotifyUrl());//支付结果回调地址
                // The platform order code is sent both as the pass-through extension and as the
                // order id.
                params.setExtension(payParams.getChannelResOrderCode());//透传字段
                params.setOrderId(payParams.getChannelResOrderCode());//订单ID
                params.setPartyName("无");//所在公会名字
                // The price string must be a plain integer; a value such as "6.00" throws
                // NumberFormatException and the channel payment is never started.
                params.setPer_price(Integer.parseInt(payParams.getcResChannelProductPrice()));//单价
                params.setProductDesc(params.getProductDesc());//商品描述
                params.setProductId(payParams.getCResChannelProductCode());//商品ID
                params.setProductName(payParams.getGameProductName());//商品名字
                params.setRatio(100);//兑换比率
                params.setRemainCoinNum(0);//剩余钻石数量
                params.setRoleId(payParams.getRoleId());//购买商品的角色ID
                // The role level is parsed without the empty-string default used in report(), so
                // an empty level throws here.
                params.setRoleLevel(Integer.parseInt(payParams.getRoleLevel()));//购买商品的角色等级
                params.setRoleName(payParams.getRoleName());//购买商品的角色名
                params.setServerId(payParams.getServerId());//服务器ID
                params.setServerName(payParams.getServerName());//服务器名字
                params.setTime(System.currentTimeMillis());//发起支付的时间
                params.setTotalPrice(Integer.parseInt(payParams.getcResChannelProductPrice()));//总价格
                params.setVip("");//vip信息


                // Logs the full payment parameters as JSON before handing them to the channel.
                UnionLog.d(GsonUtil.GsonString(params));

                FusionCommonSdk.getInstance().FusionPay(getActivity(), params);
            }


        });


    }

    /**
     * Called by the platform after init() has registered this object; it only logs and then starts
     * channel initialization.
     */
    @Override
    public void initSuc() {
            Log.d("initSuc", "initSuc: ");
            initSDK();
    }
}
