// The README's start command (run only when named: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false):
// starts the app under Robolectric against the backend stand-in (StandInApplication), opens the manifest's
// launcher activity, logs in with the seeded merchant as a user would, and prints what each screen reached
// shows (its visible texts, and any dialog over it). It does the host's part only: the screens run as written.
package com.talnevel.standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApplication.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Properties seed = StandInServer.loadSeed();
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("[start] stand-in at http://" + StandInApplication.server().getHost() + ":" + StandInApplication.server().getPort() + "/ams/appPort/");
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        boolean loggedIn = false;
        for (int screens = 0; next != null && screens < 5; screens++) {
            Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            settle(1500);
            print(activity);
            if (!loggedIn && activity.findViewById(id(activity, "etLoginPhone")) != null) {
                loggedIn = true;
                String phone = seed.getProperty("merchant.phone");
                System.out.println("[start] typing phone " + phone + " and the seeded password, tapping 登录");
                ((EditText) activity.findViewById(id(activity, "etLoginPhone"))).setText(phone);
                ((EditText) activity.findViewById(id(activity, "etLoginPassword"))).setText(seed.getProperty("merchant.password"));
                activity.findViewById(id(activity, "btnLogin")).performClick();
            }
            for (long end = System.currentTimeMillis() + 5000; shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end; ) {
                settle(20);
            }
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** Lets the stand-in's answers arrive (they come on Rx io threads) and the main looper run them. */
    private static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(Activity activity) {
        System.out.println("[start] ==== " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        printTexts(activity.getWindow().getDecorView(), "  ");
        if (activity instanceof FragmentActivity) {
            for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                    System.out.println("[start]   over it, dialog " + f.getClass().getSimpleName());
                    printTexts(((DialogFragment) f).getDialog().getWindow().getDecorView(), "    ");
                }
            }
        }
    }

    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null && view instanceof EditText ? "(hint) " + text.getHint() : "";
            if (!shown.isEmpty()) {
                System.out.println("[start]" + indent + view.getClass().getSimpleName() + ": " + shown.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
