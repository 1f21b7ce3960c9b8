/*
 * Settings screen that shows the app version and handles the gesture lock, its trail display,
 * changing the gesture, changing the login password, signing out and opening the privacy policy.
 * Switch states are read from AppPreferences in init and written back as the user toggles them.
 * Turning the gesture lock on does not store anything directly: it opens GestureEditActivity with
 * request code 201, and only a RESULT_OK reply in onActivityResult turns the lock and trail on.
 * The gestureOpened field tracks the lock so the trail switch changes preferences only while the
 * lock is on.
 */
package com.talnevel.dzgplus.ui.settings;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.internals.AnkoInternals;

import com.talnevel.common.ext.view.ViewUtils;
import com.talnevel.dzgplus.res.ResIds;
import com.talnevel.dzgplus.global.DzgPlusApplication;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.dzgplus.ui.webview.CommonH5Activity;
import com.talnevel.dzgplus.ui.webview.WebUrls;
import com.talnevel.dzgplus.utils.AppPreferences;
import com.talnevel.jsdplus.R;
import com.talnevel.utilslib.widget.common.IOSSwitchView;

import java.util.HashMap;

/**
 * **************************************************************************************
 * <p>
 * Description：设置
 * <p>
 *
 */

public final class SettingsActivity extends UenBaseActivity implements View.OnClickListener, IOSSwitchView.OnStateChangedListener {

    @Override
    protected int getLayoutId() {
        return R.layout.settings_activity;
    }

