/*
 * Signs a user in by one of three modes: username and password, Google, or Facebook. Click
 * listeners set the shared signInType, then checkPermissionThenSignIn gates signIn behind the
 * phone-state permission on older Android versions. signIn either calls performLogin directly or
 * starts the Google or Facebook flow. The results of those flows come back through
 * onActivityResult or the Facebook callback, which store socialToken and call performLogin. The
 * signInResult observer saves the mode, token and SignInItem, may save credentials, and opens the
 * dashboard; saved accounts feed the username autocomplete.
 */
package com.welratec.minitrakzee.ui.userauthentication

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.material.textfield.TextInputEditText
import com.welratec.minitrakzee.R
import app.adapter.UserDataAdapter
import app.base.BaseActivity
import app.base.Result
import app.map.getRestrictedCharacterFilter
import app.map.getUUIDOrIMEINo
import app.map.makeToastForServerException
import app.userdata.db.UserData
import app.filter.SpecialCharFilter
import com.welratec.minitrakzee.model.SignInItem
import com.welratec.minitrakzee.ui.dashboard.DashboardActivity
import app.ui.auth.listeners.SignInTextWatcher
import app.ui.auth.listeners.UserSelectListener
import app.viewmodel.SignInViewModel
import app.viewmodel.UserDetailLoad
import app.viewmodel.UserDetailSave
import kotlinx.android.synthetic.main.activity_sign_in.*
import kotlinx.coroutines.launch

class SignInActivity : BaseActivity(R.layout.activity_sign_in) {

    /**
     * Mirrors the checkbox and is read only when a mode 0 (username and password) sign-in
     * succeeds.
     */
    private var rememberMe = false
    private lateinit var mSignInViewModel: SignInViewModel
    private lateinit var mAutocompleteTextAdapter: UserDataAdapter
    private lateinit var mGoogleSignInOptions: GoogleSignInOptions
    /**
     * Not private because SignInClickListener signs this client out before each Google attempt.
     */
    lateinit var mGoogleSignInClient: GoogleSignInClient
    private lateinit var mFacebookCallManager: CallbackManager

