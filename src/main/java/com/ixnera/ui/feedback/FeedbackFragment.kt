/*
 * Shows the feedback or concern form, checks it and hands it to FeedbackPresenter for sending.
 * onCreate keeps the arguments bundle. onViewCreated then builds the progress dialog, reads the
 * title and concern flag from that bundle and wires the listeners, all through requireView. The
 * presenter is attached in onStart and detached in onDetach, and calls back into showProgress,
 * dismissProgress, exitFragment or the error methods. The concern flag stays a string, "true" or
 * "false", both in the request and when choosing the success toast.
 */
package com.ixnera.ui.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ixnera.R
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.displayApiError
import com.ixnera.utils.hideKeyboard
import com.ixnera.utils.isOnline
import com.ixnera.utils.showErrorToast
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showServerError
import com.ixnera.webservices.RetrofitUtils
import es.dmoral.toasty.Toasty
import kotlinx.android.synthetic.main.layout_feedback_form.view.*
import okhttp3.RequestBody
import okhttp3.ResponseBody

class FeedbackFragment : Fragment(), FeedbackContract.View, View.OnClickListener {

    /**
     * Created with the fragment, but it only holds a view reference between onStart and onDetach,
     * so its callbacks outside that span reach nothing.
     */
    private val presenter = FeedbackPresenter()
    /**
     * lateinit and set in init from onViewCreated; calling showProgress or dismissProgress before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var dialog: DialogIndeterminate
    private var bundle: Bundle? = null
    /**
     * Kept as a string because it is sent unchanged as the isConcern form part; only the exact
     * value "true" picks the concern toast in exitFragment.
     */
    private var isConcern = "false"

    override fun exitFragment() {
        if (isConcern == "true")
            context?.let { Toasty.success(it, "Concern raised successfully", Toast.LENGTH_SHORT).show() }
        else
            context?.let { Toasty.success(it, "Feedback sent successfully", Toast.LENGTH_SHORT).show() }
        // Hides the keyboard before leaving, using the close icon as the anchor view when the
        // layout has it.
        requireView().ivCross?.let { hideKeyboard(it) }
        findNavController().navigateUp()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCross -> {
                requireView().ivCross?.let { hideKeyboard(it) }
                findNavController().navigateUp()
            }
            R.id.tvSend -> {
                // The network check runs before validation, so an offline tap shows only the
                // internet error and no empty-field toasts.
                if (isNetworkConnected()) {
                    if (validateString()) {
                        // Builds the request parts under the keys subject, isConcern and message;
                        // both texts are trimmed, e.g. "  Hi " is sent as "Hi".
                        val map: HashMap<String, RequestBody> = HashMap()
                        val subject: String? = "${requireView().etSubject.text}".trim()
                        map["subject"] = RetrofitUtils.stringToRequestBody(subject)
                        map["isConcern"] = RetrofitUtils.stringToRequestBody(isConcern)
                        val emailBody: String? = "${requireView().etComment.text}".trim()
                        map["message"] = RetrofitUtils.stringToRequestBody(emailBody)
                        presenter.sendFeedback(map)
                    }
                } else
                    showInternetError(requireActivity())
            }
        }
    }

    /**
     * For initializing views in Fragments
     */
    override fun init() {
        dialog = DialogIndeterminate(requireActivity())
    }

    /**
     * Validation for empty fields
     */
    override fun validateString(): Boolean {
        // Trimming makes whitespace-only input such as "   " count as empty; the subject is
        // checked first and the method returns at the first failure, so one tap shows at most one
        // error toast.
        val subject: String? = "${requireView().etSubject.text}".trim()
        if (subject!!.isEmpty()) {
            showErrorToast(requireActivity(), getString(R.string.subject_empty_error))
            return false
        }
        val emailBody: String? = "${requireView().etComment.text}".trim()
        if (emailBody!!.isEmpty()) {
            showErrorToast(requireActivity(), getString(R.string.comment_empty_error))
            return false
        }
        return true
    }

    override fun isNetworkConnected(): Boolean = isOnline(requireActivity())

    override fun showNetWorkError() {
        showInternetError(requireActivity())
    }

    override fun handleError(body: ResponseBody?, code: Int) {
        displayApiError(requireActivity(), body, code)
    }

    override fun showFailureError() {
        showServerError(this.context)
    }

    override fun showProgress() {
        dialog.show()
    }

    override fun dismissProgress() {
        dialog.dismiss()
    }

    /**
     * For setting listeners to views
     */
    override fun setListeners() {
        requireView().tvSend.setOnClickListener(this)
        requireView().ivCross.setOnClickListener(this)
        // A no-op handler makes the container clickable, so taps on it are consumed there.
        requireView().container.setOnClickListener { }
        // Hides the keyboard on any touch of the scroller and returns false, so the touch is not
        // consumed and scrolling still works.
        requireView().feedbackScroller?.setOnTouchListener { _, _ ->
            requireView().feedbackScroller?.let { hideKeyboard(it) }
            return@setOnTouchListener false
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_feedback_form, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must run before anything can call showProgress, and all three steps need the
        // inflated view, which is why they run here and not in onCreate.
        init()
        initialize()
        setListeners()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored for initialize; with no arguments the bundle stays null, the title is set to null
        // and isConcern falls back to "false".
        if (arguments != null) {
            bundle = arguments
        }
    }

    private fun initialize() {
        val typeText = bundle?.getString(Constants.TYPE)
        val boolType = bundle?.getString(Constants.BOOL)
        // A missing flag defaults to "false", which means a plain feedback send.
        isConcern = boolType ?: "false"
        requireView().tvTitle?.text = typeText
        // Returns true for IME_ACTION_NEXT, so this listener handles that action itself; any other
        // action returns false and gets the default handling.
        requireView().etSubject.setOnEditorActionListener { _, actionId, _ ->
            return@setOnEditorActionListener if (actionId == EditorInfo.IME_ACTION_NEXT) {
                true
            }
            else
                false
        }
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onDetach() {
        super.onDetach()
        presenter.detachView()
    }
}
