/*
 * Collects sign-up details from the form, checks them locally, then asks SignUpViewModel for a
 * sign-up OTP and moves to OtpVerifyActivity once the backend answers. A click on the sign-up
 * button goes through SignUpClickListener, which reaches the private submitSignUp through the
 * companion function. submitSignUp validates and starts the request, and the observer registered
 * in onCreate receives the result. On success it copies the OTP and expiry from the backend item
 * into a fresh SignUpItem built from the form. onCreate must run first, because it creates the
 * view model that both submitSignUp and the observer use.
 */
package com.welratec.minitrakzee.ui.userauthentication

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.textfield.TextInputEditText
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.SignUpItem
import app.base.BaseActivity
import app.base.Result
import app.map.getRestrictedCharacterFilter
import app.map.getUUIDOrIMEINo
import app.map.makeToastForServerException
import app.filter.SpecialCharFilter
import app.ui.auth.listeners.SignUpTextWatcher
import app.viewmodel.SignUpViewModel

class SignUpActivity : BaseActivity(R.layout.activity_sign_up) {
    private lateinit var mSignUpViewModel: SignUpViewModel

    /**
     * Reads every field fresh from the views each time it is called, using raw untrimmed text. So
     * a password typed as "abc " is sent with its trailing space, even though validation compared
     * trimmed values.
     */
    private fun buildSignUpItem(): SignUpItem {
        val dto = SignUpItem()
        dto.setUserName(findViewById<AppCompatAutoCompleteTextView>(R.id.autocompleteUserName).text.toString())
        dto.setPassword(findViewById<TextInputEditText>(R.id.etPassword).text.toString())
        dto.setRetypePassword(findViewById<TextInputEditText>(R.id.etRetypePassword).text.toString())
        dto.setEmail(findViewById<AppCompatAutoCompleteTextView>(R.id.autocompleteEmail).text.toString())
        dto.setMobileNo(findViewById<AppCompatAutoCompleteTextView>(R.id.autocompleteMobileNumber).text.toString())
        return dto
    }


