/*
 * Lets a screen ask its host to switch screens without knowing the host's class; LoginActivity
 * implements it.
 */
package cn.lm.sdk.ui.fragment;

import android.os.Bundle;

/** A host of the login screens: opens the screen of this class with the bundle as its arguments. */
public interface IFragmentInterface {
    void jump(Class<?> fragmentClass, Bundle bundle);
}
