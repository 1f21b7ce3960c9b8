/*
 * Gives the app's activities a shared lifecycle. onCreate adds the activity to the application's
 * activity list and to the EventBus, locks portrait orientation except on API 26, and sets up the
 * status bar. When the global error code is not 200 it sends the user to LaunchActivity, then
 * calls the subclass hooks initData and init, in that order; onDestroy undoes both registrations.
 * An HTTP error event with code 400 or 401 leads, after a delay, to a dialog whose confirm button
 * calls logout. Subclasses also get a reusable loading dialog, permission results forwarded to
 * EasyPermissions, and a per-activity view cache.
 */
package com.talnevel.dzgplus.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.talnevel.baselib.base.BaseActivity;
import com.talnevel.dzgplus.data.user.DataHolder;
import com.talnevel.dzgplus.global.DzgPlusApplication;
import com.talnevel.dzgplus.global.ErrorCodeHolder;
import com.talnevel.dzgplus.global.HttpRequestErrorEvent;
import com.talnevel.dzgplus.ui.account.login.LoginActivity;
import com.talnevel.dzgplus.ui.launch.LaunchActivity;
import com.talnevel.dzgplus.utils.AppStateManager;
import com.talnevel.dzgplus.utils.StatusBarHelper;
import com.talnevel.dzgplus.widget.dialog.DialogBuilder;
import com.talnevel.dzgplus.widget.dialog.DialogHelper;
import com.talnevel.jsdplus.R;
import com.talnevel.utilslib.widget.common.LoadingDialog;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks;

public abstract class UenBaseActivity extends BaseActivity {

    /**
     * Defaults to true, but onCreate forces it to false on API 23 and above before reading it, so
     * the status bar tint can only apply on API 19–22.
     */
    private boolean colorStatusBarEnabled = true;
    /**
     * Starts as true and is then kept in step with onResume/onPause; the session dialogs read it
     * to decide whether to show at all.
     */
    private boolean isResumed = true;
    /**
     * Stays null until setPermissionCallbacks is called; while null, permission results are not
     * forwarded to EasyPermissions.
     */
    private PermissionCallbacks permissionCallbacks;
    /**
     * Created on the first showLoadingDialog call and reused afterwards, so the text and
     * cancelable flag of that first call stay in effect.
     */
    private LoadingDialog loadingDialog;

    protected final boolean getColorStatusBarEnabled() {
        return colorStatusBarEnabled;
    }

    protected final void setColorStatusBarEnabled(boolean enable) {
        colorStatusBarEnabled = enable;
    }

