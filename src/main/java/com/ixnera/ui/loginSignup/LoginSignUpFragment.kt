/*
 * Runs one screen that switches between login and sign-up modes, driven by the type field. init
 * reads type from the arguments, and the Sign up link can change it later. initializeTypeView
 * shows or hides the name, role and forgot-password views to match that mode. A tap on the main
 * button validates the form, checks connectivity, fetches a Firebase instance ID token, and then
 * passes the fields and token to the presenter's signUp or login. The presenter is attached in
 * onStart and detached in onDestroyView, and in between it drives the screen through the view
 * methods for progress, errors, navigation and success.
 */
package com.ixnera.ui.loginSignup

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import com.ixnera.R
import com.ixnera.ui.forgetPassword.ForgetPassword
import com.ixnera.ui.forgetPassword.SuccessFragment
import com.ixnera.uiNew.base.BaseFragment
import com.ixnera.uiNew.homeNew.HomeNewActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.displayApiError
import com.ixnera.utils.hide
import com.ixnera.utils.hideKeyboard
import com.ixnera.utils.isOnline
import com.ixnera.utils.isValidEmail
import com.ixnera.utils.replaceFragment
import com.ixnera.utils.showErrorToast
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showServerError
import com.ixnera.utils.showToastSuccess
import com.ixnera.utils.visible
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import kotlinx.android.synthetic.main.fragment_signup_login.*
import okhttp3.ResponseBody

class LoginSignUpFragment : BaseFragment(), LoginSignUpContract.View, View.OnClickListener {

    /**
     * Set only by showProgress, so calling dismissProgress before any showProgress throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var spinDialog: DialogIndeterminate
    private val presenter = LoginSignUpPresenter()
    /**
     * Holds Constants.LOGIN or Constants.SIGNUP. Any other value makes initializeTypeView change
     * nothing and sends the main button down the login branch.
     */
    private var type: String = ""
    /**
     * Index of the picked role in the dropdown list, so 0 for Guardian / Parent and 1 for Teacher.
     * The value -1 means nothing is picked, which validateSignUp rejects in sign-up mode.
     */
    private var selectedRole = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_signup_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run before initializeTypeView, because the views shown depend on the type it
        // reads.
        init()
        setListeners()
        initializeTypeView()
        tvAlreadyLogin.text = customizeStyleTermsAndPolicies(1)
        tvNotMemeber.text = customizeStyleNotMember()

        // The order of this list decides the numbers sent as userRole, since selectedRole stores
        // the list position and the request sends it as text, such as "1" for Teacher.
        val role = mutableListOf("Guardian / Parent", "Teacher")
        val adapter = ArrayAdapter<String>(requireActivity(), android.R.layout.simple_list_item_1, role)
        roleEditText?.setAdapter(adapter)

        // Focusing the role field hides the soft keyboard and opens the list at once, so the user
        // picks a role from the list instead of typing.
        roleEditText?.setOnFocusChangeListener { viewFocus, hasFocus ->
            if (hasFocus) {
                roleEditText?.let { hideKeyboard(it) }
                roleEditText.showDropDown()
            }
        }

        // Only a pick from the list updates selectedRole.
        roleEditText.setOnItemClickListener { parent, view, position, id ->
            selectedRole = position
        }

