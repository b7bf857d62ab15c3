/*
 * getIdentifier returns 0 when the app's package has no resource of that type and name.
 */
package cn.lm.sdk.util;

import android.content.Context;

/** Resource ids by type and name, for code that doesn't use R. */
public class ResIdManger {
    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
