/*
 * Tests ResetLoginPwdActivity, reached by tapping the change-password row of SettingsActivity
 * after TestApp.signIn. Setup rebuilds the activity through an ActivityController from the intent
 * SettingsActivity started, so a test can pause, stop and restart it mid-countdown. One test
 * follows the SMS code button's countdown, then changes the password and logs in with the new one.
 * The other walks through each form rule's toast and checks that no modify request is sent until
 * the form passes, after which the server refuses a code it never sent.
 */
package com.talnevel.dzgplus.ui.settings;

import static com.talnevel.TestApp.PASSWORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.talnevel.TestApp;
import com.talnevel.TestWait;
import com.talnevel.dzgplus.data.user.SessionState;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Changing the login password, reached from the settings screen after logging in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class ResetLoginPwdActivityTest {

    /**
     * Kept so a test can drive the lifecycle (pause, stop, restart, resume) of the same instance
     * that reset holds.
     */
    private ActivityController<ResetLoginPwdActivity> controller;
    private ResetLoginPwdActivity reset;

    @Before
    public void openFromSettings() {
        TestApp.signIn();
        TestApp.open(SettingsActivity.class).findViewById(R.id.rlChangeLoginPwd).performClick();
        // TestApp.started hands back the intent SettingsActivity started, so the built activity
        // gets the same extras the real tap gave.
        controller = Robolectric.buildActivity(ResetLoginPwdActivity.class, TestApp.started(ResetLoginPwdActivity.class)).setup();
        reset = controller.get();
    }

    /**
     * Sets the four fields (code, current, new, confirm), taps reset and idles the main looper, so
     * the validation toast or the request has run before the caller checks.
     */
    private void fill(String code, String current, String newPwd, String confirm) {
        ((EditText) reset.findViewById(R.id.etCode)).setText(code);
        ((EditText) reset.findViewById(R.id.etPwd)).setText(current);
        ((EditText) reset.findViewById(R.id.etPwdReset)).setText(newPwd);
        ((EditText) reset.findViewById(R.id.etPwdResetConfirm)).setText(confirm);
        reset.findViewById(R.id.btnReset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long requests(String endpoint) {
        // Counts the server's logged request paths ending in the given endpoint, used to prove
        // that no modify request was sent.
        return StandInApplication.server().getRequests().stream().filter(p -> p.endsWith(endpoint)).count();
    }

    @Test
    public void codeCountdownThenNewPasswordLogsOutAndLogsIn() {
        Button getCode = reset.findViewById(R.id.btnGetCode);
        getCode.performClick();
        // The send-code answer arrives asynchronously, so the test polls for its toast before
        // asking the server for the code.
        TestWait.until("code sent", () -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        String code = StandInApplication.server().getSentCode(TestApp.PHONE);
        // The server records the code sent for each phone, and six characters is the length the
        // form accepts; the five-character row below is refused.
        assertEquals(6, code.length());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second into the countdown the label reads a number in the fifties, for example 59,
        // and the button ignores taps.
        assertTrue(getCode.getText().toString(), getCode.getText().toString().matches("5\\d秒后重新获取"));
        assertFalse(getCode.isClickable());
        // the user leaves to read the SMS and comes back while the countdown goes on
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        controller.restart().resume();
        // These sixty idle seconds bring the total to 1 + 5 + 60 = 66 seconds, past the end of a
        // countdown that showed the fifties after one second, so the label returns to its retry
        // text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", getCode.getText().toString());
        assertTrue(getCode.isClickable());

        // The current password is TestApp.PASSWORD, and the new one passes every rule in the other
        // test: eight characters, letters and digits only.
        fill(code, PASSWORD, "abc54321", "abc54321");
        TestWait.until("password changed", reset::isFinishing);
        assertEquals("修改成功，请重新登录！", ShadowToast.getTextOfLatestToast());
        // Success stores the new password in AppPreferences and ends the session, so the following
        // login has to use it.
        assertEquals("abc54321", AppPreferences.instance.getPassword());
        assertFalse(SessionState.INSTANCE.isSessionValid());
        // the stand-in now takes the new password
        LoginActivity login = TestApp.openStarted(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("abc54321");
        login.findViewById(R.id.btnLogin).performClick();
        TestWait.until("login with the new password", login::isFinishing);
        TestApp.started(MainActivity.class);
    }

    @Test
    public void eachInputRuleHasItsMessage() {
        // Each row holds code, current password, new password, confirm and the expected toast. The
        // wrong current password abc999 is refused without a request, so it is compared on the
        // device.
        String[][] cases = { // one form per rule, in the order the rules are checked
                {"", PASSWORD, "abc123", "abc123", "验证码不能为空"},
                {"123456", "", "abc123", "abc123", "原密码不能为空"},
                {"123456", "abc999", "abc123", "abc123", "密码错误"},
                {"123456", PASSWORD, "", "abc123", "新密码不能为空"},
                {"12345", PASSWORD, "abc123", "abc123", "请输入正确的验证码"},
                {"123456", PASSWORD, "abc123", "abc124", "登录密码和确认密码不一致"},
                {"123456", PASSWORD, "ab123", "ab123", "密码长度只能为6~10位"},
                {"123456", PASSWORD, "abc12!", "abc12!", "新密码不能含有特殊字符"},
                {"123456", PASSWORD, "123456", "123456", "新密码过于简单，请重新设置"},
        };
        for (String[] c : cases) {
            fill(c[0], c[1], c[2], c[3]);
            // The joined row becomes the assertion message, so a failure names the form that gave
            // the wrong toast.
            assertEquals(String.join("|", c), c[4], ShadowToast.getTextOfLatestToast());
        }
        // None of the nine refused forms reached the server.
        assertEquals(0, requests("modfiyPassword"));
        // a valid form with a code the stand-in never sent is refused there, and nothing is stored
        fill("000000", PASSWORD, "abc123", "abc123");
        // The server's refusal comes back asynchronously, so the test polls for its toast.
        TestWait.until("refusal shown", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        // After a refused change, the stored password stays the old one.
        assertEquals(PASSWORD, AppPreferences.instance.getPassword());
    }
}