    companion object {
        val TAG: String = SignInActivity::class.java.simpleName
        /**
         * Sign-in mode shared with SignInClickListener: 0 is username and password, 1 is Google, 2
         * is Facebook. The listener sets it before signIn reads it, and on success it is saved as
         * "signInMode" and matches the loginWith value passed to performLogin.
         */
        var signInType = 0

        /**
         * Set only by the Google and Facebook result handlers, to the Google ID token or the
         * Facebook access token, and passed to setAccessToken once sign-in succeeds.
         */
        var socialToken: String = ""

        /**
         * On API 29 (Q) and above it signs in without checking READ_PHONE_STATE. Below that it
         * signs in only if the permission is granted; otherwise it requests the permission, and
         * onPermissionGranted is set in onCreate to run this check again.
         */
        fun checkPermissionThenSignIn(activity: SignInActivity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                activity.signIn()
            } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                activity.signIn()
            } else {
                activity.requestPhoneStatePermission()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mSignInViewModel = ViewModelProvider(this).get(SignInViewModel::class.java)
        mAutocompleteTextAdapter = UserDataAdapter(this)

        //Google
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestId()
            .requestEmail()
            .requestProfile()
            .requestIdToken(getString(R.string.google_client_id))
            .build()
        mGoogleSignInOptions = gso
        mGoogleSignInClient = GoogleSignIn.getClient(this, mGoogleSignInOptions)

        //Facebook
        mFacebookCallManager = CallbackManager.Factory.create()

        //clear any previous input
        autocompleteUserName.text.clear()
        etPassword.text?.clear()

        //restrict allowed characters and length in username and password
        getRestrictedCharacterFilter()
        // Assigning filters replaces any earlier ones. Both fields get the same special-character
        // filter and a 50-character cap.
        etPassword.filters =
            arrayOf(SpecialCharFilter.instance, InputFilter.LengthFilter(50))
        getRestrictedCharacterFilter()
        autocompleteUserName.filters =
            arrayOf(SpecialCharFilter.instance, InputFilter.LengthFilter(50))

        // A single watcher instance observes both fields.
        val textWatcher = SignInTextWatcher(this)
        autocompleteUserName.addTextChangedListener(textWatcher)
        etPassword.addTextChangedListener(textWatcher)

        // The index given to SignInClickListener selects the action: 0 sign up, 1 forgot password,
        // 2 password sign-in, 3 Google, 4 Facebook.
        findViewById<AppCompatTextView>(R.id.tvSignUpLabel).setOnClickListener(
            SignInClickListener(
                0,
                this
            )
        )
        findViewById<AppCompatTextView>(R.id.tvForgotPasswordLabel).setOnClickListener(
            SignInClickListener(
                1,
                this
            )
        )
        findViewById<AppCompatButton>(R.id.btnSignIn).setOnClickListener(SignInClickListener(2,
            this))
        findViewById<FrameLayout>(R.id.btnGoogle).setOnClickListener(SignInClickListener(3, this))
        findViewById<FrameLayout>(R.id.btnFacebook).setOnClickListener(
            SignInClickListener(
                4,
                this
            )
        )

        onPermissionGranted = { checkPermissionThenSignIn(this) }

        findViewById<AppCompatCheckBox>(R.id.cbRememberMe).setOnCheckedChangeListener { _, isChecked ->
            rememberMe = isChecked
        }

        // Loads the saved accounts off the main flow; they arrive through accountList, which is
        // observed below.
        mSignInViewModel.viewModelScope.launch {
            UserDetailLoad(mSignInViewModel).load()
        }

        // Each emission replaces both item lists in the adapter. A threshold of 1 shows
        // suggestions after the first typed character.
        mSignInViewModel.accountList.observe(this, { userDataList ->
            val userDataItems = userDataList as ArrayList<UserData>
            mAutocompleteTextAdapter.items = userDataItems
            mAutocompleteTextAdapter.allItems = userDataItems
            autocompleteUserName.threshold = 1

            autocompleteUserName.setAdapter(mAutocompleteTextAdapter)
            // Picking a suggestion is handled by UserSelectListener.
            autocompleteUserName.onItemClickListener =
                UserSelectListener(this)
        })

        mSignInViewModel.signInResult.observe(this, { response ->
            hideLoading()
            when (response) {
                is Result.Success -> {

                    // The mode is stored before it is read back below, so the branches follow the
                    // signInType of this attempt.
                    mSignInViewModel.preferences.putInt("signInMode", signInType)
                    mSignInViewModel.setAccessToken(socialToken)
                    mSignInViewModel.saveSignInItem(response.data as SignInItem)

                    when (mSignInViewModel.preferences.getIntValue("signInMode")) {
                        0 -> {
                            // Only password sign-ins with Remember me checked save the entered
                            // username and password, together with the user id from the response.
                            if (rememberMe) {
                                val userDataItem = UserData().apply {
                                    userId = (response.data as SignInItem).userId
                                    userName = autocompleteUserName.text.toString()
                                    userPassword = etPassword.text.toString()
                                }
                                mSignInViewModel.viewModelScope.launch {
                                    UserDetailSave(mSignInViewModel, userDataItem).save()
                                }
                            }
                        }
                        1 -> {
                            mSignInViewModel.setAccessToken(socialToken)
                        }
                        2 -> {
                            mSignInViewModel.setAccessToken(socialToken)
                        }
                    }

                    val intent = Intent(this, DashboardActivity::class.java)
                    // NEW_TASK plus CLEAR_TASK empties the task, so Back from the dashboard does
                    // not return to sign-in.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    finish()
                }
                is Result.Error -> {
                    // On error the user stays on this screen, and the only feedback is the toast.
                    response.makeToastForServerException(this)
                }
            }
        })

        // Facebook results reach this callback only through mFacebookCallManager, which
        // onActivityResult feeds.
        LoginManager.getInstance().registerCallback(mFacebookCallManager, object : FacebookCallback<LoginResult?> {
            override fun onSuccess(loginResult: LoginResult?) {
                if (loginResult != null) {
                    // If the token is null, no login starts and no loading indicator is shown.
                    loginResult.accessToken?.let {
                        socialToken = it.token
                        mSignInViewModel.performLogin(
                            loginWith = 2,
                            accessToken = it.token
                        )

                        showLoading()
                    }
                }
            }

            // Cancel and error only log; nothing was shown, so nothing needs hiding.
            override fun onCancel() {
                Log.d("Facebook Login", "Cancel Operation")
            }

            override fun onError(exception: FacebookException) {
                exception.printStackTrace()
            }
        })

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is forwarded to the Facebook CallbackManager first. Google results are told
        // apart by request code 100, the same code signIn uses.
        mFacebookCallManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            100 -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                try {
                    val account = task.getResult(ApiException::class.java)
                    // If the account or its ID token is null, nothing happens.
                    account?.idToken?.let {
                        socialToken = it
                        mSignInViewModel.performLogin(
                            loginWith = 1,
                            accessToken = it
                        )
                        showLoading()
                    }
                } catch (e: ApiException) {
                    // A failed Google sign-in is only logged, and the loading indicator was never
                    // shown.
                    Log.e(TAG, "signInResult:failed code=" + e.statusCode)
                }
            }
        }
    }

    /**
     * Stores the device id under "uuid" (or "" if none is available) before every attempt, then
     * branches on signInType. Only mode 0 shows loading here; the social modes show it once their
     * token arrives.
     */
    fun signIn() {

        mSignInViewModel.preferences.putString(
            "uuid",
            getUUIDOrIMEINo() ?: ""
        )

        when (signInType) {
            0 -> {
                // Reads the current text of both fields and passes it straight to performLogin.
                mSignInViewModel.performLogin(
                    findViewById<AppCompatAutoCompleteTextView>(R.id.autocompleteUserName).text.toString(),
                    findViewById<TextInputEditText>(R.id.etPassword).text.toString(),
                    loginWith = 0
                )

                showLoading()
            }
            1 -> {
                startActivityForResult(
                    mGoogleSignInClient.signInIntent,
                    100
                )
            }
            2 -> {
                // Requests public_profile and email; the outcome arrives in the callback
                // registered in onCreate.
                LoginManager.getInstance()
                    .logInWithReadPermissions(this, listOf("public_profile", "email"))
            }
        }
    }
}
