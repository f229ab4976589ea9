/*
 * Maps a successful non-null payload to Success, and a null payload, failed response or thrown
 * exception to Error. Unlike the list loaders, it posts response.data with no cast.
 */
package app.viewmodel

import app.base.Result

/**
 * Fetches the vehicle overview information from the server and posts the result
 * to [VehicleOverviewViewModel.vehicleOverviewLiveData].
 */
suspend fun VehicleOverviewViewModel.getVehicleOverviewData() {
    // With no launch of its own, this must be called from a coroutine the caller owns.
    try {
        val response =
            config.getVehicleOverview(buildRequestParams())
        if (response.isSuccess) {
            val countryData = response.data
            // A response flagged as successful but with no data still becomes an Error that
            // carries the server message.
            countryData?.let {
                vehicleOverviewLiveData.postValue(Result.Success(it))
            } ?: vehicleOverviewLiveData.postValue(
                Result.Error(
                    IllegalStateException(response.message)
                )
            )
        } else {
            vehicleOverviewLiveData.postValue(Result.Error(IllegalStateException(response.message)))
        }
    } catch (exception: Exception) {
        exception.printStackTrace()
        vehicleOverviewLiveData.postValue(Result.Error(exception))
    }
}
