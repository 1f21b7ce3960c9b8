/*
 * Drives ServiceLauncher's full and short flows on a bare FragmentActivity and checks which gate
 * stops them. Before each test all three gates are opened: the shop is marked loaded, auth is
 * AUTH_SUCCESS, and a terminal is saved. Each test then closes gates and expects the action not to
 * run, with either a toast or an AlertDialog whose message names the cause. Pressing the dialog's
 * positive button must start the screen that handles that cause. Afterwards the shared singletons
 * are reset so the open state does not leak into other tests.
 */
package com.talnevel.dzgplus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.talnevel.dzgplus.data.user.AccountStore;
import com.talnevel.dzgplus.data.user.AuthState;
import com.talnevel.dzgplus.data.user.Authstatus;
import com.talnevel.dzgplus.data.user.Freezestatus;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.ui.account.register.UploadShopInfoActivity;
import com.talnevel.dzgplus.ui.terminal.ChooseBindTypeActivity;
import com.talnevel.jsdplus.R;
import com.talnevel.standin.StandInApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The gates run in order (shop loaded → auth usable → terminal bound); the first closed one stops the rest. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class ServiceLauncherTest {

    private FragmentActivity activity;
    /**
     * This counts runs of the guarded action; JUnit builds a new test object per test, so it
     * starts at zero each time.
     */
    private int actionRuns;

    @Before
    public void openAll() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An AppCompat theme is set because the support AlertDialog that the gates show needs one.
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        ShopInfoHolder.INSTANCE.setLoaded(true);
        AuthState.INSTANCE.setAuthStatus(Authstatus.AUTH_SUCCESS);
        // Saving a model and terminal number makes the terminal gate count as bound.
        AccountStore.INSTANCE.saveTerminal("M60", "M6018000123");
    }

    @After
    public void reset() {
        ShopInfoHolder.INSTANCE.setLoaded(false);
        AuthState.INSTANCE.release();
        AccountStore.INSTANCE.release();
    }

    @Test
    public void allGatesOpenRunTheAction() {
        ServiceLauncher.instance.runFullFlow(() -> actionRuns++, activity);
        assertEquals(1, actionRuns);
        // No dialog at all confirms that no gate objected.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void shopNotLoadedStopsBeforeTheLaterGates() {
        ShopInfoHolder.INSTANCE.setLoaded(false);
        AuthState.INSTANCE.release(); // the auth gate would show a dialog if it were reached
        ServiceLauncher.instance.runFullFlow(() -> actionRuns++, activity);
        assertEquals(0, actionRuns);
        assertEquals("商户信息加载中，请稍后再试", ShadowToast.getTextOfLatestToast());
        // A toast but no dialog shows the flow stopped at the shop gate before reaching auth.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void authGateTellsTheStateAndLeadsAnUnauthenticatedShopToUpload() {
        AuthState.INSTANCE.setFreezeStatus(Freezestatus.UNFREEZING);
        // UNFREEZING blocks even with AUTH_SUCCESS, with a message of its own, distinct from
        // FREEZE.
        assertBlockedWith("解冻中");
        AuthState.INSTANCE.setFreezeStatus(Freezestatus.FREEZE);
        assertBlockedWith("冻结");
        // Clearing the freeze leaves the auth status alone to decide the next two checks.
        AuthState.INSTANCE.release();
        AuthState.INSTANCE.setAuthStatus(Authstatus.AUTH_FAIL);
        assertBlockedWith("未通过");
        AuthState.INSTANCE.setAuthStatus(Authstatus.NO_AUTH);
        AccountStore.INSTANCE.release(); // the terminal gate is not reached
        // For NO_AUTH the positive button must lead to UploadShopInfoActivity.
        confirm(assertBlockedWith("上传商户资料"));
        assertEquals(UploadShopInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unboundTerminalLeadsToChooseBindTypeButTheShortFlowSkipsIt() {
        AccountStore.INSTANCE.release();
        confirm(assertBlockedWith("绑定机具"));
        assertEquals(ChooseBindTypeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // runShortFlow skips the terminal check, so the same unbound state lets the action run
        // once.
        ServiceLauncher.instance.runShortFlow(() -> actionRuns++, activity);
        assertEquals(1, actionRuns);
    }

    private AlertDialog assertBlockedWith(String text) {
        ServiceLauncher.instance.runFullFlow(() -> actionRuns++, activity);
        // Idling the main looper lets anything posted to the main thread run before the dialog is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, actionRuns);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The text is read from the framework's message view and matched by containment, so a key
        // fragment is enough.
        CharSequence message = ((TextView) dialog.findViewById(android.R.id.message)).getText();
        assertTrue(message + " lacks " + text, message.toString().contains(text));
        // The dialog is dismissed so the next lookup finds a new one, and it is returned so a
        // caller can still press its button.
        dialog.dismiss();
        return dialog;
    }

    private void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the click's activity start be recorded before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
