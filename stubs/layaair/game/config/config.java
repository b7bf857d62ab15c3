package layaair.game.config;

/**
 * Stand-in for the LayaAir engine's global config: only the network-check switch.
 */
public class config {
    private static config instance;
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        if (instance == null) {
            instance = new config();
        }
        return instance;
    }
}
