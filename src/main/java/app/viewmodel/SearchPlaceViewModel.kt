/*
 * Runs place search in two steps: searchPlaces fetches suggestions for typed text into
 * searchedPlace, and getPlaceCoordinates looks up one chosen place into placeCoordinates. Both
 * launch in viewModelScope, so their work is cancelled when the view model is cleared, and the
 * LiveData values are set on the main thread.
 */
package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.ApiViewModel
import app.base.Result
import app.helpers.StringHelper
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.base.BaseApplication
import com.welratec.minitrakzee.model.SearchedPlaceBean
import com.welratec.minitrakzee.model.SearchedPlaceCoordinatesBean
import kotlinx.coroutines.launch

class SearchPlaceViewModel : ApiViewModel() {

    val searchedPlace = MutableLiveData<Result<SearchedPlaceBean>>()
    val placeCoordinates = MutableLiveData<Result<SearchedPlaceCoordinatesBean>>()

    /**
     * Asks for suggestions matching the text; they arrive on searchedPlace.
     */
    fun searchPlaces(text: String) {
        viewModelScope.launch {
            SearchedPlaceCoroutine(this@SearchPlaceViewModel, text).run()
        }
    }

    fun getPlaceCoordinates(placeId: String, placeName: String) {
        viewModelScope.launch {
            try {
                // The URL is the place_search_url resource with find appended directly, with no
                // separator. The comma list names the fields requested, and json selects the
                // response format.
                val responseResult = config.findPlaceCoordinates(
                    BaseApplication.instance.getString(R.string.place_search_url) + "find", placeId, placeName,
                    "Subregion, Region, PlaceName, Match_addr, Country, Addr_type, City, Place_addr",
                    "json"
                )
                placeCoordinates.value = Result.Success(responseResult)
            } catch (e: Exception) {
                e.printStackTrace()
                StringHelper.postErrorEvent(e, null, 2, placeCoordinates)
            }
        }
    }
}
