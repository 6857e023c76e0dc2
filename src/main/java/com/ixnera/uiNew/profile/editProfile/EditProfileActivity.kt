/*
 * Lets the user edit their profile (name, bio, phone with country code, date of birth and
 * picture), starting from stored user details shown through data binding. onCreate binds the
 * stored user, sets up the country code picker, builds the view model, then calls setListener,
 * which observes that view model and so must run after it is built, and init, which fills the role
 * spinner. Tapping the picture checks the connection and asks for camera and storage permissions
 * before Utility picks an image. Utility hands the image back through passImageURI into
 * profileImageFile. Saving validates the fields and builds a multipart map; when the view model
 * returns the updated user, the activity stores it, sets RESULT_OK, posts a refresh event and
 * closes.
 */
package com.ixnera.uiNew.profile.editProfile

import android.Manifest.permission.CAMERA
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ixnera.R
import com.ixnera.databinding.ActivityEditProfileBinding
import com.ixnera.eventbusModels.HomeNewFragEvents
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.Utility
import com.ixnera.utils.getFormatFromDate
import com.ixnera.utils.getUserDetails
import com.ixnera.utils.hide
import com.ixnera.utils.hideKeyboard
import com.ixnera.utils.isOnline
import com.ixnera.utils.openSettingDialog
import com.ixnera.utils.showErrorToast
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showToastSuccess
import com.ixnera.utils.visible
import com.ixnera.webservices.RetrofitUtils
import com.ixnera.webservices.models.LoginModel
import com.bumptech.glide.Glide
import kotlinx.android.synthetic.main.activity_edit_profile.*
import kotlinx.android.synthetic.main.layout_app_bar.*
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Serves as its own click listener, as Utility's receiver for picked images and as the target of
 * EasyPermissions callbacks.
 */
