package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.lm.sdk.CallbackResultService;

import com.dalrevex.platform.core.UnionChannelSDK;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import gameserver.GameServer;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONObject;
import org.junit.Test;

public class LoginTest extends ShellTest {
    /**
     * Every login step is posted to this path with a type or log field, which the assertions match
     * on.
     */
    private static final String LOG = "/fusion/channel/channel_login_log";

    @Test
    public void loginGivesTheScriptTheUnionTokenAndRegistersANewPlayer() throws Exception {
        start();
        JSONObject token = new JSONObject(login()).getJSONObject("success").getJSONObject("cresBean");
        String uid = MiCommplatform.getInstance().account.getUid();
        // The open id is the uid behind a fixed prefix; the session id is the same value without
        // its leading number part.
        assertEquals("20231_xiaomi_" + uid, token.getString("channelOpenId"));
        assertEquals("", token.getString("channelToken"));
        // The sign must be exactly 32 lowercase hex characters.
        assertTrue(token.getString("sign").matches("[0-9a-f]{32}"));
        assertEquals("xiaomi_" + uid, CallbackResultService.mSession.sessionId);
        assertTrue(serverGot("/fusion/user/login_verify", "uid=" + uid));
        // Type 4 comes last, so once it arrives types 1 and 3 can be checked without waiting
        // again.
        waitFor(() -> serverGot(LOG, "type=4"));
        assertTrue(serverGot(LOG, "type=1") && serverGot(LOG, "type=3"));
    }

    @Test
    public void aReturningPlayerPostsOnlyTheLoginStart() {
        start();
        login();
        waitFor(() -> serverGot(LOG, "type=4"));
        // Counts type=3 posts after the first login so the second login can be shown to add none.
        long registers = GameServer.requests.stream().filter(r -> r.startsWith(LOG) && r.contains("type=3")).count();
        // Old replies are dropped so reply() waits for the second login's answer instead of
        // returning the first.
        ExportJavaFunction.replies.clear();
        assertTrue(login().startsWith("{\"success\""));
        settle();
        assertEquals(registers, GameServer.requests.stream().filter(r -> r.startsWith(LOG) && r.contains("type=3")).count());
    }

    @Test
    public void failedSignInsAndVerifiesGiveTheScriptFail() {
        start();
        for (int code : new int[]{-18008, -18004, -12, -102}) {
            ExportJavaFunction.replies.clear();
            MiCommplatform.getInstance().loginCode = code;
            assertEquals("{\"fail\":{}}", login());
            // Each failing Xiaomi code is also posted to the log with log equal to that code.
            waitFor(() -> serverGot(LOG, "log=" + code));
        }
        MiCommplatform.getInstance().loginCode = 0;
        for (String path : new String[]{"/fusion/user/login_verify", "/union/verify"}) {
            ExportJavaFunction.replies.clear();
            // One failing verify on either server path is enough to turn the reply into fail.
            GameServer.failNext(path);
            assertEquals("{\"fail\":{}}", login());
        }
        ExportJavaFunction.replies.clear();
        GameServer.refuseNextVerify();
        assertEquals("{\"fail\":{}}", login());
        // A refused verify leaves no union token behind.
        assertNull(UnionChannelSDK.getInstance().getUnionTK());
    }

    @Test
    public void aClosedSignInGivesNoReply() {
        start();
        // This code ends the sign-in with no reply at all, so the script is left waiting.
        MiCommplatform.getInstance().loginCode = -18006;
        JSBridge.login();
        settle();
        assertNull(lastReply("login"));
    }

    @Test
    public void aLoginAskedBeforeInitRunsWhenInitEnds() {
        // Without agreeing to the prompt init has not run, so the login is held and no account
        // exists until the agree click.
        launch();
        JSBridge.login();
        settle();
        assertNull(MiCommplatform.getInstance().account);
        click(prompt(), "pb_dialog_action");
        assertTrue(reply("login").startsWith("{\"success\""));
    }

    @Test
    public void logoutAfterLoginTellsTheScriptAndRegisterIsIgnored() {
        start();
        login();
        // A logout with "register" is ignored; only the empty argument makes a reply, clears the
        // union token and keeps the game running.
        JSBridge.logout("register");
        settle();
        assertNull(lastReply("logout"));
        JSBridge.logout("");
        assertEquals("", reply("logout"));
        assertNull(UnionChannelSDK.getInstance().getUnionTK());
        assertFalse(activity.isFinishing());
    }
}
