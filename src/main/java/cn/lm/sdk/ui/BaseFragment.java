/*
 * Template for the login screens, built on the framework Fragment. onAttach keeps the host
 * activity, onCreateView runs the subclass hooks and returns the view that setContentView
 * inflated, and onClick sorts taps by time. Transitions play a subclass-supplied Animation on the
 * view, while the framework Animator comes from the superclass.
 */
package cn.lm.sdk.ui;

import android.animation.Animator;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import cn.lm.sdk.ui.fragment.IFragmentInterface;
import cn.lm.sdk.util.ResourceUtil;

/**
 * A screen of the login flow. Its view is built by the hooks in order: getExtraParams,
 * loadViewLayout, findViewById, setListener, processLogic. Clicks within 500 ms of the last one go
 * to onFastClick, the others to onSingleClick.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private static final long FAST_CLICK_MS = 500;
    protected Activity mActivity;
    /** The host, when it carries out jumps; otherwise null. */
    protected IFragmentInterface mFragmentCallBack;
    private View mRootView;
    private long lastClickTime;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast needs the host to be an Activity; any other context throws ClassCastException.
        mActivity = (Activity) context;
        if (context instanceof IFragmentInterface) {
            mFragmentCallBack = (IFragmentInterface) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getExtraParams();
        // loadViewLayout is expected to call setContentView; if it doesn't, mRootView stays null,
        // onCreateView returns no view and findViewById(int) throws.
        loadViewLayout();
        findViewById();
        setListener();
        processLogic();
        return mRootView;
    }

    protected void setContentView(String layoutName) {
        // Looks the layout up by name at runtime; inflating with a null parent drops the root's
        // layout params, and the container attaches the view later.
        mRootView = LayoutInflater.from(mActivity).inflate(ResourceUtil.getLayoutId(mActivity, layoutName), null);
    }

    protected View findViewById(int id) {
        return mRootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Example: taps at 1000 ms and 1300 ms make the second a fast click. A third tap at 1900
        // ms is a single click, since each tap is measured from the previous one, fast or not. The
        // first tap is measured from 0, so it is always single.
        if (now - lastClickTime < FAST_CLICK_MS) {
            onFastClick(v);
        } else {
            onSingleClick(v);
        }
        lastClickTime = now;
    }

    /** The animation of this screen's view for a transition; null for none. */
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return null;
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        Animation animation = onCreateAnimation(transit, enter, nextAnim);
        // getView is null before onCreateView has returned a view, so no animation is started in
        // that case.
        if (animation != null && getView() != null) {
            getView().startAnimation(animation);
        }
        // The superclass result is still returned, so any framework animator runs as well.
        return super.onCreateAnimator(transit, enter, nextAnim);
    }

    /** True when this screen took the back key. */
    public boolean onBackPressed() {
        return false;
    }

    protected abstract void getExtraParams();

    protected abstract void loadViewLayout();

    protected abstract void findViewById();

    protected abstract void setListener();

    protected abstract void processLogic();

    protected abstract void onSingleClick(View v);

    protected abstract void onFastClick(View v);
}
