package cn.lm.sdk.ui.fragment;

import android.app.Fragment;

/** A login screen that AutoThirdlyFragment jumps to; it has no content of its own here. */
public class AccountLoginFragment extends Fragment {
}
