package com.talnevel.dzgplus.ui.terminal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.dzgplus.data.response.BindTerminalResponse;
import com.talnevel.dzgplus.data.response.TerminalTypeResponse;
import com.talnevel.dzgplus.data.user.ShopInfoHolder;
import com.talnevel.dzgplus.net.api.ApiFactory;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.jsdplus.R;

/**
 * Scan binding: the terminal number (scanned from the terminal's code or typed) is bound to the
 * shop through BindTerminalPresenter. A successful binding returns RESULT_OK, which also closes
 * ChooseBindTypeActivity.
 */
public class BindTerminalActivity extends UenBaseActivity implements BindTerminalContract.BindTerminalView, View.OnClickListener {

    protected BindTerminalPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.terminal_activity_bind;
    }

    @Override
    protected void initData() {
        presenter = new BindTerminalPresenter(this, this);
    }

    @Override
    protected void init() {
        ((TextView) findViewCached(R.id.tvTitleBarCenter)).setText("扫码绑定");
        findViewCached(R.id.tvBindTerminal).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        bind("");
    }

    /** Binds the entered terminal number with the given type (scan binding sends none). */
    protected final void bind(String termType) {
        String terminalNo = ((EditText) findViewCached(R.id.etTerminalNo)).getText().toString().trim();
        if (TextUtils.isEmpty(terminalNo)) {
            showToast("请输入机具编号");
            return;
        }
        String params = ApiFactory.ApiClient.getRequest().buildBindTerminalParams(ShopInfoHolder.INSTANCE.getShopId(), terminalNo, termType);
        presenter.bindTerminal(params, terminalNo);
    }

    /**
     * Scan binding sends no terminal type, so no type list is asked for here.
     */
    @Override
    public void showTerminalTypes(TerminalTypeResponse types) {
    }

    /**
     * On failure the presenter has already shown the error text.
     */
    @Override
    public void showBindResult(boolean success, BindTerminalResponse response, String msg) {
        if (success) {
            showToast("绑定成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showProgress() {
        showLoadingDialog();
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
