/*
 * Checks that launching MainActivity wires up the engine: its runtime proxy, its options, its
 * cache path, its view as the first content child and the showing loading dialog. It then accepts
 * the prompt and expects the SDK init to follow. Finally it expects the activity's pause, resume
 * and destroy to reach the engine.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import layaair.game.Market.GameEngine;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

public class StartTest extends ShellTest {
    @Test
    public void startShowsLoadingRunsEngineAndInitsAfterPrompt() throws Exception {
        launch();
        // mPlugin is private, so reflection is the only way in; renaming the field breaks this
        // test at run time, not at compile time.
        Field plugin = MainActivity.class.getDeclaredField("mPlugin");
        plugin.setAccessible(true);
        GameEngine engine = (GameEngine) plugin.get(activity);
        assertTrue(engine.proxy instanceof RuntimeProxy);
        assertEquals("false", engine.options.get("localize"));
        // GameEngine copies cacheDir from the proxy's answer to "CacheDir" during init, so this
        // checks what RuntimeProxy returns for that key.
        assertEquals(activity.getCacheDir().getPath(), engine.cacheDir);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertSame(engine.game_plugin_get_view(), content.getChildAt(0));
        assertTrue(ShadowDialog.getShownDialogs().get(0).isShowing());

        click(prompt(), "pb_dialog_action");
        assertEquals("1", reply("initResult"));
        assertTrue(MiCommplatform.getInstance().userAgreed);
        assertTrue(serverGot("/fusion/sdk/init", "package_id=3102"));
        controller.pause();
        assertTrue(engine.paused);
        controller.resume();
        assertFalse(engine.paused);
        controller.pause().stop().destroy();
        assertTrue(engine.destroyed);
    }
}
