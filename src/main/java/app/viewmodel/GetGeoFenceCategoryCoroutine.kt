/*
 * Suspend extension on AddGeoFenceViewModel that loads geofence categories and publishes them on
 * geoFenceCategoriesLiveData. It assigns .value directly, so it must be called on the main thread,
 * for example inside viewModelScope.
 */
package app.viewmodel

import app.base.Result
import com.welratec.minitrakzee.model.GeoFenceCategoryBean

suspend fun AddGeoFenceViewModel.getGeoFenceCategory() {
    try {
        val response = config.getGeofenceCategories(this@getGeoFenceCategory.buildRequestParams())
        if (response.isSuccess) {
            // A successful response with null data is still reported as an error.
            val data = response.data as ArrayList<GeoFenceCategoryBean>?
            if (data != null) {
                geoFenceCategoriesLiveData.value = Result.Success(data)
            } else {
                geoFenceCategoriesLiveData.value = Result.Error(IllegalStateException(response.message))
            }
        } else {
            geoFenceCategoriesLiveData.value = Result.Error(IllegalStateException(response.message))
        }
    } catch (t: Exception) {
        t.printStackTrace()
        geoFenceCategoriesLiveData.value = Result.Error(t)
    }
}
