/*
 * Sends a command for one vehicle through config.sendCommand and reports the outcome on
 * DashboardViewModel's responseData. Each call posts exactly one Result. Unlike the reminder save
 * and delete paths, no null is posted after it.
 */
package app.viewmodel

import app.base.Result

/**
 * Sends the immobilize command for a vehicle and posts the result.
 * Request: vehicle_id, imei_no, type="I", status.
 */
internal suspend fun applyImmobilizeCoroutine(
    viewModel: DashboardViewModel,
    vehicleId: Int,
    imeiNo: String,
    validCommand: String
) {
    try {
        // type is fixed for this path, and validCommand goes through unchanged as status.
        val params = viewModel.buildRequestParams(
            "vehicle_id" to vehicleId,
            "imei_no" to imeiNo,
            "type" to "I",
            "status" to validCommand
        )
        val response = viewModel.config.sendCommand(params)
        if (response.isSuccess()) {
            val data = response.getData()
            // Success with null data is reported as an Error using the response message.
            if (data != null) {
                viewModel.responseData.postValue(Result.Success(data))
            } else {
                viewModel.responseData.postValue(
                    (Result.Error(IllegalStateException(response.getMessage()))))
            }
        } else {
            viewModel.responseData.postValue(
                (Result.Error(IllegalStateException(response.getMessage()))))
        }
    } catch (e: Exception) {
        // An exception from the params or the call is posted as the Error itself.
        e.printStackTrace()
        viewModel.responseData.postValue(Result.Error(e))
    }
}
