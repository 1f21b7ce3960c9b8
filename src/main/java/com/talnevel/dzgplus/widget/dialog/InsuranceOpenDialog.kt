/*
 * Asks the user to open an insurance service, colouring parts of the layout's texts and making
 * agreement phrases clickable so they open web pages through Navigator. The confirm button acts
 * only while the agreement checkbox is ticked. The caller's answers arrive through two lateinit
 * lambdas, which are skipped if never assigned. The order is fixed: onCreate sets the style,
 * onCreateView binds the views and then sets up the texts and listeners, and onStart makes the
 * window transparent at 80% width.
 */
package com.talnevel.dzgplus.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatCheckBox
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.logging.util.Logger
import com.talnevel.common.ext.view.getTextString
import com.talnevel.dzgplus.global.Navigator
import com.talnevel.dzgplus.ui.webview.WebUrls
import com.talnevel.jsdplus.R

class InsuranceOpenDialog : DialogFragment() {

    private var contentText1: TextView? = null
    private var contentText2: TextView? = null
    private var agreementCheckBox: AppCompatCheckBox? = null
    private var agreementText: TextView? = null
    private var yesOpenedText: TextView? = null
    private var noOpenedText: TextView? = null

    /**
     * Assign before the user can tap, though an unassigned listener only makes the tap do nothing,
     * since the click checks isInitialized.
     */
    lateinit var onYesClickListener: (() -> Unit)

    lateinit var onNoClickListener: (() -> Unit)

    // Opens the web page of the agreement identified by the flag
    class ProtocolClickableSpan(private val context: Context, private val flag: String) : ClickableSpan() {

        // Flags "100" to "103" each pick a page title and URL, and any other flag makes the click
        // do nothing.
        override fun onClick(widget: View) {
            when (flag) {
                "100" -> {
                    Navigator.instance.openH5Page(context, "资金保障服务", WebUrls.fundProtectionUrl())
                }
                "101" -> {
                    Navigator.instance.openH5Page(context, "投保须知", WebUrls.insuranceNoticeUrl())
                }
                "102" -> {
                    Navigator.instance.openH5Page(context, "保险条款", WebUrls.insuranceTermsUrl())
                }
                "103" -> {
                    Navigator.instance.openH5Page(context, "附加保险条款", WebUrls.additionalTermsUrl())
                }
            }
        }

        // The base class turns underlining on, and this turns it back off for every agreement
        // link.
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialog)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView: View? = inflater.inflate(R.layout.dialog_insurance_open, null)
        // bindViews must come first, because setupTexts and setupListeners read only the fields it
        // sets.
        bindViews(contentView)

        setupTexts()
        setupListeners()

        return contentView
    }

    private fun setupTexts() {
        // With no activity attached, the whole block is skipped and the texts stay plain as the
        // layout has them.
        activity?.let {
            // Every offset below is a fixed character index into the layout's text, so editing
            // those strings means updating the offsets. An end beyond the text length makes
            // setSpan throw IndexOutOfBoundsException.
            val spanTxt1 = SpannableString(contentText1?.let { view -> view.getTextString() })
            val colorDark = ContextCompat.getColor(it, R.color.color_151515)
            // Characters 5 to 11 are drawn dark, since the end index 12 is exclusive.
            spanTxt1.setSpan(ForegroundColorSpan(colorDark), 5, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val colorBlue = ContextCompat.getColor(it, R.color.color_1d7bf9)
            // The last six characters are both blue and clickable, e.g. a 40-character text gets
            // indices 34 to 39.
            spanTxt1.setSpan(ForegroundColorSpan(colorBlue), spanTxt1.length - 6, spanTxt1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanTxt1.setSpan(ProtocolClickableSpan(it, "100"), spanTxt1.length - 6, spanTxt1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is what lets the ClickableSpan receive taps, and the transparent
            // highlight hides the press background.
            contentText1?.movementMethod = LinkMovementMethod.getInstance()
            contentText1?.highlightColor = Color.TRANSPARENT
            contentText1?.text = spanTxt1

            val spanTxt2 = SpannableString(contentText2?.let { view -> view.getTextString() })
            val colorDark2 = ContextCompat.getColor(it, R.color.color_151515)
            spanTxt2.setSpan(ForegroundColorSpan(colorDark2), 5, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            contentText2?.text = spanTxt2

            val spanTxt3 = SpannableString(agreementText?.let { view -> view.getTextString() })
            val colorBlue2 = ContextCompat.getColor(it, R.color.color_1d7bf9)
            // Blue runs from index 4 to nine characters before the end. For a 51-character text
            // that is 4 to 42, the same range as the three adjacent click spans 4–10, 10–24 and
            // 24–42.
            spanTxt3.setSpan(ForegroundColorSpan(colorBlue2), 4, spanTxt3.length - 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanTxt3.setSpan(ProtocolClickableSpan(it, "101"), 4, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanTxt3.setSpan(ProtocolClickableSpan(it, "102"), 10, 24, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spanTxt3.setSpan(ProtocolClickableSpan(it, "103"), 24, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            agreementText?.movementMethod = LinkMovementMethod.getInstance()
            agreementText?.highlightColor = Color.TRANSPARENT
            agreementText?.text = spanTxt3
        }
    }

    private fun setupListeners() {
        // Keeps the confirm button's enabled state equal to the checkbox, though until the first
        // change it has whatever state the layout gives it.
        agreementCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            yesOpenedText?.isEnabled = isChecked
        }
        yesOpenedText?.setOnClickListener {
            // The checked state is tested again here, so a tap with the box unticked does nothing
            // even if the button is enabled.
            if ((agreementCheckBox?.isChecked == true) && ::onYesClickListener.isInitialized) {
                onYesClickListener.invoke()
            }
        }

        // Neither button dismisses the dialog here, so closing it is up to the caller's lambdas.
        noOpenedText?.setOnClickListener {
            if (::onNoClickListener.isInitialized) {
                onNoClickListener.invoke()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { d ->
            val dw = d.window
            // Fully transparent, so only the layout's own background shows.
            dw?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            val dm = DisplayMetrics()
            activity?.windowManager?.defaultDisplay?.getMetrics(dm)
            val params = dw?.attributes
            // 80% of the width from the resources' display metrics, e.g. 1080 px gives 864 px,
            // with the height left as the window has it.
            params?.width = (resources.displayMetrics.widthPixels * 0.8).toInt()
            dw?.attributes = params
        }
    }

    /**
     * If manager is null the safe calls skip everything, and an IllegalStateException from the
     * commit is logged and swallowed.
     */
    override fun show(manager: FragmentManager?, tag: String?) {
        try {
            val ft = manager?.beginTransaction()
            ft?.add(this, tag)
            ft?.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.error("InsuranceOpenDialog", e.toString())
        }
    }

    companion object {
        fun newInstance() = InsuranceOpenDialog()
    }

    /**
     * Each field is null when contentView is null, and an id missing from the layout makes its
     * cast throw.
     */
    private fun bindViews(contentView: View?) {
        contentText1 = contentView?.let { it.findViewById<View>(R.id.tvContent1) as TextView }
        contentText2 = contentView?.let { it.findViewById<View>(R.id.tvContent2) as TextView }
        agreementCheckBox = contentView?.let { it.findViewById<View>(R.id.cbAgreement) as AppCompatCheckBox }
        agreementText = contentView?.let { it.findViewById<View>(R.id.tvAgreement) as TextView }
        yesOpenedText = contentView?.let { it.findViewById<View>(R.id.tvYesOpened) as TextView }
        noOpenedText = contentView?.let { it.findViewById<View>(R.id.tvNoOpened) as TextView }
    }
}
