/*
 * Loads one alert by id through the edit-alert endpoint. It posts the alert data to the add-alert
 * view model's alertSaveLiveData, or an error that carries the server message or the thrown
 * exception.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class GetAlertRecordJob(private val viewModel: AddAlertViewModel, private val alertId: Int) {
    suspend fun execute() {
        try {
            val param = viewModel.buildRequestParams(
                "alert_id" to alertId
            )
            val response = viewModel.config.editMiniAlert(param)
            val data = response.data
            // A success reply with null data goes to the error branch.
            if (response.isSuccess() && data != null) {
                viewModel.alertSaveLiveData.postValue(Result.Success(data))
            } else {
                viewModel.alertSaveLiveData.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.alertSaveLiveData)
        }
    }
}
