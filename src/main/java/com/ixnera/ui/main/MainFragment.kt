/*
 * Shows the entry screen. When no access token is stored, it builds the dialog, the Facebook
 * helper and the click handlers, then animates the logo and buttons into view; otherwise it goes
 * straight to the home activity. A Facebook tap checks connectivity and runs the Facebook login.
 * Success fetches the profile, and once Firebase returns an instance token, a field map goes to
 * the presenter's social login. The presenter is attached in onStart and detached in
 * onDestroyView. Sign-up and login taps share one Bundle whose TYPE entry picks the fragment to
 * open.
 */
package com.ixnera.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import com.ixnera.R
import com.ixnera.uiNew.base.BaseFragment
import com.ixnera.uiNew.homeNew.HomeNewActivity
import com.ixnera.ui.loginSignup.LoginSignUpFragment
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.displayApiError
import com.ixnera.utils.invisible
import com.ixnera.utils.isOnline
import com.ixnera.utils.replaceFragment
import com.ixnera.utils.showInternetError
import com.ixnera.utils.showServerError
import com.ixnera.utils.showToastSuccess
import com.ixnera.utils.visible
import com.ixnera.utils.facebookLogin.FacebookLogin
import com.ixnera.utils.facebookLogin.FacebookLoginListener
import com.facebook.FacebookException
import com.facebook.GraphResponse
import com.google.firebase.iid.FirebaseInstanceId

import java.util.HashMap

import okhttp3.ResponseBody

import org.json.JSONObject

class MainFragment : BaseFragment(), MainContract.View, View.OnClickListener, FacebookLoginListener {


    /**
     * One instance is shared by the sign-up and login taps: each tap overwrites TYPE, and the same
     * Bundle becomes the arguments of the LoginSignUpFragment. It is created in init, so touching
     * it earlier throws.
     */
    lateinit var bundle: Bundle
    /**
     * Built in init; showProgress and dismissProgress need init to have run first.
     */
    private lateinit var dialog: DialogIndeterminate
    /**
     * Created with the fragment, but only linked to this view from onStart until onDestroyView.
     */
    private val presenter = MainPresenter()
    /**
     * Created in init and also handed every activity result in onActivityResult.
     */
    private lateinit var fbLogin: FacebookLogin


    override fun isNetworkConnected(): Boolean {
        return requireActivity().isOnline()
    }

    override fun handleError(responseBody: ResponseBody?, code: Int) {
        requireActivity().displayApiError(responseBody, code)
    }

    override fun showFailureError() {
        this.context.showServerError()
    }

    override fun showProgress() {
        dialog.show()
    }

    override fun dismissProgress() {
        dialog.dismiss()

    }

    /**
     * Starts the home activity and finishes the host, so Back cannot return here; if the fragment
     * has no activity, nothing happens.
     */
    override fun openHomePageViaFB() {
        activity?.apply {
            startActivity(
                Intent(
                    activity,
                    HomeNewActivity::class.java
                )
            )
            this.finish()
        }
    }


    override fun showSuccessToast(message: String) {
        requireActivity().showToastSuccess(message = message)
    }


    override fun showNetWorkError() {
        requireActivity().showInternetError()
    }


    /**
     * Errors are only printed as a stack trace; the user sees no message.
     */
    override fun onFbLoginError(exception: FacebookException?) {
        exception?.printStackTrace()

    }


    /**
     * A successful login only asks for the profile; the server request waits for
     * onGetprofileSuccess.
     */
    override fun onFbLoginSuccess() {
        fbLogin.getUserProfile()
    }

