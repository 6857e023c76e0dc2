/*
 * Lets the user add a new player or edit one passed in the launching intent as a PlayerDetails
 * extra under MODEL; the extra's presence (playerData non-null) decides which mode runs. onCreate
 * binds the layout and gets the view model, init fills the fields and the relation spinner, and
 * setListeners wires clicks and the view model's LiveData. Tapping tvAddChild validates the form,
 * checks connectivity, then saves straight away with the owner's PIN in edit mode or first asks
 * for a new PIN in a bottom sheet. savePlayerToServer builds a multipart map and posts it through
 * viewModel.addPlayerApi, and its result drives dismissActivity, which posts EventBus events and
 * finishes. The methods share the relation string, the picked kidImageFile and the paired
 * etDob/etAge fields, where a date fills both fields but typing an age clears the date.
 */
package com.ixnera.uiNew.players.addPlayer

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ixnera.R
import com.ixnera.databinding.ActivityAddKidBinding
import com.ixnera.eventbusModels.PLayerFragEvents
import com.ixnera.eventbusModels.PlayerDetailFragEvents
import com.ixnera.utils.*
import com.ixnera.utils.Constants.Companion.EDIT
import com.ixnera.utils.Constants.Companion.GET_PROFILE
import com.ixnera.utils.Constants.Companion.KID_ACTION
import com.ixnera.utils.Constants.Companion.MODEL
import com.ixnera.utils.ageConverter.AgeConvter
import com.ixnera.webservices.RetrofitUtils.imageToRequestBody
import com.ixnera.webservices.RetrofitUtils.imageToRequestBodyKey
import com.ixnera.webservices.RetrofitUtils.stringToRequestBody
import com.ixnera.webservices.models.AddPlayerModel
import com.ixnera.webservices.models.LoginModel
import com.ixnera.webservices.models.PlayerDetails
import com.ixnera.webservices.models.ProfilePic
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import `in`.aabhasjindal.otptextview.OtpTextView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import kotlinx.android.synthetic.main.activity_add_kid.*
import kotlinx.android.synthetic.main.layout_app_bar.*
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

