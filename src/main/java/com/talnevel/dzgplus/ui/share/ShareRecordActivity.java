/*
 * Screen that only supplies its layout: init and initData do nothing, and views are looked up
 * through a per-activity id cache.
 */
package com.talnevel.dzgplus.ui.share;

import android.view.View;

import com.talnevel.dzgplus.ui.base.UenBaseActivity;

import java.util.HashMap;

public final class ShareRecordActivity extends UenBaseActivity {

    private HashMap viewCache;

    @Override
    protected void init() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        // A missing view is stored as null, which get also returns, so a failed lookup repeats
        // findViewById on each call.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected int getLayoutId() {
        return com.talnevel.jsdplus.R.layout.share_activity_record;
    }
}
