package com.ixnera.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import kotlin.math.roundToInt

/**
 * Takes a picture of a laid-out view and blurs it, to be drawn as a frosted backdrop. The picture
 * is shrunk first (BITMAP_SCALE), which makes the blur cheaper and softer; the result keeps the
 * shrunk size.
 */
object BlurBuilder {
    private const val BITMAP_SCALE = 0.4f

    fun blur(view: View, radius: Float): Bitmap {
        // The view must be laid out; a zero width or height makes createBitmap throw.
        val snapshot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(snapshot))
        // At least 1, so a tiny view still gives a valid bitmap. For example, 1000x500 becomes
        // 400x200.
        val width = (view.width * BITMAP_SCALE).roundToInt().coerceAtLeast(1)
        val height = (view.height * BITMAP_SCALE).roundToInt().coerceAtLeast(1)
        // false turns off filtering while shrinking.
        val small = Bitmap.createScaledBitmap(snapshot, width, height, false)

        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        val turned = IntArray(width * height)
        // The radius is in pixels of the shrunk picture, so on the view it spans 2.5 times as many
        // pixels.
        val r = radius.roundToInt()
        // a box blur along the rows, written turned, then along the rows of the turned picture
        blurRows(pixels, turned, width, height, r)
        // The second pass turns the picture back, so pixels ends in its first layout, width by
        // height.
        blurRows(turned, pixels, height, width, r)

        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        output.setPixels(pixels, 0, width, 0, 0, width, height)
        return output
    }

    /**
     * Averages each pixel with the r pixels on either side in its row (edge pixels repeat) and
     * writes the result transposed: pixel (x, y) of src goes to (y, x) of dst.
     */
    private fun blurRows(src: IntArray, dst: IntArray, w: Int, h: Int, r: Int) {
        // For example, r = 2 averages 5 pixels.
        val div = 2 * r + 1
        for (y in 0 until h) {
            val row = y * w
            var a = 0
            var red = 0
            var g = 0
            var b = 0
            for (i in -r..r) {
                // coerceIn repeats the edge pixel when the window runs past either end of the row.
                val p = src[row + i.coerceIn(0, w - 1)]
                // ushr keeps alpha in 0..255; shr would carry the sign bit into the sum.
                a += p ushr 24
                red += p shr 16 and 0xff
                g += p shr 8 and 0xff
                b += p and 0xff
            }
            for (x in 0 until w) {
                // Sliding window: drop the pixel leaving on the left and add the one entering on
                // the right, so each row costs w steps for any r.
                dst[x * h + y] = (a / div shl 24) or (red / div shl 16) or (g / div shl 8) or (b / div)
                val out = src[row + (x - r).coerceIn(0, w - 1)]
                val next = src[row + (x + r + 1).coerceIn(0, w - 1)]
                a += (next ushr 24) - (out ushr 24)
                red += (next shr 16 and 0xff) - (out shr 16 and 0xff)
                g += (next shr 8 and 0xff) - (out shr 8 and 0xff)
                b += (next and 0xff) - (out and 0xff)
            }
        }
    }
}
