package com.ixnera.uiNew.homeNew

/**
 * Menu labels; comparisons against them must use the same exact text.
 */
private const val share_alpha = "Share Via ixneRa"
const val share_other = "Share Via Other"
const val cancel = "Cancel"
