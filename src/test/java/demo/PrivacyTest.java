/*
 * Tests of the privacy prompt TapTipsDialog and its two links. links() clicks each span of the
 * content text and reads the page the started activity would open. With init pages loaded the
 * links carry a package_id; without them they use the fusion server base. Refusing the prompt
 * fails init with "2", and an agreement made once still holds after the process state is reset.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.lm.sdk.CallbackResultService;
import cn.lm.sdk.ui.TapTipsDialog;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class PrivacyTest extends ShellTest {
    private View view(TapTipsDialog dialog, String idName) {
        // Ids are found by name, so a missing id yields 0 and a null view.
        return dialog.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** The pages the two links of the prompt open. */
    private String[] links(TapTipsDialog dialog) {
        TextView content = (TextView) view(dialog, "pb_dialog_content");
        // Span order follows the text, so urls[0] is the privacy page and urls[1] the agreement
        // page.
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.getText().length(), ClickableSpan.class);
        String[] urls = new String[spans.length];
        for (int i = 0; i < spans.length; i++) {
            spans[i].onClick(content);
            // Each click must start exactly one activity, or getNextStartedActivity gives null and
            // the test fails.
            urls[i] = shadowOf(activity).getNextStartedActivity().getDataString();
        }
        return urls;
    }

    @Test
    public void thePromptLinksTheInitPagesAndRefusingFailsInit() {
        launch();
        TapTipsDialog prompt = prompt();
        assertEquals("温馨提示", ((TextView) view(prompt, "pb_dialog_title")).getText().toString());
        // The close icon is hidden on the first-run prompt, so only its two buttons can answer it.
        assertEquals(View.GONE, view(prompt, "lmsdk_dialog_close").getVisibility());
        String[] urls = links(prompt);
        assertEquals("http://127.0.0.1:18457/fusion/jg_yinsi.html?package_id=3102", urls[0]);
        assertEquals("http://127.0.0.1:18457/fusion/jg_xieyi.html?package_id=3102", urls[1]);
        click(prompt, "pb_dialog_cancel");
        assertEquals("2", reply("initResult"));
        assertFalse(prompt.isShowing());
        assertFalse(MiCommplatform.getInstance().userAgreed);
    }

    @Test
    public void withoutInitPagesTheLinksUseTheFusionBaseAndOnlyButtonsClose() {
        start();
        // Clearing the init result makes the dialog fall back to the base address, with no
        // package_id.
        CallbackResultService.initResult = null;
        TapTipsDialog dialog = new TapTipsDialog(activity, true, false);
        String[] urls = links(dialog);
        assertEquals("http://127.0.0.1:18457/fusion/jg_yinsi.html", urls[0]);
        assertEquals("http://127.0.0.1:18457/fusion/jg_xieyi.html", urls[1]);
        assertEquals(View.GONE, view(dialog, "pb_dialog_cancel").getVisibility());
        assertEquals(View.GONE, view(dialog, "pb_dialog_action_line").getVisibility());
        final boolean[] closed = {false};
        dialog.setOnCloseListener(() -> closed[0] = true);
        dialog.show();
        // Back is consumed but leaves the dialog open, so only the close control can dismiss it.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(dialog.isShowing());
        // The close control calls the listener and then dismisses the dialog.
        click(dialog, "lmsdk_dialog_close");
        assertTrue(closed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void agreementIsRememberedForTheNextStart() throws Exception {
        start();
        activity.finish();
        // Resets static state but not storage, so a second launch answers "1" and skips the prompt
        // only if the agreement was saved.
        resetProcess();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals("1", reply("initResult"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof TapTipsDialog);
    }
}
