/*
 * Shows one image in a zoomable view, fetched by Glide from a URL taken from the fragment
 * arguments. onViewCreated binds the activity-scoped HomeNewViewModel, resolves the URL, wires the
 * close button to pop the back stack and starts the load. The loading indicator is made visible
 * before the request and hidden by whichever Glide callback fires, success or failure.
 */
package com.ixnera.ui.sheetAction

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import com.ixnera.R
import com.ixnera.uiNew.homeNew.HomeNewViewModel
import com.ixnera.utils.TouchImageView
import com.ixnera.utils.visible
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.wang.avi.AVLoadingIndicatorView

class ImageViewZoom : Fragment(), View.OnClickListener {

    private var homeViewModel : HomeNewViewModel? = null



    override fun onClick(v: View?) {
        when(v?.id) {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_image_view, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, this returns the HomeNewViewModel shared with that activity's
        // other fragments; a fragment with no activity throws here.
        homeViewModel = ViewModelProviders.of(activity ?: throw Exception("Invalid Activity")).get(
            HomeNewViewModel::class.java)?: throw Exception("Invalid Activity")
        val urlData =  (arguments?.getString("imageUrl"))
        // Fall back to the navigation args when the plain bundle entry is missing or empty
        val url = if(urlData.isNullOrEmpty()) {
            // fromBundle reads the same "imageUrl" key, so this branch yields a different value
            // only when the key is absent or arguments is null; the URL then becomes the
            // two-quote-mark default of ImageViewZoomArgs.
            ImageViewZoomArgs.fromBundle(arguments ?:Bundle()).imageUrl
        } else {
            urlData
        }
        view.findViewById<ImageView>(R.id.closeZoomedImage)?.setOnClickListener {
            findNavController().popBackStack()
        }
        Log.i("okhttp","-------"+url)

        view.findViewById<AVLoadingIndicatorView>(R.id.zoomImageLoader)?.visible()
        // Glide.with(this) ties the request to this fragment's lifecycle.
        Glide.with(this)
            .asBitmap()
            .load(url)
            .listener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(e: GlideException?, model: Any, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
                    e?.printStackTrace()
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.zoomImageLoader)?.hide()
                    return false
                }
                override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    requireView().findViewById<AVLoadingIndicatorView>(R.id.zoomImageLoader)?.hide()

                    // Returning false, here and on failure, lets Glide go on to update the
                    // TouchImageView target itself.
                    return false
                }
            })
            .into(view.findViewById<TouchImageView>(R.id.zoomedImage))
    }
}
