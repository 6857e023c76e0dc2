/*
 * Supplies the five tutorial pages: each page inflates item_tutorial_pic and shows the drawable
 * looked up by name from the images array, so position 0 loads "a3" and position 4 loads "a6".
 */
package com.ixnera.ui.mockupscreens

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.ixnera.R

class TutorialAdapter(private val activity: Activity) : PagerAdapter() {
    // suffixes of the drawables named "a<n>"
    private val images = arrayOf(3,1,2,4,6)
    private val layoutInflater: LayoutInflater =
        activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


    /**
     * The key returned by instantiateItem is the inflated page view itself, so a page matches only
     * its own view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object` as FrameLayout

    override fun getCount(): Int = images.size

    /**
     * Removes that same view key from the container when the pager drops the page.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) = container.removeView(`object` as View)

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val tutorialView = layoutInflater.inflate(R.layout.item_tutorial_pic, container, false)

        var imgId: Int =
            activity.resources.getIdentifier("a"+images[position].toString(), "drawable", activity.packageName)

        tutorialView.findViewById<ImageView>(R.id.ivMockup).setImageResource(imgId)
        container.addView(tutorialView)

        return tutorialView
    }
}
