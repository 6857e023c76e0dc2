/*
 * Shows the confirmation after a password-reset request, filling in the message and email passed
 * by ForgetPassword through its arguments. Tapping done empties the back stack and then replaces
 * the current screen with MainFragment, so going back does not return to the reset flow.
 */
package com.ixnera.ui.forgetPassword

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixnera.R
import com.ixnera.ui.main.MainFragment
import com.ixnera.utils.replaceFragment
import kotlinx.android.synthetic.main.fragment_forget_passoword_success.*

class SuccessFragment : Fragment(), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvDone -> {
                // Clear the back stack before going back to the main screen
                for (i in (0..(fragmentManager?.backStackEntryCount!! - 1))) {
                    fragmentManager?.popBackStack()
                }
                requireActivity().supportFragmentManager.replaceFragment(MainFragment(), "main")
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_forget_passoword_success, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initComponents()
        setListeners()
    }

    fun setListeners() {
        tvDone.setOnClickListener(this)
    }

    // The email is set only when a message was supplied, so arguments that lack "msg" leave both
    // text views unchanged.
    fun initComponents() {
        val args = this.arguments
        if (args != null) {
            val msg = args.getString("msg")
            val email = args.getString("email")
            if (msg != null) {
                tvMessage.text = msg
                tvEmailId.text = email
            }

        }
    }

}
