package com.talnevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.dzgplus.ui.main.SignedIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The seeded merchant signs in (SignedIn.toMain) and lands on MainActivity, whose home tab loads the shop. Screens opened here are closed by close() (call it @After): a screen left open
 * stays registered with EventBus and the location helper for the tests that follow.
 */
public final class TestApp {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private TestApp() {
    }

    public static MainActivity signIn() {
        close();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return SignedIn.toMain(false);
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
        SignedIn.close();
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
