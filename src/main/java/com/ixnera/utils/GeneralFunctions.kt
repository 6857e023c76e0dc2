/*
 * Collects top-level helpers and extension functions used across screens: fragment transactions
 * with fixed enter and exit animations, toasts, snackbars and dialogs, permission and settings
 * prompts, background-music control, date formatting, and bitmap and view utilities. Most helpers
 * read shared settings through PrefsManager.get() and keep nothing themselves; the one stored
 * value at file level is the vibrator handle, which vibrateError fills before use. Many extension
 * functions have a plain twin marked @JvmName so Java callers get a distinct static method.
 * displayApiError and sessionExpire run the same logout steps: they show an error toast, clear all
 * preferences, close the task and open MyActivity.
 */
package com.ixnera.utils

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.util.Log
import android.util.Patterns
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.ixnera.R
import com.ixnera.ui.main.MyActivity
import com.ixnera.webservices.models.UserDetails
import com.ixnera.webservices.models.getsheetModels.SheetItemData
import com.google.android.material.snackbar.Snackbar
import es.dmoral.toasty.Toasty
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.math.RoundingMode
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds the system vibrator; only vibrateError assigns it, and since it is lateinit, reading it
 * before that call throws UninitializedPropertyAccessException.
 */
lateinit var vibrator: Vibrator

/**
 * Uses add rather than replace, so the previous fragment stays in android.R.id.content underneath;
 * the back-stack entry is named by tag, and the four animations are enter, exit, pop-enter and
 * pop-exit.
 */
fun FragmentManager.replaceFragment(fragment: Fragment, tag: String) {
     beginTransaction().setCustomAnimations(
            R.anim.abc_fade_in,
            R.anim.abc_fade_out,
            R.anim.abc_fade_in,
            R.anim.abc_fade_out
    ).add(android.R.id.content, fragment, tag).addToBackStack(tag).commit()
}
@JvmName("replaceFragmentIn") fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment, tag: String) = fragmentManager.replaceFragment(fragment, tag)

/**
 * Adds into the navigation library's container id with an unnamed back-stack entry; a null
 * fragmentManager makes the whole chain do nothing.
 */
fun replaceFragmentNull(fragmentManager: FragmentManager?, fragment: Fragment, tag: String) {
    fragmentManager?.beginTransaction()?.setCustomAnimations(
            R.anim.abc_fade_in,
            R.anim.abc_fade_out,
            R.anim.abc_fade_in,
            R.anim.abc_fade_out
    )?.add(androidx.navigation.ui.R.id.container, fragment, tag)?.addToBackStack(null)?.commit()

}

/**
 * Same add-to-content transaction as replaceFragment, but exit and pop-exit use slide_bottom
 * instead of a fade.
 */
fun replaceFragmentUp(fragmentManager: FragmentManager?, fragment: Fragment, tag: String) {
    fragmentManager?.beginTransaction()?.setCustomAnimations(
            R.anim.abc_fade_in,
            R.anim.slide_bottom,
            R.anim.abc_fade_in,
            R.anim.slide_bottom
    )?.add(android.R.id.content, fragment, tag)?.addToBackStack(tag)?.commit()

}

/**
 * Adds into the container with the back-stack entry named "backstack", so every call shares that
 * name; pop-exit is a fade while the other three animations slide.
 */
fun replaceFragmentFromLeft(fragmentManager: FragmentManager?, fragment: Fragment, tag: String) {
    fragmentManager?.beginTransaction()?.setCustomAnimations(
            R.anim.slide_right_left,
            R.anim.slide_left_right,
            R.anim.slide_right_left,
            R.anim.abc_fade_out
    )?.add(androidx.navigation.ui.R.id.container, fragment, tag)?.addToBackStack("backstack")?.commit()

}

/**
 * Unlike the neighbouring helpers this uses replace, which removes the fragments already in the
 * container before adding the new one; Back restores them through the unnamed back-stack entry.
 */
