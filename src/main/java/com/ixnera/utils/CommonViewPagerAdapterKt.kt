/*
 * Defines tab position indices 0 through 4 as top-level compile-time constants.
 */
@file:JvmName("CommonViewPagerAdapterKt")

package com.ixnera.utils

const val ALL_SHEETS_INDEX = 0
const val ORIGNALS_SHEETS_INDEX = 1
const val CUSTOM_SHEETS_INDEX = 2
const val SHARED_SHEETS_INDEX = 3
const val DOWNLOADABLES_SHEETS_INDEX = 4
