/*
 * Builds the "accept terms and privacy policy" sentence for subclass screens, with two phrases
 * turned into tappable, colored, bold links. Tapping either link while the device is online
 * replaces the current screen with a WebViewFragment. A bundle tells that fragment which page to
 * load and to show its action bar. The linkColor argument picks both the wording and the link
 * color for the whole sentence.
 */
package com.ixnera.uiNew.base

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixnera.R
import com.ixnera.uiNew.webview.WebViewFragment
import com.ixnera.utils.Constants
import com.ixnera.utils.isOnline
import com.ixnera.utils.replaceFragment

open class BaseFragment : Fragment() {

    private var rootView: View? = null

    /**
     * linkColor works as a flag, not a color: 1 selects the aceept_terms/terms_service wording in
     * blue, and any other value selects terms_privacy/terms_conditions in white.
     */
    protected fun customizeStyleTermsAndPolicies(linkColor: Int): SpannableStringBuilder {
        val acceptText = if (linkColor == 1)
            getString(R.string.aceept_terms)
        else
            getString(R.string.terms_privacy)
        val termAndCondition = if (linkColor == 1)
            getString(R.string.terms_service)
        else
            getString(R.string.terms_conditions)
        val and = getString(R.string.and)
        // The period is appended here so it falls inside the privacy link's clickable and colored
        // range.
        val privacyPolicy = getString(R.string.privacy_policy) + "."
        // Parts are joined with single spaces, and each link range is later found by searching
        // this joined text with indexOf.
        val fullText = "$acceptText $termAndCondition $and $privacyPolicy"
        val spannableString = SpannableStringBuilder(fullText)
        val termsAndCondition = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // When offline, the tap is ignored and nothing is shown.
                if (isOnline(requireActivity())) {
                    val bundle = Bundle().apply {
                        // The same string serves as the page type for WebViewFragment and as the
                        // fragment transaction tag.
                        putString(Constants.TYPE, "termAndCondition")
                        putBoolean("showActionBar", true)
                    }
                    replaceFragment(
                        requireActivity().supportFragmentManager,
                        WebViewFragment.newInstance(bundle),
                        "termAndCondition"
                    )
                }
            }

            // Called when the span is drawn: removes the default link underline, sets the color
            // chosen by linkColor and applies the bold font from assets.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.linkColor =
                    ContextCompat.getColor(requireActivity(), if (linkColor == 1) R.color.blue else R.color.white)
                ds.color = ContextCompat.getColor(activity!!, if (linkColor == 1) R.color.blue else R.color.white)
                ds.typeface = Typeface.createFromAsset(activity!!.assets, "fonts/brandontext_bold.otf")
            }
        }
        // Taps reach onClick only if the caller's TextView uses a movement method such as
        // LinkMovementMethod.
        spannableString.setSpan(
            termsAndCondition,
            fullText.indexOf(termAndCondition),
            fullText.indexOf(termAndCondition) + termAndCondition.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // A ForegroundColorSpan over the same range colors the phrase, alongside the
        // ClickableSpan's own draw state; INCLUSIVE_INCLUSIVE extends the span to text inserted at
        // either edge.
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireActivity(), if (linkColor == 1) R.color.blue else R.color.white)),
            fullText.indexOf(termAndCondition),
            fullText.indexOf(termAndCondition) + termAndCondition.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Mirrors the terms span but passes "privacy" as both the page type and the tag.
        val privacy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (isOnline(requireActivity())) {
                    val bundle = Bundle().apply {
                        putString(Constants.TYPE, "privacy")
                        putBoolean("showActionBar", true)
                    }
                    replaceFragment(
                        requireActivity().supportFragmentManager,
                        WebViewFragment.newInstance(bundle),
                        "privacy"
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                ds.linkColor =
                    ContextCompat.getColor(requireActivity(), if (linkColor == 1) R.color.blue else R.color.white)
                ds.color = ContextCompat.getColor(activity!!, if (linkColor == 1) R.color.blue else R.color.white)
                ds.typeface = Typeface.createFromAsset(activity!!.assets, "fonts/brandontext_bold.otf")
            }
        }
        spannableString.setSpan(
            privacy,
            fullText.indexOf(privacyPolicy),
            fullText.indexOf(privacyPolicy) + privacyPolicy.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireActivity(), if (linkColor == 1) R.color.blue else R.color.white)),
            fullText.indexOf(privacyPolicy),
            fullText.indexOf(privacyPolicy) + privacyPolicy.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannableString
    }
}
