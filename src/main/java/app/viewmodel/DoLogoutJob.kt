/*
 * Signs the user out by sending the stored FCM token and uuid to the sign-out endpoint. It then
 * posts the whole response, or an error, to the profile view model's saveResultState.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

/**
 * @param viewModel ViewModel from which this Job is created
 */
class DoLogoutJob(private val viewModel: ProfileViewModel) {
    suspend fun execute() {
        try {
            val param = viewModel.buildRequestParams(
                "fcm_key" to viewModel.preferences.getStringOrEmpty("fcmToken"),
                "uuid" to viewModel.preferences.getStringOrEmpty("uuid")
            )
            val response = viewModel.config.trakzeeMiniSignout(param)
            // Unlike the other jobs, success here does not need data, and the full response object
            // is posted.
            if (response.isSuccess()) {
                viewModel.saveResultState.postValue(Result.Success(response))
            } else {
                viewModel.saveResultState.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.saveResultState)
        }
    }
}
