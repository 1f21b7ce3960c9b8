package com.talnevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.PicassoProvider;
import com.talnevel.baselib.common.event.EventMessage;
import com.talnevel.dzgplus.data.user.DataHolder;
import com.talnevel.dzgplus.ui.account.login.LoginActivity;
import com.talnevel.dzgplus.ui.launch.LaunchActivity;
import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.dzgplus.utils.AppStateManager;
import com.talnevel.dzgplus.widget.gesture.GestureContentView;
import com.talnevel.dzgplus.widget.gesture.GestureDrawLine;
import com.talnevel.jsdplus.R;
import com.talnevel.location.LocationHelper;
import com.talnevel.standin.StandInApplication;
import com.talnevel.standin.StandInServer;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * A user's steps in the app against the stand-in: the seeded merchant signs in (launcher → login → main), screens open
 * and the screens the app started are followed, dialogs and permission requests are answered, gestures drawn.
 * close() (call it @After) destroys the screens opened here: a screen left open stays registered with EventBus and
 * the location helper for the tests that follow.
 */
public final class TestApp {

    /** The seeded merchant's phone and password. */
    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "abc12345";

    private static final List<ActivityController<?>> opened = new ArrayList<>();
    private static StandInServer reseeded;
    public static ActivityController<MainActivity> main;
    public static Intent last; // next()'s

    private TestApp() {
    }

    public static MainActivity signIn() {
        return signIn(false);
    }

    /**
     * A new process, logged out (as logout leaves it) → launcher → login → main, whose home tab has its shop and marquee;
     * restart: the stand-in restarts after the login (sessions lost), so the home tab's shop info is refused.
     */
    @SuppressWarnings("unchecked")
    public static MainActivity signIn(boolean restart) {
        closeScreens();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // a new process: no screens of earlier tests on EventBus or LocationHelper, a Picasso of this app, no session
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setField(LocationHelper.getInstance(), "client", null);
        ((List<?>) ReflectionHelpers.getField(LocationHelper.getInstance(), "listeners")).clear();
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        Robolectric.setupContentProvider(PicassoProvider.class);
        AppStateManager.Companion.reset();
        DataHolder.INSTANCE.release();
        open(LaunchActivity.class);
        LoginActivity login = openStarted(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etLoginPhone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        TestWait.until("logged in", () -> shadowOf(login).peekNextStartedActivity() != null);
        if (restart) {
            reseed();
        }
        MainActivity screen = openStarted(MainActivity.class);
        main = (ActivityController<MainActivity>) opened.get(opened.size() - 1);
        TestWait.until("home tab answered", () -> restart ? "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())
                : EventBus.getDefault().getStickyEvent(EventMessage.class) != null && text(screen, R.id.tvMainHomeBroadcast).length() > 0);
        return screen;
    }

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

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the screen the app started last (it must be a cls). */
    public static <T extends Activity> T openStarted(Class<T> cls) {
        return open(cls, started(cls));
    }

    /** The intent of the screen the app started last, checked to be a cls; the screens started before it are dropped. */
    public static Intent started(Class<? extends Activity> cls) {
        assertEquals(cls.getSimpleName(), next());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return last;
    }

    /** The screen started last, taken off the list: simple class name, or "H5 title url". */
    public static String next() {
        Intent intent = last = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String screen = intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
        return "CommonH5Activity".equals(screen) ? "H5 " + intent.getStringExtra("title") + " " + intent.getStringExtra("url") : screen;
    }

    /** Destroys the screens opened here and stops a restarted stand-in. */
    public static void close() {
        closeScreens();
        if (reseeded != null) {
            reseeded.stop();
            reseeded = null;
        }
    }

    private static void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).close();
            } catch (RuntimeException e) {
                // a screen of an earlier test (and application) that can't be closed any more
            }
        }
        opened.clear();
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

    /** Draws through the numbered points (1..9) of a gesture pad with one finger. */
    public static void draw(Activity activity, int... nums) {
        GestureContentView pad = activity.findViewById(R.id.gestureContentView);
        GestureDrawLine line = activity.findViewById(R.id.gestureDrawLine);
        long t = SystemClock.uptimeMillis();
        GestureContentView.Point first = pad.getList().get(nums[0] - 1);
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, first.getCenterX(), first.getCenterY(), 0));
        GestureContentView.Point p = first;
        for (int n : nums) {
            p = pad.getList().get(n - 1);
            line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, p.getCenterX(), p.getCenterY(), 0));
        }
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.getCenterX(), p.getCenterY(), 0));
    }

    /** The row view at position, after laying the list out (tall enough for every row). */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The drawable resource an ImageView shows. */
    public static int icon(View parent, int id) {
        return shadowOf(((ImageView) parent.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
