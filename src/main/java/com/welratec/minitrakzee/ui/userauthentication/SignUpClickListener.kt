/*
 * Routes clicks on the sign-up screen by an integer code given when the listener is created. 0
 * goes back, 1 submits the sign-up, and 2 closes this screen and opens SignInActivity. For code 1,
 * the READ_PHONE_STATE check is skipped on API 29 and above. Below that, submission happens only
 * once the permission is already granted; otherwise the activity is asked to request it.
 */
package com.welratec.minitrakzee.ui.userauthentication

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.content.ContextCompat
import app.map.openNewActivity

class SignUpClickListener(val eventType: Int,val activity : SignUpActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (eventType) {
            // back
            0 -> {
               activity.onBackPressed()
            }


            // sign up
            1 -> {
                if (Build.VERSION.SDK_INT >= 29) {
                    SignUpActivity.submitSignUp(activity)
                } else if (ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    SignUpActivity.submitSignUp(activity)
                } else {
                   activity.requestPhoneStatePermission()
                }
            }

            // sign in
            2 -> {
                activity.finish()
                activity.openNewActivity(SignInActivity::class.java)
            }

            else -> {
                // Any code other than 0, 1 or 2 throws on the first click rather than at
                // construction.
                throw NullPointerException()
            }
        }
    }
}
