/*
 * Shows an automatic login screen. It uses the saved session in CallbackResultService and the
 * isVest value from PolymerParams to decide what happens. When a session with a user name and
 * password exists, it either shows "正在登录：" with a short countdown or jumps straight to a fast
 * login fragment. Without such a session, it jumps to a phone login fragment. onAttach starts a
 * LoginPresenter with this fragment as its LoginContract.View. Most view callbacks are empty;
 * loading, toasts, the real-name screen, account switching and login success are handled here.
 */
package cn.lm.sdk.ui.fragment;

import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.LoginActivity;
import cn.lm.sdk.ui.BaseFragment;
import cn.lm.sdk.ui.realname.RealNameFragment;
import cn.lm.sdk.util.DialogHelper;
import cn.lm.sdk.util.ResourceUtil;
import cn.lm.sdk.util.ToastUitl;

import fusion.lm.communal.primary.PolymerParams;
import fusion.lm.communal.utils.various.CommonUtil;

public class AutoThirdlyFragment extends BaseFragment implements LoginContract.View {
    /**
     * Created only in the countdown branch of processLogic and otherwise null, which is why
     * onSingleClick checks it before cancelling.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built lazily by showLoading and set back to null by dismissLoading.
     */
    private Dialog dialog;
    private LoginContract.Presenter mPresenter;
    /**
     * Static, so the value outlives this fragment. It becomes true when the 1.5 s countdown
     * finishes and false again when the user changes account.
     */
    public static boolean autoLoginFlag= false;
    private TextView username, changeAccount;
    private Context mContext;
    private boolean isSwitched;

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // Only an entering open transition gets the slide-in animation; every other case returns
        // null and uses no custom animation.
        if (transit == FragmentTransaction.TRANSIT_FRAGMENT_OPEN && enter) {
            return AnimationUtils.loadAnimation(getContext(), ResourceUtil.getAnimId(mContext, "jgsdk_anim_in"));
        } else {
            return null;
        }
    }

    @Override
    protected void findViewById() {
        username = (TextView) findViewById(ResourceUtil.getId(mActivity, "pb_login_auto_username"));
        changeAccount = (TextView) findViewById(ResourceUtil.getId(mActivity, "pb_login_auto_change_account"));
    }

    /**
     * Rotates the bitmap by angle degrees with a filtered matrix copy whose size follows the
     * rotated bounds, for example 200x100 rotated 90 gives 100x200. The input is recycled only
     * when a different bitmap came back, so callers must then stop using it.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        //旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        //旋转后bitmap 回收
        if (resizedBitmap != bitmap && (bitmap != null && !bitmap.isRecycled())) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // mPresenter is assigned only through setPresenter, and showLoginSuccess calls it.
        new LoginPresenter(this).start();
    }

    @Override
    protected void loadViewLayout() {
        setContentView("jgsdk_login_auto_root");
    }

    @Override
    protected void processLogic() {
        // Both userName and password must be non-empty; otherwise control goes to the phone login
        // branch.
        if (CallbackResultService.mSession != null && !TextUtils.isEmpty(CallbackResultService.mSession.userName) && !TextUtils.isEmpty(CallbackResultService.mSession.password)) {
            // A session that was already auto-logged in skips the countdown and goes straight to
            // fast login.
            if (CommonUtil.isHasBeenAutoLogined()) {
                // An isVest value of "0" selects the plain fragment classes and "1" selects the
                // "3" variants. Any other value, or a missing PolymerParams, leaves this screen in
                // place. The same routing repeats below.
                if (PolymerParams.getInstance() != null && !TextUtils.isEmpty(PolymerParams.getInstance().getIsVest()) && PolymerParams.getInstance().getIsVest().equals("0")) {
                    if (mFragmentCallBack != null) {
                        mFragmentCallBack.jump(FastLoginFragment.class,null);
                    }
                } else if (PolymerParams.getInstance() != null && !TextUtils.isEmpty(PolymerParams.getInstance().getIsVest()) && PolymerParams.getInstance().getIsVest().equals("1")) {
                    if (mFragmentCallBack != null) {
                        mFragmentCallBack.jump(FastLoginFragment3.class,null);
                    }
                }
            } else {
                // A mobile number takes precedence over the user name for the label.
                if (!TextUtils.isEmpty(CallbackResultService.mSession.mobile) && CallbackResultService.mSession != null && CallbackResultService.mSession.mobile != null) {
                    // Keeps the first nine characters, for example "12345678901" becomes
                    // "123456789...".
                    String newMobile = CallbackResultService.mSession.mobile.substring(0, 9) + "...";
                    username.setText("正在登录：" + newMobile);
                } else if (CallbackResultService.mSession != null && !TextUtils.isEmpty(CallbackResultService.mSession.userName)) {
                    // An 11-character name such as "player12345" shows as "player123..."; names of
                    // nine characters or fewer are shown whole.
                    if (CallbackResultService.mSession.userName.length() > 9) {
                        String newUserName = CallbackResultService.mSession.userName.substring(0, 9) + "...";
                        username.setText("正在登录：" + newUserName);
                    } else {
                        username.setText("正在登录：" + CallbackResultService.mSession.userName);
                    }
                }
                // Runs for 1500 ms with a 1000 ms tick. onTick does nothing, so only onFinish
                // matters: it raises autoLoginFlag about 1.5 s after start.
                countDownTimer = new CountDownTimer(1500, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        autoLoginFlag = true;
                    }
                };
                countDownTimer.start();
            }
            // Ends processLogic for both session paths so the no-session navigation below never
            // runs.
            return;
        } else {
            // No usable saved session, so the user is sent to phone login.
            if (PolymerParams.getInstance() != null && !TextUtils.isEmpty(PolymerParams.getInstance().getIsVest()) && PolymerParams.getInstance().getIsVest().equals("0")) {
                if (mFragmentCallBack != null) {
                    mFragmentCallBack.jump(PhoneLoginFragment.class,null);
                }
            } else if (PolymerParams.getInstance() != null && !TextUtils.isEmpty(PolymerParams.getInstance().getIsVest()) && PolymerParams.getInstance().getIsVest().equals("1")) {
                if (mFragmentCallBack != null) {
                    mFragmentCallBack.jump(PhoneLoginFragment3.class,null);
                }
            }
        }
    }

    @Override
    protected void setListener() {
        // changeAccount is the only view wired to a click here; onSingleClick handles it.
        changeAccount.setOnClickListener(this);
    }

    @Override
    protected void getExtraParams() {

    }

    @Override
    protected void onSingleClick(View v) {
        if (changeAccount == v) {
            // The timer is cancelled first so a late onFinish cannot set autoLoginFlag again after
            // it is reset below. No timer runs when the countdown path was skipped. Login state and
            // session are cleared before autoLoadUser runs.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            CallbackResultService.isLogin = false;
            CallbackResultService.mSession = null;
            CallbackResultService.autoLoadUser(mActivity);
            autoLoginFlag = false;
            // After the session is cleared, the user is routed to fast login, not phone login.
            if (PolymerParams.getInstance() != null && !TextUtils.isEmpty(PolymerParams.getInstance().getIsVest()) && PolymerParams.getInstance().getIsVest().equals("0")) {
                if (mFragmentCallBack != null) {
                    mFragmentCallBack.jump(FastLoginFragment.class,null);
                }
            } else if (PolymerParams.getInstance() != null && !TextUtils.isEmpty(PolymerParams.getInstance().getIsVest()) && PolymerParams.getInstance().getIsVest().equals("1")) {
                if (mFragmentCallBack != null) {
                    mFragmentCallBack.jump(FastLoginFragment3.class,null);
                }
            }
            // Records a log entry of type 1 for the account switch.
            LoginActivity.recordLog(mActivity, 1);
        }
    }

    @Override
    protected void onFastClick(View v) {

    }

    @Override
    public void showLoginSwitch(int typeId) {
        // typeId is ignored. The bundle asks the account login screen to show a back button.
        if (PolymerParams.getInstance() != null && !TextUtils.isEmpty(PolymerParams.getInstance().getIsVest()) && PolymerParams.getInstance().getIsVest().equals("0")) {
            if (mFragmentCallBack != null) {
                Bundle bundle = new Bundle();
                bundle.putString("is_show_back_btn","1");
                mFragmentCallBack.jump(AccountLoginFragment.class,bundle);
            }
        } else if (PolymerParams.getInstance() != null && !TextUtils.isEmpty(PolymerParams.getInstance().getIsVest()) && PolymerParams.getInstance().getIsVest().equals("1")) {
            if (mFragmentCallBack != null) {
                Bundle bundle = new Bundle();
                bundle.putString("is_show_back_btn","1");
                mFragmentCallBack.jump(AccountLoginFragment3.class,bundle);
            }
        }
    }

    @Override
    public void showCodeCountdown() {

    }

    @Override
    public void showPhoneEmpty() {

    }


    @Override
    public void showHistoryAccount(String account, String password) {

    }

    @Override
    public void showLoginSuccess() {
        // Reports the result through the presenter, then closes the hosting activity. getActivity
        // is null once detached, so finish is skipped then.
        mPresenter.callBackLoginResult();
        if (getActivity() != null) {
            getActivity().finish();
        }

    }

    @Override
    public void showLoading(String message) {
        if (this.mActivity == null)
            return;
        // A dialog that already exists is reused, so a new message is ignored until dismissLoading
        // clears it.
        if (dialog == null)
            dialog = DialogHelper.showProgress(mActivity, message, false);
        dialog.show();
    }

    @Override
    public void showRealNamePop(boolean isFromPush) {
        Bundle bundle = new Bundle();
        // Opens the real-name screen with from_type 0; isFromPush is not used.
        bundle.putInt("from_type", 0);
        if (mFragmentCallBack != null) {
            mFragmentCallBack.jump(RealNameFragment.class,bundle);
        } else {
            // Without a callback, the attached context becomes the navigation callback and is kept
            // for later jumps.
            mFragmentCallBack = (IFragmentInterface)mContext;
            if (mFragmentCallBack != null) {
                mFragmentCallBack.jump(RealNameFragment.class,bundle);
            }
        }
    }

    @Override
    public void showBindPhonePop() {

    }

    @Override
    public void dismissLoading() {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally even if dismiss throws, so the next showLoading builds a new
            // dialog with its own message.
            dialog = null;
        }
    }

    @Override
    public void showLoginNotice() {

    }

    @Override
    public void showFastRegisterAccount(String[] fastRegisterAccount) {

    }

    @Override
    public void showToast(String message) {
        ToastUitl.ToastMessage(mActivity, message);
    }

    @Override
    public void showForgetPop() {

    }

    @Override
    public void showPopLoading() {

    }

    @Override
    public boolean screenshot() {
        return false;
    }

    @Override
    public void showScreenShotSucc() {

    }

    @Override
    public void showLastAccount(String account, String password) {

    }

    @Override
    public void hidePopwindow() {

    }

    @Override
    public boolean agreementIsChecked() {
        return false;
    }

    @Override
    public void showTitle(String title) {

    }

    @Override
    public void selectRegisterMethod(int currentLoginType) {

    }

    @Override
    public void setLoginEnabled(boolean sendCode) {

    }

    @Override
    public void setLoginSwitchLimit(boolean b) {

    }

    @Override
    public void completeBindPhone() {

    }

    @Override
    public void completeRealName() {

    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // The only place mPresenter is set.
        mPresenter = presenter;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press without any other action.
        return true;
    }
}
