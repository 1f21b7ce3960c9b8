package com.talnevel.dzgplus.ui.terminal;

import android.os.Bundle;

import com.talnevel.dzgplus.ui.base.PlainActivity;

/**
 * Connects the card terminal for a card-swiping operation. The home grid opens it with the
 * "operate_type" extra; it shows its title and that operate type.
 */
public final class ConnectTerminalActivity extends PlainActivity {

    public ConnectTerminalActivity() {
        super("连接机具");
    }

    @Override
    protected String content() {
        Bundle extras = getIntent().getExtras();
        Object operateType = extras != null ? extras.get("operate_type") : null;
        return "操作类型：" + (operateType != null ? operateType : "");
    }
}
