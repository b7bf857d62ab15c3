/*
 * Channel payment outcome, passed unchanged to the game's onPaySuc or onPayFail.
 */
package fusion.lm.communal.primary.listenercallbacks;

public interface payListener {
    void onPaySuc(String message);

    void onPayFail(String message);
}
