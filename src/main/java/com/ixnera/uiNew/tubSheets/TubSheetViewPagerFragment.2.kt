package com.ixnera.uiNew.tubSheets

/**
 * Request code for the media permission; results are matched on it.
 */
const val PERMISSION_CODE_MEDIA = 56

/**
 * Request code used to match the result of the QR flow.
 */
const val requestCodeQR = 100
