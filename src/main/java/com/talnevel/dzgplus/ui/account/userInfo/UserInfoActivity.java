package com.talnevel.dzgplus.ui.account.userInfo;

import com.talnevel.dzgplus.ui.base.PlainActivity;

/**
 * The merchant's information, opened from the user tab without extras.
 */
public final class UserInfoActivity extends PlainActivity {

    public UserInfoActivity() {
        super("商户信息");
    }
}
