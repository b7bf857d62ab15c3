/*
 * Builds a bare FrameLayout container in code, restores the stored account, then shows
 * AutoThirdlyFragment as the first screen. Later screens replace it through jump, which the
 * fragments reach through IFragmentInterface. A back press goes first to the visible BaseFragment.
 * recordLog is a static helper that posts a login-screen action to the fusion server off the main
 * thread.
 */
package cn.lm.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.ui.fragment.AutoThirdlyFragment;
import cn.lm.sdk.ui.fragment.IFragmentInterface;

import fusion.lm.communal.bean.OrderStatus;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.various.LmGameLogger;
import fusion.lm.communal.utils.various.ThreadManager;
import fusion.lm.means.proxy.FusionCommonSdk;

import java.util.HashMap;
import java.util.Map;

/** Hosts the fusion layer's login screens, starting with the stored account's auto login. */
public class LoginActivity extends Activity implements IFragmentInterface {
    private int containerId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id is generated at runtime because the container has no layout file; jump and
        // onBackPressed both find the current screen by this id.
        containerId = View.generateViewId();
        container.setId(containerId);
        setContentView(container);
        // Runs before the first screen is added, so any screen that reads
        // CallbackResultService.mSession sees the stored account.
        CallbackResultService.autoLoadUser(this);
        jump(AutoThirdlyFragment.class, null);
    }

    /** Replaces the current screen with a new one of this class, on an open transition. */
    @Override
    public void jump(Class<?> fragmentClass, Bundle bundle) {
        try {
            // The class needs a no-argument constructor it can reach; if it has none, the
            // reflective failure is only logged and the current screen stays.
            Fragment fragment = (Fragment) fragmentClass.getDeclaredConstructor().newInstance();
            // A null bundle leaves the new screen with no arguments.
            fragment.setArguments(bundle);
            getFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                    .replace(containerId, fragment)
                    .commit();
        } catch (ReflectiveOperationException e) {
            LmGameLogger.d("LoginActivity", "jump " + fragmentClass + ": " + e);
        }
    }

    @Override
    public void onBackPressed() {
        Fragment current = getFragmentManager().findFragmentById(containerId);
        // Only a BaseFragment that returns true keeps the activity from its default back handling.
        if (current instanceof BaseFragment && ((BaseFragment) current).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    /** Posts what the player did on the login screens (type 1: change account) to the fusion server. */
    public static void recordLog(Activity activity, final int type) {
        // The activity parameter is not used; the post runs on a ThreadManager thread and its
        // OrderStatus answer is dropped.
        final Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        ThreadManager.getInstance().submit(() -> PolymerApiUtil.postNafCommonApi(FusionCommonSdk.getInstance().getChannelName(),
                FusionCommonSdk.getInstance().getChannelVersion(), PolymerUrls.getInstance().getUrl(3, "sdk", "record_log"), params, OrderStatus.class));
    }
}