    @Override
    protected void init() {
        // Both switches and the change-gesture row are set from stored preferences before any
        // listener is attached, so these initial setOpened calls happen while this activity is not
        // yet listening.
        TextView tvTitleBarCenter = (TextView) findViewCached(ResIds.tvTitleBarCenter);
        Intrinsics.checkExpressionValueIsNotNull(tvTitleBarCenter, "tvTitleBarCenter");
        tvTitleBarCenter.setText("设置");
        TextView tvVersion = (TextView) findViewCached(ResIds.tvVersion);
        Intrinsics.checkExpressionValueIsNotNull(tvVersion, "tvVersion");
        tvVersion.setText("V" + DzgPlusApplication.Companion.getAppVersion());
        boolean gestureLockOn = AppPreferences.instance.isGestureLockOn();
        gestureOpened = gestureLockOn;
        boolean trailOpened = AppPreferences.instance.isGestureTrailOn();
        this.trailOpened = trailOpened;
        IOSSwitchView switchViewGesture = (IOSSwitchView) findViewCached(ResIds.switchViewGesture);
        Intrinsics.checkExpressionValueIsNotNull(switchViewGesture, "switchViewGesture");
        switchViewGesture.setOpened(gestureLockOn);
        IOSSwitchView switchViewTrail = (IOSSwitchView) findViewCached(ResIds.switchViewTrail);
        Intrinsics.checkExpressionValueIsNotNull(switchViewTrail, "switchViewTrail");
        switchViewTrail.setOpened(trailOpened);
        RelativeLayout rlChangeGesture = (RelativeLayout) findViewCached(ResIds.rlChangeGesture);
        Intrinsics.checkExpressionValueIsNotNull(rlChangeGesture, "rlChangeGesture");
        // The change-gesture row is visible only while the lock is on.
        rlChangeGesture.setVisibility(gestureLockOn ? View.VISIBLE : View.GONE);
        ((IOSSwitchView) findViewCached(ResIds.switchViewGesture)).setOnStateChangedListener(this);
        ((IOSSwitchView) findViewCached(ResIds.switchViewTrail)).setOnStateChangedListener(this);
        ((RelativeLayout) findViewCached(ResIds.rlChangeGesture)).setOnClickListener(this);
        ((RelativeLayout) findViewCached(ResIds.rlChangeLoginPwd)).setOnClickListener(this);
        ((TextView) findViewCached(ResIds.tvSignOut)).setOnClickListener(this);
        ((TextView) findViewCached(ResIds.tvPrivacyPolicy)).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onSwitchOn(IOSSwitchView switchView) {
        IOSSwitchView switchViewGesture = (IOSSwitchView) findViewCached(ResIds.switchViewGesture);
        if (Intrinsics.areEqual(switchView, switchViewGesture)) {
            IOSSwitchView switchViewTrail = (IOSSwitchView) findViewCached(ResIds.switchViewTrail);
            Intrinsics.checkExpressionValueIsNotNull(switchViewTrail, "switchViewTrail");
            // The switches stay off until a new gesture is confirmed, so leaving the editor
            // without RESULT_OK leaves both off.
            switchViewTrail.setOpened(false);
            IOSSwitchView switchViewGesture2 = (IOSSwitchView) findViewCached(ResIds.switchViewGesture);
            Intrinsics.checkExpressionValueIsNotNull(switchViewGesture2, "switchViewGesture");
            switchViewGesture2.setOpened(false);
            AnkoInternals.internalStartActivityForResult(this, GestureEditActivity.class, 201, new Pair[0]);
            return;
        }
        IOSSwitchView switchViewTrail2 = (IOSSwitchView) findViewCached(ResIds.switchViewTrail);
        if (Intrinsics.areEqual(switchView, switchViewTrail2)) {
            if (this.gestureOpened) {
                AppPreferences.instance.setGestureTrailOn(true);
                IOSSwitchView switchViewTrail3 = (IOSSwitchView) findViewCached(ResIds.switchViewTrail);
                Intrinsics.checkExpressionValueIsNotNull(switchViewTrail3, "switchViewTrail");
                switchViewTrail3.setOpened(true);
            }
        }
    }

    @Override
    public void onSwitchOff(IOSSwitchView switchView) {
        IOSSwitchView switchViewGesture = (IOSSwitchView) findViewCached(ResIds.switchViewGesture);
        if (Intrinsics.areEqual(switchView, switchViewGesture)) {
            AppPreferences.instance.setGestureLockOn(false);
            AppPreferences.instance.setGestureTrailOn(false);
            RelativeLayout rlChangeGesture = (RelativeLayout) findViewCached(ResIds.rlChangeGesture);
            Intrinsics.checkExpressionValueIsNotNull(rlChangeGesture, "rlChangeGesture");
            ViewUtils.hide((View) rlChangeGesture);
            IOSSwitchView switchViewTrail = (IOSSwitchView) findViewCached(ResIds.switchViewTrail);
            Intrinsics.checkExpressionValueIsNotNull(switchViewTrail, "switchViewTrail");
            switchViewTrail.setOpened(false);
            IOSSwitchView switchViewGesture2 = (IOSSwitchView) findViewCached(ResIds.switchViewGesture);
            Intrinsics.checkExpressionValueIsNotNull(switchViewGesture2, "switchViewGesture");
            switchViewGesture2.setOpened(false);
            this.gestureOpened = false;
            return;
        }
        IOSSwitchView switchViewTrail2 = (IOSSwitchView) findViewCached(ResIds.switchViewTrail);
        if (Intrinsics.areEqual(switchView, switchViewTrail2)) {
            // As in onSwitchOn, the trail preference changes only while the lock is on.
            if (this.gestureOpened) {
                AppPreferences.instance.setGestureTrailOn(false);
                IOSSwitchView switchViewTrail3 = (IOSSwitchView) findViewCached(ResIds.switchViewTrail);
                Intrinsics.checkExpressionValueIsNotNull(switchViewTrail3, "switchViewTrail");
                switchViewTrail3.setOpened(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        RelativeLayout rlChangeGesture = (RelativeLayout) findViewCached(ResIds.rlChangeGesture);
        if (Intrinsics.areEqual(v, rlChangeGesture)) {
            AnkoInternals.internalStartActivity(this, GestureVerifyActivity.class, new Pair[]{TuplesKt.to("verify_type", 101)});
            return;
        }
        RelativeLayout rlChangeLoginPwd = (RelativeLayout) findViewCached(ResIds.rlChangeLoginPwd);
        if (Intrinsics.areEqual(v, rlChangeLoginPwd)) {
            AnkoInternals.internalStartActivity(this, ResetLoginPwdActivity.class, new Pair[0]);
            return;
        }
        TextView tvSignOut = (TextView) findViewCached(ResIds.tvSignOut);
        if (Intrinsics.areEqual(v, tvSignOut)) {
            logout();
            return;
        }
        TextView tvPrivacyPolicy = (TextView) findViewCached(ResIds.tvPrivacyPolicy);
        if (Intrinsics.areEqual(v, tvPrivacyPolicy)) {
            // Opens the privacy page in the shared web view screen, passing the page title and the
            // URL from WebUrls as extras.
            AnkoInternals.internalStartActivity(this, CommonH5Activity.class, new Pair[]{TuplesKt.to("title", "隐私政策"), TuplesKt.to("url", WebUrls.INSTANCE.getPrivacyPolicyUrl())});
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 201) {
            AppPreferences.instance.setGestureLockOn(true);
            AppPreferences.instance.setGestureTrailOn(true);
            RelativeLayout rlChangeGesture = (RelativeLayout) findViewCached(ResIds.rlChangeGesture);
            Intrinsics.checkExpressionValueIsNotNull(rlChangeGesture, "rlChangeGesture");
            ViewUtils.show((View) rlChangeGesture);
            IOSSwitchView switchViewTrail = (IOSSwitchView) findViewCached(ResIds.switchViewTrail);
            Intrinsics.checkExpressionValueIsNotNull(switchViewTrail, "switchViewTrail");
            switchViewTrail.setOpened(true);
            IOSSwitchView switchViewGesture = (IOSSwitchView) findViewCached(ResIds.switchViewGesture);
            Intrinsics.checkExpressionValueIsNotNull(switchViewGesture, "switchViewGesture");
            switchViewGesture.setOpened(true);
            this.gestureOpened = true;
        }
    }

    public static final Companion Companion = new Companion(null);
    private HashMap findViewCache;
    /**
     * Tracks the lock state: set from preferences in init, cleared when the lock is turned off,
     * and set after a successful edit result.
     */
    private boolean gestureOpened;
    /**
     * Trail state read from preferences in init.
     */
    private boolean trailOpened;

    @Override
    public View findViewCached(int i) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Holds no members; the static field creates it through the marker constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
