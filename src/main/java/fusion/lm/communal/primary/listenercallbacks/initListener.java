/*
 * Channel init outcome, passed unchanged to the game's initSuc or initFailed.
 */
package fusion.lm.communal.primary.listenercallbacks;

public interface initListener {
    void initSuc(String message);

    void initFailed(String message);
}
