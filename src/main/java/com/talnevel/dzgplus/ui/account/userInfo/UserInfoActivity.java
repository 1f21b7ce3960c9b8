package com.talnevel.dzgplus.ui.account.userInfo;

import android.widget.TextView;

import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.jsdplus.R;

/**
 * The merchant's information, opened from the user tab. It is opened without extras and shows its title.
 */
public final class UserInfoActivity extends UenBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_plain;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        ((TextView) findViewCached(R.id.tvTitleBarCenter)).setText("商户信息");
    }
}