fun replaceFragment1(fragmentManager: FragmentManager?, fragment: Fragment, tag: String) {
    fragmentManager?.beginTransaction()?.setCustomAnimations(
            R.anim.abc_fade_in,
            R.anim.abc_fade_out,
            R.anim.abc_fade_in,
            R.anim.abc_fade_out
    )?.replace(androidx.navigation.ui.R.id.container, fragment, tag)?.addToBackStack(null)?.commit()

}

/**
 * Uses the bottom-sheet slide animations; the transaction is still put on the back stack, so Back
 * pops the added fragment.
 */
fun replaceFragmentWithNoBack(fragmentManager: FragmentManager?, fragment: Fragment, tag: String) {
    fragmentManager?.beginTransaction()?.setCustomAnimations(
            R.anim.design_bottom_sheet_slide_in,
            R.anim.design_bottom_sheet_slide_out,
            R.anim.design_bottom_sheet_slide_in,
            R.anim.design_bottom_sheet_slide_out
    )?.add(androidx.navigation.ui.R.id.container, fragment, tag)?.addToBackStack(null)?.commit()

}

/**
 * Asks PrefsManager for the object stored under Constants.USER_DETAILS, passing
 * UserDetails::class.java as the type to return.
 */
fun Context?.getUserDetails() = PrefsManager.get().getObject(Constants.USER_DETAILS, UserDetails::class.java)
@JvmName("getUserDetailsOf") fun getUserDetails(context: Context?) = context.getUserDetails()
/**
 * Creates a player for the R.raw.ixnera2 resource; if it reports that it is playing, it is
 * stopped, released and recreated, and any exception there is only printed. The completion
 * listener releases the player once playback ends, so no reference has to be kept.
 */
