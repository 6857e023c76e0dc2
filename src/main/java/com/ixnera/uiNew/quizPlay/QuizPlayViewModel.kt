/*
 * Sends quiz-play analytics to the server and exposes the reply as LiveData. saveAnalyticsData
 * builds the request from getAccessToken and the caller's map, then passes it to
 * BaseViewModel.handleAndGetNetworkResponse with a listener. It returns a new MediatorLiveData
 * that the listener fills when a response arrives. The nested Factory lets a ViewModelProvider
 * build the model with a Context.
 */
package com.ixnera.uiNew.quizPlay

import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ixnera.uiNew.base.BaseViewModel
import com.ixnera.uiNew.base.ResponseListener
import com.ixnera.utils.getAccessToken
import com.ixnera.webservices.RetrofitClient
import com.ixnera.webservices.models.gameAnalyticsPOJO.StoreGameAnalytics

class QuizPlayViewModel(
    private val context: Context
) : BaseViewModel() {

    fun saveAnalyticsData(map: HashMap<String, String?>): MediatorLiveData<StoreGameAnalytics> {
        // A new LiveData per call, so each caller observes only the result of its own request.
        val touch = MediatorLiveData<StoreGameAnalytics>()
        super.handleAndGetNetworkResponse(
            RetrofitClient.api.storeGameAnalytics(getAccessToken(), map),
            context, object : ResponseListener<StoreGameAnalytics> {
                override fun onResponse(response: StoreGameAnalytics?, message: String?) {
                    // Posts the reply to observers; the cast to a non-null type throws if response
                    // is null.
                    touch.value = response as StoreGameAnalytics
                }
            })
        return touch
    }

    class Factory(
        private val context: Context
    ) :
        ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            // modelClass is ignored, so this factory only ever yields a QuizPlayViewModel through
            // an unchecked cast.
            return QuizPlayViewModel(context) as T
        }
    }
}
