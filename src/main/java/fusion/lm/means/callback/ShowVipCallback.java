/*
 * VIP result: a code, a message and a user info string for each outcome.
 */
package fusion.lm.means.callback;

public interface ShowVipCallback {
    void onSuccess(int resultCode, String message, String userInfo);

    void onFailed(int resultCode, String message, String userInfo);
}
