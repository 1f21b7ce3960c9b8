package com.talnevel.dzgplus.ui.terminal;

import android.os.Bundle;
import android.widget.TextView;

import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.jsdplus.R;

/**
 * Connects the card terminal for a card-swiping operation. The home grid opens it with the
 * "operate_type" extra; it shows its title and that operate type.
 */
public final class ConnectTerminalActivity extends UenBaseActivity {

    private Object operateType;

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_plain;
    }

    @Override
    protected void initData() {
        Bundle extras = getIntent().getExtras();
        operateType = extras != null ? extras.get("operate_type") : null;
    }

    @Override
    protected void init() {
        ((TextView) findViewCached(R.id.tvTitleBarCenter)).setText("连接机具");
        ((TextView) findViewCached(R.id.tvPlainContent)).setText("操作类型：" + (operateType != null ? operateType : ""));
    }
}
