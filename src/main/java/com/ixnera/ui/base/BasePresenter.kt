/*
 * Defines the attach and detach pair every presenter keeps toward its view.
 */
package com.ixnera.ui.base

interface BasePresenter<in V : BaseView> {
    fun attachView(view: V)
    fun detachView()
}
