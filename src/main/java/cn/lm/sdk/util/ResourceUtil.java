/*
 * Shortcuts over ResIdManger for the id, layout and anim types; each returns 0 for an unknown
 * name, and a 0 id fails wherever it is used.
 */
package cn.lm.sdk.util;

import android.content.Context;

public class ResourceUtil {
    public static int getId(Context context, String name) {
        return ResIdManger.getResId(context, "id", name);
    }

    public static int getLayoutId(Context context, String name) {
        return ResIdManger.getResId(context, "layout", name);
    }

    public static int getAnimId(Context context, String name) {
        return ResIdManger.getResId(context, "anim", name);
    }
}
