/*
 * Builds a request from the sign-up fields and calls generateSignUpOTP on the view model's config.
 * It posts the outcome to signUpLiveData: a Success with the returned data, or an Error carrying
 * the response message. If anything in the try block throws, the exception goes to
 * StringHelper.postErrorEvent.
 */
package app.viewmodel

import app.base.Result
import app.helpers.StringHelper
import com.welratec.minitrakzee.model.SignUpItem

/**
 * Requests a sign-up OTP for [item] and posts the outcome to [signUpLiveData].
 */
suspend fun SignUpViewModel.generateSignUpOtpCoroutine(item: SignUpItem) {
    try {
        val config = config
        val params = buildRequestParams(
            "user_name" to item.userName,
            "password" to item.password,
            "email" to item.email,
            "mobile_number" to item.mobileNo
        )

        val response = config.generateSignUpOTP(params)

        // Handle response
        if (response.isSuccess) {
            val responseItem = response.data
            if (responseItem != null) {
                signUpLiveData.postValue(Result.Success(responseItem))
            } else {
                // A response flagged as successful but without data is still reported as an Error,
                // so Success never carries null.
                signUpLiveData.postValue(Result.Error(IllegalStateException(response.message)))
            }
        } else {
            signUpLiveData.postValue(Result.Error(IllegalStateException(response.message)))
        }
    } catch (e: Exception) {
        e.printStackTrace()
        StringHelper.postErrorEvent(e, null, 2, signUpLiveData)
    }
}
