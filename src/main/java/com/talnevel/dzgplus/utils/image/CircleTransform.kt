/*
 * Crops the bitmap to its centred square, then paints that square through a shader drawn as a
 * circle onto a new bitmap.
 */
package com.talnevel.dzgplus.utils.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Shader
import com.squareup.picasso.Transformation

/**
 * Crops the image to the largest centred circle (a round avatar). The square around it is
 * transparent outside the circle.
 */
class CircleTransform : Transformation {

    override fun transform(source: Bitmap): Bitmap {
        // The side is the shorter edge, so a 300x200 source gives size 200, x 50 and y 0.
        val size = Math.min(source.width, source.height)
        val x = (source.width - size) / 2
        val y = (source.height - size) / 2
        val squared = Bitmap.createBitmap(source, x, y, size, size)
        // createBitmap can return source itself when the image is already square, so only a
        // separate bitmap is recycled here.
        if (squared != source) {
            source.recycle()
        }
        val config = squared.config ?: Bitmap.Config.ARGB_8888
        val result = Bitmap.createBitmap(size, size, config)
        val paint = Paint()
        paint.shader = BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true
        val radius = size / 2f
        Canvas(result).drawCircle(radius, radius, radius, paint)
        squared.recycle()
        return result
    }

    override fun key(): String = "circle"
}
