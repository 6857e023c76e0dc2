/*
 * Declares the view operations that the letter-listening quiz screen provides.
 */
package com.ixnera.ui.alphabetListen

import com.ixnera.ui.base.BaseView

interface AlphabetListenContract {
    interface View : BaseView {
        fun listenWord()
        fun openGameMenuFragment()
        fun runTimer()
    }
}
