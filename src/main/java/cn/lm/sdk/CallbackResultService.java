/*
 * Keeps the fusion layer's login state in static fields that the login screens and the presenter
 * share. The current session is stored in private SharedPreferences, so the next start can restore
 * it. saveUser writes the four session fields. autoLoadUser reads them back only when a userName
 * key exists, so on a first run mSession stays null.
 */
package cn.lm.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import cn.lm.sdk.entry.InitResult;
import cn.lm.sdk.entry.Session;

/** The fusion layer's login state: the current account and the fusion server's init data. */
public class CallbackResultService {
    /**
     * Name of the preferences file; autoLoadUser and saveUser must both use this same name.
     */
    private static final String ACCOUNT = "lm_sdk_account";
    /**
     * saveUser reads its fields directly, so it must be non-null when saveUser is called.
     */
    public static Session mSession;
    public static InitResult initResult;
    public static boolean isLogin = false;

    /** The stored account, if there is one, becomes the current session. */
    public static void autoLoadUser(Activity activity) {
        SharedPreferences preferences = activity.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        // Only userName is tested; any of the other keys that is absent loads as null.
        if (preferences.contains("userName")) {
            mSession = new Session();
            mSession.sessionId = preferences.getString("sessionId", null);
            mSession.userName = preferences.getString("userName", null);
            mSession.password = preferences.getString("password", null);
            mSession.mobile = preferences.getString("mobile", null);
        }
    }

    /** Stores the current session for autoLoadUser. */
    public static void saveUser(Context context) {
        // apply changes the in-memory preferences at once and writes them to disk in the
        // background.
        context.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE).edit()
                .putString("sessionId", mSession.sessionId)
                .putString("userName", mSession.userName)
                .putString("password", mSession.password)
                .putString("mobile", mSession.mobile)
                .apply();
    }
}