class AddKidActivity1 : AppCompatActivity(), EasyPermissions.PermissionCallbacks, View.OnClickListener, Utility.PassValues,
        AdapterView.OnItemSelectedListener{
    /**
     * Both permissions must already be held before the image picker opens; the array is spread as
     * varargs into the check and into the request.
     */
    private val PERMISSIONS = arrayOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
    )
    private lateinit var binding: ActivityAddKidBinding
    private lateinit var utility: Utility
    /**
     * Request code sent with the EasyPermissions request; the permission callbacks below do not
     * branch on it.
     */
    private val PERMISSION_CODE_MEDIA = 56
    /**
     * Stays null until passImageURI runs; while null, no profilePic part is added to the upload.
     */
    private var kidImageFile: File?= null
    private lateinit var viewModel: AddKidViewModel
    private lateinit var relationList: List<String>
    /**
     * Relation string sent to the server; init seeds it from playerData, then setRelationDropdown
     * and every spinner selection overwrite it.
     */
    private var relation="";
    private lateinit var dialog: DialogIndeterminate
    /**
     * Read from the intent once, on first access; null in create mode, and that nullness selects
     * edit or create in onClick and savePlayerToServer.
     */
    private val playerData by lazy {
         intent.getParcelableExtra<PlayerDetails>(MODEL)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_kid)
        binding.lifecycleOwner = this
        // The layout's viewModel variable is bound to the PlayerDetails extra, not to
        // AddKidViewModel.
        binding.viewModel = playerData
        binding.userData = getUserDetails(this)
        iv_cross?.setOnClickListener { finish() }
        dialog = DialogIndeterminate(this)
        viewModel= ViewModelProviders.of(this).get(AddKidViewModel::class.java)
        // init runs before setListeners, so filling etAge in edit mode does not yet trigger the
        // age watcher that clears etDob.
        init()
        setListeners()
    }

    private fun init() {
        topBarUserImage?.let { hide(it) }
        utility = Utility(this)
        val hasExtra = intent.hasExtra(MODEL)
        if (hasExtra) {
            tvTitle?.text = getString(R.string.edit_player)
            tvAddChild?.text = getString(R.string.text_update)
            // The stored dob is either a dd/MM/yyyy date or a plain age; a "/" picks the field, so
            // "05/03/2015" goes to etDob and "9" goes to etAge.
            if (playerData?.dob?.contains("/") == true) {
                etDob?.setText(playerData?.dob)
            } else {
                etAge?.setText(playerData?.dob)
            }
            Glide.with(this).load(playerData?.profilePic?.thumbnail).apply(
                RequestOptions().placeholder(R.drawable.com_facebook_profile_picture_blank_square)
            ).into(ivKidPic)
            relation= playerData?.relation.toString()
            tilKid.editText?.setText(playerData?.name)
            // Places the cursor after the last character of the prefilled name.
            playerData?.name?.let{
                tilKid.editText?.setSelection(it.length)
            }
        } else {
            tvTitle.text = getString(R.string.add_player)

        }

        // "Add Photo" appears only when playerData exists and its original picture string is
        // empty; a null playerData, profilePic or original makes the comparison false.
        tagAddEditPhoto.text = if (playerData?.profilePic?.original?.isEmpty() == true) "Add Photo" else "Edit Photo"
        // setting up the drop down values for relations
        setRelationDropdown()
    }

    /**
     * function to set the values to the relations dropdown
     */
    private fun setRelationDropdown() {
        val loginModel = PrefsManager.get().getObject(GET_PROFILE, LoginModel::class.java)
        // Relations come from the cached LoginModel under GET_PROFILE; the !! throws if the
        // profile, its adminDefaults or its relations are missing.
        relationList= loginModel?.adminDefaults?.relations!!
        val adapter = ArrayAdapter(this, R.layout.simple_drop_down, relationList.toTypedArray())
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerRelation?.adapter = adapter
//        setting up the current selected value as spinner selected value in case of edit mode
        if (intent.hasExtra(MODEL)){
//                get position for current selected value
            val position: Int = adapter.getPosition(relation)
            // getPosition returns -1 when the stored relation is not in the list, leaving relation
            // as init set it and the spinner on its default item.
            if (position >= 0) {
                relation= relationList[position]
//                    set spinner value in case of edit mode
                spinnerRelation?.setSelection(position)
            }
        }else{
//            set the first value in non edit mode
            relation= relationList[0]
        }
        spinnerRelation?.onItemSelectedListener=this
        // This optional extra preselects a relation in either mode; relation itself is updated
        // through the onItemSelected callback that setSelection triggers, not directly here.
        val relationPreSelected = intent.getStringExtra("toAddChildRelation")
        if (null !=relationPreSelected){
            val indexOf = relationList.indexOf(relationPreSelected)
            if(indexOf>=0)
                spinnerRelation.setSelection(indexOf)
        }
    }

    private fun setListeners() {
        // handler click events
        etDob?.setOnClickListener(this)
        ivKidPic?.setOnClickListener(this)
        tvAddChild?.setOnClickListener(this)
        // Shows or hides the progress dialog as the view model's loading flag changes.
        viewModel.setLoading().observe(this,
            Observer {
                if (it)
                    dialog.show()
                else
                    dialog.dismiss()
            })

        // Any emission dismisses the progress dialog and shows the generic server error; the
        // emitted value is not read.
        viewModel.showErrorMessage().observe(this, Observer {
            dialog.dismiss()
            showServerError(this)
        })

        // remove any existing date when text is entered in the age field
        etAge?.addTextChangedListener(
            object : TextWatcher{
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Any change to the age, including those made by dateSetListener, wipes the date,
                // so a hand-typed age always replaces a picked date.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    etDob?.text?.clear()
                }

            }
        )
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.etDob -> openDatePicker()
            R.id.ivKidPic -> openImage()
            R.id.iv_cross -> finish()
            // Submission runs only after validation and a connectivity check; edit mode reuses the
            // owner's stored PIN, while create mode must first collect one.
            R.id.tvAddChild -> if (validateFields()) {
                if (isOnline(this)){
                    if (playerData !=null){
                        // this is for edit mode
                        savePlayerToServer(playerData?.ownerDetails?.pin.toString())
                    }else{
                        // this is for create mode
                        enterPinBottomSheetDialog()
                    }

                }
                else
                    showInternetError(this)
            }
        }
    }


    /**
     * function to open the date picker
     */
    private fun openDatePicker(){
        etDob?.let { hideKeyboard(it) }
        val cal: Calendar
        // The picker opens on today when no date is set, otherwise on the entered date; parse
        // expects exactly dd/MM/yyyy, the format dateSetListener writes.
        if (etDob?.text.toString().isEmpty()){
            cal = Calendar.getInstance()
        } else{
            val strDate = etDob?.text.toString()
            cal= Calendar.getInstance()
            val date = SimpleDateFormat("dd/MM/yyyy",Locale.ENGLISH).parse(strDate)
            cal.time= date
            cal[Calendar.DAY_OF_MONTH] = cal.get(Calendar.DAY_OF_MONTH)
            cal[Calendar.MONTH] = cal.get(Calendar.MONTH)
            cal[Calendar.YEAR] = cal.get(Calendar.YEAR)
        }

        // DatePickerDialog takes a zero-based month, the same as Calendar.MONTH.
        val datePickerDialog = DatePickerDialog(this, R.style.MyDialogTheme, dateSetListener,
                cal.get(Calendar.YEAR),
                cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH))
        // setting max date as current date for date picker
        val currentDate = datePickerDialog.datePicker
        val calendar: Calendar = Calendar.getInstance()
        // Capping the picker at the current time keeps future birth dates out, so the computed age
        // is never negative.
        currentDate.maxDate = calendar.timeInMillis
        // styling the dialog buttons once it is shown
        datePickerDialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialogInterface: DialogInterface?) {
                val dialog = dialogInterface as DatePickerDialog
                val button: Button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // LayoutParams margins are in pixels, not dp.
                layoutParams.setMargins(20, 0, 30, 0)
                button.layoutParams = layoutParams
                val color =
                    ContextCompat.getColor(this@AddKidActivity1, R.color.colorPrimary)
                button.setTextColor(color)
                val positiveButton: Button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                positiveButton.setTextColor(color)
            }

        })
        datePickerDialog.show()
    }

    /**
     * monthOfYear is zero-based, as Calendar expects; AgeConvter takes the month one-based.
     */
    private val dateSetListener = DatePickerDialog.OnDateSetListener { datePicker, year, monthOfYear, dayOfMonth ->
        val cal = Calendar.getInstance()
        // This Calendar is built only so the picked day can be formatted into etDob.
        cal[Calendar.DAY_OF_MONTH] = dayOfMonth
        cal[Calendar.MONTH] = monthOfYear
        cal[Calendar.YEAR] = year
        val dob = findViewById<TextInputEditText>(R.id.etAge)
        dob?.text?.clear()
        // Picking 10 June 2015 gives monthOfYear 5, so AgeConvter receives (2015, 6, 10). Clearing
        // and appending etAge both fire the age watcher, which empties etDob, so etDob must be
        // written last on the next line.
        findViewById<TextInputEditText>(R.id.etAge)?.text?.append(AgeConvter.getAge(year,monthOfYear + 1,dayOfMonth).toString())
        findViewById<TextInputEditText>(R.id.etDob)?.setText(getFormatFromDate(this, cal.time, "dd/MM/yyyy"))
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
//       set relation value from spinner selection
        relation= relationList[position]
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}


    /**
     * function finish the activity upon success response
     * param addPlayerModel with the data returned by the server
     * param message with the string to show in toast
     */
    private fun dismissActivity(addPlayerModel: AddPlayerModel?, message: String){
        showToastSuccess(this, message)
        // Missing response fields fall back to empty strings, and a missing picture falls back to
        // ProfilePic("", ""), so the rebuilt PlayerDetails never holds a null id, name, relation
        // or dob.
        val profilePic = addPlayerModel?.profilePic?: ProfilePic("","")
        val playerList = PlayerDetails(addPlayerModel?._id ?: "", addPlayerModel?.relation
                ?: "",  null, addPlayerModel?.name ?: "", "", addPlayerModel?.dob ?: "",
                null, null, null, null,  null, null,  false, null, null, null, null,
                profilePic)
        // Posts the rebuilt player in a PlayerDetailFragEvents, then a PLayerFragEvents with true,
        // to subscribers on the default bus before the activity finishes.
        EventBus.getDefault().post(PlayerDetailFragEvents(null,true,playerList))

        EventBus.getDefault().post(PLayerFragEvents(true))
        finish()
    }


    /**
     * function to check the validity of the data entered by the user -- before posting to the server
     */
    private fun validateFields(): Boolean{
        // Checks run in order and only the first failure is shown: an empty name, then a trimmed
        // name shorter than 2 (" A " trims to "A", length 1), then both date and age empty.
        if (tilKid.editText?.text.toString().trim().isEmpty()){
            showErrorToast(this, getString(R.string.message_player_name))
        }else if(tilKid.editText?.text.toString().trim().length < 2){
            showErrorToast(this, getString(R.string.short_player_name))
        }else if (etDob?.text?.isEmpty() == true && etAge?.text?.isEmpty() == true){
            showErrorToast(this, getString(R.string.dob_message))
        }else{
            return true
        }

        return false
    }


    /**
     * Callback from Utility after an image is chosen; the preview loads the uri, and kidImageFile
     * is built from uri.path rather than from the file argument.
     */
    override fun passImageURI(file: File?, uri: Uri?) {
        if (file != null) {
            Glide.with(this).load(uri).into(ivKidPic)
            kidImageFile= File(uri?.path)
            if (!kidImageFile?.exists()!!) kidImageFile?.mkdir()
        }
    }


    /**
     * function to check the permission for media select
     */
    private fun openImage() {
        // The picker opens at once only if both permissions are held; otherwise EasyPermissions
        // shows the rationale dialog first and reports back through the callbacks below.
        if (EasyPermissions.hasPermissions(this, *PERMISSIONS)) {
            utility.selectImage()
        } else {
            EasyPermissions.requestPermissions(
                PermissionRequest.Builder(this, PERMISSION_CODE_MEDIA, *PERMISSIONS)
                    .setRationale(getString(R.string.rationale_permission))
                    .setPositiveButtonText(R.string.ok)
                    .setNegativeButtonText(R.string.cancel)
                    .setTheme(R.style.MyDialogTheme)
                    .build()
            )
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this)
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Only a permanent denial leads to the settings dialog; an ordinary denial does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            openSettingDialog(this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // The picker opens only when the granted list is at least as long as PERMISSIONS; granting
        // CAMERA alone gives 1 < 2 and nothing opens.
        if (perms.size >= PERMISSIONS.size)  utility.selectImage()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results reach Utility, which receives this activity as its PassValues
        // listener.
        if (resultCode == Activity.RESULT_OK) {
            utility.onActivityResult(requestCode, resultCode, data, this)
        }
    }

    /**
     * function to show the set pin bottom sheet after creating the player
     */
    private fun enterPinBottomSheetDialog(){
        // Create mode only: the PIN is collected twice here before any upload happens.
        val dialogPin = BottomSheetDialog(this)
        val view: View = layoutInflater.inflate(R.layout.generate_pin_bottom_sheet, null)
        dialogPin.setContentView(view)
        val textView = view.findViewById<TextView>(R.id.textView16)
        textView?.text="For ${tilKid.editText?.text.toString()}"
        val closeIcon = view.findViewById<ImageView>(R.id.closePinDialog)
        closeIcon?.setOnClickListener {
            dialogPin.dismiss()
        }
        val button= view.findViewById<MaterialButton>(R.id.buttonAddPlayer)
        button?.setOnClickListener {
            val pin = view.findViewById<OtpTextView>(R.id.pinView1)?.otp
            val repin=view.findViewById<OtpTextView>(R.id.pinView2)?.otp

            // A null PIN counts as length 0, so anything shorter than 4 characters, such as "12",
            // fails; "1234" passes.
            if ((pin != null && pin.isEmpty() || (pin?.length ?: 0) <4 )){
                showErrorToast(this, "Please enter PIN")
            }else if ((repin != null && repin.isEmpty() || (repin?.length ?: 0) <4 )){
                showErrorToast(this, "Please enter Re-PIN")
            } else if(pin!=repin)
                showErrorToast(this,"Pin and re-enter pin must be same")
            else
                savePlayerToServer(pin)
        }
        dialogPin.show()
    }

    /**
     * function to post data to the server for the new player creations
     */
    private fun savePlayerToServer(pin:String?){
        // Every value is a RequestBody keyed by its form field name, so text fields and the
        // optional image go out as one multipart map.
        val imageHashMap = HashMap<String, RequestBody>()
        imageHashMap["relation"] = stringToRequestBody(relation)
        imageHashMap["name"] = stringToRequestBody(tilKid.editText?.text.toString())
        // The date wins over the age: a filled etDob such as "05/03/2015" is sent; with etDob
        // empty, the age text such as "9" is sent.
        val dob: Editable? = if (etDob?.text.toString().isNotEmpty()) etDob?.text else etAge.text
        imageHashMap["dob"] = stringToRequestBody(dob.toString())
        val loginModel = getUserDetails(this)
        imageHashMap["parent_Email_Id"] = stringToRequestBody(loginModel?.email)
        imageHashMap["pin"] = stringToRequestBody(pin)
        val intent= intent
        val countryCodeOne=intent.getStringExtra("codeOne")
        val numberOne=intent.getStringExtra("numberOne")
        val countryCodeTwo=intent.getStringExtra("codeTwo")
        val numberTwo=intent.getStringExtra("numberTwo")
        // Phone numbers from the intent are added only when both numbers are present.
        if (numberOne != null && numberTwo!=null ){
            imageHashMap["countryCode1"] = stringToRequestBody(countryCodeOne)!!
            imageHashMap["phoneNo1"] = stringToRequestBody(numberOne)!!
            imageHashMap["countryCode2"] = stringToRequestBody(countryCodeTwo)!!
            imageHashMap["phoneNo2"] = stringToRequestBody(numberTwo)!!
        }
        // In edit mode the player's own phone fields overwrite any intent values, and null or
        // empty ones become "".
        if (playerData != null){
            imageHashMap["playerId"] = stringToRequestBody(playerData?._id.toString())
            val code1=  if (playerData?.countryCode1.isNullOrEmpty()) "" else playerData?.countryCode1
            imageHashMap["countryCode1"] = stringToRequestBody(code1)!!
            val number1 = if (playerData?.phoneNo1.isNullOrEmpty()) "" else playerData?.phoneNo1
            imageHashMap["phoneNo1"] = stringToRequestBody(number1)!!
            val code2 = if (playerData?.countryCode2.isNullOrEmpty()) "" else playerData?.countryCode2
            imageHashMap["countryCode2"] = stringToRequestBody(code2)!!
            val number2= if (playerData?.phoneNo2.isNullOrEmpty()) "" else playerData?.phoneNo2
            imageHashMap["phoneNo2"] = stringToRequestBody(number2)!!
        }
        // The image part's key comes from imageToRequestBodyKey and is added only when a picture
        // was picked.
        kidImageFile?.let { imageHashMap.put(imageToRequestBodyKey("profilePic", it), imageToRequestBody(it))}
        // When KID_ACTION is EDIT, playerId is written again from playerData, replacing any
        // earlier entry under that key.
        if (intent.getStringExtra(KID_ACTION) == EDIT) {
            imageHashMap["playerId"] = stringToRequestBody(playerData?._id)
        }
        // Each call registers a new observer; the result pair holds the server's AddPlayerModel
        // first and a message second, and dismissActivity shows that message and finishes before
        // the mode-specific toast below.
        viewModel.addPlayerApi(this, imageHashMap).observe(this, Observer {
            dismissActivity(it.first,it.second)
            if (playerData== null)
                showToastSuccess(this, "Player added successfully")
            else
                showToastSuccess(this, "Player updated successfully")
        })
    }

}
