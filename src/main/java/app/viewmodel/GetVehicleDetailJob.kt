/*
 * Reads one vehicle's details from the same save-vehicle endpoint that AddMiniVehicleJob writes
 * to, chosen here by mode 3 instead of mode 0. The result is posted to vehicleDetail.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class GetVehicleDetailJob(
    private val viewModel: VehicleDetailViewModel,
    private val vehicleId: Int
) {
    suspend fun execute() {
        try {
            val param = viewModel.buildRequestParams(
                "vehicle_id" to vehicleId,
                "mode" to 3
            )
            val response = viewModel.config.getSaveMiniVehicle(param)
            val data = response.data
            // Success is posted only when the reply succeeds and carries non-null data.
            if (response.isSuccess() && data != null) {
                viewModel.vehicleDetail.postValue(Result.Success(data))
            } else {
                viewModel.vehicleDetail.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.vehicleDetail)
        }
    }
}
