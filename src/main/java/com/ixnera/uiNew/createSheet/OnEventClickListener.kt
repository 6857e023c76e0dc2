/*
 * Callback through which both tag adapters hand a tapped tag to the activity.
 */
package com.ixnera.uiNew.createSheet

interface OnEventClickListener {
    fun onTagClick(tag: String?)
}
