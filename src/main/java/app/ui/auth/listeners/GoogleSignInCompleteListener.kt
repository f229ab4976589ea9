package app.ui.auth.listeners

import app.map.openNewActivity
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.ui.userauthentication.SignInActivity
import com.welratec.minitrakzee.ui.userauthentication.SplashScreenActivity

/**
 * The splash screen's silent Google sign-in: with an id token the user is signed in again as a
 * Google user; without one the session has expired and the sign-in screen opens.
 */
class GoogleSignInCompleteListener<T>(private val activity: SplashScreenActivity) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        val idToken = try {
            (task.getResult(ApiException::class.java) as GoogleSignInAccount?)?.idToken
        } catch (e: ApiException) {
            e.printStackTrace()
            null
        }
        if (idToken != null) {
            activity.mSignViewModel.performLogin(loginWith = 1, accessToken = idToken)
            activity.showLoading()
        } else {
            activity.showToast(activity.getString(R.string.session_expired))
            activity.finish()
            activity.openNewActivity(SignInActivity::class.java)
        }
    }
}
