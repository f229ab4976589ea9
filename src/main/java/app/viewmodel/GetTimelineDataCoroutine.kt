/*
 * Sends the vehicle id and the from/to bounds to getMiniTimelineData. It posts the returned
 * timeline, or an Error with the server message, to timelineLiveData.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

/**
 * Loads the timeline of a vehicle for the given time range and posts it to [timelineLiveData].
 */
suspend fun TimelineViewModel.getTimelineDataCoroutine(
    vehicleId: Int,
    fromDate: Long,
    toDate: Long
) {
    try {
        val config = config
        // The bounds are passed as given: nothing here checks that fromDate precedes toDate or
        // converts their unit.
        val params = buildRequestParams(
            "vehicle_id" to vehicleId,
            "from_date_time" to fromDate,
            "to_date_time" to toDate
        )

        val response = config.getMiniTimelineData(params)

        // Handle response
        if (response.isSuccess) {
            val responseItem = response.data
            if (responseItem != null) {
                timelineLiveData.postValue(Result.Success(responseItem))
            } else {
                timelineLiveData.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } else {
            timelineLiveData.postValue(Result.Error(IllegalStateException(response.message)))
        }
    } catch (e: Exception) {
        // The catch takes any Exception, so a CancellationException from the suspended call is
        // also caught and handed on rather than rethrown.
        e.printStackTrace()
        StringHelper.postErrorEvent(e, null, 2, timelineLiveData)
    }
}
