/*
 * Drives sign-in: it loads saved credentials and flags from preferences when constructed, gets an
 * FCM token, sends the login request and posts the result to signInResult. performLogin is the
 * entry point. With a stored token it calls submitLogin directly; otherwise it first asks Firebase
 * for the instance ID and hands the login arguments to FcmTokenListener. setAccessToken and
 * saveSignInItem write values back to preferences.
 */
package app.viewmodel

import app.base.ApiViewModel
import app.base.Result
import app.helpers.StringHelper
import app.userdata.db.UserData
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.iid.FirebaseInstanceId
import com.welratec.minitrakzee.model.SignInItem
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

class SignInViewModel: ApiViewModel() {
    var userActivated: Boolean = preferences.getFlag("isUserActivate")

    val signInResult = MutableLiveData<Result<SignInItem>>()

    val accountList = MutableLiveData<List<UserData>>()

    /**
     * Read once at construction and used as the default userName and password of performLogin, so
     * later preference changes are not seen.
     */
    var userName: String = preferences.getString("userName", "")

    var password: String = preferences.getString("password", "")

    var darkModeSetting: Int = preferences.getInt("isDarkMode", 1)

    var quickStartVisited: Boolean = preferences.getBoolean("isQuickStartVisited", false)

    /**
     * Builds the login request from its arguments plus fixed project, package and device values
     * and the stored uuid. It posts Success only when the response succeeded and carries data.
     */
    fun submitLogin(userName: String, password: String, fcmKey: String, mobile: String, email: String, loginWith: Int, accessToken: String) {
        viewModelScope.launch {
            try {
                val config = config
                val response = config.doLoginTrackZeeMini(buildRequestParams(
                    "project_id" to 52,
                    "user_name" to userName,
                    "password" to password,
                    "mobile_number" to mobile,
                    "email" to email,
                    "uuid" to preferences.getStringOrEmpty("uuid"),
                    "fcm_key" to fcmKey,
                    "package_name" to "com.example.tracker",
                    "device_type" to 1,
                    "login_with" to loginWith,
                    "access_token" to accessToken
                ))
                val content = response.data
                if (response.isSuccess && content != null) {
                    // Writes the token this login was sent with into the result, including a token
                    // just fetched from Firebase.
                    content.fcmToken = fcmKey
                    signInResult.postValue(Result.Success(content))
                } else {
                    signInResult.postValue(Result.Error(IllegalStateException(response.message)))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                StringHelper.postErrorEvent(e, null, 2, signInResult)
            }
        }
    }

    // Fetches the FCM token first when none is stored yet
    fun performLogin(userName: String = this.userName, password: String = this.password, mobileNumber: String = "", email: String = "", loginWith: Int, accessToken: String = "") {
        try {
            val fcmToken = preferences.getStringOrEmpty("fcmToken")
            if (fcmToken.isEmpty()) {
                // The listener runs later on the main thread, so exceptions thrown in it are not
                // caught by this try block; only a success listener is registered.
                FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener(TaskExecutors.MAIN_THREAD, FcmTokenListener(this, userName, password, mobileNumber, email, loginWith, accessToken))
            } else {
                submitLogin(userName, password, fcmToken, mobileNumber, email, loginWith, accessToken)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            StringHelper.postErrorEvent(e, null, 2, signInResult)
        }
    }

    fun setAccessToken(accessToken: String) {
        preferences.putString("accessToken", accessToken)
    }

    fun saveSignInItem(signInItem: SignInItem) {
        preferences.saveSignIn(signInItem)
    }
}
