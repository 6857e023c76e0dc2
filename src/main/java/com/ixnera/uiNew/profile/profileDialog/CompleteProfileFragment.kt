/*
 * Shows a full-screen dialog where the user completes their profile. It pre-fills the form from
 * stored user details and fills the relation spinner from the saved login model. The user picks a
 * date of birth and, once storage and camera permissions are granted, a profile image. Utility
 * handles image picking and returns the file through passImageURI. On save, editProfile builds a
 * map of request bodies and sends it through EditProfileViewModel, whose loading and error
 * LiveData drive a progress dialog and toasts. A successful response is saved to preferences and
 * closes the dialog. onCreateView must set the binding before onViewCreated creates the view
 * model, registers observers and runs init.
 */
package com.ixnera.uiNew.profile.profileDialog

import android.Manifest
import android.app.ActionBar
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ixnera.R
import com.ixnera.databinding.ActivityEditProfileBinding
import com.ixnera.uiNew.profile.editProfile.EditProfileViewModel
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.Utility
import com.ixnera.utils.getFormatFromDate
import com.ixnera.utils.getUserDetails
import com.ixnera.utils.openSettingDialog
import com.ixnera.utils.showErrorToast
import com.ixnera.webservices.RetrofitUtils
import com.ixnera.webservices.models.LoginModel
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.util.Calendar
import java.util.HashMap
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest
import okhttp3.RequestBody

