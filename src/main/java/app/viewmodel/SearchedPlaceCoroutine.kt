/*
 * Fetches place suggestions from the suggest endpoint under the place_search_url resource and
 * posts them on the view model's searchedPlace.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.base.BaseApplication

class SearchedPlaceCoroutine(private val viewModel: SearchPlaceViewModel,
                             private val placeId: String) {
    suspend fun run() {
        try {
            // placeId holds the search text that searchPlaces passes in. The result is posted
            // without any success check.
            val responseResult = viewModel.config.suggestPlaces(BaseApplication.instance.getString(R.string.place_search_url) + "suggest", placeId, "json")
            viewModel.searchedPlace.value = Result.Success(responseResult)
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.searchedPlace)
        }
    }
}
