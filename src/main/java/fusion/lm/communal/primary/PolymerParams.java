/*
 * Loads the package's fusion settings once from an asset into a static instance with Gson. Other
 * classes read the package id and the server addresses from it, so init must run before any fusion
 * server call.
 */
package fusion.lm.communal.primary;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The fusion settings of the package (assets/fusion_config.json); null until init reads them. */
public class PolymerParams {
    private static PolymerParams instance;
    /**
     * Sent as package_id with every request and put into the login JSON.
     */
    private String packageId;
    /** "0": the plain login screens, "1": their "3" variants. */
    private String isVest;
    /** The fusion server's base addresses by type, each ending in "/". */
    private Map<String, String> urls;

    public static PolymerParams getInstance() {
        return instance;
    }

    public static void init(Context context) {
        // A missing or unreadable asset stops init with an IllegalStateException.
        try (Reader reader = new InputStreamReader(context.getAssets().open("fusion_config.json"), StandardCharsets.UTF_8)) {
            instance = new Gson().fromJson(reader, PolymerParams.class);
        } catch (IOException e) {
            throw new IllegalStateException("fusion settings missing", e);
        }
    }

    public String getPackageId() {
        return packageId;
    }

    public String getIsVest() {
        return isVest;
    }

    public Map<String, String> getUrls() {
        return urls;
    }
}
