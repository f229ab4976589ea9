/*
 * One ForgotPasswordViewModel drives three steps. Each button checks its field, calls the view
 * model and shows the loading view. One of three LiveData observers then hides that view and
 * reacts to the outcome. Sending the OTP reveals the OTP panel and verifying it reveals the
 * password panel, so the panels appear in that order. An Error at any step only shows the server's
 * message and leaves the panels as they are.
 */
package com.welratec.minitrakzee.ui.userauthentication

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.base.Result
import app.filter.SpecialCharFilter
import app.map.getUUIDOrIMEINo
import app.map.makeToastForServerException
import app.viewmodel.ForgotPasswordViewModel
import com.google.android.material.textfield.TextInputEditText
import com.welratec.minitrakzee.R

/**
 * Forgot password: an OTP is sent for the user name, the entered OTP is checked, then the new
 * password is saved and the sign-in screen is shown again.
 */
class ForgotPasswordActivity : BaseActivity(R.layout.activity_forgot_password) {
    private lateinit var mForgotPasswordViewModel: ForgotPasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mForgotPasswordViewModel = ViewModelProvider(this)[ForgotPasswordViewModel::class.java]
        // Stored under "uuid" before any request can be sent; when getUUIDOrIMEINo returns null,
        // an empty string is stored.
        mForgotPasswordViewModel.preferences.putString("uuid", getUUIDOrIMEINo() ?: "")

        val etUserName = findViewById<TextInputEditText>(R.id.etUserName)
        val etOtp = findViewById<TextInputEditText>(R.id.etOtp)
        val etPassword = findViewById<TextInputEditText>(R.id.etPassword)
        val etRetypePassword = findViewById<TextInputEditText>(R.id.etRetypePassword)
        // The user name and both password fields drop what SpecialCharFilter blocks and stop at 50
        // characters; the OTP field gets no filter here.
        etUserName.filters = arrayOf(SpecialCharFilter.instance, InputFilter.LengthFilter(50))
        etPassword.filters = arrayOf(SpecialCharFilter.instance, InputFilter.LengthFilter(50))
        etRetypePassword.filters = arrayOf(SpecialCharFilter.instance, InputFilter.LengthFilter(50))

        findViewById<AppCompatImageView>(R.id.btnBack).setOnClickListener { onBackPressed() }
        findViewById<AppCompatButton>(R.id.btnSendOtp).setOnClickListener {
            // Trimmed, so a name made only of spaces counts as empty and gives the toast instead
            // of a request.
            val userName = etUserName.text.toString().trim()
            if (userName.isEmpty()) {
                showToast(getString(R.string.enter_user_name))
            } else {
                mForgotPasswordViewModel.sendOtp(userName)
                // Shown after the call and hidden by whichever observer below receives the result.
                showLoading()
            }
        }
        findViewById<AppCompatButton>(R.id.btnVerifyOtp).setOnClickListener {
            val otp = etOtp.text.toString().trim()
            if (otp.isEmpty()) {
                showToast(getString(R.string.enter_otp))
            } else {
                mForgotPasswordViewModel.verifyOtp(otp)
                showLoading()
            }
        }
        findViewById<AppCompatButton>(R.id.btnSavePassword).setOnClickListener {
            val password = etPassword.text.toString().trim()
            // Both fields are trimmed before comparing, so "pass1 " and "pass1" match and "pass1"
            // is sent; an empty password or any difference gives the same toast.
            if (password.isEmpty() || password != etRetypePassword.text.toString().trim()) {
                showToast(getString(R.string.password_and_retype_password_validation_message))
            } else {
                mForgotPasswordViewModel.saveNewPassword(password)
                showLoading()
            }
        }

        // OTP sent: the OTP can be entered
        mForgotPasswordViewModel.logoutLiveData.observe(this) { result ->
            hideLoading()
            // A result that is neither Success nor Error only hides the loading view.
            if (result is Result.Success) {
                showToast(result.data.message)
                findViewById<View>(R.id.panelOtp).visibility = View.VISIBLE
            } else if (result is Result.Error) {
                result.makeToastForServerException(this)
            }
        }
        // OTP verified: the new password can be entered
        mForgotPasswordViewModel.profileLiveData.observe(this) { result ->
            hideLoading()
            if (result is Result.Success) {
                findViewById<View>(R.id.panelNewPassword).visibility = View.VISIBLE
            } else if (result is Result.Error) {
                result.makeToastForServerException(this)
            }
        }
        // Password changed: back to sign in
        mForgotPasswordViewModel.settingsLiveData.observe(this) { result ->
            hideLoading()
            if (result is Result.Success) {
                showToast(result.data.message)
                // Only this screen closes; the activity below it in the back stack is shown.
                finish()
            } else if (result is Result.Error) {
                result.makeToastForServerException(this)
            }
        }
    }
}
