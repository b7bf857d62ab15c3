/*
 * Builds a modal notice dialog whose body text links to a privacy page and a terms page, and
 * reports which of its three buttons was pressed. The constructor inflates a layout found by name
 * through ResIdManger, attaches the two link spans, and hides the close or cancel controls as its
 * flags ask. Each button dismisses the dialog with cancel() if it is showing, then calls its
 * listener if one is set, so listeners may be registered any time before the click. Setters change
 * texts only for non-empty strings, and the back key is consumed.
 */
package cn.lm.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.util.ResIdManger;

import fusion.lm.communal.urlRequest.PolymerUrls;

/**
 * 提示服务协议的弹框
 */

public class TapTipsDialog extends Dialog {


    /**
     * All three listeners start null, and each button handler skips its callback while its
     * listener is unset.
     */
    private TipsActionListener actionListener;
    private TipsCancelListener cancelListener;
    private TipsCloseListener closeListener;
    /**
     * The style is resolved by name at runtime through ResIdManger rather than through a compiled
     * R constant.
     */
    private static final String CUSTOM_DIALOG_STYLE = "lmDialog";

    private TextView title, content, content1, content2;
    private ImageView close;
    private Button action, cancel;

    public TapTipsDialog(Context context, Boolean showClose, Boolean showCancel) {
        // showClose and showCancel must not be null, because they are unboxed by the negations
        // further down.
        super(context, ResIdManger.getResId(context, "style", CUSTOM_DIALOG_STYLE));
        //点击外部无法取消
        setCanceledOnTouchOutside(false);
        // requestWindowFeature has to run before setContentView, since Android rejects window
        // features requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(context);
        View layout = inflater.inflate(ResIdManger.getResId(context, "layout", "jgsdk_assistant_dialog_tips"), null);
        setContentView(layout);
        close = findViewById(ResIdManger.getResId(context, "id", "lmsdk_dialog_close"));
        title = findViewById(ResIdManger.getResId(context, "id", "pb_dialog_title"));
        content = findViewById(ResIdManger.getResId(context, "id", "pb_dialog_content"));
        content1 = findViewById(ResIdManger.getResId(context, "id", "pb_dialog_content1"));
        content2 = findViewById(ResIdManger.getResId(context, "id", "pb_dialog_content2"));
        action = findViewById(ResIdManger.getResId(context, "id", "pb_dialog_action"));
        ImageView line = findViewById(ResIdManger.getResId(context, "id", "pb_dialog_action_line"));
        cancel = findViewById(ResIdManger.getResId(context, "id", "pb_dialog_cancel"));
        title.setText("温馨提示");
        String prefix = "请阅读并同意《隐私政策》和《服务条款》";
        final SpannableString spannableString = new SpannableString(prefix);
        // The default is base URL slot 3 plus a page name; it is replaced by the init result's
        // agreement URL only when the init result exists and that URL is non-empty.
        String privacyPolicyUrl = PolymerUrls.getInstance().getBaseUrl(3).toString() + "jg_yinsi.html";
        if (CallbackResultService.initResult != null && !TextUtils.isEmpty(CallbackResultService.initResult.getAgreementUrl())) {
            privacyPolicyUrl = CallbackResultService.initResult.getAgreementUrl();
        }
        // 隐私政策
        final String finalPrivacyPolicyUrl = privacyPolicyUrl;
        ClickableSpan privacyPolicyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件，打开隐私政策页面
                Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(finalPrivacyPolicyUrl));
                widget.getContext().startActivity(web);
            }
        };
        // indexOf finds the first 《 (index 6) and the first 》 (index 11), so the span covers [6,
        // 12), brackets included; the +1 is needed because the span end is exclusive.
        spannableString.setSpan(privacyPolicyClickableSpan, prefix.indexOf("《"), prefix.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same fallback as above, here taking the init result's policy URL.
        String termsOfServiceUrl = PolymerUrls.getInstance().getBaseUrl(3).toString() + "jg_xieyi.html";
        if (CallbackResultService.initResult != null && !TextUtils.isEmpty(CallbackResultService.initResult.getPolicyUrl())) {
            termsOfServiceUrl = CallbackResultService.initResult.getPolicyUrl();
        }
        // 服务条款
        final String finalTermsOfServiceUrl = termsOfServiceUrl;
        ClickableSpan termsOfServiceClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // 处理点击事件，打开服务条款页面
                Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(finalTermsOfServiceUrl));
                widget.getContext().startActivity(web);
            }
        };
        // lastIndexOf picks the second bracket pair, giving [13, 19), which ends at the string's
        // length of 19.
        spannableString.setSpan(termsOfServiceClickableSpan, prefix.lastIndexOf("《"), prefix.lastIndexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans never receive taps; the transparent
        // highlight hides the pressed background on a link.
        content.setMovementMethod(LinkMovementMethod.getInstance()); // 使点击事件可用
        content.setHighlightColor(Color.TRANSPARENT); // 隐藏高亮颜色
        content.setLinksClickable(true); // 启用链接点击事件

        if (!showClose) {
            close.setVisibility(View.GONE);
        }
        if (!showCancel) {
            cancel.setVisibility(View.GONE);
            // The divider is hidden together with the cancel button so no stray line remains
            // beside the action button.
            line.setVisibility(View.GONE);
        }


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check avoids cancelling an already closed dialog, while the
                // listener call below still runs in either case.
                if (isShowing()) {
                    cancel();
                }
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });

        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    cancel();
                }
                if (actionListener != null) {
                    actionListener.onConfirm();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    cancel();
                }
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        });

    }

    public void setCancelText(final String cancelText) {
        if (!TextUtils.isEmpty(cancelText))
            cancel.setText(cancelText);
    }

    public void setActionText(final String actionText) {
        if (!TextUtils.isEmpty(actionText))
            action.setText(actionText);
    }

    public void setTitleText(String text) {
        if (!TextUtils.isEmpty(text))
            title.setText(text);
    }

    public void setContentText(String text) {

        if (!TextUtils.isEmpty(text))
            content.setText(Html.fromHtml(text).toString().trim());
    }


    public void setContent1Text(String text) {

        if (!TextUtils.isEmpty(text)) {
            // This view is made visible only when given non-empty text; an empty call leaves the
            // visibility the layout set.
            content1.setVisibility(View.VISIBLE);
            content1.setText(Html.fromHtml(text).toString().trim());
        }

    }

    public void setContent2Text(String text) {

        if (!TextUtils.isEmpty(text)) {
            content2.setVisibility(View.VISIBLE);
            content2.setText(Html.fromHtml(text).toString().trim());
        }
    }

    public void setOnConfirmListener(TipsActionListener listener) {
        actionListener = listener;
    }

    /**
     * This overloads Dialog.setOnCancelListener by parameter type; it only stores the listener for
     * the cancel button and registers nothing with the Dialog's own cancel handling.
     */
    public void setOnCancelListener(TipsCancelListener listener) {
        cancelListener = listener;
    }

    public void setOnCloseListener(TipsCloseListener listener) {
        closeListener = listener;
    }

    public interface TipsActionListener {
        void onConfirm();
    }

    public interface TipsCancelListener {
        void onCancel();
    }

    public interface TipsCloseListener {
        void onClose();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the dialog can be closed only through its
            // buttons; other keys go to the default Dialog handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
