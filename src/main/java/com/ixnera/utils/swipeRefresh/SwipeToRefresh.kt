/*
 * Finds the SwipeRefreshLayout by id inside a view, letting callers register a refresh callback
 * and stop the spinner; a null view or missing layout turns both calls into no-ops.
 */
package com.ixnera.utils.swipeRefresh

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixnera.R

class SwipeToRefresh(view: View?) {

    private var swipeRefreshLayout = view?.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

    fun setSwipeListner(listner:()->Unit){
        swipeRefreshLayout?.setOnRefreshListener {
            listner()
        }
    }

    fun setSwipeFalse(){
        swipeRefreshLayout?.isRefreshing = false
    }
}
