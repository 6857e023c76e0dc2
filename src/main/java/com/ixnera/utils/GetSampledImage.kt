package com.ixnera.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File

/**
 * Makes a smaller copy of an image file: it is decoded at the largest power-of-two reduction that
 * still leaves both sides at least reqSize pixels, written as JPEG into destinationDir, and the new
 * file is handed to the listener.
 */
class GetSampledImage {

    private var listener: OnImageSampledListener? = null

    fun setListener(listener: OnImageSampledListener) {
        this.listener = listener
    }

    fun sampleImage(imagePath: String, destinationDir: String, reqSize: Int, fileName: String) {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(imagePath, options)
        options.inSampleSize = calculateInSampleSize(options.outWidth, options.outHeight, reqSize)
        options.inJustDecodeBounds = false
        val bitmap = BitmapFactory.decodeFile(imagePath, options)

        val sampledFile = File(destinationDir, "sampled_$fileName.jpg")
        sampledFile.writeBitmap(bitmap, Bitmap.CompressFormat.JPEG, 100)
        listener?.onImageSampled(sampledFile)
    }

    private fun calculateInSampleSize(width: Int, height: Int, reqSize: Int): Int {
        var inSampleSize = 1
        while (width / (inSampleSize * 2) >= reqSize && height / (inSampleSize * 2) >= reqSize) {
            inSampleSize *= 2
        }
        return inSampleSize
    }

    interface OnImageSampledListener {
        fun onImageSampled(imageFile: File)
    }
}
