package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.ApiViewModel
import app.base.Result
import app.network.api.ApiResponse
import kotlinx.coroutines.launch

/**
 * The OTP steps: an OTP for a user name, its check, then the new password. Each step's result
 * arrives on its own LiveData (OTP sent, OTP verified, password changed).
 */
class ForgotPasswordViewModel : ApiViewModel() {
    var userName: String = ""

    val uuid: String
        get() = preferences.getStringOrEmpty("uuid")

    val logoutLiveData = MutableLiveData<Result<ApiResponse<Any>>>()

    val profileLiveData = MutableLiveData<Result<ApiResponse<Any>>>()

    val settingsLiveData = MutableLiveData<Result<ApiResponse<Any>>>()

    fun sendOtp(userName: String) {
        viewModelScope.launch { ForgotPasswordOtpCoroutine(this@ForgotPasswordViewModel, userName).run() }
    }

    fun verifyOtp(otp: String) {
        viewModelScope.launch { VerifyOtpCoroutine(this@ForgotPasswordViewModel, otp).run() }
    }

    fun saveNewPassword(password: String) {
        viewModelScope.launch { ForgotPasswordNewPasswordCoroutine(this@ForgotPasswordViewModel, password).run() }
    }
}
