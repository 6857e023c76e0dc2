package com.ixnera.uiNew.gallery

import com.ixnera.webservices.models.GalleryDataModel

/**
 * Callbacks from the gallery lists and the save dialog to the gallery screen.
 */
interface OnClickEventListener {
    /**
     * The model may be null, so handlers must cope with an entry that has no data.
     */
    fun onGalleryImageSelected(alphabetName: String, galleryItemModel: GalleryDataModel?)

    fun onGalleryImageLongClick(alphabetName: String, galleryItemModel: GalleryDataModel?)

    fun onSaveAndExitSelected()

    fun onSaveAndContinueSelected()
}
