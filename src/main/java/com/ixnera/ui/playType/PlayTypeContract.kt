/*
 * Pairs a view that can open the time-pick dialog with a presenter bound to that view.
 */
package com.ixnera.ui.playType

import com.ixnera.ui.base.BasePresenter
import com.ixnera.ui.base.BaseView

interface PlayTypeContract {
    interface View : BaseView {
        fun openTimePickDialog(onlyTimeUpdate:Boolean)
    }

    interface Presenter : BasePresenter<View>
}
