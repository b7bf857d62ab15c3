package layaair.game.IMarket;

/**
 * Stand-in for the LayaAir engine's runtime proxy interface: what the engine asks of the host.
 */
public interface IPluginRuntimeProxy {
    /** A host value by key, such as "CacheDir". */
    Object laya_get_value(String key);

    /** The engine asks the host to close the game. */
    void laya_stop_game_engine();
}