fun playMusic(context: Context, fileName: String) {
    var mp: MediaPlayer = MediaPlayer.create(context, R.raw.ixnera2)
    try {
        if (mp.isPlaying) {
            mp.stop()
            mp.release()
            mp = MediaPlayer.create(context, R.raw.ixnera2)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    mp.setOnCompletionListener { it.release() }
    mp.start()
}

/**
 * An empty string returns false without touching the regex; anything else must match
 * Patterns.EMAIL_ADDRESS in full, because matches() rejects partial matches such as text with
 * surrounding spaces.
 */
fun isValidEmail(target: String): Boolean {
    return if (target.isEmpty()) {
        false
    } else {
        Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }
}

/**
 * Uses this view's window token to find the window whose soft keyboard is hidden; flags 0 add no
 * extra conditions.
 */
fun View.hideKeyboard() {
    val inputMethodManager =
        this.context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(this.windowToken, 0)
}
@JvmName("hideKeyboardOf") fun hideKeyboard(view: View) = view.hideKeyboard()

/**
 * A null message falls back to "Please wait...".
 */
fun showToastyInfo(context: Context, message: String? = null) {
    Toasty.info(context, message ?: "Please wait...", Toast.LENGTH_SHORT).show()
}


/**
 * Sends MusicBackgroundService up to two commands through one reused Intent. A RESUME_MUSIC start
 * happens only when MUSIC_STATE equals PLAY_MUSIC or is empty, and PLAY_MUSIC is then saved; any
 * other stored state skips it. The action is then overwritten, and a second start always follows,
 * carrying MUTE_MUSIC when MUSIC_SOUND_STATE is true and UNMUTE_MUSIC otherwise.
 */
fun Context.playMusic() {
    val intentMusicState = Intent(this, MusicBackgroundService::class.java)

    if (PrefsManager.get().getString(Constants.MUSIC_STATE, "") == Constants.PLAY_MUSIC) {
        intentMusicState.action = Constants.RESUME_MUSIC
        this.startService(intentMusicState)

        PrefsManager.get().save(Constants.MUSIC_STATE, Constants.PLAY_MUSIC)
    } else if (PrefsManager.get().getString(Constants.MUSIC_STATE, "")?.isEmpty() == true) {
        intentMusicState.action = Constants.RESUME_MUSIC
        this.startService(intentMusicState)

        PrefsManager.get().save(Constants.MUSIC_STATE, Constants.PLAY_MUSIC)
    }

    if (PrefsManager.get().getBoolean(Constants.MUSIC_SOUND_STATE, false))
        intentMusicState.action = Constants.MUTE_MUSIC
    else
        intentMusicState.action = Constants.UNMUTE_MUSIC
    this.startService(intentMusicState)
}

/**
 * Only when MUSIC_STATE equals PLAY_MUSIC does the intent get a mute or unmute action; otherwise
 * the service is still started, with an intent that has no action set.
 */
fun Context.updateMusicVolume(setMute: Boolean) {
    val intentMusicState = Intent(this, MusicBackgroundService::class.java)
    if (PrefsManager.get().getString(Constants.MUSIC_STATE, "") == Constants.PLAY_MUSIC) {
        if (setMute)
            intentMusicState.action = Constants.MUTE_MUSIC
        else
            intentMusicState.action = Constants.UNMUTE_MUSIC
    }
    startService(intentMusicState)
}

/**
 * Leaves MUSIC_STATE in the preferences unchanged, so a later playMusic call decides from the
 * stored value.
 */
fun Context.stopMusic() {
    stopService(Intent(this, MusicBackgroundService::class.java))
}

/**
 * activeNetworkInfo is null when no network is active, which yields false; otherwise the active
 * network must also report itself connected.
 */
fun Context.isOnline(): Boolean {
    val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val netInfo = cm.activeNetworkInfo
    return netInfo != null && netInfo.isConnected
}
@JvmName("isOnlineOf") fun isOnline(context: Context) = context.isOnline()

/**
 * Multiplies by the density scale with no rounding; for example, 10 dp at density 2.0 gives 20.0
 * px.
 */
fun pxFromDp(context: Context, dp: Float) = dp * context.resources.displayMetrics.density

/**
 * fillAfter keeps the view at the animation's final transform after it ends instead of snapping
 * back.
 */
fun setRotationAnimation(imageView: ImageView, context: Context) {
    val rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate)
    rotateAnimation.fillAfter = true
    imageView.setAnimation(rotateAnimation)
}

/**
 * A 401 ends the session: it shows the other-device toast, clears every preference, finishes all
 * activities in the task and starts MyActivity. Any other code reads the error body as JSON and
 * shows its "message" field, falling back to "Something went wrong" when the body is not JSON or
 * lacks that field; a null body shows nothing.
 */
fun Activity.displayApiError(errorBody: ResponseBody?, statusCode: Int?) {
    when (statusCode) {
        401 -> {
            showErrorToast("Sorry your account had been logged in from other device.")
            PrefsManager.get().removeAll()
            finishAffinity()
            startActivity(Intent(this, MyActivity::class.java))
        }
        else -> {
            errorBody?.let { res ->
                val message = try {
                    // ResponseBody.string() consumes the body, so it can be read only once here.
                    JSONObject(res.string()).getString("message")
                } catch (e: JSONException) {
                    "Something went wrong"
                }

                showErrorToast(message)
            }
        }
    }
}
@JvmName("displayApiErrorOn") fun displayApiError(activity: Activity, errorBody: ResponseBody?, statusCode: Int?) = activity.displayApiError(errorBody, statusCode)

/**
 * Runs the same logout steps as the 401 branch of displayApiError; the receiver must be an
 * Activity, since it is cast before finishAffinity is called.
 */
fun Context.sessionExpire() {
    showErrorToast("Sorry your account had been logged in from other device.")
    PrefsManager.get().removeAll()
    (this as Activity).finishAffinity()
    startActivity(
        Intent(
            this,
            MyActivity::class.java
        )
    )
}

// A blank date counts as valid; otherwise it must parse and not lie after today.
fun validateDate(strDate: String): Boolean {
    if (strDate.trim { it <= ' ' } == "") {
        return true
    }

    // Non-lenient parsing makes impossible values, such as a 32nd day or a 13th month, throw
    // ParseException instead of rolling over into a later month.
    val sdfrmt = SimpleDateFormat("dd/MM/yyyy")
    sdfrmt.isLenient = false

    try {
        val javaDate = sdfrmt.parse(strDate)
        println("$strDate is valid date format")
        // Today is cut to midnight because the parsed date also has time 00:00, so a date equal to
        // today is not after it and counts as valid.
        val todayDate = Calendar.getInstance()
        todayDate.set(Calendar.HOUR_OF_DAY, 0)
        todayDate.set(Calendar.MILLISECOND, 0)
        todayDate.set(Calendar.SECOND, 0)
        todayDate.set(Calendar.MINUTE, 0)
        return !javaDate.after(todayDate.time)
    } catch (e: ParseException) {
        println("$strDate is Invalid Date format")
        return false
    }
}

/**
 * Builds a bearer-scheme value from the token stored under Constants.access_Token.
 */
fun getAccessToken() =
    "bearer " + PrefsManager.get().getString(Constants.access_Token, "")

/**
 * The OK action only dismisses the snackbar; any exception from make, such as when no suitable
 * parent view is found, is printed and swallowed.
 */
fun showSnack(view: View, msgId: String) {
    try {
        val snackbar = Snackbar.make(view, msgId, Snackbar.LENGTH_LONG)
        snackbar.setAction(android.R.string.ok) {
            snackbar.dismiss()
        }
        snackbar.setActionTextColor(Color.parseColor("#49A76D"))
        snackbar.show()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * A null message is turned into the text "null" by toString().
 */
fun Context.showToastSuccess(message: String?) {
    Toasty.success(this, message.toString(), Toast.LENGTH_SHORT).show()
}
@JvmName("showToastSuccessOn") fun showToastSuccess(context: Context, message: String?) = context.showToastSuccess(message)
fun Context.showInternetError() {
    Toasty.error(this, this.getString(R.string.network_error), Toast.LENGTH_SHORT).show()
}
@JvmName("showInternetErrorOn") fun showInternetError(context: Context) = context.showInternetError()
  /**
   * Every error toast is followed by a 500 ms vibration through vibrateError.
   */
  fun Context.showErrorToast(message: String ,length:Int= Toast.LENGTH_SHORT) {
      Toasty.error(this, message, length).show()
    vibrateError()
}
@JvmName("showErrorToastOn") fun showErrorToast(context: Context, message: String, length: Int = Toast.LENGTH_SHORT) = context.showErrorToast(message, length)
/**
 * Does nothing when context is null; otherwise shows the server_error string resource.
 */
fun showServerError(context: Context?) {
    context?.let {
        Toasty.error(
            it, context.getString(R.string.server_error), Toast.LENGTH_SHORT
        ).show()
    }
}
/**
 * Reverses the usual pattern: this nullable-receiver extension forwards to the plain function,
 * which keeps the null check.
 */
@JvmName("showServerErrorOn") fun Context?.showServerError() = showServerError(this)
/**
 * Each call fetches the service again and stores it in the top-level vibrator before vibrating for
 * 500 ms.
 */
fun Context.vibrateError() {
    vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    vibrator.vibrate(500)
}

/**
 * The dialog cannot be dismissed by Back or outside taps, and its only button opens this app's
 * system details page. The receiver must be an AppCompatActivity, and the result comes back with
 * request code 100.
 */
fun Context.showMessageOKCancel(message: String) {
    AlertDialog.Builder(this)
        .setMessage(message)
        .setPositiveButton("OK") { _, _ ->
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // A package-scheme Uri carrying the app's package name tells the settings screen which
            // app to show.
            val uri = Uri.fromParts("package", this.packageName, null)
            intent.data = uri
            (this as AppCompatActivity).startActivityForResult(intent, 100)
        }
        .setCancelable(false)
        .create()
        .show()
}

/**
 * A null context gives false. Below Android M no check runs and the result is true; from M on, the
 * return inside the inline forEach leaves the whole function at the first permission that is not
 * granted. An empty array yields true.
 */
fun hasPermission(context: Context?, permissions: Array<String>): Boolean {
    if (context != null) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            permissions.forEach { permission ->
                if (ActivityCompat.checkSelfPermission(
                        context,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                )
                    return false
            }
        return true
    }
    return false
}
/**
 * A null activity shows nothing. The dialog either opens this app's details settings page with
 * request code 0 or, on Cancel, dismisses itself.
 */
fun openSettingDialog(activity: Activity?) {
    activity?.let {
        val builder = AlertDialog.Builder(activity, R.style.MyDialogTheme)
        builder.setMessage(R.string.deniedpermission)
            .setCancelable(true)
            .setPositiveButton(R.string.gotosettings) { _, _ ->
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", activity.packageName, null)
                intent.data = uri
                activity.startActivityForResult(intent, 0)
            }
            .setNegativeButton(
                "Cancel"
            ) { dialog, _ -> dialog.dismiss() }
        val alert = builder.create()
        // getButton returns the buttons only after the dialog has been shown, so their text colour
        // is set in the show listener rather than right after create.
        alert.setOnShowListener {
            alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
            alert.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(activity, R.color.colorPrimary))
        }
        alert.show()
    }
}

/**
 * shouldShowRequestPermissionRationale returns false both when the user chose not to be asked
 * again and when the permission was never requested. The first permission that gets false shows
 * one non-cancelable dialog leading to settings and returns true, and the permissions after it are
 * not checked. The result is false when every permission still allows a rationale, when activity
 * is null, or below API 23.
 */
fun checkHandleDeniedPermissions(permissions: Array<String>, activity: Activity?): Boolean {
    if (activity != null && Build.VERSION.SDK_INT >= 23) {
        for (p in permissions) {
            if (!activity.shouldShowRequestPermissionRationale(p)) {
                val builder = AlertDialog.Builder(activity, R.style.MyDialogTheme)
                builder.setMessage(R.string.deniedpermission)
                    .setCancelable(false)
                    .setPositiveButton(R.string.gotosettings) { _, _ ->
                        val intent = Intent()
                        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        val uri = Uri.fromParts("package", activity.packageName, null)
                        intent.data = uri
                        activity.startActivityForResult(intent, 0)
                    }
                    .setNegativeButton(
                        "Cancel"
                    ) { dialog, _ -> dialog.dismiss() }
                val alert = builder.create()
                alert.setOnShowListener {
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE)
                        .setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.colorPrimary
                            )
                        )
                    alert.getButton(AlertDialog.BUTTON_POSITIVE)
                        .setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.colorPrimary
                            )
                        )
                }
                alert.show()
                return true
            }
        }
    }
    return false
}
/**
 * Makes sure a .nomedia file exists in the given directory, which Android's media scanner takes as
 * a sign to skip it. The separator is added only when missing: "/a/b" and "/a/b/" both give
 * "/a/b/.nomedia". An existing file is left untouched, and an IOException, such as for a missing
 * directory, is only printed.
 */
