package com.talnevel.dzgplus.ui.base;

import static com.talnevel.dzgplus.ui.main.SignedIn.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.talnevel.TestWait;
import com.talnevel.dzgplus.data.user.AccountStore;
import com.talnevel.dzgplus.data.user.SessionState;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.global.ErrorCodeHolder;
import com.talnevel.dzgplus.global.HttpRequestErrorEvent;
import com.talnevel.dzgplus.ui.account.login.LoginActivity;
import com.talnevel.dzgplus.ui.launch.LaunchActivity;
import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.dzgplus.ui.main.SignedIn;
import com.talnevel.dzgplus.ui.webview.CommonH5Activity;
import com.talnevel.jsdplus.R;
import com.talnevel.utilslib.widget.common.LoadingDialog;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/** Session events on the screens (UenBaseActivity): 400/401 dialogs, logout, error code → launch, loading dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.talnevel.standin.StandInApplication.class)
public class UenBaseActivityTest {

    @After
    public void tearDown() {
        close();
    }

    /** The resumed screen shows the event's dialog 500 ms later; confirming logs out. */
    private static void postAndConfirm(int what, String expected, UenBaseActivity... screens) {
        int shown = ShadowDialog.getShownDialogs().size();
        EventBus.getDefault().post(new HttpRequestErrorEvent(what, null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        assertEquals(1, dialogs.subList(shown, dialogs.size()).stream().filter(d -> d instanceof AlertDialog).count());
        assertEquals(expected, alertText());
        tapAlert(DialogInterface.BUTTON_POSITIVE);
        assertEquals("LoginActivity", next());
        assertFalse(SessionState.INSTANCE.isSessionValid());
        assertNull(ShopInfoHolder.INSTANCE.getShopId());
        assertNull(AccountStore.INSTANCE.getAccessToken());
        assertTrue(Arrays.stream(screens).allMatch(UenBaseActivity::isFinishing));
    }

    @Test
    public void signedInElsewhere400ShowsTheConflictDialogAndConfirmLogsOut() {
        postAndConfirm(400, "您的账号已在另一台设备登录，存在风险，请及时修改密码", toMain(false));
    }

    @Test
    public void idle401ShowsOnlyOnTheResumedScreen() {
        MainActivity main = toMain(false);
        main.findViewById(R.id.tvMainHomeBroadcast).performClick();
        next();
        SignedIn.main.pause();
        postAndConfirm(401, "长时间未操作，请重新登录", open(CommonH5Activity.class, last).get(), main);
    }

    @Test
    public void anErrorCodeOtherThan200SendsScreensToLaunchAndLoginShowsItsLoadingDialog() {
        toMain(false);
        ErrorCodeHolder.instance.setErrorCode(0); // as a new process holds it
        open(MainActivity.class, new Intent());
        assertEquals("LaunchActivity", next());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, last.getFlags());
        open(LaunchActivity.class, last);
        assertEquals(200, ErrorCodeHolder.instance.getErrorCode());
        next(); // the launcher's next screen
        open(MainActivity.class, new Intent());
        assertNull(next());

        LoginActivity login = open(LoginActivity.class, new Intent()).get();
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("abc12345");
        login.findViewById(R.id.btnLogin).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof LoadingDialog && loading.isShowing());
        TestWait.until("loading hidden", () -> !loading.isShowing());
        assertEquals("MainActivity", next());
    }
}
