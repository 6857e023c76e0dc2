/*
 * Shows a two-button dialog whose title and button labels come from its arguments, and reports
 * which button was tapped to an OnClickEventListener. getInstance stores the three strings in the
 * Bundle, and lazy properties read them when init runs after the view exists. The host must call
 * setListener(listener) to receive choices; without it, a tap only dismisses the dialog.
 */
package com.ixnera.uiNew.gallery.saveSheetDialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import com.ixnera.R
import com.ixnera.uiNew.gallery.OnClickEventListener

/**
 * Bundle keys written by getInstance and read back by the lazy label properties.
 */
const val TITLE = "title"
const val POSITIVE_STRING = "positive_text"
const val NEGATIVE_STRING = "negative_text"


class SaveContinueDialogFragment : DialogFragment(), View.OnClickListener {

    /**
     * The !! throws if the fragment was built without getInstance or a key is missing; lazy delays
     * that read until init fills the views.
     */
    private val titleText: String by lazy { arguments?.getString(TITLE)!! }
    private val positiveStringText: String by lazy { arguments?.getString(POSITIVE_STRING)!! }
    private val negativeStringText: String by lazy {arguments?.getString(NEGATIVE_STRING)!! }
    private lateinit var listener: OnClickEventListener


    companion object {
        fun getInstance(title: String, positiveString: String, negativeString: String): SaveContinueDialogFragment {
            val args = Bundle()
            args.putString(TITLE, title)
            args.putString(POSITIVE_STRING, positiveString)
            args.putString(NEGATIVE_STRING, negativeString)
            val fragment = SaveContinueDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Each branch dismisses first and then notifies, and the isInitialized check keeps a tap from
     * crashing when no listener was set.
     */
    override fun onClick(p0: View?) {
        when(p0?.id){
            // The cancel view, labelled with the negative string, maps to save-and-exit; the
            // continue view, labelled with the positive string, maps to save-and-continue.
            R.id.tvCancel -> {
                dismiss()
                if (this::listener.isInitialized) listener.onSaveAndExitSelected()
            }
            R.id.tvContinue -> {
                dismiss()
                if (this::listener.isInitialized) listener.onSaveAndContinueSelected()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A transparent window background leaves only the inflated layout's own drawing visible
        // instead of the default dialog frame.
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        return inflater.inflate(R.layout.fragment_save_continue_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This calls the private no-argument overload that wires the click handlers, not the
        // public one that stores the listener.
        setListener()
        init()
    }

    private fun init(){
        requireView().findViewById<TextView>(R.id.tvText).text = titleText
        requireView().findViewById<AppCompatTextView>(R.id.tvContinue).text = positiveStringText
        requireView().findViewById<AppCompatTextView>(R.id.tvCancel).text = negativeStringText
    }

    private fun setListener(){
        requireView().findViewById<AppCompatTextView>(R.id.tvCancel).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.tvContinue).setOnClickListener(this)
    }

    /**
     * The listener lives only in this field, so a fragment recreated by the system has none until
     * the host sets it again.
     */
    fun setListener(listener: OnClickEventListener){
        this.listener = listener
    }
}
