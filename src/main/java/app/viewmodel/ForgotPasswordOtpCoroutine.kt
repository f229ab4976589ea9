/*
 * Requests a one-time password for the given user name and posts the outcome on the view model's
 * logoutLiveData.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class ForgotPasswordOtpCoroutine(
    private val viewModel: ForgotPasswordViewModel,
    private val userName: String
) {
    suspend fun run() {
        try {
            // Stored before the request is made, so VerifyOtpCoroutine and
            // ForgotPasswordNewPasswordCoroutine can reuse it later, even if this call throws or
            // fails.
            viewModel.userName = userName
            val params = viewModel.buildRequestParams("user_name" to userName, "uuid" to viewModel.uuid)
            val response = viewModel.config.generateOTP(params)
            if (response.isSuccess) {
                viewModel.logoutLiveData.value = Result.Success(response)
            } else {
                viewModel.logoutLiveData.value = Result.Error(IllegalStateException(response.message))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.logoutLiveData)
        }
    }
}
