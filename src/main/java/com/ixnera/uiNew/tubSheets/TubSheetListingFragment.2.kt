package com.ixnera.uiNew.tubSheets

/**
 * Bundle key for whether a sheet is opened for editing.
 */
const val IS_EDIT_SHEET = "is_edit_sheet"
/**
 * Also sent as the "flag" request field when fetching sheets.
 */
const val FLAG = "flag"
