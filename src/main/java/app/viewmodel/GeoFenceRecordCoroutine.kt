/*
 * Loads one geofence by its id through getMiniGeofence and posts exactly one Result to
 * geoFenceRecordLiveData. Successful data becomes Success, and every failure becomes Error.
 */
package app.viewmodel

import app.base.Result

internal suspend fun geoFenceRecordCoroutine(
    viewModel: AddGeoFenceViewModel,geofence_id:Int) {
    try {
        // geofence_id is sent as given, with no range check here.
        val params = viewModel.buildRequestParams("geofence_id" to geofence_id)
        val response = viewModel.config.getMiniGeofence(params)
        if (response.isSuccess()) {
            val list = response.getData()
            // A successful response without data is still reported as an Error with the message.
            if (list != null) {
                viewModel.geoFenceRecordLiveData.postValue(
                    Result.Success(list))
            } else {
                viewModel.geoFenceRecordLiveData.postValue(
                    Result.Error(IllegalStateException(response.getMessage()))
                )
            }
        } else {
            viewModel.geoFenceRecordLiveData.postValue(
                Result.Error(IllegalStateException(response.getMessage()))
            )
        }
    } catch (e: Exception) {
        // Exceptions from the request are posted as the Error instead of being thrown.
        e.printStackTrace()
        viewModel.geoFenceRecordLiveData.postValue(Result.Error(e))
    }
}
