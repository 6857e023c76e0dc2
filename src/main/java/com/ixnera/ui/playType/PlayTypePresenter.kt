/*
 * Presenter for the play-type screen; all behaviour comes from BasePresenterImpl.
 */
package com.ixnera.ui.playType

import com.ixnera.ui.base.BasePresenterImpl

class PlayTypePresenter: BasePresenterImpl<PlayTypeContract.View>(), PlayTypeContract.Presenter
