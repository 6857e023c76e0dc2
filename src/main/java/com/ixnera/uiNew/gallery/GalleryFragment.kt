package com.ixnera.uiNew.gallery

import android.Manifest

const val TUB_SHEET_DETAIL_RESULT_CODE = 100

const val TAG = "GalleryFragment"

/**
 * Storage write and camera are requested together as one set.
 */
internal val REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

const val ENGLISH_LANGUAGE_ID = "5a827fce0eb0baa64484aafd"
private const val REQUEST_CODE_PERMISSIONS = 10
