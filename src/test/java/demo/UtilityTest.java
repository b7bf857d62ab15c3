/*
 * Drives the JSBridge calls a game script makes, and the activity's network helpers, after
 * start(). Each test checks the reply recorded under the method's name, the dialog or Intent that
 * appears, or the state of a system service. A call that must be ignored is checked by lastReply
 * being null after settle(), so that a reply arriving late would still be seen.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import layaair.game.config.config;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowActivity;

public class UtilityTest extends ShellTest {
    @Test
    public void gameConfigComesFromTheShippedSettings() throws Exception {
        start();
        JSBridge.getGameConfig();
        JSONObject config = new JSONObject(reply("getGameConfig"));
        // Nothing in the test sets these values, so they must come from the app's own settings;
        // deviceId is only required to be non-empty.
        assertEquals("20231", config.getString("gameId"));
        assertEquals("qyfhlxm_mi", config.getString("packetCode"));
        assertFalse(config.getString("deviceId").isEmpty());
    }

    @Test
    public void openUrlShowsTheWebDialogOrHandsTheUrlOn() {
        start();
        // A call without a type opens an in-app dialog titled from "title", with a WebView loading
        // "url" as the first child of its content view.
        JSBridge.openUrl("{\"title\":\"公告\",\"url\":\"http://127.0.0.1:18457/notice\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("公告", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        WebView web = (WebView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:18457/notice", shadowOf(web).getLastLoadedUrl());

        // With type 1 the URL instead leaves the app in an ACTION_VIEW Intent that carries
        // FLAG_ACTIVITY_NEW_TASK.
        JSBridge.openUrl("{\"type\":1,\"url\":\"http://127.0.0.1:18457/shop\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://127.0.0.1:18457/shop", intent.getDataString());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Text that is not JSON must start nothing and must not throw out of openUrl, or the test
        // would fail here.
        JSBridge.openUrl("not json");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void copyToClipboardCopiesTheTextAndReplies() {
        start();
        // The key must be "text": with "txt" nothing is copied and no reply is recorded, even
        // after settle().
        JSBridge.copyToClipboard("{\"txt\":\"r1\"}");
        settle();
        assertNull(lastReply("copyToClipboard"));
        JSBridge.copyToClipboard("{\"text\":\"r1\"}");
        // Success is acknowledged with an empty string as the reply.
        assertEquals("", reply("copyToClipboard"));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("r1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void dismissLoadingClosesTheStartDialog() {
        start();
        // The first dialog shown after start() is taken to be the loading dialog.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading.isShowing());
        JSBridge.dismissLoading();
        assertFalse(loading.isShowing());
    }

    @Test
    public void customCallBackRepliesOnlyAfterCustomCall() {
        start();
        // Before any customCall, customCallBack sends nothing back.
        JSBridge.customCallBack("share", "early");
        settle();
        assertNull(lastReply("customCall"));
        // The type given to customCall is not echoed; the reply, sent under the name customCall,
        // carries the type and body passed to customCallBack.
        JSBridge.customCall("{\"type\":\"yyy\"}");
        JSBridge.customCallBack("share", "ok");
        assertEquals("{\"type\":\"share\",\"body\":\"ok\"}", reply("customCall"));
    }

    @Test
    public void networkCheckFollowsTheEngineSwitchAndTheActiveNetwork() {
        start();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        // With the check switch on and the active network disconnected, the check fails; switching
        // it off makes the check pass whatever the network state.
        assertFalse(activity.isOpenNetwork(activity));
        config.GetInstance().m_bCheckNetwork = false;
        assertTrue(activity.isOpenNetwork(activity));
        // config is a single instance for the whole process, so the switch is set back on before
        // the next step and before any later test runs.
        config.GetInstance().m_bCheckNetwork = true;
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(activity.isOpenNetwork(activity));
    }

    @Test
    public void settingNetworkOpensWirelessSettingsOrCloses() {
        start();
        // The second argument comes back as the request code of the settings Intent, here 9.
        activity.settingNetwork(activity, 9);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, started.intent.getAction());
        assertEquals(9, started.requestCode);
        activity.settingNetwork(activity, 9);
        // The negative button finishes the activity instead of opening the settings screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
