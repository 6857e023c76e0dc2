/*
 * Declares a view model that adds nothing to its base class.
 */
package com.ixnera.uiNew.players.addPlayer

import com.ixnera.uiNew.base.BaseViewModel

class AddPlayerViewModel : BaseViewModel()
