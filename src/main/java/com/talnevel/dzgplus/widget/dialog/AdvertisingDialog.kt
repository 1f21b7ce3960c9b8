/*
 * Shows one advertising image in a dialog fragment, with a close icon over it. The caller sets the
 * image path and the optional listeners before the dialog is shown. onCreateView inflates the
 * layout, binds the views and starts the Picasso load, then wires the clicks, and onStart sizes
 * the window. The close icon gets its drawable only once the image load has finished, whether it
 * succeeded or failed.
 */
package com.talnevel.dzgplus.widget.dialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.logging.util.Logger
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.talnevel.dzgplus.widget.AdImageTarget
import com.talnevel.jsdplus.R

class AdvertisingDialog : DialogFragment() {

    companion object {
        private const val TAG = "AdvertisingDialog"
    }

    private var rootView: View? = null
    private var adImageView: ImageView? = null
    private var shutDownView: ImageView? = null
    /**
     * Stays empty until setImagePath gets a non-empty value, and an empty path means loadAdImage
     * requests no image at all.
     */
    private var imagePath = ""
    private var advertisingListener: OnAdvertisingListener? = null
    private var cancelListener: OnAdCancelListener? = null

    interface OnAdvertisingListener {
        fun onAdClick()
    }

    interface OnAdCancelListener {
        fun onCancel()
    }

    /**
     * Optional: it is called with a safe call, so leaving it unset only skips the callback when
     * the image is tapped.
     */
    fun setAdvertisingListener(advertisingListener: OnAdvertisingListener) {
        this.advertisingListener = advertisingListener
    }

    fun setCancelListener(cancelListener: OnAdCancelListener) {
        this.cancelListener = cancelListener
    }

    /**
     * Takes effect only if called before onCreateView, since that is the one place the image is
     * loaded. An empty string is ignored, so it never clears an earlier path.
     */
    fun setImagePath(imagePath: String) {
        Logger.debug(TAG, "setImage==$imagePath")
        if (!TextUtils.isEmpty(imagePath)) {
            this.imagePath = imagePath
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Logger.debug(TAG, "onCreateView")
        // Inflated with a null parent, so the root's layout params are dropped and onStart sets
        // the window size instead.
        rootView = inflater.inflate(R.layout.dialog_advertising, null)
        // Has to run before setClickListeners, because it binds adImageView and shutDownView,
        // which that method dereferences with !!.
        loadAdImage()
        setClickListeners()
        return rootView
    }

    private fun setClickListeners() {
        // Each click dismisses the dialog first and then notifies its listener, so the listener
        // runs while the dialog is already closing.
        adImageView!!
            .setOnClickListener {
                dismiss()
                advertisingListener?.onAdClick()
            }
        shutDownView!!
            .setOnClickListener {
                dismiss()
                cancelListener?.onCancel()
            }
    }

    private fun loadAdImage() {
        // Binding happens even when imagePath is empty, so the click listeners can still be
        // attached.
        adImageView = rootView?.let { it.findViewById<View>(R.id.ivAdvertising) as ImageView }
        shutDownView = rootView?.let { it.findViewById<View>(R.id.ivShutDown) as ImageView }

        // With an empty path nothing is loaded, and the close icon keeps whatever the layout gives
        // it.
        if (!TextUtils.isEmpty(imagePath))
            if (imagePath.contains("huanggao.jpg")) {
                Picasso
                    .get()
                    .load(imagePath)
                    .transform(AdImageTarget(adImageView!!, true))
                    .into(adImageView, object : Callback {
                        override fun onSuccess() {
                            Logger.debug(TAG, "onSuccess")
                            // The close drawable is set in both callbacks, so the user can close
                            // the dialog even when loading fails.
                            shutDownView!!.setImageResource(R.drawable.ic_shut_down)
                        }

                        override fun onError(e: Exception) {
                            Logger.debug(TAG, "onError")
                            shutDownView!!.setImageResource(R.drawable.ic_shut_down)
                        }
                    })
            } else {
                Picasso.get()
                    .load(imagePath)
                    .transform(AdImageTarget(adImageView!!, true))
                    .into(adImageView, object : Callback {
                        override fun onSuccess() {
                            Logger.debug(TAG, "onSuccess")
                            shutDownView!!.setImageResource(R.drawable.ic_shut_down)
                        }

                        override fun onError(e: Exception) {
                            Logger.debug(TAG, "onError")
                            shutDownView!!.setImageResource(R.drawable.ic_shut_down)
                        }
                    })
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Dialog_Custom)
    }

    /**
     * Adds the fragment in its own transaction with commitAllowingStateLoss, so showing it after
     * state is saved does not throw. Any IllegalStateException is logged and swallowed, and the
     * dialog then stays unshown.
     */
    override fun show(manager: FragmentManager, tag: String) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            Logger.debug(TAG, "Exception", e.toString())
        }
    }

    override fun onStart() {
        super.onStart()
        Logger.debug(TAG, "onStart")
        val displayMetrics = DisplayMetrics()
        // activity!! assumes the fragment is attached, which holds during onStart.
        activity!!
            .windowManager
            .defaultDisplay
            .getMetrics(displayMetrics)

        // Dialog takes 80% of the screen width, centered
        val attrParams = dialog.window!!.attributes
        // 80% of the screen width, e.g. 1080 px wide gives 864 px, while the height wraps the
        // content.
        attrParams.width = (displayMetrics.widthPixels * 0.8).toInt()
        attrParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        attrParams.gravity = Gravity.CENTER
        dialog.window!!.attributes = attrParams
    }
}
