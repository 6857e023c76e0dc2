/*
 * Lets the user share a sheet by email. Tapping Share checks connectivity and the entered address,
 * then passes the sheet id from the navigation arguments and the email to the presenter. The
 * presenter is attached in onAttach and detached in onDetach. In between, it calls back into this
 * fragment to show and hide the progress dialog, show toasts or errors, and navigate up after a
 * successful share.
 */
package com.ixnera.ui.shareSheet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController

import com.ixnera.R
import com.ixnera.uiNew.homeNew.HomeNewViewModel
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.displayApiError
import com.ixnera.utils.hideKeyboard
import com.ixnera.utils.isOnline
import com.ixnera.utils.isValidEmail
import com.ixnera.utils.showErrorToast
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showServerError
import com.ixnera.utils.showToastSuccess
import com.ixnera.webservices.models.UserDetails

import kotlinx.android.synthetic.main.fragment_share_sheet.*

import okhttp3.ResponseBody

class ShareSheetFragment : Fragment(), ShareSheetContract.View, View.OnClickListener {

    /**
     * Bound to this fragment in onAttach and unbound in onDetach.
     */
    private val presenter = ShareSheetPresenter()

    /**
     * Assigned on each showProgress call, so dismissProgress must only run after showProgress has
     * set it.
     */
    private lateinit var spinDialog: DialogIndeterminate

    private var homeViewModel: HomeNewViewModel? = null

    /**
     * Read once, on first use. With no arguments an empty Bundle is parsed, so the id takes the
     * args default. A null stored id becomes an empty string.
     */
    private val sheetId: String by lazy {
        val sheetId: String = ShareSheetFragmentArgs.fromBundle(arguments ?: Bundle()).sheetId ?: ""
        sheetId
    }

    override fun handleError(errorBody: ResponseBody?, code: Int) {
        displayApiError(requireActivity(), errorBody, code)
    }

    override fun showFailureError() = context.showServerError()

    override fun validateEmail() {
        // Loaded before the checks so the entered email can be compared with the stored user's own
        // address.
        val userDetails =
            PrefsManager.get().getObject(Constants.USER_DETAILS, UserDetails::class.java)
        if (isNetworkConnected()) {

            val email = etEmail.text.toString().trim()

            hideKeyboard(etEmail)

            when {

                email.isEmpty() -> {
                    val message = getString(R.string.email_empty_error)
                    requireActivity().showErrorToast(message)
                }

                !isValidEmail(email) -> {
                    val message = getString(R.string.error_invalid_email)
                    requireActivity().showErrorToast(message)
                }


                email == userDetails?.email -> {
                    val message = getString(R.string.share_sheet_error)
                    requireActivity().showErrorToast(message)
                }

                else -> shareSheetApi(email)
            }

        } else showNetWorkError()
    }

    override fun shareSheetApi(email: String) {
        presenter.shareSheetApi(sheetId, email)
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.tvShare -> validateEmail()

        }
    }

    override fun isNetworkConnected(): Boolean = requireActivity().isOnline()

    override fun showNetWorkError() {
        requireActivity().showInternetError()
    }

    override fun showProgress() {
        // A new dialog is built on every call and replaces the previous reference.
        spinDialog = DialogIndeterminate(requireActivity())
        spinDialog.show()
    }

    override fun dismissProgress() {
        spinDialog.dismiss()
    }

    override fun showSuccessToast(message: String) {
        requireActivity().showToastSuccess(message)
    }

    override fun exitFragment() {
        findNavController().navigateUp()
    }

    override fun init() {
        setListeners()
    }

    override fun setListeners() {
        tvShare.setOnClickListener(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_share_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are set here, once the layout exists, because tvShare is looked up in the
        // inflated view.
        setListeners()
        setObservers()
    }

    private fun setObservers() {
        activity?.let {
            // Scoped to the host activity, so the same view model instance is shared with other
            // fragments of that activity.
            homeViewModel = ViewModelProviders.of(it).get(HomeNewViewModel::class.java)
        } ?: throw Exception("Invalid Activity")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching here, before the view is created, lets the presenter's callbacks reach this
        // fragment until onDetach detaches it.
        presenter.attachView(this)
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }
}
