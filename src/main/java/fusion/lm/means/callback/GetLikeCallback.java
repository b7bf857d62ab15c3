/*
 * Like-check result: a code and a message for success or failure.
 */
package fusion.lm.means.callback;

public interface GetLikeCallback {
    void onSuccess(int resultCode, String message);

    void onFailed(int resultCode, String message);
}
