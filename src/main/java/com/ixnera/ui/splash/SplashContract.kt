package com.ixnera.ui.splash

import com.ixnera.ui.base.BasePresenter
import com.ixnera.ui.base.BaseView
import com.ixnera.webservices.models.VersionModel

/**
 * Contract between the splash screen and its presenter for the version check.
 */
interface SplashContract {
    interface View : BaseView {
        /**
         * Receives the version payload, which may be null when the response body or its data is
         * missing.
         */
        fun checkAppVersion(data: VersionModel?)

        /**
         * The version check failed: with a server error status, or without reaching the server.
         */
        fun showVersionCheckError(serverError: Boolean)
    }

    interface Presenter : BasePresenter<View> {
        fun checkAppVersion()
    }
}
