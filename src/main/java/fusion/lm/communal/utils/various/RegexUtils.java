package fusion.lm.communal.utils.various;

import java.util.regex.Pattern;

public class RegexUtils {
    private static final Pattern URL = Pattern.compile("^https?://[\\w.-]+(:\\d+)?(/\\S*)?$");

    /** An http or https address: host, optional port, optional path. */
    public static boolean isURL(String text) {
        return text != null && URL.matcher(text).matches();
    }
}