        // Repeats the focus behaviour for taps on a field that already has focus, where the focus
        // listener does not fire again.
        roleEditText?.setOnClickListener {
            roleEditText?.let { hideKeyboard(it) }
            roleEditText.showDropDown()
        }
    }

    override fun setSpannableText() {}

    private fun customizeStyleNotMember(): SpannableStringBuilder {
        val startString = getString(R.string.not_a_memeber)
        val endString = getString(R.string.sign_up)
        // The two strings are joined with one space. With a 10-character start string and a
        // 7-character end string, the link covers indices 11 to 18.
        val str = startString + " " + endString
        val ss = SpannableStringBuilder(str)

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                // Switches this same fragment to sign-up mode in place, with no new fragment or
                // back-stack entry.
                type = Constants.SIGNUP
                initializeTypeView()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Removes the default underline and draws the link blue in the bold font asset.
                // Each call creates the typeface from the asset again.
                ds.isUnderlineText = false
                ds.linkColor = ContextCompat.getColor(requireActivity(), R.color.blue)
                ds.color = ContextCompat.getColor(activity!!, R.color.blue)
                ds.typeface = Typeface.createFromAsset(activity!!.assets, "fonts/brandontext_bold.otf")
            }
        }
        // The range starts at the first occurrence of the end string within the joined text.
        ss.setSpan(clickableSpan, ss.indexOf(endString), ss.indexOf(endString) + endString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(requireActivity(), R.color.blue)), ss.indexOf(endString),
                ss.indexOf(endString) + endString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return ss
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun init() {
        type = arguments?.getString(Constants.TYPE) ?: Constants.LOGIN
    }

    override fun setListeners() {
        // LinkMovementMethod is what lets the ClickableSpan in these texts receive taps.
        tvAlreadyLogin.setMovementMethod(LinkMovementMethod())
        tvNotMemeber.setMovementMethod(LinkMovementMethod())
        tvLoginSignUp.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        tvForgotPassword.setOnClickListener(this)
    }

    override fun initializeTypeView() {
        // Each branch sets the same six views to the opposite state from the other, so switching
        // in either direction fully resets what is shown.
        if (type == Constants.LOGIN) {
            tvAlreadyLogin?.hide()
            tvNotMemeber?.visible()
            tilName?.hide()
            tilSelectRole?.hide()
            tvForgotPassword?.visible()
            tvLoginSignUp?.text = "Login"
            textView?.text = getString(R.string.welcome_login)
        } else if (type == Constants.SIGNUP) {
            tvAlreadyLogin?.visible()
            tvNotMemeber?.hide()
            tilName?.visible()
            tilSelectRole?.visible()
            tvForgotPassword?.hide()
            tvLoginSignUp?.text = getString(R.string.sign_up)
            textView?.text = getString(R.string.welcome_signup)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvLoginSignUp -> {
                if (type == Constants.SIGNUP) {
                    // Validation runs before the connectivity check, so an offline user with a bad
                    // form sees the form error first.
                    if (validateSignUp()) {
                        if (!isOnline(requireActivity())) {
                            showInternetError(requireActivity())
                            return
                        } else {
                            var instanceId = FirebaseInstanceId.getInstance()
                            // The request is sent only when the token fetch succeeds; a failed
                            // fetch sends nothing and shows nothing here. Passing the activity
                            // ties the listener to it, so the listener is removed when the
                            // activity stops.
                            instanceId.getInstanceId().addOnSuccessListener(requireActivity(), OnSuccessListener<InstanceIdResult> { instanceIdResult ->
                                presenter.signUp(name = tilName.editText?.text.toString(),
                                        email = tilEmailProfile.editText?.text.toString().trim(),
                                        pwd = tilPassword.editText?.text.toString(), signUpType = "1",
                                        uniqueId = instanceIdResult?.token,
                                        userRole = selectedRole.toString()
                                )
                            })
                        }
                    }
                } else {
                    // Login reuses validateSignUp. The name and role checks are skipped there
                    // because type is not SIGNUP.
                    if (validateSignUp()) {
                        if (!isOnline(requireActivity())) {
                            showInternetError(requireActivity())
                            return
                        } else {
                            var instanceId = FirebaseInstanceId.getInstance()
                            instanceId.instanceId.addOnSuccessListener(requireActivity(), OnSuccessListener<InstanceIdResult> { instanceIdResult ->
                                presenter.login(email = tilEmailProfile.editText?.text.toString().trim(),
                                        password = tilPassword.editText?.text.toString(),
                                        uniqueToken = instanceIdResult?.token
                                )
                            })
                        }
                    }
                }
            }
            R.id.ivBack -> {
                // Hides the keyboard for both text fields before popping this screen.
                tilEmailProfile.editText?.let { hideKeyboard(it) }
                tilName.editText?.let { hideKeyboard(it) }
                activity?.supportFragmentManager?.popBackStack()
            }
            R.id.tvForgotPassword -> {
                replaceFragment(requireActivity().supportFragmentManager, ForgetPassword(), "forgetpwd")
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one toast shows per tap.
     * Email and password are checked after trimming; the email is sent trimmed, the password as typed.
     */
    override fun validateSignUp(): Boolean {
        // A name made only of spaces trims to empty and fails here rather than at the length check
        // below.
        if (type == Constants.SIGNUP && tilName.editText?.text.toString().trim().isEmpty()) {
            showErrorToast(requireActivity(), "Full name can't be blank")
            return false
        }

        if (type == Constants.SIGNUP && tilName.editText?.text.toString().trim().length < 2) {
            showErrorToast(requireActivity(), "Full name is short")
            return false
        }

        if (tilEmailProfile.editText?.text.toString().trim().isEmpty()) {
            showErrorToast(requireActivity(), "Email can't be blank")
            return false
        }
        if (!isValidEmail(tilEmailProfile.editText?.text.toString().trim())) {
            showErrorToast(requireActivity(), "Enter valid email address")
            return false
        }
        if (tilPassword.editText?.text.toString().trim().isEmpty()) {
            showErrorToast(requireActivity(), "Password should not be blank ")
            return false
        }
        // An entry of "  abc12  " trims to 5 characters and fails here, even though 9 were typed.
        // A trimmed 16-character password fails the next check instead.
        if (tilPassword.editText?.text.toString().trim().length < 6) {
            showErrorToast(requireActivity(), "Password should contain at least 6 characters ")
            return false
        }
        if (tilPassword.editText?.text.toString().trim().length > 15) {
            showErrorToast(requireActivity(), "Password should contain at least 6-15 characters ")
            return false
        }

        // The role check comes last, so its toast appears only once every text field passes.
        if (type == Constants.SIGNUP && selectedRole == -1) {
            showErrorToast(requireActivity(), "Please choose your role")
            return false
        }

        return true
    }

    override fun performSignUpLogin() {
        // Pops this screen to reveal the one beneath it.
        activity?.supportFragmentManager?.popBackStack()
    }

    override fun openFragment(bundle: Bundle) {
        val loginSignUpFragment = LoginSignUpFragment()
        loginSignUpFragment.arguments = bundle
        // Pops this fragment first, then shows a new LoginSignUpFragment whose init reads TYPE
        // from the same bundle. That value is also used as the transaction tag. If TYPE is
        // missing, the pop still happens but nothing replaces this fragment.
        activity?.supportFragmentManager?.popBackStack()
        val type = bundle.getString(Constants.TYPE)
        type?.let { replaceFragment(requireActivity().supportFragmentManager, loginSignUpFragment, it) }
    }

    override fun openHomePage() {
        activity?.startActivity(Intent(activity, HomeNewActivity::class.java))
        // Finishing the host activity keeps Back from returning to this screen.
        activity?.finish()
    }

    override fun showSuccessPage(message: String) {
        val data = Bundle()
        data.putString("msg", message)
        // The email is read when this method is called and passed trimmed under the key "email",
        // next to the message under "msg".
        data.putString("email", tilEmailProfile.editText?.text.toString().trim())
        val successFragment = SuccessFragment()
        successFragment.arguments = data
        replaceFragment(requireActivity().supportFragmentManager, successFragment, "forget_pwd_success")
    }

    override fun showSuccessToast(message: String) {
        showToastSuccess(requireActivity(), message)
    }

    override fun showProgress() {
        // Each call builds a new dialog and overwrites the field, so dismissProgress closes only
        // the most recent one.
        spinDialog = DialogIndeterminate(requireActivity())
        spinDialog.show()
    }

    override fun dismissProgress() {
        spinDialog.dismiss()
    }

    override fun showFailureError() {
        showServerError(context)
    }

    override fun handleError(responseBody: ResponseBody?, code: Int) {
        displayApiError(requireActivity(), responseBody, code)
    }

    override fun showNetWorkError() {
        showInternetError(requireActivity())
    }

    override fun isNetworkConnected(): Boolean {
        // Lets the presenter check connectivity with the same isOnline call that onClick uses.
        return isOnline(requireActivity())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with the attach in onStart, this ends the presenter's link to this view once the
        // layout is destroyed.
        presenter.detachView()
    }
}
