/*
 * Extra keys read from this screen's intent and written to the next screen's bundle.
 */
package com.ixnera.uiNew.gallery.showImage

const val GALLERY_DATA_MODEL = "galleryDataModel"
const val IS_ALPHABET_EDIT = "is_alphabet_edit"
