package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import fusion.lm.means.callback.GetLikeCallback;
import fusion.lm.means.proxy.FusionUserExtraData;
import fusion.sdk.channel.xiaomi.XiaoMi;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

public class ReportExitTest extends ShellTest {
    private static boolean logged(String tag, String text) {
        // True if any log line under the tag contains the text, not only one equal to it.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void aLevelUpReportReachesBothServersAndShowsVip() {
        start();
        login();
        // An empty roleLevel is still accepted and is sent to show_vip as the number 0.
        JSBridge.report("{\"type\":3,\"serverId\":\"1\",\"roleId\":\"r1\",\"roleName\":\"剑客\",\"roleLevel\":\"\",\"roleVipLevel\":\"3\"}");
        awaitEvent("onGameFunction [50, {\"roleId\":\"r1\",\"vip\":3}]");
        awaitEvent("onReportResult [1]");
        assertTrue(serverGot("/union/report", "\"roleName\":\"剑客\""));
        // The text is URL-encoded, so it matches "roleLevel":0 inside the form body.
        assertTrue(serverGot("/fusion/sdk/show_vip", "%22roleLevel%22%3A0"));
        assertTrue(logged("FusionCommonSdk", "FusionSubmitData") && logged("FusionCommonSdk", "FusionCheckShowQuestionnaire"));
    }

    @Test
    public void reportTypesAndCodes() {
        start();
        JSBridge.report("{\"type\":1,\"roleId\":\"r1\"}");
        awaitEvent("onReportResult [1]");
        // Type 4 with an empty roleId raises game function 51 with an empty argument and result 0,
        // and no VIP panel.
        JSBridge.report("{\"type\":4,\"roleId\":\"\"}");
        awaitEvent("onGameFunction [51, ]");
        awaitEvent("onReportResult [0]");
        // Exactly one game function event in the whole test, so type 1 raised none.
        assertEquals(1, events.stream().filter(e -> e.startsWith("onGameFunction")).count());
        // A level that is not a digit still reports; over three reports only two FusionSubmitData
        // lines appear, so one report skipped the submit.
        JSBridge.report("{\"type\":2,\"roleLevel\":\"十\"}");
        settle();
        assertEquals(2, ShadowLog.getLogsForTag("FusionCommonSdk").stream().filter(l -> l.msg.equals("FusionSubmitData")).count());
    }

    @Test
    public void onlyDynamicFunctionThreeAsksForTheQuestionnaire() {
        start();
        // Only type 3 of the dynamic function asks for the questionnaire; type 2 must log nothing.
        activity.gameFunction("{\"type\":2}");
        assertFalse(logged("FusionCommonSdk", "FusionQuestionnaire"));
        activity.gameFunction("{\"type\":3}");
        assertTrue(logged("FusionCommonSdk", "FusionQuestionnaire"));
    }

    @Test
    public void exitConfirmedFinishesTheGameAndAnyOtherCodeCancels() {
        start();
        // Any exit code other than 10001 leaves the game running without onExit.
        MiCommplatform.getInstance().exitCode = 10002;
        JSBridge.exit();
        settle();
        assertFalse(activity.isFinishing());
        MiCommplatform.getInstance().exitCode = 10001;
        JSBridge.exit();
        awaitEvent("onExit");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void likesComeFromTheFusionServer() {
        start();
        final List<String> likes = new ArrayList<>();
        GetLikeCallback callback = new GetLikeCallback() {
            @Override
            public void onSuccess(int resultCode, String message) {
                likes.add(resultCode + " " + message);
            }

            @Override
            public void onFailed(int resultCode, String message) {
                likes.add(resultCode + " failed");
            }
        };
        FusionUserExtraData role = new FusionUserExtraData();
        // The like query is asynchronous, so results are gathered in the list and waited for
        // below.
        new XiaoMi().fusionGetLike(activity, role, callback);
        role = new FusionUserExtraData();
        role.setRoleId("r9");
        role.setVip(1);
        new XiaoMi().fusionGetLike(activity, role, callback);
        waitFor(() -> likes.size() == 2);
        // The empty role fails with code 0; the r9 role succeeds with code 1 and both its fields
        // as JSON.
        assertTrue(likes.contains("0 failed") && likes.contains("1 {\"roleId\":\"r9\",\"vip\":1}"));
    }

    @Test
    public void permissionResultsOfTheChannelsCodeReachPermissionHelper() {
        start();
        // Request code 7 is not passed to PermissionHelper; 1110 is, with its permission and
        // result logged.
        activity.onRequestPermissionsResult(7, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(logged("PermissionHelper", "CAMERA"));
        activity.onRequestPermissionsResult(1110, new String[]{"android.permission.CAMERA"}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(logged("PermissionHelper", "1110 android.permission.CAMERA denied"));
    }
}