fun createNoMedia(path: String) {
    val nomediapath: String
    nomediapath = if (path.endsWith("/")) {
        "$path.nomedia"
    } else {
        "$path/.nomedia"
    }
    val f = File(nomediapath)

    if (!f.exists()) {
        try {
            f.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }

    }
}

/**
 * Cancelable dialog with a single OK button that runs okListener; Back or an outside tap dismisses
 * it without calling the listener.
 */
fun showMessageOKCancel(message: String, context: Context, okListener: DialogInterface.OnClickListener) {
    AlertDialog.Builder(context, R.style.MyDialogTheme)
        .setMessage(message)
        .setPositiveButton("OK", okListener)
        .setCancelable(true)
        .create()
        .show()
}
/**
 * Formats with Locale.US so month and day names do not follow the device language; if formatting
 * throws, the exception is printed and an empty string is returned.
 */
fun getFormatFromDate(context: Context, date: Date, format: String): String {
    val dateFormat = SimpleDateFormat(format, Locale.US)
    var dateString = ""
    try {
        dateString = dateFormat.format(date)
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return dateString
}
/**
 * Uses the system display metrics rather than an app context, scales by densityDpi over
 * DENSITY_DEFAULT (160) and rounds to the nearest int; for example, 8 dp at 480 dpi gives 8 × 3 =
 * 24 px.
 */
fun getDpTOpx(dp: Float): Int {
    val displayMetrics = Resources.getSystem().displayMetrics
    val px = dp * (displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    return px.roundToInt()
}

/**
 * With a null activity the metrics keep their defaults, so the result is 0; otherwise it is the
 * width in pixels of the default display as getMetrics reports it.
 */
fun getDeviceWidth(activity: Activity?): Int {
    val metrics = DisplayMetrics()
    activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
    return metrics.widthPixels
}

/**
 * Works like getDeviceWidth but returns the height, which is also 0 for a null activity.
 */
fun getDeviceHeight(activity: Activity?): Int {
    val metrics = DisplayMetrics()
    activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
    return metrics.heightPixels
}
/**
 * Shows a default-themed, cancelable dialog with two buttons; each listener runs only for its own
 * button.
 */
fun openAlertDialog(
        title: String,
        message: String,
        positiveText: String,
        negativeText: String,
        postiveClickListener: DialogInterface.OnClickListener,
        negativeClickListener: DialogInterface.OnClickListener,
        context: Context
) {
    AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText, postiveClickListener)
            .setNegativeButton(negativeText, negativeClickListener)
            .create()
            .show()
}
/**
 * Single-button variant using R.style.MyDialogTheme; dismissing it without tapping the button
 * skips the listener.
 */
fun Context.openAlertDialogSingle(
        title: String,
        message: String,
        positiveText: String,
        postiveClickListener: DialogInterface.OnClickListener
) {
    AlertDialog.Builder(this, R.style.MyDialogTheme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveText, postiveClickListener)
            .create()
            .show()
}
@JvmName("openAlertDialogSingleOn") fun openAlertDialogSingle(context: Context, title: String, message: String, positiveText: String, postiveClickListener: DialogInterface.OnClickListener) = context.openAlertDialogSingle(title, message, positiveText, postiveClickListener)

/**
 * Despite the name, the callback runs from onTextChanged, once per edit, with the whole current
 * text; the watcher's own afterTextChanged and beforeTextChanged do nothing. A null CharSequence
 * would reach the callback as the string "null".
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {}

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            afterTextChanged.invoke(s.toString())
        }
    })
}

/**
 * Makes a canvas the size of the stencil, draws the receiver unscaled at the origin with an
 * identity Matrix, then draws the stencil on top. The stencil's opaque pixels cover the receiver,
 * and any part of the receiver outside the stencil's bounds is cut off. The result is then scaled
 * to width × height without filtering; for example, a 200×200 stencil with width 100 and height 50
 * gives a 100×50 bitmap.
 */
fun Bitmap.createCharacterOverLay(
        stencilBitmap: Bitmap,
        height: Int,
        width: Int
): Bitmap {
    val result =
            Bitmap.createBitmap(stencilBitmap.width, stencilBitmap.height, stencilBitmap.config)
    val canvas = Canvas(result)
    canvas.drawBitmap(this, Matrix(), null)
    canvas.drawBitmap(stencilBitmap, 0f, 0f, null)
    return Bitmap.createScaledBitmap(result, width, height, false)
}

/**
 * Renders the view as it currently draws, including any colour filter, into an ARGB_8888 bitmap of
 * the view's size, then scales it to the size of ivItemAlpha. The view must be laid out, since
 * createBitmap throws for a zero width or height.
 */
fun ImageView.getCurrentDisplayedImage(ivItemAlpha: Bitmap): Bitmap {
    Log.d("NewTub flow", "getCurrentDisplayedImage")
    val returnBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(returnBmp)
    draw(canvas)

    return Bitmap.createScaledBitmap(returnBmp, ivItemAlpha.width, ivItemAlpha.height, false)
}

/**
 * use closes the stream even on failure. FileOutputStream creates or truncates the file first, so
 * a null bitmap leaves an empty file.
 */
fun File.writeBitmap(bitmap: Bitmap?, format: Bitmap.CompressFormat, quality: Int) {
    FileOutputStream(this).use { out ->
        bitmap?.compress(format, quality, out)
        out.flush()
    }
}

/**
 * Parses the receiver with the given pattern and time zone, then reports the gap to now in the
 * largest fitting unit. TimeUnit.convert truncates, and years and months are fixed blocks of 365
 * and 30 days: 400 days gives "1 Years ago", 45 days gives "1 Months ago", and 5.5 hours gives "5
 * Hours ago". A string that does not parse throws ParseException to the caller.
 */
fun String.dateTimeDiff(
        dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss",
        timeZone: TimeZone = TimeZone.getTimeZone("UTC")
): String {
    val sdf = SimpleDateFormat(dateFormat, Locale.getDefault())
    sdf.timeZone = timeZone
    val c = Calendar.getInstance(Locale.getDefault())
    val now = c.timeInMillis
    val oldDate = sdf.parse(this)
    val diff = now - oldDate.time
    val days = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
    return if (days > 0) {
        // The tests are strict, so exactly 365 days falls to the months branch and gives "12
        // Months ago".
        if (days > 365) {
            "${days / 365} Years ago"
        } else if (days > 30) {
            "${days / 30} Months ago"
        } else {
            "$days Days ago"
        }
    } else {
        val hours = TimeUnit.HOURS.convert(diff, TimeUnit.MILLISECONDS)
        if (hours > 0) {
            "$hours Hours ago"
        } else {
            // Applies under one hour and also to a timestamp in the future, where diff is negative
            // and the minute count comes out negative.
            val mins = TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS)
            "$mins Minutes ago"
        }
    }
}

