package com.talnevel.dzgplus.ui.account.register;

import com.talnevel.dzgplus.ui.base.PlainActivity;

/**
 * Uploading the shop's information for authentication, opened without extras when the shop has no auth yet.
 */
public final class UploadShopInfoActivity extends PlainActivity {

    public UploadShopInfoActivity() {
        super("完善商户信息");
    }
}
