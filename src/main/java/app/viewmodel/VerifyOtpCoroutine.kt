/*
 * Checks the entered one-time password against the user name and uuid kept on the
 * ForgotPasswordViewModel, and posts the outcome on profileLiveData.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper

class VerifyOtpCoroutine(
    private val viewModel: ForgotPasswordViewModel,
    private val otp: String
) {
    suspend fun run() {
        try {
            // Relies on ForgotPasswordOtpCoroutine having stored userName first. The otp is sent
            // exactly as entered.
            val params = viewModel.buildRequestParams("user_name" to viewModel.userName, "uuid" to viewModel.uuid, "otp" to otp)
            val response = viewModel.config.verifyOTP(params)
            if (response.isSuccess) {
                viewModel.profileLiveData.value = Result.Success(response)
            } else {
                viewModel.profileLiveData.value = Result.Error(IllegalStateException(response.message))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, viewModel.profileLiveData)
        }
    }
}
