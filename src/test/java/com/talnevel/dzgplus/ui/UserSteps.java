package com.talnevel.dzgplus.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.talnevel.dzgplus.widget.gesture.GestureContentView;
import com.talnevel.dzgplus.widget.gesture.GestureDrawLine;
import com.talnevel.jsdplus.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What a user does after signing in (com.talnevel.TestApp.signIn): follow the screen the app opened, draw a gesture. */
public final class UserSteps {

    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "abc12345";

    private UserSteps() {
    }

    /** Builds the screen the app started last (it must be a cls). */
    public static <T extends Activity> T open(Class<T> cls) {
        Intent intent = started(cls);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The intent of the screen the app started last, checked to be a cls. */
    public static Intent started(Class<? extends Activity> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started, expected " + cls.getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        return intent;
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
}
