/*
 * Pairs a passive login View with a Presenter. The View only shows states and answers checks such
 * as agreementIsChecked. The Presenter drives it and is handed over through setPresenter, as
 * LoginPresenter's constructor does. The presenter also reads back from the view through
 * getActivity.
 */
package cn.lm.sdk.ui.fragment;

import android.app.Activity;

/** The login screens and their presenter. */
public interface LoginContract {
    interface View {
        /**
         * LoginPresenter uses this activity as the Context when it stores the session, so it must
         * be non-null when a login completes.
         */
        Activity getActivity();

        void setPresenter(Presenter presenter);

        void showLoginSwitch(int typeId);

        void showCodeCountdown();

        void showPhoneEmpty();

        void showHistoryAccount(String account, String password);

        void showLoginSuccess();

        void showLoading(String message);

        void showRealNamePop(boolean isFromPush);

        void showBindPhonePop();

        void dismissLoading();

        void showLoginNotice();

        void showFastRegisterAccount(String[] fastRegisterAccount);

        void showToast(String message);

        void showForgetPop();

        void showPopLoading();

        boolean screenshot();

        void showScreenShotSucc();

        void showLastAccount(String account, String password);

        void hidePopwindow();

        boolean agreementIsChecked();

        void showTitle(String title);

        void selectRegisterMethod(int currentLoginType);

        void setLoginEnabled(boolean sendCode);

        void setLoginSwitchLimit(boolean b);

        void completeBindPhone();

        void completeRealName();
    }

    interface Presenter {
        void start();

        void callBackLoginResult();
    }
}
