/*
 * Callback contract for clicks on home timeline items; each handler receives either a plain string
 * or the clicked HomeTimelineDataModel.
 */
package com.ixnera.uiNew.homeNew

import com.ixnera.webservices.models.homeTimelineModel.HomeTimelineDataModel

interface OnClickEventListener {
    fun onAlphabetClick(alphabet: String)

    fun onSheetPlay(sheetModel: HomeTimelineDataModel)

    fun onTagClick(tagString: String)

    fun onItemShareClick(isSheetType: Boolean, model: HomeTimelineDataModel)

    fun onGalleryAlphabetPlayClick(alphabetName: String)

    fun onImageClick(model: HomeTimelineDataModel)
}
