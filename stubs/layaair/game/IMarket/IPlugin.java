package layaair.game.IMarket;

/**
 * Stand-in for the LayaAir engine's plug-in interface: the calls the host activity makes on the
 * engine.
 */
public interface IPlugin {
    void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy);

    void game_plugin_set_option(String key, String value);

    void game_plugin_init(int downloadThreadNum);

    Object game_plugin_get_view();

    void game_plugin_onPause();

    void game_plugin_onResume();

    void game_plugin_onDestory();
}
