package app.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.ApiViewModel
import app.base.Result
import com.welratec.minitrakzee.model.SignUpItem
import kotlinx.coroutines.launch

class SignUpViewModel : ApiViewModel() {
    val signUpLiveData = MutableLiveData<Result<SignUpItem>>()

    // Asks the backend for a sign-up OTP for the entered details
    fun getSignUpOtp(item: SignUpItem) {
        viewModelScope.launch { generateSignUpOtpCoroutine(item) }
    }
}
