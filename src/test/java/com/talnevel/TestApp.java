package com.talnevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;
import com.talnevel.dzgplus.data.user.DataHolder;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.ui.account.login.LoginActivity;
import com.talnevel.dzgplus.ui.launch.LaunchActivity;
import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.dzgplus.utils.AppStateManager;
import com.talnevel.jsdplus.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The seeded merchant starts the app (LaunchActivity), signs in through LoginActivity and lands on MainActivity,
 * whose home tab loads the shop. Screens opened here are closed by close() (call it @After): a screen left open
 * stays registered with EventBus and the location helper for the tests that follow.
 */
public final class TestApp {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private TestApp() {
    }

    public static MainActivity signIn() {
        close();
        Robolectric.setupContentProvider(PicassoProvider.class);
        // A new process holds no session (the app's objects outlive a test in Robolectric's sandbox): as logout does.
        AppStateManager.Companion.reset();
        DataHolder.INSTANCE.release();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        LaunchActivity launch = open(LaunchActivity.class);
        LoginActivity login = open(LoginActivity.class, shadowOf(launch).getNextStartedActivity());
        ((EditText) login.findViewById(R.id.etLoginPhone)).setText("13800138000");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("abc12345");
        login.findViewById(R.id.btnLogin).performClick();
        TestWait.until("MainActivity started", () -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = open(MainActivity.class, shadowOf(login).getNextStartedActivity());
        TestWait.until("shop info loaded", () -> "SH20190001".equals(ShopInfoHolder.INSTANCE.getShopId()));
        return main;
    }

    public static <T extends Activity> T open(Class<T> cls) {
        return open(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    public static void close() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            try {
                opened.get(i).close();
            } catch (RuntimeException e) {
                // a screen of an earlier test (and application) that can't be closed any more
            }
        }
        opened.clear();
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
