/*
 * Lazily creates one shared AccountThirdlyLogin on the first getInstance call and returns that
 * same object on later calls.
 */
package cn.lm.sdk.ui.fragment;

import cn.lm.sdk.ui.floatView.FlyingBall;

public class AccountThirdlyLogin {

    private static AccountThirdlyLogin thirdlyChannel = null;

    public static AccountThirdlyLogin getInstance() {
        if (thirdlyChannel == null) {
            // Creation runs while holding the FlyingBall class lock, which happens only while the
            // field is still null.
            synchronized (FlyingBall.class) {
                thirdlyChannel = new AccountThirdlyLogin();
            }
        }
        return thirdlyChannel;
    }
}
