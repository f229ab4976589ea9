/*
 * Requests mini geofence data for one category and publishes it on geoFenceOverviewLiveData as a
 * Result.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class AddAlertGeoFenceFetch(
    private val viewModel: AddAlertViewModel,
    private val categoryId: Int,
) {
    suspend fun fetch() {
        try {
            val config = viewModel.config
            val miniGeofence =
                config.getMiniGeofenceData(viewModel.buildRequestParams("category_id" to categoryId))
            // Both the flag and non-null data are required, so a success flag with null data still
            // yields an error carrying the response message.
            if (miniGeofence.isSuccess.and(miniGeofence.data != null)) {
                viewModel.geoFenceOverviewLiveData.value = Result.Success(miniGeofence.data!!)
            } else {
                viewModel.geoFenceOverviewLiveData.value =
                    Result.Error(IllegalStateException(miniGeofence.message))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.geoFenceOverviewLiveData)
        }
    }
}
