/*
 * Checks a drawn gesture against the stored one, in a mode taken from the "verify_type" intent
 * extra: 100 unlocks the app by logging in again with the saved phone and password, and 101
 * confirms the current gesture before opening the gesture editor. initViews branches on
 * verifyType, so initData must have set it before init runs. GestureDrawLine callbacks route each
 * attempt. In mode 100, success starts a token-then-login chain through the presenter, and its
 * view callbacks end in onVerifySuccess. Failures in mode 100 are counted in AppPreferences, and
 * the third failure freezes the account and sends the user to LoginActivity.
 */
package com.talnevel.dzgplus.ui.settings

import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import com.logging.util.Logger
import com.talnevel.common.ext.view.hide
import com.talnevel.common.ext.view.invisible
import com.talnevel.common.ext.view.show
import com.talnevel.jsdplus.R.id as ResIds
import com.talnevel.dzgplus.net.api.ApiFactory
import com.talnevel.dzgplus.ui.account.login.LoginActivity
import com.talnevel.dzgplus.ui.base.UenBaseActivity
import com.talnevel.dzgplus.ui.main.MainActivity
import com.talnevel.dzgplus.ui.single.login.VerifyContract
import com.talnevel.dzgplus.ui.single.login.VerifyPresenterImpl
import com.talnevel.dzgplus.utils.AppPreferences
import com.talnevel.dzgplus.utils.ext.ColorUtils
import com.talnevel.dzgplus.widget.gesture.GestureContentView
import com.talnevel.dzgplus.widget.gesture.GestureDrawLine
import com.talnevel.jsdplus.R
import org.jetbrains.anko.startActivity

