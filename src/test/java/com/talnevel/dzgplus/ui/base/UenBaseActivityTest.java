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
import com.talnevel.baselib.util.xml.XmlUtils;
import com.talnevel.dzgplus.data.user.AccountStore;
import com.talnevel.dzgplus.data.user.SessionState;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.global.ErrorCodeHolder;
import com.talnevel.dzgplus.global.HttpRequestErrorEvent;
import com.talnevel.dzgplus.net.TalneVelApi;
import com.talnevel.dzgplus.net.TalneVelApiHolder;
import com.talnevel.dzgplus.net.api.ApiFactory;
import com.talnevel.dzgplus.net.api.ApiRequest;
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

    /** After the cause, the resumed screen shows the event's dialog (500 ms after the event); confirming logs out. */
    private static void confirmAfter(Runnable cause, String expected, UenBaseActivity... screens) {
        int shown = ShadowDialog.getShownDialogs().size();
        cause.run();
        TestWait.until("the dialog", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return alertText() != null;
        });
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
        MainActivity main = toMain(false);
        SignedIn.main.pause();
        // the same merchant logs in on another device, then this one opens the main screen again (shop info)
        TalneVelApi api = TalneVelApiHolder.INSTANCE.getApi();
        ApiRequest request = ApiFactory.ApiClient.getRequest();
        String token = XmlUtils.parseToMap(api.getTokenId(request.createPhoneRequest("199006", "13800138000")).blockingFirst()).get("TOKENID");
        api.appLogin(request.createLoginRequest("199002", "13800138000", "abc12345", token, "other")).blockingFirst();
        MainActivity again = open(MainActivity.class, new Intent()).get();
        confirmAfter(() -> { }, "您的账号已在另一台设备登录，存在风险，请及时修改密码", again, main);
    }

    @Test
    public void idle401ShowsOnlyOnTheResumedScreen() {
        MainActivity main = toMain(false);
        main.findViewById(R.id.tvMainHomeBroadcast).performClick();
        next();
        SignedIn.main.pause();
        confirmAfter(() -> EventBus.getDefault().post(new HttpRequestErrorEvent(401, null)), "长时间未操作，请重新登录", open(CommonH5Activity.class, last).get(), main);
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
