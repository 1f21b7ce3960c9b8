/*
 * Drives GestureVerifyActivity under Robolectric the way the launcher reaches it. Setup signs in,
 * turns the gesture lock on with a stored gesture and then drops the session, so LaunchActivity
 * starts the gesture screen. Each test draws on the pad through TestApp.draw. It then checks the
 * outcome against AppPreferences and against the requests logged by StandInApplication's server. A
 * right gesture logs in, three wrong ones freeze the account back to the phone login, and the
 * phone-login link leaves the screen.
 */
package com.talnevel.dzgplus.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talnevel.TestApp;
import com.talnevel.TestWait;
import com.talnevel.dzgplus.data.user.DataHolder;
import com.talnevel.dzgplus.ui.account.login.LoginActivity;
import com.talnevel.dzgplus.ui.launch.LaunchActivity;
import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.dzgplus.utils.AppPreferences;
import com.talnevel.jsdplus.R;
import com.talnevel.standin.StandInApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The gesture login, which the launcher opens when no session is held and the stored phone has its gesture lock on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class GestureVerifyActivityTest {

    @Before
    public void signedInWithAGestureThenTheSessionEnded() {
        // signIn returns the MainActivity it opened, and finishing it leaves no screen open before
        // the launcher runs.
        TestApp.signIn().finish();
        AppPreferences.instance.setGestureLockOn(true);
        // This matches the 1, 2, 3, 6, 9 path drawn in the right-gesture test, while the
        // wrong-gesture test draws 1, 4, 7, 8.
        AppPreferences.instance.setGesture("12369");
        // Releasing DataHolder ends the session, while the phone, password and gesture stay in
        // AppPreferences for the gesture login to use.
        DataHolder.INSTANCE.release();
    }

    private static GestureVerifyActivity openGestureLogin() {
        TestApp.open(LaunchActivity.class);
        return TestApp.openStarted(GestureVerifyActivity.class);
    }

    private static long logins() {
        // Counts logged request paths ending in /appLogin, so a test can compare the count before
        // and after a gesture.
        return StandInApplication.server().getRequests().stream().filter(p -> p.endsWith("/appLogin")).count();
    }

    @Test
    public void rightGestureLogsInWithStoredPhoneAndPassword() {
        GestureVerifyActivity verify = openGestureLogin();
        // The stored phone is shown masked, with its middle four digits replaced by stars.
        assertEquals("138****8000", ((TextView) verify.findViewById(R.id.tvPhone)).getText().toString());
        long before = logins();
        TestApp.draw(verify, 1, 2, 3, 6, 9);
        TestWait.until("gesture login", verify::isFinishing);
        // One right gesture sends exactly one login request.
        assertEquals(before + 1, logins());
        TestApp.started(MainActivity.class);
        // A successful gesture leaves the wrong-gesture count at zero.
        assertEquals(0, AppPreferences.instance.getErrorCount());
    }

    @Test
    public void wrongGesturesCountThenTheThirdFreezesToLogin() {
        GestureVerifyActivity verify = openGestureLogin();
        TextView tip = verify.findViewById(R.id.tvTip);
        for (int wrong = 1; wrong <= 2; wrong++) {
            TestApp.draw(verify, 1, 4, 7, 8);
            assertEquals(View.VISIBLE, tip.getVisibility());
            assertEquals("手势密码输入错误", tip.getText().toString());
            assertNotNull("the tip shakes", tip.getAnimation());
            // The count in AppPreferences rises by one per wrong gesture, 1 and then 2, while the
            // screen stays open.
            assertEquals(wrong, AppPreferences.instance.getErrorCount());
            assertFalse(verify.isFinishing());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the pad clears and takes the next gesture
        }
        // The third wrong gesture does not raise the count to 3. Instead it freezes the account,
        // resets the count to 0, shows the limit toast and finishes into LoginActivity.
        TestApp.draw(verify, 1, 4, 7, 8);
        assertTrue(verify.isFinishing());
        assertTrue(AppPreferences.instance.isFrozen());
        assertEquals(0, AppPreferences.instance.getErrorCount());
        assertEquals("对不起，您的错误次数超限，请重新登录", ShadowToast.getTextOfLatestToast());
        TestApp.started(LoginActivity.class);
        // frozen: the launcher opens the phone login instead of the gesture login
        TestApp.open(LaunchActivity.class);
        TestApp.started(LoginActivity.class);
    }

    @Test
    public void loginWithPhoneOpensLogin() {
        GestureVerifyActivity verify = openGestureLogin();
        verify.findViewById(R.id.tvLoginWithPhone).performClick();
        // Idling the main looper runs the click's posted work, so the finish and the LoginActivity
        // start can be seen.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verify.isFinishing());
        TestApp.started(LoginActivity.class);
    }
}
