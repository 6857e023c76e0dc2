/*
 * Lets an activity or fragment get a square-cropped photo from the camera or the gallery, and
 * sends a stored file to the system print service. selectImage shows a chooser, and camera or
 * gallery then start an activity for result from the fragment if one was given, else from the
 * activity. The host must forward its onActivityResult here. That method copies gallery picks into
 * Constants.IMAGE_PATH, starts the crop screen through customCrop, and on the crop result hands
 * the file and the cropped URI to PassValues. The picked file name lives in the companion field
 * IMAGENAME, which every instance shares, so a capture or pick must come before its crop result is
 * handled.
 */
package com.ixnera.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.PrintManager
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.ixnera.R
import com.theartofdev.edmodo.cropper.CropImage

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class Utility {
    private lateinit var act: Activity
    private var frag: Fragment? = null
    private var campath: String? = null
    /**
     * Both constructors cast the host to PassValues, so a host that does not implement it throws
     * ClassCastException when this object is built.
     */
    private lateinit var passValues: PassValues
    /**
     * Stops a second chooser from stacking on the first; it is set after show() and cleared on any
     * choice or dismissal.
     */
    private var isDialogShowing = false

    constructor(activity: Activity) {
        this.act = activity
        passValues = activity as PassValues
    }

    /**
     * With a fragment, requests start from the fragment, so results arrive in the fragment's
     * onActivityResult and the fragment must implement PassValues.
     */
    constructor(fragment: Fragment, activity: Activity) {
        this.act = activity
        passValues = fragment as PassValues
        this.frag = fragment
    }


    fun selectImage() {
        val items = arrayOf(TAKEPHOTO, GALLERY, CANCEL)
        // While a chooser is already up, a repeat call does nothing.
        if (isDialogShowing) return
        val builder = AlertDialog.Builder(act)
        builder.setCancelable(true)
        builder.setTitle("Add Photo")
        // Choices are matched by their label strings, so the labels in items and the when branches
        // must stay equal.
        builder.setItems(items) { dialog, item ->
            when {
                items[item] == TAKEPHOTO -> {
                    camera()
                    isDialogShowing = false
                }
                items[item] == GALLERY -> {
                    gallery()
                    isDialogShowing = false
                }
                items[item] == CANCEL -> {
                    isDialogShowing = false
                    dialog.dismiss()
                }
            }
        }
        // The dialog is cancelable, so back press or an outside touch dismisses it without a
        // choice; this listener clears the flag in that case too.
        builder.setOnDismissListener { isDialogShowing = false }
        builder.show()
        isDialogShowing = true
    }


    ///// TO OPEN CAMERA
    fun camera() {
        val path: String = Constants.IMAGE_PATH
        val fileCameraPath = File(path)
        // The name has one-second resolution, so two captures within the same second get the same
        // name and the later one overwrites the earlier.
        val imgName = IMAGES_PREFIX + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + IMAGES_SUFFIX
        campath = imgName
        // The companion field holds the name until the result returns, because the camera result
        // does not carry it.
        IMAGENAME = imgName
        if (!fileCameraPath.exists()) {
            fileCameraPath.mkdirs()
        }
        val cameraImage = File(fileCameraPath.absolutePath, imgName)
        // FileProvider throws IllegalArgumentException if this authority or the folder is not
        // declared for a provider in the manifest.
        val photoURI: Uri = FileProvider.getUriForFile(act, "com.ixnera.provider", cameraImage)

        // With EXTRA_OUTPUT the camera app writes the full image to photoURI, and the result
        // intent may be null; the result handler rebuilds the path from IMAGENAME instead.
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra("PHOTO_IMAGE_PATH", fileCameraPath.absolutePath)
            .putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
        if (frag != null)
            frag!!.startActivityForResult(cameraIntent, PHOTO_REQUEST_CAMERA)
        else
            act.startActivityForResult(cameraIntent, PHOTO_REQUEST_CAMERA)
    }


    ///// TO OPEN Gallery
    fun gallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        // This replaces the ACTION_PICK set when the intent was built, so the request is
        // ACTION_GET_CONTENT for any image type, restricted to local content.
        intent.action = Intent.ACTION_GET_CONTENT
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
        if (frag != null)
            frag!!.startActivityForResult(intent, PHOTO_REQUEST_GALLERY)
        else
            act.startActivityForResult(intent, PHOTO_REQUEST_GALLERY)
    }


    ///// When activity Result of camera or gallery called
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?, activity: Activity) {
        val path: String = Constants.IMAGE_PATH
        val compressDestinationFile = File(path)
        // The folder is made again here, because the result may arrive in a new process where
        // camera() never ran.
        if (!compressDestinationFile.exists()) {
            compressDestinationFile.mkdirs()
        }

        when (requestCode) {
            PHOTO_REQUEST_CAMERA -> {
                if (resultCode == Activity.RESULT_OK) {
                    if (IMAGENAME != null) {
                        // The camera wrote into this same folder under IMAGENAME, so this file URI
                        // points at the captured photo.
                        val uri = Uri.parse("file://" + File(compressDestinationFile.absolutePath, IMAGENAME).absolutePath)
                        customCrop(uri, activity)
                    }
                } else


                {
                    Toast.makeText(activity, "Issue5: requestCode=$requestCode resultCode:$resultCode", Toast.LENGTH_LONG).show()
                }
            }
            PHOTO_REQUEST_GALLERY -> {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    Log.d("authority", "${data.data?.authority}")
                    // A gallery pick gets a new name, and the copy made under it is what the crop
                    // screen and PassValues later see.
                    val imgName = IMAGES_PREFIX + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date()) + IMAGES_SUFFIX
                    campath = imgName
                    IMAGENAME = imgName
                    val localPathFile = File(compressDestinationFile.absolutePath, imgName)
                    // For this provider the image is decoded through a file descriptor and
                    // re-encoded as a quality-100 JPEG into a temporary file, which is then copied
                    // under the new name.
                    if (data.data?.authority == "com.google.android.apps.photos.contentprovider") {

                        var fPhoto: File? = null
                        try {
                            fPhoto = File(compressDestinationFile, IMAGES_PREFIX + Calendar.getInstance().timeInMillis + ".jpg")
                            val w = FileOutputStream(fPhoto)
                            getBitmapFromUri(act, data.data!!).compress(Bitmap.CompressFormat.JPEG, 100, w)
                            w.flush()
                            w.close()
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            Toast.makeText(activity, "Issue6: requestCode=$requestCode resultCode:$resultCode", Toast.LENGTH_LONG).show()
                        }


                        // This block runs even if the decode block failed. Any exception here
                        // shows the Issue5 toast and skips the crop.
                        try {
                            copyFile(fPhoto, localPathFile)
                            val uri = Uri.parse("file://" + localPathFile.absolutePath)

                            customCrop(uri, activity)
                        } catch (e: java.lang.Exception) {
                            Toast.makeText(activity, "Issue5: requestCode=$requestCode resultCode:$resultCode", Toast.LENGTH_LONG).show()
                            e.printStackTrace()
                        }


                    } else {

                        // Other providers are resolved to a file path by FileUtils, and that file
                        // is copied into the image folder before cropping.
                        val file = File(FileUtils().getRealPath(activity, data.data))

                        try {
                            copyFile(file, localPathFile)
                            val uri = Uri.parse("file://" + localPathFile.absolutePath)

                            customCrop(uri, activity)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                            Toast.makeText(activity, "Issue3: requestCode=$requestCode resultCode:$resultCode", Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    Toast.makeText(activity, "Issue4: requestCode=$requestCode resultCode:$resultCode", Toast.LENGTH_LONG).show()
                }
            }

            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                // CropImage's request code arrives here because customCrop started the crop
                // screen.
                val result = CropImage.getActivityResult(data)
                if (resultCode == Activity.RESULT_OK) {
                    val resultUri = result.uri
                    // The file passed on is the uncropped copy named by IMAGENAME, while resultUri
                    // points at the cropped output.
                    val file = File(compressDestinationFile.absolutePath, IMAGENAME)
                    Log.d("URI", "onActivityResult: $resultUri")
                    passValues.passImageURI(file, resultUri)
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // On cancel the uncropped copy is deleted, so nothing is left behind for that
                    // pick.
                    File(compressDestinationFile.absolutePath, IMAGENAME).delete()
                    Toast.makeText(act,  act.getString(R.string.cancel)+ "", Toast.LENGTH_SHORT).show()
                }else {
                    Toast.makeText(activity, "Issue: requestCode=$requestCode resultCode:$resultCode", Toast.LENGTH_LONG)
                        .show()
                }
            }
            else -> {
                // Any request code not handled above shows this toast, so a host that forwards
                // every result will show it for unrelated requests too.
                Toast.makeText(activity, "Issue: requestCode=$requestCode resultCode:$resultCode", Toast.LENGTH_LONG)
                    .show()
            }
        }
    }

    /**
     * Crops to a fixed 1:1 ratio with flipping off. Exceptions are only printed, so a failed start
     * leaves the user with no crop screen and no message.
     */
    fun customCrop(photoURI: Uri, activity: Activity) {
        try {
            if (frag != null)
                CropImage.activity(photoURI)
                    .setAspectRatio(1, 1)
                    .setAllowFlipping(false)
                    .setActivityTitle("Edit Image")
                    .setCropMenuCropButtonIcon(R.drawable.ic_done)
                    .start(activity, frag!!)

            else
                CropImage.activity(photoURI)
                    .setAspectRatio(1, 1)
                    .setAllowFlipping(false)
                    .setActivityTitle("Edit Image")
                    .setCropMenuCropButtonIcon(R.drawable.ic_done)
                    .start(activity)

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens the URI read-only and decodes the full image without downsampling, so a large photo
     * takes memory in proportion to its pixel count.
     */
    private fun getBitmapFromUri(act: Activity, uri: Uri): Bitmap {
        val parcelFileDescriptor = act.contentResolver.openFileDescriptor(uri, "r")
        val fileDescriptor = parcelFileDescriptor!!.fileDescriptor
        val image = BitmapFactory.decodeFileDescriptor(fileDescriptor)
        parcelFileDescriptor.close()
        return image
    }

    /**
     * Copies source.size() bytes from position 0 into a new or truncated destination. A source
     * that does not exist returns with nothing written, and the caller then crops a file that is
     * not there.
     */
    @Throws(IOException::class)
    private fun copyFile(sourceFile: File?, destFile: File) {
        if (sourceFile != null)
            if (!sourceFile.exists()) {
                return
            }

        val source = FileInputStream(sourceFile).channel
        val destination = FileOutputStream(destFile).channel
        destination.transferFrom(source, 0, source.size())
        source?.close()
        destination.close()
    }

    /**
     * Receives the final result: the local image file and the URI of its cropped version.
     */
    interface PassValues {
        fun passImageURI(file: File?, photoURI: Uri?)
    }

    /**
     * Reads the DATA column of the first row for the URI, and falls back to the URI's own path
     * when the query returns no cursor.
     */
    private fun getRealPathFromURI(contentURI: Uri): String? {
        val result: String?
        val cursor = act.contentResolver.query(contentURI, null, null, null, null)
        if (cursor == null) {
            result = contentURI.path
        } else {
            cursor.moveToFirst()
            val idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
            result = cursor.getString(idx)
            cursor.close()
        }
        return result
    }

    companion object {
        /**
         * Holds the name of the current capture or pick, shared by all instances. The default is
         * replaced before any result handler reads it.
         */
        private var IMAGENAME: String = "imageName"
        /**
         * These codes must differ from each other and from CropImage's request code, because
         * onActivityResult tells the three flows apart only by code.
         */
        private const val PHOTO_REQUEST_CAMERA = 46
        private const val PHOTO_REQUEST_GALLERY = 48
        private const val TAKEPHOTO = "Take photo"
        private const val GALLERY = "Open Gallery"
        private const val CANCEL = "Cancel"
        private const val IMAGES_PREFIX = "IMG_"
        private const val IMAGES_SUFFIX = ".jpg"


        /**
         * Sends a file's raw bytes to the print framework as one document named after the file.
         * The file is expected to already be in a printable format such as PDF, since no
         * conversion is done.
         */
        fun openPdf(activity: Activity, image: File) {
            val printManager = activity.getSystemService(Context.PRINT_SERVICE) as PrintManager
            val printJobName: String = (activity.getString(R.string.app_name)
                    + " Document")
            printManager.print(printJobName, object : PrintDocumentAdapter() {
                override fun onWrite(
                    pages: Array<PageRange>,
                    destination: ParcelFileDescriptor,
                    cancellationSignal: CancellationSignal,
                    callback: WriteResultCallback
                ) {
                    var input: InputStream? = null
                    var output: OutputStream? = null
                    try {
                        input = FileInputStream(image)
                        output = FileOutputStream(destination.fileDescriptor)
                        val buf = ByteArray(1024)
                        var bytesRead: Int
                        // Reads up to 1024 bytes at a time and writes exactly bytesRead of them.
                        // For example, a 2500-byte file is written in chunks of 1024, 1024 and 452
                        // bytes, and the loop ends when read returns -1.
                        while (input.read(buf).also { bytesRead = it } > 0) output.write(
                            buf,
                            0,
                            bytesRead
                        )
                        // This runs only after the whole file is copied. Any exception skips it,
                        // and the catch block reports a failure to the callback instead.
                        callback.onWriteFinished(pages)
                    } catch (e: Exception) {
                        callback.onWriteFailed(e.message)
                    } finally {
                        try {
                            input?.close()
                            output?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }

                override fun onLayout(
                    oldAttributes: PrintAttributes,
                    newAttributes: PrintAttributes,
                    cancellationSignal: CancellationSignal,
                    callback: LayoutResultCallback,
                    extras: Bundle
                ) {
                    // A cancelled layout must be reported through onLayoutCancelled rather than
                    // finished, as the print framework requires.
                    if (cancellationSignal.isCanceled) {
                        callback.onLayoutCancelled()
                        return
                    }
                    val pdi: PrintDocumentInfo = PrintDocumentInfo.Builder(image.name)
                        .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                        .build()
                    // Passing true marks the content as changed, so the framework will call
                    // onWrite to get the bytes.
                    callback.onLayoutFinished(pdi, true)
                }
            }, null)
        }
    }

}
