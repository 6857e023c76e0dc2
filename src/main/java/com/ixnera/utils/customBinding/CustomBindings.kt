/*
 * Data-binding adapters that let layout attributes load images with Glide, show an age from a
 * birth-date string, show an int or a role label as text, and set visibility. Each public adapter
 * casts the bound view to the widget it needs and hands off to a private helper, and the role
 * label is read from the profile saved through PrefsManager.
 */
package com.ixnera.utils.customBinding

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingAdapter
import com.ixnera.R
import com.ixnera.utils.Constants
import com.ixnera.utils.PrefsManager
import com.ixnera.utils.ageConverter.AgeConvter
import com.ixnera.utils.conditionalVisibility
import com.ixnera.webservices.models.LoginModel
import com.bumptech.glide.Glide

class CustomBindings {

    companion object {

        /**
         * With requireAll = false a layout may set any subset of the three attributes, and unset
         * ones arrive as null.
         */
        @JvmStatic
        @BindingAdapter("original", "thumbnail", "placeholder", requireAll = false)
        fun bindGlideWithImage(
            view: View,
            url: String?,
            thumbnailUrl: String?,
            placeholder: Drawable?
        ) {
            // Glide is tied to the owning Activity, so wrapped contexts are peeled back to it
            // first.
            val activity: Activity = unwrap(view.context)
            val circleImageView = view as ImageView
            loadCoverImage(activity, circleImageView, url, placeholder)
        }

        private fun loadCoverImage(
            activity: Activity,
            circleImageView: ImageView,
            url: String?,
            placeholder: Drawable?
        ) {
            Glide.with(activity)
                .load(url)
                .placeholder(placeholder ?: ContextCompat.getDrawable(activity,R.mipmap.ic_launcher))
                .into(circleImageView)
        }

        @JvmStatic
        @BindingAdapter("dateOfBirth")
        fun getAge(view:View,dateOfBirth:String?){
            setAge(view as TextView, dateOfBirth)
        }

        private fun setAge(textView: TextView, dateOfBirth: String?) {

            if(dateOfBirth!=null && dateOfBirth.isNotEmpty()){
                val age = AgeConvter.convertDateToAge(dateOfBirth)
                // %02d pads to two digits, so age 7 shows as "Age 07".
                textView.text = String.format("Age %02d",age)
            }else{
                textView.text = "Age --"
            }
        }

        @JvmStatic
        @BindingAdapter("alphabetImage","stencilImage", requireAll = false)
        fun getTampletImage(view:View,alphabetImage:String?, stencilImage:String?){
            // alphabetImage wins when both are set; with neither, Glide gets an empty string
            // rather than null.
            var image = alphabetImage ?: stencilImage
            loaImage(view.context, view as ImageView, image?:"")
        }

        private fun loaImage(context: Context, imageView: ImageView, image: String) {
            Glide.with(context)
                .load(image)
                .into(imageView)
        }

        @JvmStatic
        @BindingAdapter("android:customSrc")
        fun setImageUri(imageView: ImageView, imageUri: Uri?) {
            if (imageUri != null) {
                imageView.setImageURI(imageUri)
            }
        }

        @JvmStatic
        @BindingAdapter("setTextData")
        fun setIntText(view:View,text:Int){
            setTextData(view as TextView, text)
        }

        private fun setTextData(textView: TextView, text:Int){
            textView.text = text.toString()
        }

        @JvmStatic
        @BindingAdapter("role")
        fun setRole(view:View,role:String){
            // The attribute arrives as a string and is parsed to an int, so a non-numeric value
            // throws NumberFormatException.
            setTextIntoRole(view as TextView, role.toInt())
        }

        private fun setTextIntoRole(textView: TextView, role: Int){
            // The label comes from the saved profile's adminDefaults.relations looked up by role;
            // the !! below throws when the profile or relations is missing.
            val user = PrefsManager.get().getObject(Constants.GET_PROFILE, LoginModel::class.java)
            val adminDefaultRole = user?.adminDefaults?.relations
            textView.text = adminDefaultRole!!.get(role)
        }

        @JvmStatic
        @BindingAdapter("android:visibility")
        fun setVisibility(view: View, shouldShow: Boolean) {
            // Replaces the standard android:visibility binding for Boolean values; false uses
            // INVISIBLE, so the view keeps its layout space.
            view.visibility = if (shouldShow) View.VISIBLE else View.INVISIBLE
        }

        @JvmStatic
        @BindingAdapter("android:showHideView")
        fun showHideView(view: View, shouldShow: Boolean) {
            view.conditionalVisibility(shouldShow)
        }

        /**
         * Gets the wrapped activity from a view's context.
         */
        private fun unwrap(context: Context): Activity {
            var context = context
            // Walks down base contexts until an Activity appears; a context that is neither ends
            // the loop and the cast below throws.
            while (context !is Activity && context is ContextWrapper) {
                context = context.getBaseContext()
            }

            return context as Activity
        }



    }



}
