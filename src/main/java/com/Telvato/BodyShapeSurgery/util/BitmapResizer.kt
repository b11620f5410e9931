/*
 * Resizes a bitmap to an exact size by drawing the whole source, stretched, onto a new ARGB_8888
 * bitmap. A null image yields null, and the input bitmap itself is never modified.
 */
package com.Telvato.BodyShapeSurgery.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect

/**
 * This Bitmap Resizer resize the bitmap to the specified size
 */
object BitmapResizer {

    fun resize(image: Bitmap?, maxWidth: Int, maxHeight: Int): Bitmap? {

        if (image == null) {
            return null
        }

        val resized = Bitmap.createBitmap(maxWidth, maxHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(resized)
        val sourceRect = Rect(0, 0, image.width, image.height)
        // Source and destination rects are independent, so the aspect ratio is not kept: a 200x100
        // image resized to 100x100 is squeezed to half its width.
        val destRect = Rect(0, 0, maxWidth, maxHeight)
        canvas.drawBitmap(image, sourceRect, destRect, null)

        return resized
    }
}
