/*
 * Runs the forgot-password screen, where the user enters an email that is checked locally and then
 * sent to the server through ForgetPasswordPresenter. The presenter is bound to this fragment in
 * onAttach and released in onDetach, and it reports back through the ForgetPasswordContract.View
 * methods implemented here: showing and dismissing the progress dialog, reporting errors, or
 * opening the success page. On success the screen is replaced by SuccessFragment, which receives
 * the server message and the submitted email as arguments.
 */
package com.ixnera.ui.forgetPassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixnera.R
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.displayApiError
import com.ixnera.utils.isOnline
import com.ixnera.utils.isValidEmail
import com.ixnera.utils.replaceFragment
import com.ixnera.utils.showErrorToast
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showServerError
import com.ixnera.utils.showToastSuccess
import kotlinx.android.synthetic.main.fragment_forget_password.*
import okhttp3.ResponseBody

class ForgetPassword : Fragment(), ForgetPasswordContract.View, View.OnClickListener {

    /**
     * The presenter is created with the fragment, but it only gets this view between onAttach and
     * onDetach, so its callbacks reach the UI only in that window.
     */
    private val presenter = ForgetPasswordPresenter()
    /**
     * Each showProgress call assigns a new dialog here, so dismissProgress must only run after a
     * showProgress call has set this field.
     */
    private lateinit var spinDialog: DialogIndeterminate

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvSubmit -> validateEmail()
            R.id.ivBack -> exitFragment()
        }
    }

    private fun validateEmail() {
        if (isNetworkConnected()) {
            val email = etEmail.text.toString().trim()
            when {
                email.isEmpty() -> requireActivity().showErrorToast(getString(R.string.email_empty_error))
                !isValidEmail(email) -> requireActivity().showErrorToast(getString(R.string.error_invalid_email))
                else -> forgotPasswordApi()
            }
        } else showNetWorkError()
    }


    override fun isNetworkConnected(): Boolean {
        return requireActivity().isOnline()
    }

    override fun showNetWorkError() {
        requireActivity().showInternetError()
    }

    override fun forgotPasswordApi() {
        // The field is read and trimmed again here rather than being passed in, so the email sent
        // matches what validateEmail checked.
        presenter.forgotPasswordApi(etEmail.text.toString().trim())
    }

    override fun handleError(body: ResponseBody?, code: Int) {
        requireActivity().displayApiError(body, code)
    }

    override fun showFailureError() {
        context.showServerError()
    }

    override fun showProgress() {
        spinDialog = DialogIndeterminate(requireActivity())
        spinDialog.show()
    }

    override fun dismissProgress() {
        spinDialog.dismiss()
    }

    override fun showSuccessToast(message: String) {
        requireActivity().showToastSuccess(message)
    }

    override fun showSuccessPage(message: String) {
        val args = Bundle()
        // The "msg" and "email" keys must match the keys that SuccessFragment.initComponents reads
        // back.
        args.putString("msg", message)
        args.putString("email", etEmail.text.toString().trim())
        val successFragment = SuccessFragment()
        successFragment.arguments = args

        requireActivity().supportFragmentManager.replaceFragment(successFragment, "forget_pwd_success")
    }

    override fun exitFragment() {
        if (activity != null)
            // Popping the top back-stack entry returns to whichever screen added this fragment.
            activity!!.supportFragmentManager.popBackStack()
    }

    override fun init() {
        setListeners()
    }

    override fun setListeners() {
        // The safe calls are needed because the synthetic view references are null until the
        // layout is inflated, so calling this before onViewCreated binds nothing.
        tvSubmit?.setOnClickListener(this)
        ivBack?.setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forget_password, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching here lets the presenter's callbacks reach this fragment, and onDetach undoes
        // it.
        presenter.attachView(this)
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }

}
