/*
 * Lets a logged-in user change the login password by first requesting a verification code for the
 * account in DataHolder, then checking the code and three password fields locally before sending
 * an update request. Both requests go through a presenter that is created on first use, and
 * results come back through the view callbacks. A successful send starts a 60-second countdown
 * that locks the get-code button. A successful update stores the new password in AppPreferences
 * and logs out. Views are looked up by id once and kept in a map by findViewCached, and onDestroy
 * cancels the countdown so it stops updating the layout after the screen is gone.
 */
package com.talnevel.dzgplus.ui.settings;

import android.os.CountDownTimer;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import com.talnevel.dzgplus.net.api.ApiFactory;
import com.talnevel.dzgplus.res.ResIds;
import com.talnevel.dzgplus.data.user.DataHolder;
import com.talnevel.dzgplus.ui.base.UenBaseActivity;
import com.talnevel.dzgplus.utils.AppPreferences;
import com.talnevel.dzgplus.utils.ext.ColorUtils;
import com.talnevel.jsdplus.R;
import com.talnevel.utilslib.util.RegexUtils;
import com.talnevel.utilslib.widget.formatEditText.FormatEditText;

import java.util.HashMap;

/**
 * **************************************************************************************
 * <p>
 * Description：重设登录密码
 * <p>
 *
 */

public final class ResetLoginPwdActivity extends UenBaseActivity implements View.OnClickListener, SettingsContract.SettingsView {

