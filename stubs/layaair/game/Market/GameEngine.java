package layaair.game.Market;

import android.content.Context;
import android.view.View;

import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the LayaAir game engine. It runs no script and renders nothing: init makes a plain
 * View as the engine's view, and the state it was given can be read back.
 */
public class GameEngine implements IPlugin {
    private final Context context;
    public IPluginRuntimeProxy proxy;
    private View view;
    public final Map<String, String> options = new HashMap<>();
    public String cacheDir;
    public boolean paused;
    public boolean destroyed;

    public GameEngine(Context context) {
        this.context = context;
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int downloadThreadNum) {
        if (proxy == null) {
            throw new IllegalStateException("runtime proxy must be set before game_plugin_init");
        }
        cacheDir = String.valueOf(proxy.laya_get_value("CacheDir"));
        view = new View(context);
        System.out.println("[LayaAir stand-in] init, gameUrl=" + options.get("gameUrl") + ", cache=" + cacheDir);
    }

    @Override
    public Object game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onPause() {
        // Pause, resume and destroy only set flags for tests to read; unlike the real engine,
        // nothing is stopped, resumed or released.
        paused = true;
    }

    @Override
    public void game_plugin_onResume() {
        paused = false;
    }

    @Override
    public void game_plugin_onDestory() {
        destroyed = true;
    }
}
