/*
 * Shows the profile details returned by getUserDetails through data binding, and lets the user go
 * back or open the edit screen. onCreate inflates the layout, binds the details and then points
 * both buttons at this activity's onClick. When the edit screen comes back with RESULT_OK, the
 * details are read again and rebound so the page shows the changes.
 */
package com.ixnera.uiNew.profile.viewProfile

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.ixnera.R
import com.ixnera.databinding.ActivityViewProfileBinding
import com.ixnera.uiNew.profile.editProfile.EditProfileActivity
import com.ixnera.utils.ShapeTextView
import com.ixnera.utils.getUserDetails
import com.ixnera.utils.isOnline
import com.ixnera.utils.showInternetError

class ViewProfileActivity : AppCompatActivity(), View.OnClickListener {

    /**
     * Set in onCreate before any listener is attached; onActivityResult rebinds new details
     * through it.
     */
    private lateinit var binding: ActivityViewProfileBinding

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> finish()
            R.id.tvEditProfile -> {
                // The edit screen opens only while isOnline reports a connection; otherwise the
                // internet error is shown and nothing starts.
                if (isOnline(this).not()) {
                    showInternetError(this)
                } else {
                    // This request code must match the one checked in onActivityResult, or the
                    // refresh after editing never runs.
                    startActivityForResult(
                        Intent(this, EditProfileActivity::class.java),
                        EDIT_PROFILE_RESULT_CODE
                    )

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_view_profile)
        val getUserDetails = getUserDetails(this)
        this.binding.userDetail = getUserDetails

        // Must come after setContentView, because findViewById only searches the inflated layout.
        setListener()

    }

    private fun setListener() {
        // The safe call skips the listener if the layout has no view with this id.
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(this)
        findViewById<ShapeTextView>(R.id.tvEditProfile)?.setOnClickListener(this)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit, or any other request, leaves the current binding unchanged.
        if (requestCode == EDIT_PROFILE_RESULT_CODE && resultCode == RESULT_OK) {
            val getUserDetails = getUserDetails(this)
            this.binding.userDetail = getUserDetails
        }
    }


}
