/*
 * Setup hooks each screen implements: one to initialise views, one to wire listeners.
 */
package com.ixnera.ui.base

interface BaseView {
    fun init()
    fun setListeners()
}
