/*
 * Holds the attached view, which is null before attachView and after detachView, so subclasses
 * reach it through ?. calls.
 */
package com.ixnera.ui.base

open class BasePresenterImpl<V : BaseView> : BasePresenter<V> {
    protected var view: V? = null
        private set

    override fun attachView(view: V) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

}
