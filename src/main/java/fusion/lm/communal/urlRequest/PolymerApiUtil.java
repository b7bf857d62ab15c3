/*
 * Sends one blocking form POST to the fusion server and maps the JSON answer onto a Gson bean.
 * Every failure becomes a null result, which the callers treat as a failed step.
 */
package fusion.lm.communal.urlRequest;

import com.google.gson.Gson;

import fusion.lm.communal.primary.PolymerParams;
import fusion.lm.communal.utils.various.LmGameLogger;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** Calls to the fusion server. */
public class PolymerApiUtil {
    /**
     * POSTs params as a form, with the channel and package, and parses the answer into clazz.
     * Blocks, so it is called off the main thread. Returns null when the request fails or the
     * server refuses it.
     */
    public static <T> T postNafCommonApi(String channelName, String channelVersion, String url, Map<String, String> params, Class<T> clazz) {
        // Working on a copy leaves the caller's map unchanged. The three fields put next overwrite
        // any caller entry of the same name.
        Map<String, String> form = new HashMap<>(params);
        form.put("channel_name", channelName);
        form.put("channel_version", channelVersion);
        // Needs PolymerParams.init to have run first.
        form.put("package_id", PolymerParams.getInstance().getPackageId());
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : form.entrySet()) {
                // Entries with a null value are left out. The pairs are joined with "&" in the
                // map's iteration order, which is unspecified; for example, {"a":"x y","b":"1"}
                // may give a=x+y&b=1.
                if (entry.getValue() != null) {
                    body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                            .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 counts as failure, and the body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LmGameLogger.d(url + ": HTTP " + connection.getResponseCode());
                return null;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, clazz);
            }
        } catch (Exception e) {
            LmGameLogger.d(url + ": " + e);
            return null;
        }
    }
}
