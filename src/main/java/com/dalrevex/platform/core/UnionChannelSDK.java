/*
 * Singleton shared by the channel bridge and UnionGameSDK. attach stores the host activity and the
 * settings, and setCallback stores the game's listener. The on… methods turn channel outcomes into
 * calls on that listener. Requests to the union server go through post, which adds the game id and
 * packet code and sends JSON from a new thread; parsing and main-thread delivery are left to
 * JsonCallback. attach and setCallback must run before any result or request method, because those
 * use config and callback directly. The login token lives from channelLoginUnion until onLogout.
 */
package com.dalrevex.platform.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dalrevex.platform.core.itf.UnionSDKInitCallback;
import com.dalrevex.platform.core.plugin.analytics.UnionAnalyticsParams;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseOrderCallback;
import com.dalrevex.platform.core.plugin.purchase.UnionPurchaseParams;
import com.dalrevex.platform.crash.crashutils.GsonUtil;
import com.dalrevex.platform.model.GamePackageConfig;
import com.dalrevex.platform.model.UnionChannelVerModule;
import com.dalrevex.platform.net.http.callback.JsonCallback;
import com.dalrevex.platform.platform.UnionGameCallback;
import com.dalrevex.platform.verify.UnionToken;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

/**
 * The union platform's core: holds the host activity, the union settings, the game's callback and
 * the login token, talks to the union server, and turns channel results into the game's result
 * codes (init 1/2, login 4/5, purchase 6/7).
 */
public class UnionChannelSDK {
    /**
     * Codes passed to onPurchaseResult by onPaySuccess and onPayFai; the other result codes are
     * written as literals.
     */
    public static final int PURCHASE_SUCCESS = 6;
    public static final int PURCHASE_FAIL = 7;

    private static UnionChannelSDK instance;
    /**
     * Static, so it can be set before getInstance is first called.
     */
    private static UnionSDKInitCallback initCallback;
    private Activity activity;
    private GamePackageConfig config;
    private UnionGameCallback callback;
    /**
     * Starts as the default that does nothing, so lifecycle forwarding works before any channel
     * registers its own proxy.
     */
    private ActivityProxyImlp activityProxy = new ActivityProxyImlp();
    /**
     * Null before the first login; set by channelLoginUnion and cleared by onLogout.
     */
    private UnionToken unionToken;

    public static UnionChannelSDK getInstance() {
        if (instance == null) {
            instance = new UnionChannelSDK();
        }
        return instance;
    }

    public static void setUnionInitCallback(UnionSDKInitCallback callback) {
        initCallback = callback;
    }

    /** Keeps the host activity and the union settings for every later call. */
    public void attach(Activity activity, GamePackageConfig config) {
        this.activity = activity;
        this.config = config;
    }

    public Activity getActivity() {
        return activity;
    }

    public GamePackageConfig getConfig() {
        return config;
    }

    public void setCallback(UnionGameCallback callback) {
        this.callback = callback;
    }

    public void registerActivity(ActivityProxyImlp activityProxy) {
        this.activityProxy = activityProxy;
    }

    public ActivityProxyImlp getActivityProxy() {
        return activityProxy;
    }

    /**
     * The platform's own init is done once its settings are read. The channel's init is started
     * by a post to the main thread, so it runs after the game has registered its callback.
     */
    public void init() {
        // initSuc runs in a later main-thread message, so setUnionInitCallback must have been
        // called by the time that message is handled.
        new Handler(Looper.getMainLooper()).post(() -> initCallback.initSuc());
    }

    public void onInitSuccess() {
        callback.onInitResult(1, "init success");
    }

    public void onInitFai() {
        callback.onInitResult(2, "init failed");
    }

    public void verifyChannelUser(Map<String, Object> cres, JsonCallback<UnionChannelVerModule> verifyCallback) {
        // The reply is parsed as UnionChannelVerModule and reaches verifyCallback on the main
        // thread.
        post("verify", cres, verifyCallback);
    }

    public void channelLoginUnion(UnionToken token) {
        // Stored before the game is told, so getUnionTK already returns it inside onLoginResult.
        unionToken = token;
        callback.onLoginResult(4, token);
    }

    public UnionToken getUnionTK() {
        return unionToken;
    }

    public void onLoginFai() {
        callback.onLoginResult(5, null);
    }

    public void onLogout() {
        // Cleared before the callback, so getUnionTK returns null inside onLogout.
        unionToken = null;
        callback.onLogout();
    }

    public void onPaySuccess() {
        callback.onPurchaseResult(PURCHASE_SUCCESS, "pay success");
    }

    public void onPayFai() {
        callback.onPurchaseResult(PURCHASE_FAIL, "pay failed");
    }

    public void onResult(int code, String message) {
        callback.onGameFunction(code, message);
    }

    /** The player confirmed the exit: the game is told, then the activity finishes. */
    public void toExit() {
        // The game gets onExit first, while the activity is still running.
        callback.onExit();
        activity.finish();
    }

    /** Sends the role data to the union server; the game gets its result code, or -1 on failure. */
    public void report(UnionAnalyticsParams params) {
        Map<String, Object> body = new HashMap<>();
        body.put("role", params);
        // The reply must parse as an Integer; a non-numeric body also goes to onFailure through
        // JsonCallback, so the game gets -1 then too.
        post("report", body, new JsonCallback<Integer>() {
            @Override
            public void onSuccess(Integer code) {
                callback.onReportResult(code);
            }

            @Override
            public void onFailure(Exception message) {
                callback.onReportResult(-1);
            }
        });
    }

    /**
     * Places the order with the union server, which answers with the params and their channel
     * order fields filled in. A failed order, or one that order() can't take, ends as a failed
     * purchase.
     */
    public void onPayOrder(UnionPurchaseParams params, Map<String, Object> ress, final UnionPurchaseOrderCallback orderCallback) {
        // Copies ress, so adding the order key leaves the caller's map untouched; an order key
        // already in ress is overwritten.
        Map<String, Object> body = new HashMap<>(ress);
        body.put("order", params);
        post("order", body, new JsonCallback<UnionPurchaseParams>() {
            @Override
            public void onSuccess(UnionPurchaseParams order) {
                orderCallback.order(order);
            }

            @Override
            public void onFailure(Exception message) {
                onPayFai();
            }
        });
    }

    /** Posts body, with the game id and packet code, as JSON to the union server in the background. */
    private <T> void post(final String action, Map<String, Object> body, final JsonCallback<T> jsonCallback) {
        // Copied, so the added keys leave the caller's map unchanged; gameId and packetCode
        // override any keys of the same name in body.
        Map<String, Object> request = new HashMap<>(body);
        request.put("gameId", config.getUnionGameId());
        request.put("packetCode", config.getUnionPacketCode());
        final String json = GsonUtil.GsonString(request);
        // Plain concatenation: a base ending in api/ and the action order give a path ending in
        // api/order.
        final String url = config.getBaseUrl() + action;
        // A new thread for each request, with no pool, so replies to several requests may come
        // back in any order.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
                // Any status other than 200 counts as failure, other 2xx codes included; the
                // status is written into the exception message.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException(action + ": HTTP " + connection.getResponseCode());
                }
                // The \A delimiter makes next() return the whole body at once; an empty body makes
                // next() throw NoSuchElementException, which the catch passes to fail.
                try (Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                    jsonCallback.deliver(scanner.next());
                }
            } catch (Exception e) {
                // Every failure, from opening the connection to reading the body, reaches the
                // caller through fail on the main thread.
                jsonCallback.fail(e);
            }
        }).start();
    }
}