class CompleteProfileFragment : DialogFragment(), View.OnClickListener,
    Utility.PassValues, EasyPermissions.PermissionCallbacks {

    /**
     * Assigned in onCreateView; onViewCreated reads it for userData.
     */
    private lateinit var binding: ActivityEditProfileBinding
    private lateinit var mEditProfileViewModel: EditProfileViewModel
    /**
     * Created in init, after setListener has registered the loading observer. That order works
     * because LiveData only dispatches once the fragment is started, which happens after
     * onViewCreated returns.
     */
    private lateinit var dialog: DialogIndeterminate
    private lateinit var utility: Utility
    private var dateSelected = false
    /**
     * Stays null until passImageURI delivers a file. editProfile checks it to choose between
     * uploading a new image and resending the existing profilePic.original.
     */
    private var profileImageFile: File? = null

    /**
     * Both permissions are requested together; onPermissionsGranted opens the picker only when
     * both come back granted.
     */
    private val PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )
    /**
     * Request code passed to EasyPermissions, which hands it back in the permission callbacks.
     */
    private val PERMISSION_CODE_MEDIA = 56

    /**
     * Writes the picked day, month and year into a Calendar that otherwise holds the current time.
     * It shows the date in etDOB as yyyy-MM-dd. Calendar.MONTH takes the picker's zero-based month
     * unchanged. If the fragment has no activity, the text is set to null.
     */
    private val dateSetListener = object : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(
            view: DatePicker?, year: Int, monthOfYear: Int,
            dayOfMonth: Int
        ) {
            dateSelected = true
            val myCalendar: Calendar = Calendar.getInstance()
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            myCalendar.set(Calendar.MONTH, monthOfYear)
            myCalendar.set(Calendar.YEAR, year)

            requireView().findViewById<TextInputEditText>(R.id.etDOB).setText(
                activity?.let {
                    getFormatFromDate(
                        it,
                        myCalendar.time,
                        "yyyy-MM-dd"
                    )
                }
            )
        }
    }

    /**
     * Routes clicks from the three views registered in setListener. Any other id is ignored.
     */
    override fun onClick(v: View?) {


        when (v?.id) {
            R.id.btnSaveChanges -> editProfile()

            R.id.rlKidPic -> openImage()

            R.id.etDOB -> {
                openDatePicker()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Applies the dialog's enter and exit animation style to its window.
        getDialog()?.window?.attributes?.windowAnimations =
            R.style.ProfileDialogAnimation
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pre-fills the bound form with the user details stored on this device.
        binding.userData = context?.getUserDetails()
        requireView().findViewById<AppCompatTextView>(R.id.tvTitle).text =
            this.getString(R.string.str_complete_profile)
        requireView().findViewById<ImageView>(R.id.iv_cross).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                getDialog()?.dismiss()
            }
        })
        requireView().findViewById<ImageView>(R.id.iv_cross).setImageResource(R.drawable.ic_close_screen)

        // The view model is scoped to this fragment, and the activity is passed as its context.
        mEditProfileViewModel = ViewModelProviders
            .of(this, EditProfileViewModel.Factory(requireActivity())).get(
                EditProfileViewModel::
                class.java
            )
        setListener()
        init()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, because the DialogFragment attaches the returned root to its
        // own dialog.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.activity_edit_profile,
            null,
            false
        )
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Outside touches no longer dismiss the dialog, and the window is stretched to match the
        // screen in both directions. This is done here because the dialog's window exists by
        // onStart.
        getDialog()?.setCanceledOnTouchOutside(false)
        getDialog()?.window?.setLayout(
            ActionBar.LayoutParams.MATCH_PARENT,
            ActionBar.LayoutParams.MATCH_PARENT
        )
    }

    private fun setListener() {
        requireView().findViewById<AppCompatButton>(R.id.btnSaveChanges).setOnClickListener(this)
        requireView().findViewById<TextInputEditText>(R.id.etDOB).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rlKidPic).setOnClickListener(this)

        // Null values are skipped; any other message is shown as an error toast.
        mEditProfileViewModel.showErrorMessage().observe(this,
            Observer<String> { errorMsg ->
                if (errorMsg != null) showErrorToast(requireActivity(), errorMsg)
            })

        mEditProfileViewModel.setLoading().observe(this,
            Observer<Boolean> { isLoading ->
                if (isLoading != null) setLoading(isLoading)
            })
    }

    /**
     * Utility is given this fragment as its PassValues, so chosen images come back through
     * passImageURI. The spinner lists the relations saved with the login model. The !! throws if
     * no login model or relations list is stored.
     */
    private fun init() {
        utility = Utility(this, requireActivity())
        dialog = DialogIndeterminate(requireActivity())
        val loginModel: LoginModel? =
            PrefsManager.get().getObject(Constants.GET_PROFILE, LoginModel::class.java)

        val items: MutableList<String>? =
            loginModel?.adminDefaults?.relations
        val adapter =
            ArrayAdapter<String>(
                requireActivity(),
                android.R.layout.simple_spinner_dropdown_item,
                items!!
            )
        requireView().findViewById<AppCompatSpinner>(R.id.spinnerRole).adapter = adapter

    }

    /**
     * Opens on today's date, and maxDate set to the current time blocks future dates. Button
     * styling happens in the show listener because the dialog's buttons are only available once it
     * is shown. The negative button gets margins of 20 on the left and 30 on the right, in pixels.
     */
    private fun openDatePicker() {

        val datePickerDialog = DatePickerDialog(
            requireActivity(), R.style.MyDialogTheme, dateSetListener,
            Calendar.getInstance().get(Calendar.YEAR),
            Calendar.getInstance().get(Calendar.MONTH),
            Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        )
        val datePicker = datePickerDialog.datePicker
        val curCal = Calendar.getInstance()
        datePicker.maxDate = curCal.timeInMillis
        datePickerDialog.setOnShowListener {
            val negative = datePickerDialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            params.setMargins(20, 0, 30, 0)
            negative.layoutParams = params
            negative.setTextColor(
                ContextCompat.getColor(
                    requireActivity(),
                    R.color.colorPrimary
                )
            )
            datePickerDialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.colorPrimary
                    )
                )
        }
        datePickerDialog.show()
    }

    private fun setLoading(isLoading: Boolean) {
        dialog.setLoading(isLoading)
    }

    /**
     * When both permissions are already held, the image picker opens straight away. Otherwise a
     * rationale dialog requests them, and the outcome arrives through onRequestPermissionsResult
     * in onPermissionsGranted or onPermissionsDenied.
     */
    private fun openImage() {
        if (EasyPermissions.hasPermissions(requireActivity(), *PERMISSIONS)) {
            utility.selectImage()
        } else {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(
                    this, PERMISSION_CODE_MEDIA,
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
     * A null file is ignored, leaving the previous image and profileImageFile unchanged.
     */
    override fun passImageURI(file: File?, photoUri: Uri?) {
        file?.let {
            Glide.with(this)
                .load(it)
                .into(requireView().findViewById<CircleImageView>(R.id.ivKidPic))
            profileImageFile = it

        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the raw result so EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        Log.d("TAG", "onPermissionsDenied:" + requestCode + ":" + perms.size)

        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied(
                this,
                perms
            )
        ) {
            openSettingDialog(activity)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // With two permissions requested, a partial grant (a list of size 1) does nothing, so the
        // picker opens only when both are granted.
        if (perms.size == PERMISSIONS.size)
            utility.selectImage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hands the picker or camera result to Utility, which this fragment was registered with in
        // init.
        utility.onActivityResult(requestCode, resultCode, data, requireActivity())
    }

    /**
     * All fields are sent as they appear on screen. dateOfBirth is empty if no date was picked.
     * role carries the spinner's index, not its label, so the third relation sends "2".
     */
    private fun editProfile() {
        val params: HashMap<String, RequestBody> =
            HashMap()
        params["name"] = RetrofitUtils.stringToRequestBody(
            requireView().findViewById<TextInputEditText>(R.id.etName).text.toString()
        )

        params["userBio"] = RetrofitUtils.stringToRequestBody(
            requireView().findViewById<TextInputEditText>(R.id.etBio).text.toString()
        )

        params["role"] = RetrofitUtils.stringToRequestBody(
            requireView().findViewById<AppCompatSpinner>(R.id.spinnerRole).selectedItemPosition.toString()
        )

        params["phoneNumber"] = RetrofitUtils.stringToRequestBody(
            requireView().findViewById<TextInputEditText>(R.id.etPhoneNumber).text.toString()
        )

        params["dateOfBirth"] = RetrofitUtils.stringToRequestBody(
            requireView().findViewById<TextInputEditText>(R.id.etDOB).text.toString()
        )

        // Pass image
        profileImageFile?.let {
            // Utility builds the part key from "profilePic" and the file, and the file goes as the
            // part body.
            params[RetrofitUtils
                .imageToRequestBodyKey("profilePic", it)] = RetrofitUtils
                .imageToRequestBody(it)
        }

        // With no new image, the existing picture's original value is resent as plain text under
        // "profilePic". If the stored user has no picture, the key is left out.
        if (profileImageFile == null) {
            context?.getUserDetails()?.let { user ->
                user.profilePic?.original?.let { original ->
                    params["profilePic"] = RetrofitUtils.stringToRequestBody(original)
                }
            }
        }

        if (mEditProfileViewModel.checkValidations(params)) {
            // Each tap on save makes a new request and observer. When details arrive, they are
            // saved under USER_DETAILS and the dialog closes.
            mEditProfileViewModel.editProfile(params).observe(this,
                Observer { t ->
                    PrefsManager.get().save(Constants.USER_DETAILS, t)
                    getDialog()?.dismiss()
                })
        }
    }
}