    /**
     * Checks run in a fixed chain, and only the first failure is shown: password match, then email
     * format, then mobile length. The email is only checked when the passwords match, and the
     * mobile number only when the email passes. The device identifier is saved under "uuid" before
     * any check, with an empty string when none is available.
     */
    private fun submitSignUp() {
        val uuid = getUUIDOrIMEINo()
        mSignUpViewModel.preferences.putString("uuid", uuid ?: "")
        var validated = true
        val enteredPassword =
            findViewById<TextInputEditText>(R.id.etPassword).text.toString().trim()
        val enteredRetypePassword =
            findViewById<TextInputEditText>(R.id.etRetypePassword).text.toString().trim()
        if (enteredPassword != enteredRetypePassword) {
            showToast(getString(R.string.password_and_retype_password_validation_message))
            validated = false
        } else {
            val enteredEmail =
                findViewById<AppCompatAutoCompleteTextView>(R.id.autocompleteEmail).text
                    .toString()
            if (TextUtils.isEmpty(enteredEmail) || !Patterns.EMAIL_ADDRESS.matcher(
                    enteredEmail
                ).matches()
            ) {
                showToast(getString(R.string.email_validation_message))
                validated = false
            } else {
                val enteredMobileNo =
                    findViewById<AppCompatAutoCompleteTextView>(R.id.autocompleteMobileNumber).text
                        .toString()
                // Only leading and trailing spaces are trimmed. For example "12345 6789" counts as
                // 10 characters and passes, and the input filter caps entry at 14.
                if (enteredMobileNo.trim().length < 10) {
                    showToast(getString(R.string.mobile_no_validation_message))
                    validated = false
                }
            }
        }
        if (validated) {
            // The loading indicator stays up until the signUpLiveData observer calls hideLoading
            // on either result type.
            mSignUpViewModel.getSignUpOtp(buildSignUpItem())
            showLoading()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must be assigned before any click can reach submitSignUp or the observer below, since
        // both use this lateinit property.
        mSignUpViewModel = ViewModelProvider(this)[SignUpViewModel::class.java]

        // 0: back
        findViewById<AppCompatImageView>(R.id.btnBack).setOnClickListener(SignUpClickListener(0, this))
        // 1: sign up
        findViewById<AppCompatButton>(R.id.btnSignUp).setOnClickListener(SignUpClickListener(1, this))
        // Stored on the base activity as a callback that runs the same submitSignUp path as a
        // button click.
        onPermissionGranted = { submitSignUp() }
        val btnSignUp = findViewById<AppCompatButton>(R.id.btnSignUp)
        // The button starts disabled. The shared SignUpTextWatcher below is given this activity
        // and is attached to all five inputs.
        btnSignUp.isEnabled = false

        // the returned filter is not used; SpecialCharFilter is applied directly
        getRestrictedCharacterFilter()
        findViewById<AppCompatAutoCompleteTextView>(R.id.autocompleteUserName).filters = arrayOf<InputFilter>(
            SpecialCharFilter.instance,
            InputFilter.LengthFilter(50)
        )
        getRestrictedCharacterFilter()
        findViewById<TextInputEditText>(R.id.etPassword).filters = arrayOf<InputFilter>(
            SpecialCharFilter.instance,
            InputFilter.LengthFilter(50)
        )
        getRestrictedCharacterFilter()
        findViewById<TextInputEditText>(R.id.etRetypePassword).filters = arrayOf<InputFilter>(
            SpecialCharFilter.instance,
            InputFilter.LengthFilter(50)
        )
        getRestrictedCharacterFilter()
        findViewById<AppCompatAutoCompleteTextView>(R.id.autocompleteEmail).filters = arrayOf<InputFilter>(
            SpecialCharFilter.instance,
            InputFilter.LengthFilter(50)
        )
        getRestrictedCharacterFilter()
        findViewById<AppCompatAutoCompleteTextView>(R.id.autocompleteMobileNumber).filters = arrayOf<InputFilter>(
            SpecialCharFilter.instance,
            InputFilter.LengthFilter(14)
        )

        val signUpTextWatcher = SignUpTextWatcher(this)
        findViewById<AppCompatAutoCompleteTextView>(R.id.autocompleteUserName).addTextChangedListener(
            signUpTextWatcher
        )
        findViewById<TextInputEditText>(R.id.etPassword).addTextChangedListener(signUpTextWatcher)
        findViewById<TextInputEditText>(R.id.etRetypePassword).addTextChangedListener(signUpTextWatcher)
        findViewById<AppCompatAutoCompleteTextView>(R.id.autocompleteEmail).addTextChangedListener(
            signUpTextWatcher
        )
        findViewById<AppCompatAutoCompleteTextView>(R.id.autocompleteMobileNumber).addTextChangedListener(
            signUpTextWatcher
        )

        // The form is rebuilt from the views when the result arrives, not when the request was
        // sent. Only the OTP and expiry values are taken from the backend item.
        mSignUpViewModel.signUpLiveData.observe(this) { result ->
            hideLoading()
            if (result is Result.Success) {
                //create intent and pass SignUpItem (we can get otp value from this item)
                val signUpItem = buildSignUpItem() //create signUpItem from ui
                // Assumes a successful result always carries a SignUpItem; any other type makes
                // this cast throw.
                val signUpItemFromBackend = result.data as SignUpItem // here we get otp,expireDateTime from backend
                signUpItem.setOtp(signUpItemFromBackend.getOtp())
                signUpItem.setExpireDateTime(signUpItemFromBackend.getExpireDateTime())

                //pass signUpItem to next screen
                val intent = Intent(this, OtpVerifyActivity::class.java)
                // The item is passed under the extra key "signUpDate", which the receiving screen
                // must read with the same key.
                intent.putExtra("signUpDate", signUpItem)
                startActivity(intent)
            } else if (result is Result.Error) {
                result.makeToastForServerException(this)
            }
        }

        // 2: sign in
        findViewById<View>(R.id.viewSignIn).setOnClickListener(SignUpClickListener(2, this))
    }

    companion object {
        /**
         * Gives SignUpClickListener access to the private submitSignUp.
         */
        fun submitSignUp(activity: SignUpActivity) {
            activity.submitSignUp()
        }
    }
}
