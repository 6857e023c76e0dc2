/*
 * Shows a dialog with a transparent window background that lets the user create a sheet, edit
 * sheets or cancel, and turns each choice into a navigation action. The edit card stays hidden
 * unless the incoming haveList argument is true. After the activity is created, the click
 * listeners, the activity-scoped HomeNewViewModel and an observer on its isCreateSheetDialogOpen
 * flag are set up, and the dialog dismisses itself whenever that flag emits true.
 */
package com.ixnera.uiNew.tubSheets.createCustomSheets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.ixnera.R
import com.ixnera.uiNew.homeNew.HomeNewViewModel
import com.ixnera.utils.hide
import com.ixnera.utils.navigateToPage
import com.google.android.material.card.MaterialCardView

private const val ENGLISH_LANGUAGE_ID = "5a827fce0eb0baa64484aafd"

class CreateCustomSheetDialogFragment : DialogFragment(), View.OnClickListener {
    private lateinit var viewModel: HomeNewViewModel

    /**
     * Missing arguments fall back to an empty Bundle, so haveList reads as false and the edit card
     * is hidden.
     */
    private val showEditSection: Boolean by lazy {
        CreateCustomSheetDialogFragmentArgs.fromBundle(arguments ?: Bundle()).haveList
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.fragment_create_custom_sheet_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setListener()
        // init must run before setObservers, because it assigns the lateinit viewModel that
        // setObservers reads.
        init()
        setObservers()
    }

    private fun init() {
        // The ViewModel is scoped to the activity, not the fragment, so this dialog shares its
        // state with other fragments of the same activity.
        viewModel = ViewModelProviders.of(activity ?: throw Exception("Invalid Activity")).get(HomeNewViewModel::class.java)
                ?: throw Exception("Invalid Activity")

        if (!showEditSection) {
            requireView().findViewById<MaterialCardView>(R.id.cvEditSheet)?.hide()
        }
    }

    private fun setListener() {
        requireView().findViewById<MaterialCardView>(R.id.cvCreateSheet).setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(R.id.cvEditSheet).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.ivCancel).setOnClickListener(this)
    }

    private fun setObservers() {
        viewModel.isCreateSheetDialogOpen.observe(viewLifecycleOwner, Observer {
            if (it) {
                dialog?.dismiss()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivCancel -> dismiss()
            // Opens the gallery with generateSheet set to true and the fixed language id; unlike
            // the edit branch, this branch does not call dismiss itself.
            R.id.cvCreateSheet -> navigateToPage(CreateCustomSheetDialogFragmentDirections.actionCreateCustomSheetDialogFragmentToNavigationGallery(
                true,
                ENGLISH_LANGUAGE_ID))
            R.id.cvEditSheet -> {
                // Navigate to edit custom sheets
                navigateToPage(CreateCustomSheetDialogFragmentDirections.actionCreateCustomSheetDialogFragmentToNavigationTubSheets(
                        isEditSheet = true))
                dismiss()
            }
        }
    }
}
