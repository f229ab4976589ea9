package app.viewmodel

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult

/**
 * Signs in once the FCM token has arrived, with the arguments performLogin was given.
 */
class FcmTokenListener(
    private val viewModel: SignInViewModel,
    private val userName: String,
    private val password: String,
    private val mobileNumber: String,
    private val email: String,
    private val loginWith: Int,
    private val accessToken: String
) : OnSuccessListener<InstanceIdResult> {
    override fun onSuccess(result: InstanceIdResult) {
        viewModel.submitLogin(userName, password, result.token, mobileNumber, email, loginWith, accessToken)
    }
}
