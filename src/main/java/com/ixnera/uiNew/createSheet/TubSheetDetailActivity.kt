package com.ixnera.uiNew.createSheet

/**
 * Keys for passing sheet data between screens, shared across this package.
 */
const val SHEET_NAME = "sheet_name"
const val SHEET_ID = "sheet_id"
const val EDIT_SHEET_DATA = "editSheetItemData"
const val IS_SHEET_EDIT = "is_sheet_edit"
const val LANGUAGE_ID = "language_id"
