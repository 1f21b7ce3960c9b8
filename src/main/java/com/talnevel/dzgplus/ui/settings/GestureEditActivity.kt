/*
 * Collects a new gesture in two draws and saves it only when both agree. Each draw arrives as a
 * string code in onGestureInput. firstInput carries the first accepted draw from one callback to
 * the next. A draw shorter than MIN_POINTS is refused without touching firstInput. A mismatch
 * clears firstInput, so the next valid draw counts as a first one again.
 */
package com.talnevel.dzgplus.ui.settings

import android.app.Activity
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import com.talnevel.dzgplus.ui.base.UenBaseActivity
import com.talnevel.dzgplus.utils.AppPreferences
import com.talnevel.dzgplus.widget.gesture.GestureContentView
import com.talnevel.dzgplus.widget.gesture.GestureDrawLine
import com.talnevel.jsdplus.R

/**
 * Sets a new gesture: drawn once, then drawn again to confirm. When both match it is stored
 * (AppPreferences, encrypted) and the screen finishes with RESULT_OK.
 */
class GestureEditActivity : UenBaseActivity() {

    /**
     * Null while waiting for the first draw; otherwise it holds the accepted first code.
     */
    private var firstInput: String? = null

    override fun getLayoutId(): Int {
        return R.layout.settings_activity_gesture_edit
    }

    override fun initData() {
    }

    override fun init() {
        // Keep the gesture screen out of screenshots and recent-apps previews
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE)
        findViewById<TextView>(R.id.tvTitleBarCenter)!!.text = "设置手势密码"
        val tvTip = findViewById<TextView>(R.id.tvTip)!!
        val contentView = findViewById<GestureContentView>(R.id.gestureContentView)!!
        val drawLine = findViewById<GestureDrawLine>(R.id.gestureDrawLine)!!
        contentView.setShowLine(true)
        drawLine.setList(contentView.list)
        drawLine.setShowLine(true)
        // Not in verify mode, so checkedSuccess and checkedFail are left empty here.
        drawLine.isVerify = false
        drawLine.setCallBack(object : GestureDrawLine.GestureCallback {
            override fun onGestureInput(inputCode: String) {
                val first = firstInput
                when {
                    // Checked before anything else, so a short draw is refused in either step;
                    // e.g. a code of length 3 against MIN_POINTS 4 keeps the current step.
                    inputCode.length < MIN_POINTS -> {
                        tvTip.text = "至少连接${MIN_POINTS}个点，请重新绘制"
                        drawLine.clearDrawLine(CLEAR_DELAY)
                    }
                    first == null -> {
                        firstInput = inputCode
                        tvTip.text = "请再次绘制手势密码"
                        // Cleared with no delay after a good first draw, whereas the error cases
                        // pass CLEAR_DELAY (800 ms).
                        drawLine.clearDrawLine(0)
                    }
                    first == inputCode -> {
                        // Stored only after a matching second draw; a single draw never reaches
                        // preferences.
                        AppPreferences.instance.setGesture(inputCode)
                        Toast.makeText(applicationContext, "手势密码设置成功", Toast.LENGTH_SHORT).show()
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    else -> {
                        // Both draws are dropped, and the user starts over from the first.
                        firstInput = null
                        tvTip.text = "与上次绘制不一致，请重新绘制"
                        drawLine.clearDrawLine(CLEAR_DELAY)
                    }
                }
            }

            override fun checkedSuccess() {
            }

            override fun checkedFail() {
            }
        })
    }

    companion object {
        private const val MIN_POINTS = 4
        private const val CLEAR_DELAY = 800L
    }
}
