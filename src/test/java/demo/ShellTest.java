/*
 * Shared base of the app tests: before each test it starts the local game server and clears all
 * static state, so each test begins as a new process. launch() builds MainActivity and puts a
 * recording proxy between the union platform and the activity; start() also agrees to the privacy
 * prompt and waits for init. The remaining helpers let tests wait on the main looper for script
 * replies, platform events, dialogs and server requests. Because the SDK works on background
 * threads, every wait polls with a deadline instead of idling once.
 */
package demo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.ui.TapTipsDialog;
import cn.lm.sdk.ui.fragment.AutoThirdlyFragment;

import com.dalrevex.channel.UnionChannelUtils;
import com.dalrevex.platform.core.UnionChannelSDK;
import com.dalrevex.platform.platform.UnionGameCallback;
import com.dalrevex.platform.platform.UnionGameSDK;
import com.dalrevex.platform.view.ui.UnionLoadingDialog;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import fusion.lm.communal.primary.PolymerParams;
import fusion.lm.communal.utils.various.CommonUtil;
import fusion.lm.means.proxy.FusionCommonSdk;

import gameserver.GameServer;

import layaair.game.browser.ExportJavaFunction;
import layaair.game.config.config;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Base of the tests that run the app: a fresh process state, the game server stand-in on the port
 * the shipped settings name, and helpers that drive MainActivity as the player and the script do.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTest {
    protected MainActivity activity;
    /**
     * Set by launch(); both stay null in a test that never launches.
     */
    protected ActivityController<MainActivity> controller;
    /** Every result the union platform gave the game, as "method [args]". */
    protected final List<String> events = new ArrayList<>();

    @Before
    public void resetProcess() throws Exception {
        GameServer.start(18457);
        GameServer.requests.clear();
        // Each class must declare a static field named instance, or getDeclaredField throws and
        // every test fails before it starts.
        for (Class<?> c : new Class<?>[]{UnionGameSDK.class, UnionChannelSDK.class, UnionChannelUtils.class, FusionCommonSdk.class,
                MiCommplatform.class, UnionLoadingDialog.class, PolymerParams.class, config.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Static login and init state is not cleared by the loop above, so it is reset here one
        // field at a time.
        CallbackResultService.mSession = null;
        CallbackResultService.initResult = null;
        CallbackResultService.isLogin = false;
        CommonUtil.setHasBeenAutoLogined(false);
        AutoThirdlyFragment.autoLoginFlag = false;
        JSBridge.callJSReady = false;
        ExportJavaFunction.replies.clear();
    }

    /** Launches MainActivity and records what the platform tells it; init waits for the prompt. */
    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Stored in a final local so the lambda calls the activity of this launch even if the
        // field changes later.
        final MainActivity host = activity;
        // Every callback is first recorded as name and Arrays.toString of its arguments, such as
        // "onReportResult [1]", then forwarded; host must implement UnionGameCallback or the
        // forwarding call throws.
        UnionGameSDK.share().registerCallback(activity, (UnionGameCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{UnionGameCallback.class}, (proxy, method, args) -> {
                    events.add(method.getName() + " " + Arrays.toString(args));
                    return method.invoke(host, args);
                }));
        return activity;
    }

    /** Launches the app and agrees to the privacy prompt, then waits for init to succeed. */
    protected MainActivity start() {
        launch();
        click(prompt(), "pb_dialog_action");
        // Matches by prefix, so init succeeding with any further arguments is enough.
        awaitEvent("onInitResult [1");
        return activity;
    }

    protected TapTipsDialog prompt() {
        // The prompt may appear after background work, so this polls instead of reading the latest
        // dialog at once.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof TapTipsDialog);
        return (TapTipsDialog) ShadowDialog.getLatestDialog();
    }

    protected void click(Dialog dialog, String idName) {
        View view = dialog.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
        view.performClick();
        // The looper runs after the click so work the click posts has happened before the caller's
        // next check.
        idle();
    }

    /** Logs in through the script and waits for the script's reply. */
    protected String login() {
        JSBridge.login();
        return reply("login");
    }

    protected void awaitEvent(String prefix) {
        try {
            // On timeout the events seen so far go into the error to show what arrived instead.
            waitFor(() -> events.stream().anyMatch(e -> e.startsWith(prefix)));
        } catch (AssertionError e) {
            throw new AssertionError("no " + prefix + " in " + events);
        }
    }

    /** The last reply the script received under this name, waiting for one. */
    protected String reply(String method) {
        // Waits for any reply under the name; stale ones must be cleared first or an old reply
        // returns at once.
        waitFor(() -> lastReply(method) != null);
        return lastReply(method);
    }

    protected static String lastReply(String method) {
        // Replies are name and value pairs; a later match replaces an earlier one, and with no
        // match the result is null.
        String found = null;
        for (String[] reply : ExportJavaFunction.replies) {
            if (reply[0].equals(method)) {
                found = reply[1];
            }
        }
        return found;
    }

    /** Whether the game server stand-in got a request on this path whose body holds the text. */
    protected static boolean serverGot(String path, String text) {
        // The request must begin with the path and a space, so "/union/verify" does not match a
        // longer path that starts with it.
        return GameServer.requests.stream().anyMatch(r -> r.startsWith(path + " ") && r.contains(text));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void waitFor(BooleanSupplier condition) {
        // A ten-second deadline; the short sleeps between looper runs leave time for background
        // threads to post their results.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets posted and background work that may still come finish. */
    protected static void settle() {
        // Runs for a fixed 300 ms without a condition, so tests can then check that something did
        // not happen.
        long end = System.currentTimeMillis() + 300;
        while (System.currentTimeMillis() < end) {
            idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
