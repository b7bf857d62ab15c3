/*
 * Questionnaire-check result: a code and a message for each outcome.
 */
package fusion.lm.means.callback;

public interface ShowQuestionCallback {
    void onSuccess(int resultCode, String message);

    void onFailed(int resultCode, String message);
}
