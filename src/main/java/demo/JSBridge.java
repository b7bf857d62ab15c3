/*
 * Static bridge between the LayaAir JavaScript game and the Android side. JS-facing methods either
 * call UnionGameSDK directly or post work to the main-looper Handler, which runs the matching
 * MainActivity method on the UI thread. Results go back to JS through
 * ExportJavaFunction.CallBackToJS, naming the JS-side handler ("login", "logout", "customCall" and
 * so on), and every such callback is itself posted to the same Handler. MainActivity.onCreate sets
 * mainActivity, which must happen before any method that dereferences it. callJSReady is the one
 * other piece of shared state: it gates customCallBack until JS has called customCall at least
 * once.
 */
package demo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalrevex.platform.model.GamePackageConfig;
import com.dalrevex.platform.platform.UnionGameSDK;
import com.dalrevex.platform.utils.SDKTools;
import com.dalrevex.platform.view.ui.UnionLoadingDialog;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class JSBridge {
    /**
     * Bound to the main looper, so each posted Runnable runs on the UI thread whichever thread
     * called the bridge method.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until MainActivity.onCreate assigns it; login, logout, pay, report, exit,
     * openUrl, copyToClipboard and getGameConfig all dereference it.
     */
    public static MainActivity mainActivity = null;
    /**
     * message is not forwarded; JS receives only the code as a decimal string, e.g. code 1 arrives
     * as "1".
     */
    public static void initResult(final int code, String message) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "initResult", String.valueOf(code));
            }
        });
    }

    public static void getGameConfig () {
        GamePackageConfig config = UnionGameSDK.share().getGameConfig();
        // Declared final so the posted Runnable can capture it; if a put throws, JS still receives
        // whatever fields were added before the failure, down to "{}".
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("gameId", config.getUnionGameId());
            jsonObject.put("packetCode", config.getUnionPacketCode());
            jsonObject.put("deviceId", SDKTools.getDeviceID(mainActivity));
            Log.i("JSBridge.getGameConfig", jsonObject.toString());
        } catch (Exception e) {
            Log.e("JSBridge.getGameConfig", e.getMessage());
        }

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "getGameConfig", jsonObject.toString());
            }
        });
    }


    /**
     * Becomes true on the first customCall from JS and is never reset in this class.
     */
    public static boolean callJSReady = false;
    public static void  customCall(String json) {
        // Set before parsing, so even malformed JSON marks JS as ready to receive customCallBack
        // messages.
        callJSReady = true;
        try {
            JSONObject data = new JSONObject(json);
            String type = data.getString("type");
            switch(type) {
                case "xxx":
                case "yyy":
                    break;
            }
        } catch(JSONException e) {
            Log.e("customCall.error", e.getMessage());
        }
    }

    public static void  customCallBack(final String type, final String body) {
        // Messages sent before JS is ready are dropped, not queued for later delivery.
        if(!callJSReady) return;

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // JS receives {"type":type,"body":body}; body is put as a string, so a JSON body
                // arrives as an escaped string value rather than a nested object.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", type);
                    jsonObject.put("body", body);
                } catch(JSONException e) {
                    Log.e("customCallBack.error", e.getMessage());
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class, "customCall", jsonObject.toString());
            }
        });
    }

    public static void login() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.login();
            }
        });
    }

    /**
     * result is the JSON text built in MainActivity.onLoginResult, forwarded unchanged to the JS
     * "login" handler.
     */
    public static void loginCallBack(final String result) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                ExportJavaFunction.CallBackToJS(JSBridge.class, "login", result);
            }
        });
    }

    public static void logout(String json) {
        // A payload of exactly "register" returns without logging out; json must be non-null or
        // equals throws NullPointerException.
        if(json.equals("register")) return;

        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.logout();
            }
        });
    }

    public static void logoutCallBack() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The JS "logout" handler always receives an empty string as its payload.
                ExportJavaFunction.CallBackToJS(JSBridge.class, "logout", "");
            }
        });
    }

    public static void pay(final String json) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.purchase(json);
            }
        });
    }

    public static void report(final String json) {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.report(json);
            }
        });
    }

    public static void exit() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                mainActivity.exit();
            }
        });
    }

    /**
     * Not posted to the Handler, so it runs on whatever thread JS used to call it.
     */
    public static void dismissLoading() {
        UnionLoadingDialog.share().dismissLoadingDialog();
    }

    public static void openUrl (String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-numeric "type" yields 0 and opens UnionGameSDK's web dialog; any
            // other value, e.g. {"type":1,"url":"..."}, opens an external ACTION_VIEW activity.
            int type = jsonObject.optInt("type", 0);
            String title = jsonObject.optString("title", "");
            String url = jsonObject.optString("url", "");
            if (type == 0) {
                UnionGameSDK.share().showWebDialog(mainActivity, title, url);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                // NEW_TASK lets the viewer start in its own task rather than on top of the game's.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mainActivity.startActivity(intent);
            }
        } catch (JSONException e) {
            Log.e("openUrl.error", e.getMessage());
        }
    }

    public static void copyToClipboard(final String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            // getString throws JSONException when "text" is absent; the catch then skips both the
            // copy and the JS callback.
            String text = jsonObject.getString("text");
            ClipboardManager clipboard = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", text);
            clipboard.setPrimaryClip(clip);
            // The empty-payload callback is posted only after setPrimaryClip has returned.
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    ExportJavaFunction.CallBackToJS(JSBridge.class, "copyToClipboard", "");
                }
            });
        } catch (JSONException e) {
            Log.e("copyToClipboard.error", e.getMessage());
        }
    }

}
