/*
 * Connects a login view to the shared state in CallbackResultService. start fills the view with
 * the restored account, and callBackLoginResult marks the run as logged in and stores the session.
 */
package cn.lm.sdk.ui.fragment;

import cn.lm.sdk.CallbackResultService;

import fusion.lm.communal.utils.various.CommonUtil;

public class LoginPresenter implements LoginContract.Presenter {
    private final LoginContract.View mView;

    public LoginPresenter(LoginContract.View view) {
        mView = view;
        // Registers itself on the view in the constructor, so the view holds its presenter from
        // the moment the presenter exists.
        view.setPresenter(this);
    }

    /** Shows the current account, if there is one. */
    @Override
    public void start() {
        if (CallbackResultService.mSession != null) {
            mView.showLastAccount(CallbackResultService.mSession.userName, CallbackResultService.mSession.password);
        }
    }

    /**
     * The current session is logged in: it is stored for the next start, and later login screens
     * of this run go straight to fast login.
     */
    @Override
    public void callBackLoginResult() {
        CallbackResultService.isLogin = true;
        if (CallbackResultService.mSession != null) {
            CallbackResultService.saveUser(mView.getActivity());
        }
        CommonUtil.setHasBeenAutoLogined(true);
    }
}
