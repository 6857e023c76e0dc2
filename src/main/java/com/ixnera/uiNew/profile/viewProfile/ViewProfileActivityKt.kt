/*
 * Request code that the profile screen passes when it starts the edit screen and compares in
 * onActivityResult.
 */
package com.ixnera.uiNew.profile.viewProfile

const val EDIT_PROFILE_RESULT_CODE: Int = 100