    public final void setPermissionCallbacks(PermissionCallbacks callbacks) {
        permissionCallbacks = callbacks;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DzgPlusApplication.getInstance().addActivity(this);
        // On every API level except 26, the activity is locked to portrait.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            colorStatusBarEnabled = false;
        }
        // The status bar is set up before initData/init run, so subclass code starts with the
        // window already configured.
        setLightStatusBar(true);
        if (colorStatusBarEnabled) {
            if (Build.VERSION.SDK_INT >= 23) {
                setStatusBarColor(getColor(R.color.colorPrimaryDark));
            } else if (Build.VERSION.SDK_INT >= 19) {
                setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        }
        // Any code other than 200 sends this activity to LaunchActivity, which clears the task,
        // except when this is LaunchActivity itself; there it resets the code to 200 so the
        // redirect does not loop. Setup below still runs in both cases.
        if (ErrorCodeHolder.instance.getErrorCode() != 200) {
            if (Intrinsics.areEqual(getClass(), LaunchActivity.class)) {
                ErrorCodeHolder.instance.setErrorCode(200);
            } else {
                navigateToLaunch();
            }
        }
        // This registration is paired with the unregister in onDestroy; the activity receives
        // HttpRequestErrorEvent through onEventMainThread only while it is registered.
        EventBus.getDefault().register(this);
        initData();
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The dialog is dismissed when the activity stops, so it is not left showing while the
        // activity is not visible.
        LoadingDialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing() && (dialog = loadingDialog) != null) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DzgPlusApplication.getInstance().removeActivity(this);
        EventBus.getDefault().unregister(this);
    }

    // 400: account signed in on another device; 401: session expired after inactivity
    public final void onEventMainThread(HttpRequestErrorEvent event) {
        Intrinsics.checkParameterIsNotNull(event, "event");
        switch (event.getWhat()) {
            case 400:
                // The Handler is created on the main thread, where this event method runs, so the
                // dialog is posted 500 ms later on that same thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showConflictDialog();
                    }
                }, 500L);
                return;
            case 401:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showIdleTimeoutDialog();
                    }
                }, 500L);
                return;
            // Every other event code is ignored.
            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.isResumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.isResumed = false;
    }

    private final void navigateToLaunch() {
        Intent intent = new Intent((Context) this, LaunchActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
        // LaunchActivity becomes the only one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private final void showConflictDialog() {
        // If the activity is paused when the delayed post fires, nothing is shown and the event is
        // dropped, with no retry.
        if (isResumed) {
            // DialogHelper passes a DialogBuilder into this function to be filled in; confirming
            // the dialog calls logout.
            DialogHelper.showDialog(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object o) {
                    DialogBuilder builder = (DialogBuilder) o;
                    builder.setActivity((FragmentActivity) UenBaseActivity.this);
                    builder.setContent("\u60a8\u7684\u8d26\u53f7\u5df2\u5728\u53e6\u4e00\u53f0\u8bbe\u5907\u767b\u5f55\uff0c\u5b58\u5728\u98ce\u9669\uff0c\u8bf7\u53ca\u65f6\u4fee\u6539\u5bc6\u7801");
                    builder.setConfirmText("\u77e5\u9053\u4e86");
                    builder.setOnConfirm(new kotlin.jvm.functions.Function0() {
                        @Override
                        public Object invoke() {
                            logout();
                            return Unit.INSTANCE;
                        }
                    });
                    return Unit.INSTANCE;
                }
            });
        }
    }

    private final void showIdleTimeoutDialog() {
        // This follows the same pattern as showConflictDialog: it shows nothing unless the
        // activity is resumed, and confirming logs out.
        if (isResumed) {
            DialogHelper.showDialog(new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object o) {
                    DialogBuilder builder = (DialogBuilder) o;
                    builder.setActivity((FragmentActivity) UenBaseActivity.this);
                    builder.setContent("\u957f\u65f6\u95f4\u672a\u64cd\u4f5c\uff0c\u8bf7\u91cd\u65b0\u767b\u5f55");
                    builder.setConfirmText("\u77e5\u9053\u4e86");
                    builder.setOnConfirm(new kotlin.jvm.functions.Function0() {
                        @Override
                        public Object invoke() {
                            logout();
                            return Unit.INSTANCE;
                        }
                    });
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * Finishes the activity no matter which view triggered the call.
     */
    public final void back(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        finish();
    }

    // Fills in the default arguments whose bits are set in mask
    public static void showLoadingDialog$default(UenBaseActivity activity, String loadingText, boolean cancelable, int mask, Object marker) {
        // A non-null marker means a super call with default arguments, which this target rejects.
        if (marker != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showLoadingDialog");
        }
        // Bit 1 of mask selects the default text "" and bit 2 selects the default cancelable
        // false. For example, mask 3 with (null, false) becomes showLoadingDialog("", false).
        activity.showLoadingDialog((mask & 1) != 0 ? "" : loadingText, (mask & 2) != 0 ? false : cancelable);
    }

    protected final void showLoadingDialog(String loadingText, boolean cancelable) {
        Intrinsics.checkParameterIsNotNull(loadingText, "loadingText");
        // Nothing is created or shown once the activity is finishing.
        if (!isFinishing()) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog((Context) this, loadingText, R.drawable.anim_dialog_loading, cancelable);
            }
            LoadingDialog dialog = loadingDialog;
            // show() is only called when the dialog is not already showing, so repeated calls
            // leave a single dialog on screen.
            if (dialog == null || !dialog.isShowing()) {
                dialog = loadingDialog;
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    protected final void showLoadingDialog() {
        showLoadingDialog("", false);
    }

    /**
     * Safe to call when no dialog was ever created or it is already hidden; in both cases it does
     * nothing.
     */
    protected final void dismissLoadingDialog() {
        LoadingDialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            dialog = loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    private boolean windowInitialized;

    /**
     * On API 19 and above the status bar is made translucent. On API 23 two StatusBarHelper
     * approaches are tried in turn, and the decor view flag is used only if both return false;
     * above API 23 the decor view flag is set or cleared directly.
     */
    protected final void setLightStatusBar(boolean lightStatusBar) {
        if (windowInitialized) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            WindowManager.LayoutParams params = window.getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window = getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            window.setAttributes(params);
            Window win = getWindow();
            if (Build.VERSION.SDK_INT == 23) {
                if (!(StatusBarHelper.Companion.trySetLightMode(win, lightStatusBar) || StatusBarHelper.Companion.trySetLightModeFallback(win, lightStatusBar))) {
                    if (lightStatusBar) {
                        Intrinsics.checkExpressionValueIsNotNull(win, "win");
                        View decorView = win.getDecorView();
                        Intrinsics.checkExpressionValueIsNotNull(decorView, "win.decorView");
                        // OR-ing in SYSTEM_UI_FLAG_LIGHT_STATUS_BAR sets only that bit and keeps
                        // the other visibility flags.
                        int visibility = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        View decorView2 = win.getDecorView();
                        Intrinsics.checkExpressionValueIsNotNull(decorView2, "win.decorView");
                        decorView2.setSystemUiVisibility(visibility);
                    } else {
                        Intrinsics.checkExpressionValueIsNotNull(win, "win");
                        View decorView3 = win.getDecorView();
                        Intrinsics.checkExpressionValueIsNotNull(decorView3, "win.decorView");
                        // Clears only the light status bar bit and leaves the rest of the visibility flags intact.
                        int visibility = decorView3.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                        View decorView4 = win.getDecorView();
                        Intrinsics.checkExpressionValueIsNotNull(decorView4, "win.decorView");
                        decorView4.setSystemUiVisibility(visibility);
                    }
                }
            } else if (Build.VERSION.SDK_INT > 23) {
                if (lightStatusBar) {
                    Intrinsics.checkExpressionValueIsNotNull(win, "win");
                    View decorView5 = win.getDecorView();
                    Intrinsics.checkExpressionValueIsNotNull(decorView5, "win.decorView");
                    int visibility = decorView5.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    View decorView6 = win.getDecorView();
                    Intrinsics.checkExpressionValueIsNotNull(decorView6, "win.decorView");
                    decorView6.setSystemUiVisibility(visibility);
                } else {
                    Intrinsics.checkExpressionValueIsNotNull(win, "win");
                    View decorView7 = win.getDecorView();
                    Intrinsics.checkExpressionValueIsNotNull(decorView7, "win.decorView");
                    int visibility = decorView7.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                    View decorView8 = win.getDecorView();
                    Intrinsics.checkExpressionValueIsNotNull(decorView8, "win.decorView");
                    decorView8.setSystemUiVisibility(visibility);
                }
            }
        }
    }

    /**
     * Each call creates a new SystemBarTintManager for this activity and enables a tint in the
     * given color.
     */
    private final void setStatusBarColor(int color) {
        SystemBarTintManager manager = new SystemBarTintManager(this);
        manager.setStatusBarTintEnabled(true);
        manager.setStatusBarTintColor(color);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(grantResults, "grantResults");
        // The base class handles the result first; EasyPermissions then dispatches grants and
        // denials to the registered callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallbacks permissionCallbacks = this.permissionCallbacks;
        if (permissionCallbacks != null) {
            EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, permissionCallbacks);
        }
    }

    /**
     * Called from onCreate after initData.
     */
    protected abstract void init();

    /**
     * Called from onCreate before init, once the status bar and EventBus registration are done.
     */
    protected abstract void initData();

    /**
     * App state and user data are cleared before LoginActivity starts. The activities registered
     * through onCreate are finished only after that start call, so the login screen is launched
     * before the rest close.
     */
    protected final void logout() {
        AppStateManager.Companion.reset();
        DataHolder.INSTANCE.release();
        org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, LoginActivity.class, new kotlin.Pair[0]);
        DzgPlusApplication.getInstance().finishAllActivities();
    }

    /**
     * Keys are autoboxed layout ids.
     */
    private HashMap viewCache;
    public View findViewCached(int resId) {
        if (viewCache == null) viewCache = new HashMap();

        // A null from get() means either a missing key or a cached null. In both cases
        // findViewById runs again, so ids that are not found are retried on every call.
        View view = (View) viewCache.get(resId);

        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }
}
