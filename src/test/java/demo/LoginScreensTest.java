/*
 * Robolectric tests of the SDK login screens, driven straight through LoginActivity rather than
 * the game script. open() writes the vest setting into PolymerParams by reflection and can first
 * save an account to storage, so the activity has to load it back. The first fragment shown then
 * depends on that vest, on whether an account was stored and on whether an auto login already
 * happened. The tests check the auto-login name line, the change-account routes, the loading,
 * switch and real-name routes, and that a success stores the session and closes the activity.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.LoginActivity;
import cn.lm.sdk.entry.Session;
import cn.lm.sdk.ui.fragment.AccountLoginFragment3;
import cn.lm.sdk.ui.fragment.AccountThirdlyLogin;
import cn.lm.sdk.ui.fragment.AutoThirdlyFragment;
import cn.lm.sdk.ui.fragment.FastLoginFragment;
import cn.lm.sdk.ui.fragment.FastLoginFragment3;
import cn.lm.sdk.ui.fragment.PhoneLoginFragment;
import cn.lm.sdk.ui.fragment.PhoneLoginFragment3;
import cn.lm.sdk.ui.realname.RealNameFragment;

import fusion.lm.communal.primary.PolymerParams;
import fusion.lm.communal.utils.various.CommonUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

public class LoginScreensTest extends ShellTest {
    private LoginActivity login;

    /**
     * Password is fixed; the auto-login line shows the mobile when one is given and the user name
     * otherwise, so a null mobile tests the name path.
     */
    private static Session session(String userName, String mobile) {
        Session session = new Session();
        session.userName = userName;
        session.password = "secret";
        session.mobile = mobile;
        return session;
    }

    /** Opens the login screens with this vest setting and, unless null, this stored account. */
    private Fragment open(String isVest, Session stored) throws Exception {
        // PolymerParams is initialised first and isVest is then overwritten, so the test's value
        // wins over whatever init loaded.
        PolymerParams.init(RuntimeEnvironment.getApplication());
        Field vest = PolymerParams.class.getDeclaredField("isVest");
        vest.setAccessible(true);
        vest.set(PolymerParams.getInstance(), isVest);
        // The session goes to storage through saveUser and is cleared from memory again, so the
        // activity only sees it if it loads it back itself.
        if (stored != null) {
            CallbackResultService.mSession = stored;
            CallbackResultService.saveUser(RuntimeEnvironment.getApplication());
            CallbackResultService.mSession = null;
        }
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        return current();
    }

    private Fragment current() {
        // Runs the looper first so pending fragment transactions are done; the screens keep a
        // single fragment, so index 0 is the one on show.
        idle();
        return login.getFragmentManager().getFragments().get(0);
    }

    private String shownName() {
        // Resource ids are found by name at run time, so a renamed layout id returns 0 and
        // findViewById then gives null.
        return ((TextView) current().getView().findViewById(login.getResources().getIdentifier("pb_login_auto_username", "id", login.getPackageName()))).getText().toString();
    }

    @Test
    public void aStoredAccountShowsItsShortNameThenAutoLogsIn() throws Exception {
        assertTrue(open("0", session("abcdefghijk", null)) instanceof AutoThirdlyFragment);
        // An eleven-letter name is cut to its first nine letters plus "...": "abcdefghijk" shows
        // as "abcdefghi...".
        assertEquals("正在登录：abcdefghi...", shownName());
        // Back neither finishes the activity nor starts the auto login; the flag turns true only
        // after 1500 ms of main-looper time.
        login.onBackPressed();
        assertFalse(login.isFinishing());
        assertFalse(AutoThirdlyFragment.autoLoginFlag);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(AutoThirdlyFragment.autoLoginFlag);
        // Jumping again to the fragment already shown must still attach an enter animation to its
        // view.
        login.jump(AutoThirdlyFragment.class, null);
        login.getFragmentManager().executePendingTransactions();
        assertNotNull(login.getFragmentManager().getFragments().get(0).getView().getAnimation());
        open("0", session("abc", "13812345678"));
        // The mobile is shown in place of the name and cut the same way: "13812345678" becomes
        // "138123456...".
        assertEquals("正在登录：138123456...", shownName());
        open("0", session("abc", null));
        assertEquals("正在登录：abc", shownName());
    }

    @Test
    public void changeAccountGoesToFastLoginByVestAndIsRecorded() throws Exception {
        // Indexed by vest: "0" goes to FastLoginFragment, "1" to FastLoginFragment3 and "2" back
        // to AutoThirdlyFragment.
        Class<?>[] targets = {FastLoginFragment.class, FastLoginFragment3.class, AutoThirdlyFragment.class};
        for (int vest = 0; vest < targets.length; vest++) {
            open(String.valueOf(vest), session("abc", null));
            // Set true beforehand so the assertion below proves the change-account click clears
            // it.
            CallbackResultService.isLogin = true;
            current().getView().findViewById(login.getResources().getIdentifier("pb_login_auto_change_account", "id", login.getPackageName())).performClick();
            assertTrue(targets[vest].isInstance(current()));
            assertFalse(CallbackResultService.isLogin);
            assertFalse(AutoThirdlyFragment.autoLoginFlag);
        }
        // With an auto login already done and vest "2", the click still lands on
        // AutoThirdlyFragment and posts record_log with type=1.
        CommonUtil.setHasBeenAutoLogined(true);
        open("2", session("abc", null));
        current().getView().findViewById(login.getResources().getIdentifier("pb_login_auto_change_account", "id", login.getPackageName())).performClick();
        assertTrue(current() instanceof AutoThirdlyFragment);
        waitFor(() -> serverGot("/fusion/sdk/record_log", "type=1"));
    }

    @Test
    public void withoutAStoredAccountOrAfterAnAutoLoginTheScreensJumpAtOnce() throws Exception {
        // With no stored account the first screen is the phone login, its variant chosen by vest.
        assertTrue(open("0", null) instanceof PhoneLoginFragment);
        assertTrue(open("1", null) instanceof PhoneLoginFragment3);
        CommonUtil.setHasBeenAutoLogined(true);
        assertTrue(open("0", session("abc", null)) instanceof FastLoginFragment);
    }

    @Test
    public void switchRealNameAndLoadingRoutes() throws Exception {
        AutoThirdlyFragment auto = (AutoThirdlyFragment) open("1", session("abc", null));
        // Loading uses a dialog, so ShadowDialog's latest dialog is the one checked.
        auto.showLoading("登录中");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        auto.dismissLoading();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Switch code 2 opens AccountLoginFragment3 with is_show_back_btn "1".
        auto.showLoginSwitch(2);
        assertTrue(current() instanceof AccountLoginFragment3);
        assertEquals("1", current().getArguments().getString("is_show_back_btn"));
        ((AutoThirdlyFragment) open("0", session("abc", null))).showRealNamePop(false);
        // getInt defaults to -1 here, so a missing from_type fails the check instead of passing as
        // 0.
        assertTrue(current() instanceof RealNameFragment);
        assertEquals(0, current().getArguments().getInt("from_type", -1));
    }

    @Test
    public void loginSuccessStoresTheSessionAndCloses() throws Exception {
        AutoThirdlyFragment auto = (AutoThirdlyFragment) open("0", session("abc", null));
        // The name is changed after open so the test can tell the session showLoginSuccess stores
        // from the one saved earlier.
        CallbackResultService.mSession.userName = "player2";
        auto.showLoginSuccess();
        assertTrue(login.isFinishing());
        assertTrue(CallbackResultService.isLogin && CommonUtil.isHasBeenAutoLogined());
        CallbackResultService.mSession = null;
        // autoLoadUser reads storage back into mSession, which shows the success path saved
        // "player2".
        CallbackResultService.autoLoadUser(login);
        assertEquals("player2", CallbackResultService.mSession.userName);
    }

    @Test
    public void helpers() {
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        // A 40x20 bitmap turned by 90 degrees comes back 20x40, and the source is recycled, so
        // callers must not reuse it.
        Bitmap rotated = AutoThirdlyFragment.rotaingImageView(90, source);
        assertEquals(20, rotated.getWidth());
        assertEquals(40, rotated.getHeight());
        assertTrue(source.isRecycled());
        assertSame(AccountThirdlyLogin.getInstance(), AccountThirdlyLogin.getInstance());
    }
}
