/*
 * Lets the user pick how to bind a terminal: two rows each open a binding screen for a result.
 * This screen closes itself once either screen returns RESULT_OK under request code 100.
 */
package com.talnevel.dzgplus.ui.terminal;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;

import com.talnevel.dzgplus.res.ResIds;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;

import java.util.HashMap;

public final class ChooseBindTypeActivity extends UenBaseActivity implements View.OnClickListener {
    /**
     * Holds no state or methods; its public constructor only forwards to the private one.
     */
    public static final BindTypeCompanion COMPANION = new BindTypeCompanion(null);
    private HashMap viewCache;

    @Override
    protected void init() {
        // Sets a fixed title text and registers this activity as the click listener of both option
        // rows.
        TextView tvTitleBarCenter = (TextView) findViewCached(ResIds.tvTitleBarCenter);
        Intrinsics.checkExpressionValueIsNotNull(tvTitleBarCenter, "tvTitleBarCenter");
        tvTitleBarCenter.setText("我的机具");
        ((RelativeLayout) findViewCached(ResIds.rlScan)).setOnClickListener((View.OnClickListener) this);
        ((RelativeLayout) findViewCached(ResIds.rlBluetooth)).setOnClickListener((View.OnClickListener) this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View view) {
        // Rows are matched with equals against the cached views, so a click from any other view
        // does nothing.
        if (Intrinsics.areEqual(view, (RelativeLayout) findViewCached(ResIds.rlScan))) {
            // Both targets use request code 100 and pass no extras, which is the code
            // onActivityResult checks for.
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this, BindTerminalActivity.class, 100, new Pair[0]);
        } else if (Intrinsics.areEqual(view, (RelativeLayout) findViewCached(ResIds.rlBluetooth))) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(this, TerminalTypesActivity.class, 100, new Pair[0]);
        }
    }

    @Override
    public View findViewCached(int id) {
        // Lazy id-to-view cache; ids with no view store null and are looked up again on the next
        // call.
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected int getLayoutId() {
        return com.talnevel.jsdplus.R.layout.terminal_activity_bind_type;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves this screen open.
        if (requestCode == 100 && RESULT_OK == resultCode) {
            finish();
        }

    }

    public static final class BindTypeCompanion {
        private BindTypeCompanion() {
        }

        public BindTypeCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
