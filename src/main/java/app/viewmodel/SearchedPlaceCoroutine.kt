package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class SearchedPlaceCoroutine(private val viewModel: SearchPlaceViewModel,
                             private val placeId: String) {
    /**
     * Call on the main thread, since value is set directly. Only exceptions produce an error
     * result.
     */
    suspend fun run() {
        try {
            val responseResult = viewModel.config.suggestPlaces(placeId, "json")
            viewModel.searchedPlace.value = Result.Success(responseResult)
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, liveData = viewModel.searchedPlace)
        }
    }
}