/**
 * Formats in the device default locale and, unless a zone is passed, in the device default time
 * zone.
 */
fun Date.formatTo(dateFormat: String, timeZone: TimeZone = TimeZone.getDefault()): String {
    val formatter = SimpleDateFormat(dateFormat, Locale.getDefault())

    formatter.timeZone = timeZone
    return formatter.format(this)
}

/**
 * Gives the day without a leading zero, then a two-digit month and a four-digit year, separated by
 * dots, in the device time zone.
 */
fun Context.getCurrentDateTime(): String {
    val df: DateFormat = SimpleDateFormat("d.MM.yyyy")
    return df.format(Date())
}

fun View.hide() {
    visibility = View.GONE
}
@JvmName("hideView") fun hide(view: View) = view.hide()

/**
 * Returns the view so calls can be chained.
 */
fun View.visible(): View {
    visibility = View.VISIBLE
    return this
}
@JvmName("visibleView") fun visible(view: View) = view.visible()

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * false gives GONE, which frees the layout space, unlike invisible().
 */
fun View.conditionalVisibility(visibilityParam: Boolean) {
    visibility = if (visibilityParam) {
        View.VISIBLE
    } else {
        View.GONE
    }
}
@JvmName("conditionalVisibilityOf") fun conditionalVisibility(view: View, visibilityParam: Boolean) = view.conditionalVisibility(visibilityParam)
fun Double.roundToOneDecimalPlace(): Double {
    val format = DecimalFormat("00.0", DecimalFormatSymbols(Locale.ENGLISH));
    format.roundingMode = RoundingMode.HALF_UP
    return format.format(this).toDouble()
}
fun ImageView.setGreyScale() {
    val matrix = ColorMatrix()
    // Saturation 0 removes all colour, so the image is drawn in grey.
    matrix.setSaturation(0f)

    // Setting the filter replaces any colour filter the view already had.
    val fltr = ColorMatrixColorFilter(matrix)
    colorFilter = fltr
}
/**
 * Overwrites each item's stencilImage with its alphabetImage in place and returns the same object;
 * a null argument or a null data list leaves nothing to change.
 */
fun jumbleUpIntoStencilImage(context: Context, sheetItemData: SheetItemData?): SheetItemData? {
            sheetItemData?.data?.forEach {
                it.stencilImage = it.alphabetImage
            }
    return sheetItemData
}

/**
 * Navigates only when the current destination defines an action with the destination's actionId.
 * With no current destination, or no such action, nothing happens and null is returned; otherwise
 * the result is Unit.
 */
fun Fragment.navigateToPage(destination : NavDirections): Unit? =
    findNavController().currentDestination?.run {
        getAction(destination.actionId)?.run {
            findNavController().navigate(destination)
        }
    }
@JvmName("navigateToPageFrom") fun navigateToPage(fragment: Fragment, destination: NavDirections) = fragment.navigateToPage(destination)
