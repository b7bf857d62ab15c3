package layaair.game.browser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the LayaAir engine's bridge back to the game script. With no script running, each
 * reply is recorded and printed.
 */
public class ExportJavaFunction {
    /** Each reply as {method, value}, in the order the script would receive them. */
    public static final List<String[]> replies = new ArrayList<>();

    public static void CallBackToJS(Class<?> cls, String methodName, Object value) {
        String text = String.valueOf(value);
        replies.add(new String[]{methodName, text});
        System.out.println("[script receives] " + methodName + " " + text);
    }
}
