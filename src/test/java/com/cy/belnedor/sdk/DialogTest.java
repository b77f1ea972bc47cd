/*
 * Drives the SDK's real-name, debug, exit and agreement dialogs through Robolectric. It checks
 * toasts, stored state and listener calls after round trips to the local server that SdkTestBase
 * starts. latest() reads the newest shown AlertDialog. click() presses one of its buttons, then
 * drains the main looper so any work the click posted has run before the next assertion.
 */
package com.cy.belnedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cy.belnedor.sdk.center.SdkManager;
import com.cy.belnedor.sdk.listener.AgreementDialogListener;
import com.cy.belnedor.sdk.listener.ExitGameListener;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Real name, debug panel, exit and agreement dialogs. */
public class DialogTest extends SdkTestBase {
    private final SdkManager sdk = SdkManager.getInstance();
    /**
     * Collects listener calls in order so a test can compare the whole sequence.
     */
    private final List<String> heard = new ArrayList<>();

    private AlertDialog latest() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(int button) {
        latest().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void realNameNeedsLoginAndAValidIdCard() throws Exception {
        // Before any login the SDK refuses with a please-log-in toast instead of a dialog.
        sdk.realNameAuthentication();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        await(login("ivy", "pw")::isFinishing);
        sdk.realNameAuthentication();
        AlertDialog dialog = latest();
        // The dialog view's first two children are the name field and the ID number field.
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) fields.getChildAt(0)).setText("张三");
        ((EditText) fields.getChildAt(1)).setText("110101200013450012");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The first number is refused with an ID-format toast and authentication stays off; the
        // second is accepted and stored.
        await(() -> "身份证号格式错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sdk.isAuthentication());
        ((EditText) fields.getChildAt(1)).setText("110101200002290012");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> !dialog.isShowing());
        assertTrue(sdk.isAuthentication());
        assertEquals("张三", sdk.getRealName());
        assertEquals("110101200002290012", sdk.getIDCard());
        // Age is expected in whole years from 29 February 2000 to today, computed here with Period
        // so the check holds on any run date.
        assertEquals(String.valueOf(Period.between(LocalDate.of(2000, 2, 29), LocalDate.now()).getYears()), sdk.getAge());

        // With bind_authentication set to no and init sent again, the call shows nothing new, so
        // the latest dialog is still the earlier one.
        server.config.getJSONObject("base").put("bind_authentication", "no");
        reinit(activity);
        sdk.realNameAuthentication();
        assertSame(dialog, latest());
    }

    @Test
    public void debugPanelShowsTheLoggedInUser() {
        sdk.test();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        await(login("jack", "pw")::isFinishing);
        sdk.test();
        assertTrue(shadowOf(latest()).getMessage().toString().contains("uid: " + sdk.getUid()));
    }

    @Test
    public void exitConfirmUnbindsAndTellsTheGame() {
        // Records the exit instead of finishing the activity.
        sdk.setExitGameListener(new ExitGameListener() {
            @Override
            public void onSuccess() {
                heard.add("exit");
            }

            @Override
            public void onError(String msg) {
            }
        });
        sdk.exitDialog();
        // Cancelling calls nothing. Confirming calls onSuccess once and unbinds the
        // FloatViewService connection that SdkTestBase registered.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, heard.size());
        sdk.exitDialog();
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Arrays.asList("exit"), heard);
        assertEquals(1, shadowOf(activity.getApplication()).getUnboundServiceConnections().size());
    }

    @Test
    public void agreementIsNotCancelableAndReportsTheChoice() throws Exception {
        AgreementDialogListener listener = new AgreementDialogListener() {
            @Override
            public void onSuccess() {
                heard.add("agree");
            }

            @Override
            public void onError(String msg) {
                heard.add(msg);
            }
        };
        sdk.showAgreementDialog(activity, listener);
        assertEquals(server.config.getString("agreement"), shadowOf(latest()).getMessage().toString());
        // Back must not dismiss it. Agreeing reports onSuccess, and refusing reports onError with
        // the disagree text.
        latest().onBackPressed();
        assertTrue(latest().isShowing());
        click(AlertDialog.BUTTON_POSITIVE);
        sdk.showAgreementDialog(activity, listener);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList("agree", "不同意"), heard);
    }
}
