/*
 * Implemented by the game. Login and pay results that follow a server call arrive on the UI
 * thread.
 */
package fusion.lm.means.callback;

/** Results of the fusion layer for the game: init, login, logout, pay and exit. */
public interface FusionsdkListener {
    void initSuc(String message);

    void initFailed(String message);

    /** message: JSON of the verified login. */
    void onLoginSuc(String message);

    void onLoginFailed(String message);

    /**
     * Receives the channel logout's mustLogin flag after the user id has been cleared.
     */
    void onLogout(boolean success);

    void onPaySuc(String message);

    void onPayFail(String message);

    void onExit();

    void onResult(int requestCode, String resultMsg);
}
