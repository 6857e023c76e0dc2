/*
 * Holds two top-level request-code constants, which Java sees through the class PlayersFragmentKt.
 */
@file:JvmName("PlayersFragmentKt")

package com.ixnera.uiNew.players

const val ADD_KID_REQUEST_CODE: Int = 100

const val DELETE_KID_REQUEST_CODE: String = "101"
