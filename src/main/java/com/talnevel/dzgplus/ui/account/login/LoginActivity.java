/*
 * Login runs in two requests. onClick checks the inputs and asks the presenter for a token.
 * onTokenReceived then sends the login request, and the presenter answers through
 * onDeviceSupportChecked, onAccountLocked or onLoginError. The phone and password fields carry the
 * submitted values across these callbacks, and only a supported device leads to storing them and
 * opening MainActivity.
 */
package com.talnevel.dzgplus.ui.account.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.dzgplus.net.api.ApiFactory;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.dzgplus.ui.main.MainActivity;
import com.talnevel.dzgplus.ui.single.login.VerifyContract;
import com.talnevel.dzgplus.ui.single.login.VerifyPresenterImpl;
import com.talnevel.dzgplus.utils.AppPreferences;
import com.talnevel.jsdplus.R;

/**
 * Login by phone and password: fetches a token, logs in with it (as GestureVerifyActivity does),
 * stores the phone and password and opens MainActivity.
 */
public final class LoginActivity extends UenBaseActivity implements VerifyContract.VerifyView, View.OnClickListener {

    private VerifyContract.VerifyPresenter presenter;
    /**
     * These are filled on each click, so the later callbacks log in with, and store, the same
     * values the user submitted.
     */
    private String phone = "";
    private String password = "";

    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_login;
    }

    @Override
    protected void initData() {
        presenter = new VerifyPresenterImpl(this, this);
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.tvTitleBarCenter)).setText("登录");
        ((EditText) findViewById(R.id.etLoginPhone)).setText(AppPreferences.instance.getPhone());
        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The phone is trimmed, but the password is taken as typed, so spaces in it count.
        phone = ((EditText) findViewById(R.id.etLoginPhone)).getText().toString().trim();
        password = ((EditText) findViewById(R.id.etLoginPassword)).getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入登录密码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only the token is requested here; the login itself waits for onTokenReceived.
        presenter.fetchToken(ApiFactory.ApiClient.getRequest().createPhoneRequest("199006", phone));
    }

    @Override
    public void onTokenReceived(String token) {
        // The password goes into the request and is also passed on its own to the presenter.
        presenter.login(ApiFactory.ApiClient.getRequest().createLoginRequest("199002", phone, password, token, "获取不到"), password);
    }

    @Override
    public void onDeviceSupportChecked(boolean isSupport) {
        // For an unsupported device nothing is stored and the login screen stays open.
        if (!isSupport) {
            Toast.makeText(this, "抱歉," + getString(R.string.app_name) + "不支持此账户所绑定的设备", Toast.LENGTH_SHORT).show();
            return;
        }
        // It stores the credentials and clears the freeze flag, which LaunchActivity checks before
        // offering gesture login. The error count is reset to zero and the time of this login is
        // recorded.
        AppPreferences.instance.setPhone(phone);
        AppPreferences.instance.setPassword(password);
        AppPreferences.instance.setErrorCount(0);
        AppPreferences.instance.setFrozen(false);
        AppPreferences.instance.setLastTime(System.currentTimeMillis());
        startActivity(new Intent(this, MainActivity.class));
        // finish takes the login screen off the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }

    @Override
    public void onAccountLocked() {
        Toast.makeText(this, "您的账号暂时无法登陆，请联系客服帮您解决！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void onLoginError(String errorMsg) {
        // A null message shows no toast.
        if (errorMsg != null) {
            Toast.makeText(this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRetry() {
        // Within this class, the loading dialog opened by showLoading is dismissed only here.
        dismissLoadingDialog();
    }
}