    /**
     * Countdown that drives the get-code button's label, colour and clickability: each tick
     * disables the button and shows the whole seconds left, and finishing enables it again. As an
     * inner class it uses the activity's view cache and context directly.
     */
    public final class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Puts the button back to its retry label in the accent colour and makes it clickable,
            // so another code can be requested only after the full countdown.
            Button btnGetCode = (Button) findViewCached(ResIds.btnGetCode);
            Intrinsics.checkExpressionValueIsNotNull(btnGetCode, "btnGetCode");
            btnGetCode.setText("重新获取");
            ((Button) findViewCached(ResIds.btnGetCode)).setTextColor(ColorUtils.getColor(ResetLoginPwdActivity.this, R.color.colorAccent));
            Button btnGetCode2 = (Button) findViewCached(ResIds.btnGetCode);
            Intrinsics.checkExpressionValueIsNotNull(btnGetCode2, "btnGetCode");
            btnGetCode2.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Button btnGetCode = (Button) findViewCached(ResIds.btnGetCode);
            Intrinsics.checkExpressionValueIsNotNull(btnGetCode, "btnGetCode");
            // Integer division drops the remainder, so 59,400 ms left shows 59 and 999 ms left
            // shows 0.
            btnGetCode.setText((millisUntilFinished / 1000) + "秒后重新获取");
            ((Button) findViewCached(ResIds.btnGetCode)).setTextColor(ColorUtils.getColor(ResetLoginPwdActivity.this, R.color.text_enable));
            Button btnGetCode2 = (Button) findViewCached(ResIds.btnGetCode);
            Intrinsics.checkExpressionValueIsNotNull(btnGetCode2, "btnGetCode");
            // Clicks are blocked on every tick, not just once at start, so the button stays locked
            // for the whole countdown.
            btnGetCode2.setClickable(false);
        }
    }
    @Override
    protected int getLayoutId() {
        return R.layout.account_activity_password_reset;
    }

    @Override
    protected void init() {
        // All five buttons share this activity as their listener, and onClick tells them apart by
        // comparing view identity.
        TextView tvTitleBarCenter = (TextView) findViewCached(ResIds.tvTitleBarCenter);
        Intrinsics.checkExpressionValueIsNotNull(tvTitleBarCenter, "tvTitleBarCenter");
        tvTitleBarCenter.setText("修改登录密码");
        ((Button) findViewCached(ResIds.btnGetCode)).setOnClickListener(this);
        ((Button) findViewCached(ResIds.btnReset)).setOnClickListener(this);
        ((ImageButton) findViewCached(ResIds.btnPwdVisible)).setOnClickListener(this);
        ((ImageButton) findViewCached(ResIds.btnNewPwdVisible)).setOnClickListener(this);
        ((ImageButton) findViewCached(ResIds.btnNewPwdConfirmVisible)).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    /**
     * Compares the clicked view with each cached view in turn; the first match handles the click
     * and returns, and a view matching none does nothing.
     */
    @Override
    public void onClick(View v) {
        ImageButton btnPwdVisible = (ImageButton) findViewCached(ResIds.btnPwdVisible);
        if (Intrinsics.areEqual(v, btnPwdVisible)) {
            ImageButton btnPwdVisible2 = (ImageButton) findViewCached(ResIds.btnPwdVisible);
            Intrinsics.checkExpressionValueIsNotNull(btnPwdVisible2, "btnPwdVisible");
            FormatEditText etPwd = (FormatEditText) findViewCached(ResIds.etPwd);
            Intrinsics.checkExpressionValueIsNotNull(etPwd, "etPwd");
            togglePasswordVisible(btnPwdVisible2, etPwd);
            return;
        }
        ImageButton btnNewPwdVisible = (ImageButton) findViewCached(ResIds.btnNewPwdVisible);
        if (Intrinsics.areEqual(v, btnNewPwdVisible)) {
            ImageButton btnNewPwdVisible2 = (ImageButton) findViewCached(ResIds.btnNewPwdVisible);
            Intrinsics.checkExpressionValueIsNotNull(btnNewPwdVisible2, "btnNewPwdVisible");
            FormatEditText etPwdReset = (FormatEditText) findViewCached(ResIds.etPwdReset);
            Intrinsics.checkExpressionValueIsNotNull(etPwdReset, "etPwdReset");
            togglePasswordVisible(btnNewPwdVisible2, etPwdReset);
            return;
        }
        ImageButton btnNewPwdConfirmVisible = (ImageButton) findViewCached(ResIds.btnNewPwdConfirmVisible);
        if (Intrinsics.areEqual(v, btnNewPwdConfirmVisible)) {
            ImageButton btnNewPwdConfirmVisible2 = (ImageButton) findViewCached(ResIds.btnNewPwdConfirmVisible);
            Intrinsics.checkExpressionValueIsNotNull(btnNewPwdConfirmVisible2, "btnNewPwdConfirmVisible");
            FormatEditText etPwdResetConfirm = (FormatEditText) findViewCached(ResIds.etPwdResetConfirm);
            Intrinsics.checkExpressionValueIsNotNull(etPwdResetConfirm, "etPwdResetConfirm");
            togglePasswordVisible(btnNewPwdConfirmVisible2, etPwdResetConfirm);
            return;
        }
        Button btnGetCode = (Button) findViewCached(ResIds.btnGetCode);
        if (Intrinsics.areEqual(v, btnGetCode)) {
            requestVerifyCode();
            return;
        }
        Button btnReset = (Button) findViewCached(ResIds.btnReset);
        if (Intrinsics.areEqual(v, btnReset)) {
            submitReset();
        }
    }

    /**
     * Uses the button's activated state as the visibility flag: activated means the text is
     * currently shown, so it is masked again, otherwise it is revealed, and the flag is flipped
     * afterwards so the next click does the opposite.
     */
    private final void togglePasswordVisible(ImageButton button, EditText editText) {
        boolean whetherHide = button.isActivated();
        if (button.isActivated()) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            // Places the cursor after the last character so typing continues at the end after the
            // input type changes.
            editText.setSelection(editText.length());
        } else {
            editText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            editText.setSelection(editText.length());
        }
        button.setActivated(!whetherHide);
    }

    /**
     * Asks the presenter to send a code to the stored account, passing the fixed string "100004"
     * to the request builder; on success showVerifySuccess starts the countdown.
     */
    private final void requestVerifyCode() {
        getPresenter().verifyAccount(ApiFactory.ApiClient.getRequest().buildSendCodeRequest(DataHolder.INSTANCE.getAccount(), "100004"));
    }

    /**
     * Reads the four fields, trims each and then deletes every remaining space, so input such as "
     * 12 34 56 " becomes "123456" before validation.
     */
    private final void submitReset() {
        FormatEditText etCode = (FormatEditText) findViewCached(ResIds.etCode);
        Intrinsics.checkExpressionValueIsNotNull(etCode, "etCode");
        String code = StringsKt.replace(StringsKt.trim((CharSequence) etCode.getText()).toString(), " ", "", false);
        FormatEditText etPwd = (FormatEditText) findViewCached(ResIds.etPwd);
        Intrinsics.checkExpressionValueIsNotNull(etPwd, "etPwd");
        String currentPwd = StringsKt.replace(StringsKt.trim((CharSequence) etPwd.getText()).toString(), " ", "", false);
        FormatEditText etPwdReset = (FormatEditText) findViewCached(ResIds.etPwdReset);
        Intrinsics.checkExpressionValueIsNotNull(etPwdReset, "etPwdReset");
        String newPwd = StringsKt.replace(StringsKt.trim((CharSequence) etPwdReset.getText()).toString(), " ", "", false);
        FormatEditText etPwdResetConfirm = (FormatEditText) findViewCached(ResIds.etPwdResetConfirm);
        Intrinsics.checkExpressionValueIsNotNull(etPwdResetConfirm, "etPwdResetConfirm");
        String confirmPwd = StringsKt.replace(StringsKt.trim(etPwdResetConfirm.getText()).toString(), " ", "", false);
        // Nothing is sent unless validateInputs returns true, so every rejected case costs no
        // network call.
        if (validateInputs(code, currentPwd, newPwd, confirmPwd)) {
            // The new password is passed again alongside the built request so it is available to
            // the presenter apart from the request body.
            getPresenter().updatePassword(ApiFactory.ApiClient.getRequest().buildUpdatePwdRequest("199003", DataHolder.INSTANCE.getAccount(), currentPwd, newPwd, code), newPwd);
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with one toast and false,
     * so the order decides which single message the user sees when several fields are wrong.
     */
    private final boolean validateInputs(String code, String currentPwd, String newPwd, String confirmPwd) {
        boolean newPwdEmpty = false;
        if (code.length() == 0) {
            Toast makeText = Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT);
            makeText.show();
            Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
            return false;
        }
        if (currentPwd.length() == 0) {
            Toast makeText = Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT);
            makeText.show();
            Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
            return false;
        }
        // The current password is compared with the copy kept in AppPreferences, so a wrong
        // current password is rejected locally before any request.
        if (!Intrinsics.areEqual((Object) currentPwd, (Object) AppPreferences.instance.getPassword())) {
            Toast makeText = Toast.makeText(this, "密码错误", Toast.LENGTH_SHORT);
            makeText.show();
            Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
            return false;
        }
        // Either new field being empty gives the same message; both must be filled before the
        // length and match checks below run.
        if ((newPwd.length() == 0) || confirmPwd.length() == 0) {
            newPwdEmpty = true;
        }
        if (newPwdEmpty) {
            Toast makeText = Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT);
            makeText.show();
            Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
            return false;
        }
        // Only the length is checked here: the code must be exactly 6 characters, so "12345" and
        // "1234567" are both rejected.
        if (code.length() != 6) {
            Toast makeText = Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT);
            makeText.show();
            Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
            return false;
        }
        if (!Intrinsics.areEqual((Object) newPwd, (Object) confirmPwd)) {
            Toast makeText = Toast.makeText(this, "登录密码和确认密码不一致", Toast.LENGTH_SHORT);
            makeText.show();
            Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
            return false;
        }
        // Length is tested before the character rules, so "ab12c" (5 characters) and "abc12345678"
        // (11) fail here, while "abc12!" (6) passes on to the next check.
        if (newPwd.length() < 6 || newPwd.length() > 10) {
            Toast makeText = Toast.makeText(this, "密码长度只能为6~10位", Toast.LENGTH_SHORT);
            makeText.show();
            Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
            return false;
        }
        // Only ASCII letters and digits are allowed; "abc12!" fails here because of the final
        // character.
        if (!RegexUtils.isMatch("^[a-zA-Z0-9]{6,10}$", newPwd)) {
            Toast makeText = Toast.makeText(this, "新密码不能含有特殊字符", Toast.LENGTH_SHORT);
            makeText.show();
            Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
            return false;
        }
        // Passwords made only of digits or only of letters are refused, so "123456" and "abcdef"
        // fail, while "abc123" passes every check and the method returns true.
        if (RegexUtils.isMatch("^[0-9]{6,10}$", newPwd) || RegexUtils.isMatch("^[a-zA-Z]{6,10}$", newPwd)) {
            Toast makeText = Toast.makeText(this, "新密码过于简单，请重新设置", Toast.LENGTH_SHORT);
            makeText.show();
            Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
            return false;
        }
        return true;
    }

    @Override
    public void showPasswordUpdated(String newPassword) {
        Intrinsics.checkParameterIsNotNull((Object) newPassword, "pwd");
        Toast makeText = Toast.makeText(getApplication(), "修改成功，请重新登录！", Toast.LENGTH_SHORT);
        makeText.show();
        Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
        AppPreferences.instance.setPassword(newPassword);
        logout();
    }

    @Override
    public void showVerifySuccess() {
        Toast makeText = Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT);
        makeText.show();
        Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
        getTimer().start();
    }

    @Override
    public void showProgress() {
        // Calls the base class helper with a default mask of 3, so both of the first two arguments
        // take their default values instead of the null and false passed here.
        UenBaseActivity.showLoadingDialog$default(this, null, false, 3, null);
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getTimer().cancel();
    }

    public static final Companion Companion = new Companion(null);
    /**
     * Created on first use: 60,000 ms in total with 1,000 ms ticks, a one-minute lock on the
     * get-code button.
     */
    private final Lazy timerDelegate = LazyKt.lazy(new Function0<TimeCount>() {
        @Override
        public TimeCount invoke() {
            return new TimeCount(60000L, 1000L);
        }
    });
    /**
     * Created on first use with this activity passed as both arguments; the shown code uses it
     * only through verifyAccount and updatePassword.
     */
    private final Lazy presenterDelegate = LazyKt.lazy(new Function0<SettingsUpdatePresenter>() {
        @Override
        public SettingsUpdatePresenter invoke() {
            return new SettingsUpdatePresenter(ResetLoginPwdActivity.this, ResetLoginPwdActivity.this);
        }
    });
    /**
     * Map from view id to view, filled by findViewCached and created on the first lookup.
     */
    private HashMap findViewCache;

    @Override
    public void showToast(String message) {
        // A null message shows nothing.
        if (message != null) {
            Toast makeText = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            makeText.show();
            Intrinsics.checkExpressionValueIsNotNull(makeText, "Toast\n        .makeText(\u2026         show()\n        }");
        }
    }

    @Override
    public View findViewCached(int i) {
        if (this.findViewCache == null) {
            this.findViewCache = new HashMap();
        }
        View view = (View) this.findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Returns the single countdown instance, creating it on the first call.
     */
    private final TimeCount getTimer() {
        Lazy lazy = this.timerDelegate;
        KProperty property = delegatedProperties[0];
        return (TimeCount) lazy.getValue();
    }

    /**
     * Returns the single presenter instance, creating it on the first call.
     */
    private final SettingsContract.SettingsActions getPresenter() {
        Lazy lazy = this.presenterDelegate;
        KProperty property = delegatedProperties[1];
        return (SettingsContract.SettingsActions) lazy.getValue();
    }

    /**
     * Property metadata for the two lazy delegates: index 0 is read by getTimer and index 1 by
     * getPresenter.
     */
    static final KProperty[] delegatedProperties = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResetLoginPwdActivity.class), "timer", "getTimer()Lcom/talnevel/dzgplus/ui/settings/ResetLoginPwdActivity$TimeCount;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResetLoginPwdActivity.class), "presenter", "getPresenter()Lcom/talnevel/dzgplus/ui/settings/ResetLoginPwdContract$Presenter;"))};

    /**
     * Holds no members; the public constructor taking the marker is the one the static field
     * calls.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

}
