/*
 * Channel login events: a success is first verified with the fusion server, while failure and
 * logout go straight to the game.
 */
package fusion.lm.communal.primary.listenercallbacks;

import java.util.Map;

public interface loginStateListener {
    /** params: the channel's login data, sent to the fusion server for verification. */
    void onLoginSuc(Map<String, String> params, IverifyListener verifyListener);

    void onLoginFailed(String message);

    void onLogout(boolean mustLogin);
}
