/*
 * Checks the float ball window. It shows only for a logged-in user after the activity resumes,
 * hides on pause, toggles its menu on click and snaps to a screen edge after a drag. The tests
 * also walk the menu to the sub-account list and to logout. showBall() runs a pause and resume
 * cycle and advances the main looper 500 ms, so delayed showing has happened before the ball is
 * fetched.
 */
package com.cy.belnedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cy.belnedor.sdk.center.SdkManager;
import com.cy.belnedor.sdk.floatball.FloatBall;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** The float ball, its menu bar and the sub-account screen. */
public class FloatBallTest extends SdkTestBase {

    private FloatBall showBall() {
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return FloatBall.getInstance(activity);
    }

    private void touch(FloatBall ball, int action, int x) {
        // Feeds a synthetic event straight to the ball's touch handler at the given x, with y
        // fixed at 300.
        ball.onTouch(ball, MotionEvent.obtain(0, 0, action, x, 300, 0));
    }

    @Test
    public void ballShowsForLoggedInUserAndFollowsTouch() throws Exception {
        await(login("erin", "pw")::isFinishing);
        FloatBall ball = showBall();
        assertTrue(ball.isAttachedToWindow());
        assertEquals(View.VISIBLE, ball.getVisibility());
        controller.pause();
        assertEquals(View.GONE, ball.getVisibility());

        ball = showBall();
        View menu = ball.findViewById(id("ll_menu"));
        View button = ball.findViewById(id("fl_float_view"));
        // Each click on the ball toggles the menu between visible and gone.
        button.performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        button.performClick();
        assertEquals(View.GONE, menu.getVisibility());

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        touch(ball, MotionEvent.ACTION_DOWN, 10);
        touch(ball, MotionEvent.ACTION_MOVE, width * 3 / 4);
        touch(ball, MotionEvent.ACTION_UP, width * 3 / 4);
        // Released past the middle, the ball snaps right: with screen width W, a drag to 3W/4 ends
        // with x equal to W.
        assertEquals(width, ((WindowManager.LayoutParams) ball.getLayoutParams()).x);

        server.config.getJSONObject("base").getJSONObject("float_ball").put("status", "no");
        // After float_ball status is set to no and init runs again, the ball stays gone on the
        // next resume.
        reinit(activity);
        controller.pause();
        assertEquals(View.GONE, showBall().getVisibility());

        // The tuck-in that a touch arms must not run on a ball that is destroyed.
        touch(ball, MotionEvent.ACTION_DOWN, 10);
        touch(ball, MotionEvent.ACTION_UP, 10);
        SdkManager.getInstance().onDestroy(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ball.isAttachedToWindow());
        View image = ball.findViewById(id("iv_floatball_view"));
        // A zero right margin on the image shows that nothing moved it after destroy.
        assertEquals(0, ((FrameLayout.LayoutParams) image.getLayoutParams()).rightMargin);
    }

    @Test
    public void menuReachesSubAccountsAndLogout() {
        await(login("frank", "pw")::isFinishing);
        String accountUid = SdkManager.getInstance().getUid();
        ViewGroup bar = (ViewGroup) ((ViewGroup) showBall().findViewById(id("ll_menu"))).getChildAt(0);
        // The first menu item starts the sub-account flow. Two dialogs are confirmed in turn, and
        // reset() clears the latest-dialog record so each wait sees a new dialog.
        bar.getChildAt(0).performClick();
        for (int count = 1; count <= 2; count++) {
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ShadowAlertDialog.reset();
        }
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog list = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, list.getItems().length);
        // Picking the second entry switches the game to a different uid and counts as another
        // login. A role uploaded afterwards is stored under the new uid.
        list.clickOnItem(1);
        String subUid = SdkManager.getInstance().getUid();
        assertNotEquals(accountUid, subUid);
        assertEquals(2, logins);
        SdkManager.getInstance().uploadRole("r1", "hero", "1", "s1");
        await(() -> server.roles.containsKey(subUid));

        // The second menu item logs out, which leaves the uid empty.
        bar.getChildAt(1).performClick();
        assertEquals("", SdkManager.getInstance().getUid());
    }
}
