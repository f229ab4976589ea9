/*
 * Fetches tooltip data for one vehicle through config.getVehicleToolTipDataForMobile and publishes
 * it into viewModel.tooltipLiveData. Failed responses, missing payloads and exceptions are
 * reported as errors.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class VehicleTooltipFetch(
    private val viewModel: LiveMapViewModel,
    private val vehicleId: Int
) {
    
    suspend fun fetch() {
        try {
            // user_id and project_id are read from preferences on each call, so they reflect the
            // values stored at fetch time, and is_smooth is always sent as true.
            val response = viewModel.config.getVehicleToolTipDataForMobile(
                viewModel.buildRequestParams(
                    "user_id" to viewModel.preferences.getIntValue("userId"),
                    "project_id" to viewModel.preferences.getIntValue("projectId"),
                    "vehicle_id" to vehicleId,
                    "is_smooth" to true
                )
            )
            if (response.isSuccess) {
                response.data?.let {
                    viewModel.tooltipLiveData.value = Result.Success(it)
                } ?: run {
                    viewModel.tooltipLiveData.value = Result.Error(IllegalStateException(response.message))
                }
            } else {
                viewModel.tooltipLiveData.value = Result.Error(IllegalStateException(response.message))
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            StringHelper.postErrorEvent(exception, null, 2, viewModel.tooltipLiveData)
        }
    }
}