class GestureVerifyActivity : UenBaseActivity(), VerifyContract.VerifyView {
    private var verifyType = 0
    /**
     * Read once when the activity is built. Used for the re-login request and written back to
     * preferences in onVerifySuccess.
     */
    private val password: String = AppPreferences.instance.password
    private val phone: String = AppPreferences.instance.phone
    /**
     * Lazy, so the presenter is only created when a mode 100 success or a presenter callback first
     * needs it.
     */
    private val loginPresenter: VerifyContract.VerifyPresenter by lazy { VerifyPresenterImpl(this, this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the value is already in place while the base class's
        // onCreate runs.
        colorStatusBarEnabled = false
        super.onCreate(savedInstanceState)
    }

    override fun init() {
        // Keep the gesture screen out of screenshots and recent-apps previews
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        initViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.settings_activity_gesture_verify
    }

    override fun initData() {
        intent?.let {
            // A missing extra falls back to 100, unlock mode. With no intent at all, verifyType
            // stays 0 and initViews applies neither mode's layout.
            verifyType = it.getIntExtra("verify_type", 100)
        }
    }

    private fun initViews() {
        // Any other value leaves the title bar and texts as the layout inflated them.
        when (verifyType) {
            100 -> {
                findViewCached(ResIds.titleBar)?.invisible()
                (findViewCached(ResIds.tvLoginWithPhone) as TextView).show()
            }
            101 -> {
                findViewCached(ResIds.titleBar)!!.show()
                findViewCached(ResIds.titleBar)?.setBackgroundColor(ColorUtils.getColor(this, R.color.background_main))
                (findViewCached(ResIds.tvTitleBarCenter) as TextView).text = "修改手势"
                (findViewCached(ResIds.tvLoginWithPhone) as TextView).hide()
                (findViewCached(ResIds.tvPhone) as TextView).hide()
                (findViewCached(ResIds.tvTip) as TextView).show()
                (findViewCached(ResIds.tvTip) as TextView).text = "验证当前使用手势"
                (findViewCached(ResIds.tvTitleBarCenter) as TextView).setTextColor(ColorUtils.getColor(this, R.color.white))
                (findViewCached(ResIds.ivTitleBarLeft) as ImageButton).setImageResource(R.drawable.ic_title_bar_arrow_white)
            }
        }
        // Mask the middle digits of the phone number
        var displayPhone = phone
        // For example, "13812345678" (11 chars) becomes replaceRange(3, 7, "****"), which gives
        // "138****5678".
        if (displayPhone.length >= 4) {
            displayPhone = displayPhone.replaceRange(3, displayPhone.length - 4, "****")
        }
        (findViewCached(ResIds.tvPhone) as TextView).text = displayPhone
        (findViewCached(ResIds.gestureContentView) as GestureContentView).setShowLine(AppPreferences.instance.isGestureTrailOn)
        (findViewCached(ResIds.gestureDrawLine) as GestureDrawLine).setList((findViewCached(ResIds.gestureContentView) as GestureContentView).list)
        (findViewCached(ResIds.gestureDrawLine) as GestureDrawLine).setShowLine(AppPreferences.instance.isGestureTrailOn)
        (findViewCached(ResIds.gestureDrawLine) as GestureDrawLine).isVerify = true
        (findViewCached(ResIds.gestureDrawLine) as GestureDrawLine).setPassWord(AppPreferences.instance.gesture)
        (findViewCached(ResIds.gestureDrawLine) as GestureDrawLine).setCallBack(object : GestureDrawLine.GestureCallback {
            override fun checkedSuccess() {
                Logger.d("GestureEditActivity", "[checkedSuccess]")
                (findViewCached(ResIds.gestureDrawLine) as GestureDrawLine).clearDrawLine(0)
                when (verifyType) {
                    100 -> {
                        // First step of the re-login. The token comes back through
                        // onTokenReceived.
                        val requestEntity = ApiFactory.ApiClient.getRequest().createPhoneRequest("199006", phone)
                        loginPresenter.fetchToken(requestEntity)
                    }
                    101 -> {
                        // Clearing the counter here means earlier unlock failures no longer count
                        // once the gesture is re-confirmed for editing.
                        AppPreferences.instance.errorCount = 0
                        startActivity<GestureEditActivity>()
                        finish()
                    }
                }
            }

            override fun checkedFail() {
                Logger.d("GestureEditActivity", "[checkedFail]")
                when (verifyType) {
                    100 -> {
                        val errorCount = AppPreferences.instance.errorCount
                        // errorCount is read before it is incremented. Fail 1 goes from 0 to 1,
                        // fail 2 from 1 to 2, and fail 3 sees 2, so it freezes the account and
                        // resets the counter to 0.
                        if (errorCount >= 2) {
                            AppPreferences.instance.errorCount = 0
                            AppPreferences.instance.isFrozen = true
                            Toast.makeText(applicationContext, "对不起，您的错误次数超限，请重新登录", Toast.LENGTH_SHORT).show()
                            startActivity<LoginActivity>()
                            finish()
                        } else {
                            (findViewCached(ResIds.tvTip) as TextView).show()
                            (findViewCached(ResIds.tvTip) as TextView).text = Html.fromHtml("<font color='#ffffff'>手势密码输入错误</font>")
                            // Shakes the error tip while the wrong trail stays on screen for the
                            // 1300 ms clear delay.
                            val loadAnimation = AnimationUtils.loadAnimation(this@GestureVerifyActivity, R.anim.anim_gesture_error_shake)
                            (findViewCached(ResIds.tvTip) as TextView).startAnimation(loadAnimation)
                            (findViewCached(ResIds.gestureDrawLine) as GestureDrawLine).clearDrawLine(1300L)
                            // Persisted, so the count survives leaving and reopening this screen.
                            AppPreferences.instance.errorCount = errorCount + 1
                        }
                    }
                    else -> {
                        (findViewCached(ResIds.tvTip) as TextView).show()
                        (findViewCached(ResIds.tvTip) as TextView).text = Html.fromHtml("<font color='#ffffff'>手势密码输入错误</font>")
                        val loadAnimation = AnimationUtils.loadAnimation(this@GestureVerifyActivity, R.anim.anim_gesture_error_shake)
                        (findViewCached(ResIds.tvTip) as TextView).startAnimation(loadAnimation)
                        (findViewCached(ResIds.gestureDrawLine) as GestureDrawLine).clearDrawLine(1300L)
                    }
                }
            }

            // Intermediate input is ignored. Only the success or fail result matters here.
            override fun onGestureInput(inputCode: String) {
            }
        })
        (findViewCached(ResIds.tvLoginWithPhone) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Lets the user leave gesture unlock for the normal login screen.
                startActivity<LoginActivity>()
                finish()
            }
        })
    }

    override fun onTokenReceived(token: String) {
        // Second step. The token from fetchToken is combined with the stored phone and password.
        val requestEntity = ApiFactory.ApiClient.getRequest().createLoginRequest("199002", phone, password, token, "获取不到")
        loginPresenter.login(requestEntity, password)
    }

    /**
     * Called after login. Only a supported device reaches onVerifySuccess. Otherwise a toast is
     * shown and the user stays on this screen.
     */
    override fun onDeviceSupportChecked(isSupport: Boolean) {
        if (!isSupport) {
            Toast.makeText(this@GestureVerifyActivity, "抱歉," + getString(R.string.app_name) + "不支持此账户所绑定的设备", Toast.LENGTH_SHORT).show()
            return
        }
        onVerifySuccess()
    }

    override fun onAccountLocked() {
        Toast.makeText(this@GestureVerifyActivity, "您的账号暂时无法登陆，请联系客服帮您解决！", Toast.LENGTH_SHORT).show()
    }


    override fun showLoading() {
        showLoadingDialog()
    }

    /**
     * A null message is ignored. A message containing both "密码" (password) and "错" (wrong) means
     * the saved password no longer works, so the user is sent to LoginActivity. Any other message
     * is only shown as a toast.
     */
    override fun onLoginError(errorMsg: String?) {
        if (errorMsg == null) return
        if (errorMsg.contains("密码") && errorMsg.contains("错")) {
            Toast.makeText(this@GestureVerifyActivity.applicationContext, "请使用手机号进行登录", Toast.LENGTH_SHORT).show()
            startActivity<LoginActivity>()
            finish()
        } else {
            Toast.makeText(applicationContext, errorMsg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Only dismisses the loading dialog opened by showLoading.
     */
    override fun onRetry() {
        dismissLoadingDialog()
    }

    private fun onVerifySuccess() {
        // Writes back the values read at construction, and resets the failure counter used by
        // checkedFail.
        AppPreferences.instance.phone = phone
        AppPreferences.instance.password = password
        AppPreferences.instance.errorCount = 0
        // Clears the frozen flag that the third failed unlock sets.
        if (AppPreferences.instance.isFrozen) {
            AppPreferences.instance.isFrozen = false
        }
        // Records when the unlock succeeded.
        AppPreferences.instance.lastTime = System.currentTimeMillis()
        startActivity<MainActivity>()
        finish()
    }


    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Lazily creates the cache and fills it on first lookup of each id. A null result is stored
     * too, but because the check is view == null, that id is searched again on every later call.
     */
    override fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    companion object
}
