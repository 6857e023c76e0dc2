package com.ixnera.uiNew.gallery.detail

/**
 * Request code sent with the edit-gallery request and matched against the returned result.
 */
const val EDIT_GALLERY_REQUEST_CODE = 100
