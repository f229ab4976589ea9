/*
 * Loads geofence overview data through getMiniGeofenceData and posts exactly one Result to
 * geoFenceOverviewLiveData. The only request field added here is category_id.
 */
package app.viewmodel

import app.base.Result

internal suspend fun geoFenceOverviewCoroutine(
    viewModel: AddGeoFenceViewModel) {
    try {
        // category_id is always 0 on this path, so callers cannot choose a category.
        val params = viewModel.buildRequestParams("category_id" to 0)
        val response = viewModel.config.getMiniGeofenceData(params)
        if (response.isSuccess()) {
            val list = response.getData()
            // Data that is null despite a successful response becomes an Error with the server
            // message.
            if (list != null) {
                viewModel.geoFenceOverviewLiveData.postValue(
                    Result.Success(list)
                )
            } else {
                viewModel.geoFenceOverviewLiveData.postValue(
                    Result.Error(IllegalStateException(response.getMessage()))
                )
            }
        } else {
            viewModel.geoFenceOverviewLiveData.postValue(
                Result.Error(IllegalStateException(response.getMessage()))
            )
        }
    } catch (e: Exception) {
        // An exception from building params or calling config is posted as the Error.
        e.printStackTrace()
        viewModel.geoFenceOverviewLiveData.postValue(Result.Error(e))
    }
}
