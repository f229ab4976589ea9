/*
 * The screen reads the sign-up item it was started with and puts its user name on a
 * ForgotPasswordViewModel. It then checks the entered OTP through that model's verifyOtp,
 * observing only profileLiveData. Success shows the server message and starts over at sign in; an
 * Error shows the server's message and keeps this screen open for another try.
 */
package com.welratec.minitrakzee.ui.userauthentication

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.base.Result
import app.map.makeToastForServerException
import app.viewmodel.ForgotPasswordViewModel
import com.google.android.material.textfield.TextInputEditText
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.SignUpItem

/**
 * Sign-up step 2: the OTP sent for the new account (extra "signUpDate", a SignUpItem) is checked
 * by the backend; then the new user signs in.
 */
class OtpVerifyActivity : BaseActivity(R.layout.activity_otp_verify) {
    private lateinit var mOtpViewModel: ForgotPasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOtpViewModel = ViewModelProvider(this)[ForgotPasswordViewModel::class.java]
        // The starting intent must carry a SignUpItem under "signUpDate"; if that extra is
        // missing, this cast throws and the screen does not open.
        val signUpItem = intent.getSerializableExtra("signUpDate") as SignUpItem
        // verifyOtp is passed only the OTP, so the user name is set on the view model before any
        // verify click can happen.
        mOtpViewModel.userName = signUpItem.userName

        findViewById<AppCompatImageView>(R.id.btnBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatButton>(R.id.btnVerifyOtp).setOnClickListener {
            val otp = findViewById<TextInputEditText>(R.id.etOtp).text.toString().trim()
            if (otp.isEmpty()) {
                showToast(getString(R.string.enter_otp))
            } else {
                mOtpViewModel.verifyOtp(otp)
                showLoading()
            }
        }

        mOtpViewModel.profileLiveData.observe(this) { result ->
            hideLoading()
            if (result is Result.Success) {
                showToast(result.data.message)
                val intent = Intent(this, SignInActivity::class.java)
                // Clearing the task takes the sign-up screens off the back stack, so back from
                // sign in does not return to them.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
                finish()
            } else if (result is Result.Error) {
                result.makeToastForServerException(this)
            }
        }
    }
}