    /**
     * Cancelling leaves the screen unchanged.
     */
    override fun onFbLoginCancel() {
    }

    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }


    /**
     * Offline, only the network error is shown and nothing is sent. Online, socialId is always
     * set, and emailId only when the profile has an email; the remaining fields are added once the
     * instance token arrives.
     */
    override fun onGetprofileSuccess(jsonObject: JSONObject?, response: GraphResponse?) {
        if (requireActivity().isOnline()) {
            val hashmap = HashMap<String, String?>()
            hashmap["socialId"] = jsonObject?.getString("id").toString()
            if (jsonObject != null && jsonObject.has("email")) {
                hashmap["emailId"] = jsonObject.getString("email").toString()
            }
            // The login call is made only inside the success listener, so a failed token lookup
            // sends nothing. Binding the listener to the activity removes it when that activity
            // stops.
            val instanceId = FirebaseInstanceId.getInstance()
            instanceId.instanceId.addOnSuccessListener(
                requireActivity()
            ) { instanceIdResult ->
                val deviceToken = instanceIdResult?.token
                // The token may be null; the map allows null values.
                hashmap["deviceToken"] = deviceToken

                hashmap["loginBy"] = Constants.SOCIAL
                hashmap["deviceType"] = Constants.ANDROID
                hashmap["appVersion"] = Constants.APP_VERSION
                // Fixed role value sent with every social login from this screen.
                hashmap["role"] = "0"

                // The raw profile goes to the presenter alongside the map.
                presenter.loginSocialApi(hashmap, jsonObject)
            }


        } else {
            showNetWorkError()

        }


    }

    /**
     * The listener is set before login starts, so success, error and cancel reach the callbacks
     * above.
     */
    override fun performFBLogin() {
        fbLogin.setFacebookLoginListener(this)
        fbLogin.performLogin()
    }

    /**
     * The TYPE string is passed as the third argument to replaceFragment. If TYPE is absent, no
     * fragment is shown. For example, tvLogin stores Constants.LOGIN under TYPE, and that value is
     * what gets passed.
     */
    override fun openFragment(bundle: Bundle) {
        val loginFrag = LoginSignUpFragment()
        loginFrag.arguments = bundle
        bundle.getString(Constants.TYPE)?.let {
            replaceFragment(requireActivity().supportFragmentManager, loginFrag, it)
        }
    }


    /**
     * Only the three views registered in setListeners send clicks here; any other id falls through
     * the when unmatched.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvFbButton -> {
                if (isNetworkConnected())
                    performFBLogin()
                else
                    showNetWorkError()

            }
            R.id.tvSignUp -> {
                bundle.putString(Constants.TYPE, Constants.SIGNUP)
                openFragment(bundle)
            }

            R.id.tvLogin -> {
                bundle.putString(Constants.TYPE, Constants.LOGIN)
                openFragment(bundle)
            }
        }
    }

    /**
     * Reads the fragment's view, so it runs only after onViewCreated. Each lookup uses ?. so a
     * missing id is skipped.
     */
    override fun setListeners() {
        view!!.findViewById<TextView>(R.id.tvFbButton)?.setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvSignUp)?.setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.tvLogin)?.setOnClickListener(this)
    }

    /**
     * Must run before setListeners and before any progress or Facebook call, since it creates the
     * lateinit fields they use.
     */
    override fun init() {
        bundle = Bundle()
        dialog = DialogIndeterminate(requireActivity())
        fbLogin = FacebookLogin(activity, this)

        view!!.findViewById<TextView>(R.id.tvPrivacy)?.text =
            customizeStyleTermsAndPolicies(0)
        // LinkMovementMethod lets any clickable spans in that text respond to taps.
        view!!.findViewById<TextView>(R.id.tvPrivacy)?.movementMethod = LinkMovementMethod()


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        // Inflated without attaching; the fragment manager adds it to the container.
        return inflater.inflate(R.layout.activity_main, container, false)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Without a stored access token the login screen is shown, otherwise go straight home
        if (PrefsManager.get().getString(Constants.access_Token, "")?.length == 0) {
            // MOCK_UP is reset to false every time the login screen is set up.
            PrefsManager.get().save (Constants.MOCK_UP,false)
            // init comes first because the listeners and animation rely on what it creates.
            init()
            setListeners()

            animateLayout()
        } else {
            // Same navigation as openHomePageViaFB: start home, then finish the host.
            activity?.apply {
                startActivity(
                    Intent(
                        activity,
                        HomeNewActivity::class.java
                    )
                )
                this.finish()
            }

        }

    }


    /**
     * Chains the entrance. Logo and buttons are hidden, then slide_up runs on the logo for 1500
     * ms. When it ends, slide_right_left runs on sign-up and slide_left_right on login, each for
     * 1200 ms. When the sign-up slide ends, sign-up gets shake and login gets shake_left. When
     * sign-up's shake ends, login gets shake_left again.
     */
    private fun animateLayout() {
        view!!.findViewById<ImageView>(R.id.ivLogo)?.invisible()
        view!!.findViewById<TextView>(R.id.tvFbButton)?.invisible()
        view!!.findViewById<TextView>(R.id.tvSignUp)?.invisible()
        view!!.findViewById<TextView>(R.id.tvLogin)?.invisible()

        val logoTransition = AnimationUtils.loadAnimation(context, R.anim.slide_up)
        logoTransition.duration = 1500
        // fillAfter keeps the end state after the animation, so the logo stays where slide_up
        // leaves it rather than snapping back.
        logoTransition.fillAfter = true
        logoTransition.interpolator = AccelerateInterpolator()

        view!!.findViewById<ImageView>(R.id.ivLogo)?.startAnimation(logoTransition)

        // Attached right after startAnimation but in the same call, before the next frame runs the
        // animation, so no callback is missed.
        logoTransition.setAnimationListener(object : Animation.AnimationListener {

            override fun onAnimationRepeat(p0: Animation?) {
            }

            override fun onAnimationEnd(p0: Animation?) {

                val anim = AnimationUtils.loadAnimation(activity, R.anim.slide_right_left)
                anim.duration = 1200
                anim.fillAfter = true
                // OvershootInterpolator makes the buttons pass their end point slightly and settle
                // back.
                anim.interpolator = OvershootInterpolator()
                view!!.findViewById<TextView>(R.id.tvSignUp)?.startAnimation(anim)

                val animRight = AnimationUtils.loadAnimation(activity, R.anim.slide_left_right)
                animRight.duration = 1200
                animRight.fillAfter = true
                animRight.interpolator = OvershootInterpolator()
                view!!.findViewById<TextView>(R.id.tvLogin)?.startAnimation(animRight)

                // Only the sign-up slide is watched to trigger the shakes; the login slide has the
                // same duration.
                anim.setAnimationListener(object : Animation.AnimationListener {

                    override fun onAnimationRepeat(p0: Animation?) {
                    }

                    override fun onAnimationEnd(p0: Animation?) {

                        val signTransition = AnimationUtils.loadAnimation(activity, R.anim.shake)
                        view!!.findViewById<TextView>(R.id.tvSignUp).startAnimation(signTransition)

                        val tvLoginTransition = AnimationUtils.loadAnimation(activity, R.anim.shake_left)
                        view!!.findViewById<TextView>(R.id.tvLogin)?.startAnimation(tvLoginTransition)

                        signTransition.setAnimationListener(object : Animation.AnimationListener {
                            override fun onAnimationRepeat(p0: Animation?) {
                            }

                            // Login gets a second shake_left here, after sign-up's shake ends; its
                            // first one started alongside sign-up's.
                            override fun onAnimationEnd(p0: Animation?) {
                                val tvLoginTransition =
                                    AnimationUtils.loadAnimation(activity, R.anim.shake_left)
                                view!!.findViewById<TextView>(R.id.tvLogin)?.startAnimation(tvLoginTransition)

                            }

                            override fun onAnimationStart(p0: Animation?) {

                            }

                        })
                    }

                    override fun onAnimationStart(p0: Animation?) {
                    }

                })

                // The buttons become visible when their slide begins, not when it ends.
                view!!.findViewById<TextView>(R.id.tvFbButton)?.visible()
                view!!.findViewById<TextView>(R.id.tvSignUp)?.visible()
                view!!.findViewById<TextView>(R.id.tvLogin)?.visible()
            }

            override fun onAnimationStart(p0: Animation?) {
            }


        })
    }


    /**
     * Every result is forwarded to the Facebook helper, whatever the request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        fbLogin.onActivityResult(requestCode, resultCode, data)
    }


    /**
     * The presenter stays attached through onStop and is released only when the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }


}
