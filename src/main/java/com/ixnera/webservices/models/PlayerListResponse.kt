/*
 * One page of player results, with its total count and paging position.
 */
package com.ixnera.webservices.models

import java.util.ArrayList

data class PlayerListResponse(
    val count:Int = 0,
    val dataPerPage:Int = 0,
    val currentPage:Int = 0,
    val data:ArrayList<PlayerDetails>
)
