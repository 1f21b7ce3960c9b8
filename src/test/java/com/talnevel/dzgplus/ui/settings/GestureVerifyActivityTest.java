package com.talnevel.dzgplus.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.talnevel.TestWait;
import com.talnevel.TestApp;
import com.talnevel.dzgplus.ui.UserSteps;
import com.talnevel.dzgplus.ui.account.login.LoginActivity;
import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.dzgplus.utils.AppPreferences;
import com.talnevel.jsdplus.R;
import com.talnevel.standin.StandInApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Job 2, gesture login (GestureVerifyActivity, verify type 100) after a phone login stored phone, password and gesture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class GestureVerifyActivityTest {

    @Before
    public void loggedInBefore() {
        TestApp.signIn().finish();
        AppPreferences.instance.setGesture("12369");
    }

    private static GestureVerifyActivity openGestureLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GestureVerifyActivity.class).putExtra("verify_type", 100);
        return Robolectric.buildActivity(GestureVerifyActivity.class, intent).setup().get();
    }

    private static long logins() {
        return StandInApplication.server().getRequests().stream().filter(p -> p.endsWith("/appLogin")).count();
    }

    @Test
    public void rightGestureLogsInWithStoredPhoneAndPassword() {
        GestureVerifyActivity verify = openGestureLogin();
        assertEquals("138****8000", ((TextView) verify.findViewById(R.id.tvPhone)).getText().toString());
        long before = logins();
        UserSteps.draw(verify, 1, 2, 3, 6, 9);
        TestWait.until("gesture login", verify::isFinishing);
        assertEquals(before + 1, logins());
        UserSteps.started(MainActivity.class);
        assertEquals(0, AppPreferences.instance.getErrorCount());
    }

    @Test
    public void wrongGesturesCountThenTheThirdFreezesToLogin() {
        GestureVerifyActivity verify = openGestureLogin();
        TextView tip = verify.findViewById(R.id.tvTip);
        for (int wrong = 1; wrong <= 2; wrong++) {
            UserSteps.draw(verify, 1, 4, 7, 8);
            assertEquals(View.VISIBLE, tip.getVisibility());
            assertEquals("手势密码输入错误", tip.getText().toString());
            assertNotNull("the tip shakes", tip.getAnimation());
            assertEquals(wrong, AppPreferences.instance.getErrorCount());
            assertFalse(verify.isFinishing());
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS); // the pad clears and takes the next gesture
        }
        UserSteps.draw(verify, 1, 4, 7, 8);
        assertTrue(verify.isFinishing());
        assertTrue(AppPreferences.instance.isFrozen());
        assertEquals(0, AppPreferences.instance.getErrorCount());
        assertEquals("对不起，您的错误次数超限，请重新登录", ShadowToast.getTextOfLatestToast());
        UserSteps.started(LoginActivity.class);
    }

    @Test
    public void loginWithPhoneOpensLogin() {
        GestureVerifyActivity verify = openGestureLogin();
        verify.findViewById(R.id.tvLoginWithPhone).performClick();
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(verify.isFinishing());
        UserSteps.started(LoginActivity.class);
    }
}
