/*
 * Sends the new password for the account whose user name and uuid are kept on the shared
 * ForgotPasswordViewModel, and posts the outcome on that view model's settingsLiveData.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class ForgotPasswordNewPasswordCoroutine(
    private val viewModel: ForgotPasswordViewModel,
    private val password: String
) {
    suspend fun run() {
        try {
            // userName comes from the view model rather than the constructor, so this sends
            // whatever ForgotPasswordOtpCoroutine last stored there.
            val params = viewModel.buildRequestParams("user_name" to viewModel.userName, "uuid" to viewModel.uuid, "password" to password)
            val response = viewModel.config.generateNewPassword(params)
            if (response.isSuccess) {
                viewModel.settingsLiveData.value = Result.Success(response)
            } else {
                viewModel.settingsLiveData.value = Result.Error(IllegalStateException(response.message))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.settingsLiveData)
        }
    }
}
