package com.talnevel.dzgplus.widget

import android.graphics.Bitmap
import android.widget.ImageView
import com.squareup.picasso.Transformation

/**
 * Scales an advertisement image to the width of the view it goes into, keeping its aspect ratio,
 * so the whole picture shows without cropping. With fitWidth false the image is left as loaded.
 * Before the view is laid out, the advertising dialog's width (80% of the screen) stands in.
 */
class AdImageTarget(private val imageView: ImageView, private val fitWidth: Boolean) : Transformation {

    private fun targetWidth(): Int {
        val width = imageView.width
        return if (width > 0) width else (imageView.resources.displayMetrics.widthPixels * 0.8).toInt()
    }

    override fun transform(source: Bitmap): Bitmap {
        val width = targetWidth()
        if (!fitWidth || width <= 0 || source.width == width) {
            return source
        }
        val height = Math.max(1, (source.height.toLong() * width / source.width).toInt())
        val result = Bitmap.createScaledBitmap(source, width, height, true)
        if (result != source) {
            source.recycle()
        }
        return result
    }

    override fun key(): String = "AdImageTarget(fitWidth=$fitWidth, width=${targetWidth()})"
}
