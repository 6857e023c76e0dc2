package com.ixnera.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.IOException

class FileUtils {

    /**
     * The path of the file behind a picked uri: a file uri's own path, the media store's path of
     * the item, or else a copy of the content in the app's cache.
     */
    fun getRealPath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if ("file".equals(uri.scheme, ignoreCase = true)) return uri.path

        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)
            ?.use { cursor ->
                val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                if (index >= 0 && cursor.moveToFirst()) {
                    val path = cursor.getString(index)
                    if (path != null && File(path).exists()) return path
                }
            }

        val copy = File(context.cacheDir, uri.lastPathSegment?.substringAfterLast('/') ?: "picked_image")
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { stream -> copy.outputStream().use { stream.copyTo(it) } }
        return copy.absolutePath
    }

    /**
     * Writes the bitmap as PNG into the app's cache, named after the alphabet and template id;
     * null when there is no bitmap or it cannot be written.
     */
    fun bitmapToFile(context: Context, bitmap: Bitmap?, id: String, alphabetName: String): File? {
        bitmap ?: return null
        return try {
            val file = File(context.cacheDir, "stencil_${alphabetName}_$id.png")
            file.writeBitmap(bitmap, Bitmap.CompressFormat.PNG, 100)
            file
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }
}
