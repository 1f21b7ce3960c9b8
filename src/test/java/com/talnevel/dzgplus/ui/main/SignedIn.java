package com.talnevel.dzgplus.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.talnevel.TestWait;
import com.talnevel.dzgplus.data.user.DataHolder;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.ui.account.login.LoginActivity;
import com.talnevel.dzgplus.ui.launch.LaunchActivity;
import com.talnevel.dzgplus.utils.AppStateManager;
import com.talnevel.jsdplus.R;
import com.talnevel.location.LocationHelper;
import com.talnevel.standin.StandInApplication;
import com.talnevel.standin.StandInServer;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/** A user's steps in the app against the stand-in: sign in, answer dialogs and permission requests. */
public final class SignedIn {
    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static StandInServer reseeded;
    public static ActivityController<MainActivity> main;
    public static Intent last; // next()'s

    /** Restarts the stand-in (sessions lost) with seed changes: key, value (null: removed). */
    public static void reseed(String... keyValues) {
        try {
            Properties seed = StandInServer.loadSeed();
            for (int i = 0; i < keyValues.length; i += 2) {
                String value = keyValues[i + 1];
                seed.compute(keyValues[i], (key, old) -> value);
            }
            int port = server().getPort();
            server().stop();
            reseeded = new StandInServer(port, seed).start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static StandInServer server() {
        return reseeded != null ? reseeded : StandInApplication.server();
    }

    /** http://host:port/ams/ of the stand-in (its pages). */
    public static String base() {
        return "http://" + server().getHost() + ":" + server().getPort() + "/ams/";
    }

    public static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** Logged out (as logout leaves it) → launcher → login → main; restart: the stand-in restarts after the login. */
    public static MainActivity toMain(boolean restart) {
        // a new process: no screens of earlier tests on EventBus or LocationHelper, a Picasso of this app
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setField(LocationHelper.getInstance(), "client", null);
        ((List<?>) ReflectionHelpers.getField(LocationHelper.getInstance(), "listeners")).clear();
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        AppStateManager.Companion.reset();
        DataHolder.INSTANCE.release();
        LaunchActivity launch = open(LaunchActivity.class, new Intent()).get();
        LoginActivity login = open(LoginActivity.class, shadowOf(launch).getNextStartedActivity()).get();
        ((EditText) login.findViewById(R.id.etLoginPhone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("abc12345");
        login.findViewById(R.id.btnLogin).performClick();
        TestWait.until("logged in", () -> shadowOf(login).peekNextStartedActivity() != null);
        if (restart) {
            reseed();
        }
        main = open(MainActivity.class, shadowOf(login).getNextStartedActivity());
        TestWait.until("shop info answered", () -> ShopInfoHolder.INSTANCE.isLoaded()
                || (restart && server().getRequests().contains("/ams/appPort/queryShopInfo")));
        settle();
        return main.get();
    }

    public static void settle() {
        long end = System.currentTimeMillis() + 300;
        TestWait.until("0.3 s", () -> System.currentTimeMillis() > end);
    }

    /** The screen started last, taken off the list: simple class name, or "H5 title url". */
    public static String next() {
        Intent intent = last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String screen = intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
        return "CommonH5Activity".equals(screen) ? "H5 " + intent.getStringExtra("title") + " " + intent.getStringExtra("url") : screen;
    }

    /** The message of the latest dialog while it is a showing alert dialog. */
    public static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing()
                ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : null;
    }

    public static void tapAlert(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        TestWait.until("tapped", () -> true);
    }

    /** Answers the pending permission request as the user would. */
    public static void answerPermission(Activity activity, boolean grant) {
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).getNextStartedActivity(); // the same request
        String[] perms = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[perms.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        }
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", perms)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        TestWait.until("answered", () -> true);
    }

    /** Destroys the screens opened (off EventBus) and stops a restarted stand-in. */
    public static void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).close();
        }
        opened.clear();
        if (reseeded != null) {
            reseeded.stop();
            reseeded = null;
        }
    }
}
