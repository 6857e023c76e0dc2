/*
 * Feeds ViewPager2 pages from an optional map of fragment factories keyed by position; the page
 * count is the map size, or zero for a null map.
 */
package com.ixnera.utils

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class CommonViewPagerAdapter(
    val fragment : Fragment,
    val isEditSheet: Boolean,
    private val tabFragmentsCreators: Map<Int, () -> Fragment>?
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return tabFragmentsCreators?.size?:0
    }

    override fun createFragment(position: Int): Fragment {
        return if (tabFragmentsCreators != null) {
            // Keys must run from 0 until size; with keys 0 and 2, position 1 has no factory and
            // throws.
            tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
        } else {
            throw IndexOutOfBoundsException()
        }
    }

}
