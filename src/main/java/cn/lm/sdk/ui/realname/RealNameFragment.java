package cn.lm.sdk.ui.realname;

import android.app.Fragment;

/** The real-name screen that the login flow jumps to; it has no content of its own here. */
public class RealNameFragment extends Fragment {
}
