/*
 * Holds one page of SheetItemData entries with its paging numbers.
 */
package com.ixnera.webservices.models.getsheetModels

data class GetSheetModel(
        val count: Int,
        val dataPerPage: Int,
        val currentPage: Int,
        val list: List<SheetItemData>
)
