/*
 * Fetches the alert types for the stored user id and publishes them on defaultItemsLiveData as a
 * Result, so observers get either the data or an error.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class GetAlertTypeDataJob(private val viewModel: AddAlertViewModel) {
    suspend fun execute() {
        try {
            // The user id is read from preferences each time execute runs, not when the job is
            // built.
            val userId = viewModel.preferences.getIntValue("userId")
            val param = viewModel.buildRequestParams(
                "user_id" to userId
            )
            val response = viewModel.config.getMiniAlertType(param)
            val data = response.data
            if (response.isSuccess() && data != null) {
                viewModel.defaultItemsLiveData.postValue(Result.Success(data))
            } else {
                viewModel.defaultItemsLiveData.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.defaultItemsLiveData)
        }
    }
}
