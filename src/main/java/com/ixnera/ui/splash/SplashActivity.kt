/*
 * Runs the startup screen. onCreate attaches a SplashPresenter, and every onResume checks
 * connectivity and asks the presenter for the server's version data, which comes back through
 * checkAppVersion or showVersionCheckError. The first non-null result either shows an update
 * dialog or, after a one-second delay, opens the next screen, chosen from the stored access token
 * and the MOCK_UP flag. Because each resume can start a new request, versionHandled lets only one
 * result be acted on. onDestroy detaches the view, so late network callbacks reach nothing.
 */
package com.ixnera.ui.splash

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.ixnera.R
import com.ixnera.ui.main.MyActivity
import com.ixnera.ui.mockupscreens.MockUpActivity
import com.ixnera.uiNew.homeNew.HomeNewActivity
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.hide
import com.ixnera.utils.isOnline
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showServerError
import com.ixnera.webservices.models.VersionModel

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class SplashActivity : AppCompatActivity(), SplashContract.View {

    private val presenter: SplashPresenter = SplashPresenter()

    /**
     * Set once the first non-null version result is handled, so responses from later resumes
     * cannot open a second dialog or start the next screen twice.
     */
    private var versionHandled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
        // The presenter must be attached here, before onResume triggers the first request, or its
        // callbacks would find no view.
        setListeners()
        printHashKey(this)
    }

    /**
     * Logs, for each signing signature in the package info, a Base64 SHA digest. Any lookup or
     * digest failure is logged and ignored, so startup never stops here.
     */
    private fun printHashKey(pContext: Context) {
        try {
            val info = pContext.getPackageManager()
                .getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES)
            for (signature in info.signatures) {

                val md = MessageDigest.getInstance("SHA")
                md.update(signature.toByteArray())
                val hashKey = String(Base64.encode(md.digest(), 0))
                Log.i("TAG", "printHashKey() Hash Key: $hashKey")
            }
        } catch (e: NoSuchAlgorithmException) {
            Log.e("TAG", "printHashKey()", e)
        } catch (e: Exception) {
            Log.e("TAG", "printHashKey()", e)
        }

    }

    override fun onResume() {
        super.onResume()
        init()
    }

    /**
     * Runs on every resume, so returning to the screen after an error retries the check. With no
     * connection it shows the internet error and makes no request.
     */
    override fun init() {
        if (isOnline(this)) {
            presenter.checkAppVersion()
        } else {
            showInternetError(this)
        }
    }

    override fun setListeners() {
        presenter.attachView(this)
    }

    /**
     * A null result or a repeat call does nothing. Otherwise, a server value above the fixed 108
     * in either field opens the dialog. For example, currentVersion 110 with
     * currentCriticalVersion 100 shows the dialog with the soft warning, while 100 and 100 goes
     * straight to moveToLogin.
     */
    override fun checkAppVersion(data: VersionModel?) {
        if (data != null && !versionHandled) {
            versionHandled = true
            val appVersionCode = "108"
            if (data.currentVersion.toFloat() > appVersionCode.toFloat() || data.currentCriticalVersion.toFloat() > appVersionCode.toFloat()) {
                val dialog = Dialog(this)
                dialog.setCancelable(false)
                val view = layoutInflater.inflate(R.layout.dialog_version_update, null)
                val tvText: TextView = view.findViewById(R.id.tvTextVersion)
                // The critical value is tested first, so when both values are above 108 the
                // hard-update text wins.
                val mustUpdateString: String = if (data.currentCriticalVersion.toFloat() > appVersionCode.toFloat()) {
                    getString(R.string.version_hard_update)
                } else if (data.currentVersion.toFloat() > appVersionCode.toFloat()) {
                    getString(R.string.version_soft_warning)
                } else {
                    ""
                }
                tvText.text = mustUpdateString
                // With forceUpdate 1 the skip button is hidden and the dialog is not cancelable,
                // so updating is the only way out.
                if (data.forceUpdate == 1) {
                    val tvSkipLater: TextView = view.findViewById(R.id.tvVersionSkip)
                    tvSkipLater.hide()
                }
                view.findViewById<TextView>(R.id.tvVersionSkip).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        dialog.dismiss()
                        moveToLogin()
                    }
                })
                view.findViewById<TextView>(R.id.tvVersionUpdate).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(p0: View?) {
                        dialog.dismiss()
                        val appPackageName = packageName
                        try {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=$appPackageName")
                                )
                            )
                        } catch (anfe: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                                )
                            )
                        }
                        finish()
                    }
                })
                dialog.setContentView(view)
                dialog.show()
            } else {
                moveToLogin()
            }
        }
    }

    /**
     * True means the server replied with an error status, false means the request failed without a
     * reply.
     */
    override fun showVersionCheckError(serverError: Boolean) {
        if (serverError) showServerError(this) else showInternetError(this)
    }

    /**
     * Waits 1000 ms on the main looper, then opens the next screen and finishes this one, so the
     * splash cannot be returned to with back.
     */
    private fun moveToLogin() {
        val wLooper = Looper.getMainLooper()

        Handler(wLooper).postDelayed(object : Runnable {
            override fun run() {
                val token = PrefsManager.get().getString(Constants.access_Token, "")
                // An empty stored token sends the user to MyActivity, through the MockUpActivity
                // pager until MainFragment has saved MOCK_UP false. A null token fails the check
                // and goes to HomeNewActivity.
                if (token != null && token.isEmpty()) {
                    startActivity(
                        Intent(
                            this@SplashActivity,
                            if (PrefsManager.get().getBoolean(Constants.MOCK_UP, true)) MockUpActivity::class.java else MyActivity::class.java
                        )
                    )
                } else {
                    startActivity(
                        Intent(
                            this@SplashActivity,
                            HomeNewActivity::class.java
                        )
                    )
                }
                // Must follow startActivity to replace the default transition with a fade.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                finish()
            }
        }, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
