/*
 * Shows one of several fixed web pages in a WebView, picked by a type string in the fragment
 * arguments. onCreate keeps the arguments. onViewCreated then runs init, which binds the view
 * model and the back button, and setWebClient, which configures the WebView, attaches a client,
 * loads the page and may show the app bar. A progress dialog opens before loading and closes when
 * a page finishes, so showProgress has to run before any dismissProgress call. Links open inside
 * the same WebView.
 */
package com.ixnera.uiNew.webview

import android.annotation.SuppressLint
import android.content.ContentValues.TAG
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.ixnera.R
import com.ixnera.uiNew.homeNew.HomeNewViewModel
import com.ixnera.utils.Constants
import com.ixnera.utils.DialogIndeterminate
import com.ixnera.utils.visible
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

class WebViewFragment : Fragment() {

    companion object {
        /**
         * The given bundle becomes the fragment's arguments. onCreate copies it into bundle, and
         * setWebClient later reads the page type and the showActionBar flag from it.
         */
        fun newInstance(args: Bundle): Fragment {
            return WebViewFragment().apply {
                arguments = args
            }
        }

    }
    private var homeViewModel: HomeNewViewModel? = null
    /**
     * Assigned only in showProgress, so calling dismissProgress before showProgress throws an
     * uninitialized-property exception.
     */
    private lateinit var spinDialog : DialogIndeterminate
    fun showProgress(){
        // requireActivity throws if the fragment is not attached to an activity.
        spinDialog = DialogIndeterminate(requireActivity())
        spinDialog.show()
    }
    fun dismissProgress(){
        spinDialog.dismiss()
    }

    private var bundle: Bundle? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps call requireView, which only succeeds after onCreateView has returned the
        // inflated layout.
        init()
        setWebClient()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        if (arguments != null) {
            bundle = arguments
        }
    }


    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    private fun setWebClient() {
        // Opened before any page loads so that onPageFinished has a dialog to close.
        showProgress()
        val webView = requireView().findViewById<WebView>(R.id.webView)
        webView.settings.javaScriptEnabled = true
        webView.settings.pluginState = WebSettings.PluginState.ON
        webView.settings.allowFileAccess = true
        // Passing true also clears disk files, so each opening fetches the page again.
        webView.clearCache(true)
        webView.settings.builtInZoomControls = true
        // Storage and cache settings go through reflection; methods missing on this platform are only logged
        try {
            val class_Use = WebSettings::class.java
            // All six settings share one try block, so a failure at any lookup or invoke skips
            // every setting after it.
            val method: Method = class_Use.getMethod("setDomStorageEnabled", *arrayOf<Class<*>>(java.lang.Boolean.TYPE))
            method.invoke(webView?.settings, java.lang.Boolean.TRUE)

            val m2: Method = class_Use.getMethod("setDatabaseEnabled", *arrayOf<Class<*>>(java.lang.Boolean.TYPE))
            m2.invoke(webView?.settings, java.lang.Boolean.TRUE)

            val m3: Method = WebSettings::class.java.getMethod("setDatabasePath", String::class.java)
            m3.invoke(webView?.settings, "/data/data/" + activity?.packageName + "/databases/")

            val m4: Method = class_Use.getMethod(
                "setAppCacheMaxSize",
                *arrayOf<Class<*>>(java.lang.Long.TYPE))

            // The size is 1024 * 1024 * 8 = 8,388,608 bytes.
            m4.invoke(webView?.settings, 1024 * 1024 * 8)

            val m5: Method = WebSettings::class.java
                .getMethod("setAppCachePath", String::class.java)
            m5.invoke(webView?.settings, "/data/data/" + activity?.packageName + "/cache/")

            val m6: Method = class_Use.getMethod(
                "setAppCacheEnabled", *arrayOf<Class<*>>(
                    java.lang.Boolean.TYPE
                )
            )
            m6.invoke(webView?.settings, java.lang.Boolean.TRUE)
        } catch (e: NoSuchMethodException) {
            Log.e(TAG, "Reflection fail", e)
        } catch (e: InvocationTargetException) {
            Log.e(TAG, "Reflection fail", e)
        } catch (e: IllegalAccessException) {
            Log.e(TAG, "Reflection fail", e)
        }


        webView.webViewClient = object : WebViewClient() {

            // Loading the URL in this view and returning true keeps navigation inside this WebView
            // instead of handing the link to another app.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String
            ): Boolean {
                view.loadUrl(url)
                return true
            }

            @Override
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                if (spinDialog != null)
                    dismissProgress()
            }
        }


        // A null bundle or a missing key passes null, which matches no branch in loadWebView, so
        // no page is loaded.
        loadWebView(bundle?.getString(Constants.TYPE))

        // The app bar is shown only when the key exists and holds true. Otherwise it keeps the
        // visibility set by the layout.
        if (bundle?.containsKey("showActionBar") == true && bundle!!.getBoolean("showActionBar"))
            requireView().findViewById<ConstraintLayout>(R.id.appBarLayout)?.visible()




    }

    /**
     * Keeps link navigation in the WebView and closes the progress dialog when a page finishes.
     */
    inner private class MyWebViewClient : WebViewClient() {
        @Override
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        @Override
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

            dismissProgress()
        }
    }

    private fun init() {
        // Scopes the view model to the host activity, so it is shared with other fragments of that
        // activity. An Exception is thrown when no activity is attached.
        activity?.let { homeViewModel = ViewModelProviders.of(it).get(HomeNewViewModel::class.java) ?: throw Exception("Invalid Activity")  } ?: throw Exception("Invalid Activity")

        // Swallow clicks on the container so they don't reach the views underneath
        requireView().findViewById<ConstraintLayout>(R.id.container).setOnClickListener {

        }

        requireView().findViewById<AppCompatImageView>(R.id.ivBack)
                ?.setOnClickListener {
                    // Pops the top back-stack entry at once, returning to the previous screen when
                    // this fragment was added to the back stack.
                    requireActivity().supportFragmentManager.popBackStackImmediate()
                }
    }

    private fun loadWebView(type: String?) {

        // There is no else branch, so a null or unrecognised type leaves the WebView empty.
        when(type)
        {
            "contactUs"-> {
                requireView().findViewById<WebView>(R.id.webView)?.loadUrl(Constants.CONTACT_US_URL)
            }
            "privacy"-> {
                requireView().findViewById<WebView>(R.id.webView)?.loadUrl(Constants.PRIVACY_POLICY_URL)
            }
            "faq"-> {
                requireView().findViewById<WebView>(R.id.webView)?.loadUrl(Constants.FAQ_URL)
            }

            "about"-> {
                requireView().findViewById<WebView>(R.id.webView)?.loadUrl(Constants.ABOUT_URL)
            }
            "termAndCondition"-> {
                requireView().findViewById<WebView>(R.id.webView)?.loadUrl(Constants.TERMS_CONDITIONS_URL)
            }

        }
    }
}
