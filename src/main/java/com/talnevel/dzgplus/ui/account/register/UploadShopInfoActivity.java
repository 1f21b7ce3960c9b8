package com.talnevel.dzgplus.ui.account.register;

import android.widget.TextView;

import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.jsdplus.R;

/**
 * Uploading the shop's information for authentication, opened when the shop has no auth yet. It is opened without extras and shows its title.
 */
public final class UploadShopInfoActivity extends UenBaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.common_activity_plain;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void init() {
        ((TextView) findViewCached(R.id.tvTitleBarCenter)).setText("完善商户信息");
    }
}
