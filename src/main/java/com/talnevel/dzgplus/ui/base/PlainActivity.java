package com.talnevel.dzgplus.ui.base;

import android.widget.TextView;

import com.talnevel.jsdplus.R;

/**
 * A screen in its plainest form: its title bar with its title, and the text of content() below.
 */
public abstract class PlainActivity extends UenBaseActivity {

    private final String title;

    protected PlainActivity(String title) {
        this.title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_plain;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        ((TextView) findViewCached(R.id.tvTitleBarCenter)).setText(title);
        ((TextView) findViewCached(R.id.tvPlainContent)).setText(content());
    }

    /** What the screen shows under its title, from the extras it was opened with. */
    protected String content() {
        return "";
    }
}
