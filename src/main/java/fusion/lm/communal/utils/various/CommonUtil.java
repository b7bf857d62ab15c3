/*
 * Keeps a process-wide flag in a static field. It is false at each start and is not persisted;
 * callers set it through setHasBeenAutoLogined.
 */
package fusion.lm.communal.utils.various;

public class CommonUtil {
    private static boolean hasBeenAutoLogined = false;

    /** Whether an account has logged in through the login screens during this run of the app. */
    public static boolean isHasBeenAutoLogined() {
        return hasBeenAutoLogined;
    }

    public static void setHasBeenAutoLogined(boolean logined) {
        hasBeenAutoLogined = logined;
    }
}
