/*
 * Dispatches the sign-in screen's click events by a fixed index. Indexes 0 and 1 open the sign-up
 * and forgot-password screens. Indexes 2 to 4 set SignInActivity.signInType, clear any prior
 * Google or Facebook session where relevant, and go through the permission check.
 */
package com.welratec.minitrakzee.ui.userauthentication

import android.view.View
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import app.map.openNewActivity

class SignInClickListener(
    private val index: Int,
    private val activity: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (index) {
            0 -> {
                (activity as SignInActivity).openNewActivity(SignUpActivity::class.java)
            }
            1 -> {
                (activity as SignInActivity).openNewActivity(ForgotPasswordActivity::class.java)
            }
            2 -> {
                SignInActivity.signInType = 0

                SignInActivity.checkPermissionThenSignIn(activity as SignInActivity)

            }
            3 -> {

                SignInActivity.signInType = 1

                (activity as SignInActivity).mGoogleSignInClient.signOut()

                SignInActivity.checkPermissionThenSignIn(activity as SignInActivity)
            }
            4 -> {
                SignInActivity.signInType = 2

                val isLoggedIn = AccessToken.getCurrentAccessToken()
                // A current, unexpired Facebook token is logged out, so each attempt runs a fresh
                // Facebook login.
                if (isLoggedIn != null && !isLoggedIn.isExpired) {
                    LoginManager.getInstance().logOut()
                }

                SignInActivity.checkPermissionThenSignIn(activity as SignInActivity)
            }
            else -> throw NullPointerException()
        }
    }
}