class EditProfileActivity : AppCompatActivity(), View.OnClickListener,
    Utility.PassValues,
    EasyPermissions.PermissionCallbacks {

    private lateinit var binding: ActivityEditProfileBinding
    private lateinit var mEditProfileViewModel: EditProfileViewModel
    private lateinit var dialog: DialogIndeterminate
    /**
     * Camera and storage are requested together, and onPermissionsGranted compares the granted
     * count against this array's size.
     */
    private val PERMISSIONS = arrayOf(
        WRITE_EXTERNAL_STORAGE,
        CAMERA
    )
    private lateinit var utility: Utility
    /**
     * Stays null until an image is picked; while null, editProfile resends the stored picture
     * instead of uploading a file.
     */
    private var profileImageFile: File? = null
    /**
     * Request code passed to EasyPermissions; the permission callbacks here do not check it.
     */
    private val PERMISSION_CODE_MEDIA = 56
    /**
     * Clicks from any view other than these three ids are ignored.
     */
    override fun onClick(p0: View?) {
        when (p0?.id) {
            R.id.btnSaveChanges -> {
                editProfile()
            }
            R.id.etDOB -> {
                openDatePicker()
            }
            R.id.rlKidPic -> {
                openImage()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * A plain denial only logs, so the user can tap the picture again to be asked again.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        Log.d("TAG", "onPermissionsDenied:$requestCode:${perms.size}")

        // Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            openSettingDialog(this)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // The picker opens only when every requested permission is granted. For example, granting
        // just the camera gives a list of size 1 against 2, so nothing happens.
        if (perms.size >= PERMISSIONS.size) {
            utility.selectImage()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results reach Utility, so a cancelled pick never calls passImageURI.
        if (resultCode == Activity.RESULT_OK) {
            utility.onActivityResult(requestCode, resultCode, data, this)
        }
    }

    private fun setListener() {
        btnSaveChanges.setOnClickListener(this)
        etDOB.setOnClickListener(this)
        rlKidPic.setOnClickListener(this)
        // Both observers are tied to this activity's lifecycle, and null values are skipped.
        mEditProfileViewModel.showErrorMessage().observe(this, Observer<String> { message ->
            message?.let { showErrorToast(this, it) }
        })
        mEditProfileViewModel.setLoading().observe(this, Observer<Boolean> { isLoading ->
            isLoading?.let { setLoading(it) }
        })
    }

    private fun init() {
        utility = Utility(this)
        dialog = DialogIndeterminate(this)

        // The relations list cached under GET_PROFILE fills the spinner. The user's role is then
        // parsed as a zero-based position, so a role of "2" selects the third entry.
        val mLoginResponse: LoginModel? = PrefsManager.get().getObject(
            Constants.GET_PROFILE,
            LoginModel::class.java
        )
        val userRoles = mLoginResponse?.adminDefaults?.relations
        val arrayAdapter = ArrayAdapter<String>(
            this,
            android.R.layout.simple_spinner_dropdown_item,
            userRoles!!
        )
        spinnerRole.adapter = arrayAdapter

        val user = getUserDetails(this)
        user?.role?.let {
            spinnerRole.setSelection(it.toInt())
        }
    }

    private var dateSelected = false

    /**
     * Checks run in a fixed order: connection first, then the local field checks, then the view
     * model's checkValidations on the built map. Only after all three pass is the request
     * observed.
     */
    private fun editProfile() {
        if (!isOnline(this)) {
            showInternetError(this)
            return
        }

        if (!validateData()) {
            return
        }

        val map: HashMap<String, RequestBody> = HashMap()
        // Each text field is sent as a plain text part under the key the request map uses.
        map["name"] = RetrofitUtils.stringToRequestBody(etName.text.toString())
        map["userBio"] = RetrofitUtils.stringToRequestBody(etBio.text.toString())
        map["phoneNumber"] = RetrofitUtils.stringToRequestBody(etPhoneNumber.text.toString())
        map["dateOfBirth"] = RetrofitUtils.stringToRequestBody(etDOB.text.toString())
        val countryCode =
            RetrofitUtils.stringToRequestBody(editProfileCcp?.selectedCountryCode)
        map["countryCode"] = countryCode
        // A picked file uses the key produced by imageToRequestBodyKey together with its image
        // body.
        profileImageFile?.let {
            map[RetrofitUtils.imageToRequestBodyKey("profilePic", it)] =
                RetrofitUtils.imageToRequestBody(it)
        }
        // With no new picture, the stored picture's original value is sent as a text part under
        // "profilePic".
        if (profileImageFile == null) {
            val user = getUserDetails(this)
            user?.profilePic?.original?.let {
                map["profilePic"] = RetrofitUtils.stringToRequestBody(it)
            }
        }

        if (mEditProfileViewModel.checkValidations(map)) {
            // Each value this LiveData emits is treated as the updated user. It is saved under
            // USER_DETAILS before the result is set and the screen finishes.
            mEditProfileViewModel.editProfile(map).observe(this, Observer {
                showToastSuccess(this, "Profile Updated Successfully")
                PrefsManager.get().save(Constants.USER_DETAILS, it)
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
                // Posting hitService = true lets subscribers to HomeNewFragEvents know the profile
                // changed.
                EventBus.getDefault().post(HomeNewFragEvents(hitService = true))
                finish()
            })
        }
    }

    /**
     * The first failing check shows a toast, focuses its field and returns false. Names are
     * trimmed first, so "  ab  " passes the empty check but fails the three-character check.
     */
    private fun validateData(): Boolean {
        if (etName.text.toString().trim().isEmpty()) {
            showErrorToast(this, "Please enter your name")
            etName?.requestFocus()
            return false
        }
        if (etName.text.toString().trim().length < 3) {
            showErrorToast(this, "Please enter at-least 3 characters for name")
            etName?.requestFocus()
            return false
        }
        if (etPhoneNumber.text.toString().trim().isEmpty()) {
            showErrorToast(this, "Please enter your phone number")
            etPhoneNumber?.requestFocus()
            return false
        }
        if (etDOB.text.toString().trim().isEmpty()) {
            showErrorToast(this, "Please select your Date of birth")
            etDOB?.requestFocus()
            return false
        }
        // The picker checks etPhoneNumber because the field was registered with it in onCreate.
        if (!editProfileCcp.isValidFullNumber) {
            showErrorToast(this, "Please enter valid number")
            tilPhoneNumber?.requestFocus()
            return false
        }

        return true
    }

    private fun openDatePicker() {
        hideKeyboard(etDOB)
        // Start from the entered date of birth, or from today if none is set
        val c: Calendar = if (etDOB?.text.toString().isEmpty()) {
            Calendar.getInstance()
        } else {
            // The field is parsed with the same yyyy-MM-dd pattern the date listener writes.
            // "1990-05-14" opens the dialog at year 1990, month 4 (zero-based) and day 14.
            var dateOfBirth = etDOB?.text.toString()
            val c = Calendar.getInstance()
            val sf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            c.time = sf.parse(dateOfBirth)
            c[Calendar.DAY_OF_MONTH] = c[Calendar.DAY_OF_MONTH]
            c[Calendar.MONTH] = c[Calendar.MONTH]
            c[Calendar.YEAR] = c[Calendar.YEAR]
            c
        }
        val dialog = DatePickerDialog(
            this,
            R.style.MyDialogTheme,
            dateSetListener,
            c.get(Calendar.YEAR),
            c.get(Calendar.MONTH),
            c.get(Calendar.DAY_OF_MONTH)
        )
        val datePicker = dialog.datePicker
        val d = Calendar.getInstance()
        // Setting the maximum to now keeps future birth dates from being picked.
        datePicker.maxDate = d.timeInMillis
        // The buttons are styled in the show listener because the dialog builds them only when it
        // is shown.
        dialog.setOnShowListener { dialog ->
            (dialog as? DatePickerDialog)?.apply {
                this.getButton(DialogInterface.BUTTON_NEGATIVE).apply {
                    val layoutParams: LinearLayout.LayoutParams =
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                    // Left margin 20 and right margin 30, in pixels, on the negative button.
                    layoutParams.setMargins(20, 0, 30, 0)
                    this.layoutParams = layoutParams
                    this.setTextColor(ContextCompat.getColor(this@EditProfileActivity, R.color.colorPrimary))
                }
                this.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                    this.setTextColor(ContextCompat.getColor(this@EditProfileActivity, R.color.colorPrimary))
                }
            }
        }

        dialog.show()
    }

    /**
     * Starts from today's Calendar and overwrites day, month and year. The dialog's month is
     * zero-based like Calendar.MONTH, so it passes through unchanged before being formatted as
     * yyyy-MM-dd.
     */
    private val dateSetListener =
        DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
            dateSelected = true
            val cal: Calendar = Calendar.getInstance()
            cal[Calendar.DAY_OF_MONTH] = dayOfMonth
            cal[Calendar.MONTH] = monthOfYear
            cal[Calendar.YEAR] = year
            etDOB.setText(getFormatFromDate(this, cal.time, "yyyy-MM-dd"))
            // Clears any error shown on the date field once a date is chosen.
            etDOB.error = null
        }

    private fun setLoading(isLoading: Boolean) {
        dialog.setLoading(isLoading)
    }

    private fun openImage() {
        if (!isOnline(this)) {
            showInternetError(this)
            return
        }
        // The picker opens at once only when both permissions are already held; otherwise the
        // rationale dialog and the system request come first.
        if (EasyPermissions.hasPermissions(this, *PERMISSIONS)) {
            utility.selectImage()
        } else {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(
                    this,
                    PERMISSION_CODE_MEDIA,
                    *PERMISSIONS
                )
                    .setRationale(getString(R.string.rationale_permission))
                    .setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel)
                    .setTheme(R.style.MyDialogTheme)
                    .build()
            )
        }
    }

    /**
     * A non-null file means an image was picked. The preview loads from photoURI, and the camera
     * icon moves from the center to the corner.
     */
    override fun passImageURI(file: File?, photoURI: Uri?) {
        if (file != null) {
            Glide.with(this)
                .load(photoURI)
                .into(ivKidPic)
            // profileImageFile is built from photoURI's path, not from the file parameter.
            val file = File(photoURI?.path)
            if (!file.exists()) {
                file.mkdir()
            }
            this.profileImageFile = file
            ivCameraCenter?.hide()
            ivCameraCorner?.visible()
        } else {
            ivCameraCenter?.visible()
            ivCameraCorner?.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_profile)
        val userData = getUserDetails(this)
        binding.userData = userData
        tvTitle.text = getString(R.string.str_edit_profile)
        iv_cross.setOnClickListener {
            finish()
        }

        // Falls back to phone code 1 when no country code is stored; otherwise "91", for example,
        // becomes 91.
        val countryCode = if (binding.userData?.countryCode.isNullOrEmpty()) {
            1
        } else {
            Integer.parseInt(binding!!.userData?.countryCode!!)
        }
        editProfileCcp.setCountryForPhoneCode(countryCode)
        // Linking the phone field lets isValidFullNumber judge it against the selected country.
        editProfileCcp?.registerCarrierNumberEditText(etPhoneNumber)

        val mFactory = EditProfileViewModel.Factory(this)
        mEditProfileViewModel =
            ViewModelProviders.of(
                this,
                mFactory
            ).get(EditProfileViewModel::class.java)

        setListener()

        init()

        // The camera icon starts in the center when no picture is stored and in the corner when
        // one is.
        if (userData?.profilePic?.original.isNullOrEmpty()) {
            ivCameraCenter?.visible()
            ivCameraCorner?.hide()
        } else {
            ivCameraCenter?.hide()
            ivCameraCorner?.visible()
        }
    }
}
