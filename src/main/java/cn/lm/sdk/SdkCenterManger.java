/*
 * Serves the fusion server's VIP panel and likes queries through one private request helper. The
 * role data is serialized with Gson and posted on a ThreadManager thread. The OrderStatus answer
 * comes back on the activity's UI thread. Status 1 counts as success and passes getData to the
 * callback; any other status, or a null answer, is reported as failure with code 0.
 */
package cn.lm.sdk;

import android.app.Activity;

import com.google.gson.Gson;

import fusion.lm.communal.bean.OrderStatus;
import fusion.lm.communal.urlRequest.PolymerApiUtil;
import fusion.lm.communal.urlRequest.PolymerUrls;
import fusion.lm.communal.utils.various.ThreadManager;
import fusion.lm.means.callback.GetLikeCallback;
import fusion.lm.means.callback.ShowVipCallback;
import fusion.lm.means.proxy.FusionCommonSdk;
import fusion.lm.means.proxy.FusionUserExtraData;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/** The fusion server's role services: the VIP panel and the likes. Results come on the main thread. */
public class SdkCenterManger {
    private static SdkCenterManger instance;

    public static SdkCenterManger getInstance() {
        // Created lazily on first use, without locking; the class holds no other state.
        if (instance == null) {
            instance = new SdkCenterManger();
        }
        return instance;
    }

    public void fusionShowVip(Activity activity, FusionUserExtraData extraData, final ShowVipCallback callback) {
        request(activity, "show_vip", extraData, status -> {
            if (status != null && status.getStatus() == 1) {
                callback.onSuccess(1, "vip", status.getData());
            } else {
                callback.onFailed(0, "no vip", "");
            }
        });
    }

    public void fusionGetLike(Activity activity, FusionUserExtraData data, final GetLikeCallback callback) {
        request(activity, "get_like", data, status -> {
            if (status != null && status.getStatus() == 1) {
                callback.onSuccess(1, status.getData());
            } else {
                callback.onFailed(0, "get like failed");
            }
        });
    }

    /** Posts the role data to the fusion server's sdk/action and hands the answer, or null, on. */
    private void request(final Activity activity, final String action, FusionUserExtraData data, final Consumer<OrderStatus> answer) {
        final Map<String, String> params = new HashMap<>();
        // A new Gson per call turns the whole role object into one JSON string under the data key.
        params.put("data", new Gson().toJson(data));
        ThreadManager.getInstance().submit(() -> {
            final OrderStatus status = PolymerApiUtil.postNafCommonApi(FusionCommonSdk.getInstance().getChannelName(),
                    FusionCommonSdk.getInstance().getChannelVersion(), PolymerUrls.getInstance().getUrl(3, "sdk", action), params, OrderStatus.class);
            // runOnUiThread lets the callbacks touch views; both callers treat a null status as
            // failure.
            activity.runOnUiThread(() -> answer.accept(status));
        });
    }
}
