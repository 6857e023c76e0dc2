/*
 * Shows each template item as a stencil bitmap over a cropping view that holds the user's chosen
 * photo, and can merge the two into one bitmap on request. onCreateViewHolder records the screen
 * width before building the holder, so the holder's init block can size the item to the full
 * width. Binding runs two independent Glide loads, one for the stencil and one for the photo, and
 * sets a touch listener so dragging the photo does not scroll the list. getCurrentPhotoViewBitmap
 * is called from outside with an item view and its position; it reads the loaded stencil bitmap,
 * takes the visible part of the crop view and overlays the two.
 */
package com.ixnera.uiNew.gallery

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.ixnera.R
import com.ixnera.databinding.ItemAlphabetBinding
import com.ixnera.utils.createCharacterOverLay
import com.ixnera.utils.getCurrentDisplayedImage
import com.ixnera.utils.visible
import com.ixnera.webservices.models.TemplateItemModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.lyft.android.scissors.CropView

class TemplateSelectImageAdapter(
    private var mutableAlphabetList: List<TemplateItemModel>
) : RecyclerView.Adapter<TemplateSelectImageAdapter.ViewHolder>() {

    /**
     * Replaces the whole list and redraws every visible row; there is no diffing, so the list can
     * change size or order freely.
     */
    fun onRefresh(mutableAlphabetList: List<TemplateItemModel>) {
        this.mutableAlphabetList = mutableAlphabetList
        notifyDataSetChanged()
    }

    /**
     * Holds only the most recently inflated binding; each ViewHolder uses its own constructor
     * binding, which shadows this field inside the inner class.
     */
    private lateinit var binding: ItemAlphabetBinding
    /**
     * Stays 0 until the first onCreateViewHolder, which sets it just before constructing the
     * holder whose init reads it.
     */
    private var screenWidth = 0
    private var position = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The cast throws if the parent's context is not an Activity; if the window manager or
        // display is null, the metrics keep their default width of 0.
        val metrics = DisplayMetrics()
        (parent.context as Activity).windowManager?.defaultDisplay?.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        // attachToParent is false because RecyclerView attaches item views itself.
        binding = ItemAlphabetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mutableAlphabetList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        this.position = position
        holder.setData(mutableAlphabetList[position])
    }


    inner class ViewHolder(val binding: ItemAlphabetBinding) :
        RecyclerView.ViewHolder(binding.root), View.OnClickListener {

        init {
            // Dividing by 1.0 and truncating leaves the width unchanged (1080 becomes 1080.0, then
            // 1080 again); the height is reassigned to its existing value, so only the width
            // changes.
            val screenWidth2 = screenWidth / 1.0
            val layout = itemView.findViewById<ConstraintLayout>(R.id.layout)
            val layoutParams = layout.layoutParams
            layoutParams.height = layoutParams.height
            layoutParams.width = screenWidth2.toInt()
            itemView.findViewById<ConstraintLayout>(R.id.layout).layoutParams = layoutParams
        }


        fun setData(
            addTemplateModel: TemplateItemModel
        ) {
            val view = binding.root

            binding.setData(addTemplateModel)
            // Applies the model to the views now rather than on the next frame, so a recycled
            // holder does not briefly show the previous item's data.
            binding.executePendingBindings()



            // One progress bar serves both loads, and whichever listener fires first hides it,
            // even if the other load is still running.
            binding.progressBar.visible()
            binding.progressBar.show()
            Log.i("TAG","------------   "+addTemplateModel.stencilImage)
            // onResourceReady sets the bitmap itself and returns true, so Glide does not set it on
            // the target a second time; returning false on failure lets Glide apply its own
            // failure handling to the target.
            Glide.with(itemView.context)
                .asBitmap()
                .load(addTemplateModel.stencilImage)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>?, isFirstResource: Boolean): Boolean {
                        binding.progressBar.hide()
                        return false
                    }

                    override fun onResourceReady(resource: Bitmap?, model: Any?, target: Target<Bitmap>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        binding.ivItemAlpha.setImageBitmap(resource)
                        binding.progressBar.hide()
                        return true
                    }
                })
                .into(binding.ivItemAlpha)




            Glide.with(itemView.context)
                .asBitmap()
                .load(addTemplateModel.selectedImageUri)
                .listener(object : RequestListener<Bitmap?> {
                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap?>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // A null bitmap returns false, so Glide handles the target itself and the
                        // progress bar is left as it is.
                        if (resource != null) {
                            binding.progressBar.hide()
                            binding.originalPhotoView.apply {
                                setImageBitmap(resource)

                            }

                            return true
                        }
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.progressBar.hide()
                        return false
                    }
                })
                .into(binding.originalPhotoView)

            // Keep the parent from intercepting touches while the photo is pressed or dragged
            binding.originalPhotoView.setOnTouchListener { view, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        binding.root.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        binding.root.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    // On UP, and on any other action such as CANCEL, the parent may intercept
                    // touches again, so list scrolling resumes once the gesture ends.
                    MotionEvent.ACTION_UP -> {
                        binding.root.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    else -> {
                        binding.root.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                // The touch is not consumed here, so the crop view's own handling still receives
                // these events.
                return@setOnTouchListener false
            }
            // Stores the holder's position on the root view.
            view.tag = adapterPosition
        }

        override fun onClick(v: View?) {
        }
    }

    /**
     * Returns null if the view is null, the stencil has no drawable, the crop view is absent, or
     * the extracted image is null. position must be a valid index into the current list.
     */
    fun getCurrentPhotoViewBitmap(selectedView: View?, position: Int): Bitmap? {
        if (selectedView == null) return null
        val alphaView: AppCompatImageView? = selectedView.findViewById(R.id.ivItemAlpha)
        if (alphaView?.drawable == null) return null

        var result: Bitmap? = null
        val originalPhotoView = selectedView.findViewById<CropView>(R.id.originalPhotoView)
        if (originalPhotoView != null){
            val imageView: ImageView = originalPhotoView
            val drawable = selectedView.findViewById<AppCompatImageView>(R.id.ivItemAlpha)
            // Throws ClassCastException if the stencil drawable is not a BitmapDrawable;
            // setImageBitmap in setData always produces one.
            val bmDrawable = drawable.drawable.current as BitmapDrawable
            result = imageView.getCurrentDisplayedImage(bmDrawable.bitmap)
        }

       return if (result != null){

           val drawable = selectedView.findViewById<AppCompatImageView>(R.id.ivItemAlpha).drawable.current as BitmapDrawable
           // Model height and width are truncated to whole numbers, so 120.7 becomes 120.
           result.createCharacterOverLay(
               drawable.bitmap,
               mutableAlphabetList[position].height.toInt(),
               mutableAlphabetList[position].width.toInt()
           )

        }else{
            null
        }
    }

}
