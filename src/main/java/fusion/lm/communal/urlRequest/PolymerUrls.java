/*
 * Builds fusion server addresses from the settings' urls map, keyed by type number as text.
 */
package fusion.lm.communal.urlRequest;

import fusion.lm.communal.primary.PolymerParams;

/** The fusion server's addresses, from the fusion settings. */
public class PolymerUrls {
    private static final PolymerUrls instance = new PolymerUrls();

    public static PolymerUrls getInstance() {
        return instance;
    }

    /** The base address of this type, ending in "/". */
    public String getBaseUrl(int type) {
        return PolymerParams.getInstance().getUrls().get(String.valueOf(type));
    }

    public String getUrl(int type, String module, String action) {
        // Type 3 with base B gives B + "user/login_verify". A type missing from the map gives a
        // string starting with "null", and the request then fails on it.
        return getBaseUrl(type) + module + "/" + action;
    }
}
