/*
 * Answers the engine's runtime queries for one activity: the key "CacheDir" returns the activity's
 * cache directory path, any other key returns null, and stopping the engine finishes the activity.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/** What the engine asks of the host activity. */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }

    @Override
    public Object laya_get_value(String key) {
        if ("CacheDir".equals(key)) {
            return mActivity.getCacheDir().getPath();
        }
        return null;
    }

    @Override
    public void laya_stop_game_engine() {
        mActivity.finish();
    }
}
