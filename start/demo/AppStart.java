/*
 * Everything runs on the test thread. settle() gives the main looper turns plus real time between
 * steps, so server replies and posted work can land. Each script call gets the same fixed 800 ms
 * wait, and nothing is asserted; the run only prints.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.lm.sdk.ui.TapTipsDialog;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: runs the app as a player does, on Robolectric's Android with the stand-ins in stubs/.
 * It starts the game server stand-in, launches MainActivity, agrees to the privacy prompt, then
 * plays the game script's calls to JSBridge from a text file (-Dscript=..., by default
 * stubs/sample-script.txt): one call a line, the method name, then its argument if it has one.
 * The stand-ins print what the script receives and what Xiaomi was asked.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        // start returns at once when a server is already up, so the port is bound once per JVM;
        // the tests' URLs use the same 18457.
        GameServer.start(18457);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for at least 1000 rounds of about 10 ms each for the prompt to be the latest
        // dialog. If it never appears, prompt is null and the click below throws
        // NullPointerException.
        for (int i = 0; i < 1000 && !(ShadowDialog.getLatestDialog() instanceof TapTipsDialog); i++) {
            settle(10);
        }
        TapTipsDialog prompt = (TapTipsDialog) ShadowDialog.getLatestDialog();
        System.out.println("[player] agrees to the privacy prompt");
        prompt.findViewById(activity.getResources().getIdentifier("pb_dialog_action", "id", activity.getPackageName())).performClick();
        settle(500);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "stubs/sample-script.txt")), StandardCharsets.UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Splits at the first run of whitespace only, so the argument keeps its spaces:
            // "openUrl {\"a\": 1}" gives openUrl and {"a": 1}.
            String[] call = line.split("\\s+", 2);
            System.out.println("[script calls] " + line);
            Method method = findMethod(call[0]);
            if (method.getParameterCount() == 0) {
                method.invoke(null);
            } else {
                // A one-argument method named without an argument receives an empty string.
                method.invoke(null, call.length > 1 ? call[1] : "");
            }
            settle(800);
        }
        System.out.println("[app] MainActivity " + (activity.isFinishing() ? "finished" : "running"));
    }

    private static Method findMethod(String name) {
        // getMethods includes inherited public methods and the first match wins, so overloads are
        // not told apart by their parameter counts.
        for (Method method : JSBridge.class.getMethods()) {
            if (method.getName().equals(name)) {
                return method;
            }
        }
        throw new IllegalArgumentException("JSBridge has no method " + name);
    }

    /** Runs the main looper for this long, while background work goes on. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Alternates a looper idle with a 5 ms sleep until the deadline, so settle(800) makes at
        // most about 160 rounds.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }
}
