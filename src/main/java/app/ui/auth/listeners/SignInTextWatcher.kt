/*
 * Recomputes the sign-in button's enabled state after every edit of any field it is attached to.
 * It reads both fields fresh from the activity and ignores the edited text passed in.
 */
package app.ui.auth.listeners

import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import com.google.android.material.textfield.TextInputEditText
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.ui.userauthentication.SignInActivity

// Sign in is enabled only while both the user name and the password are filled
class SignInTextWatcher(private val activity: SignInActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // The password's text is typed as nullable, so isNullOrEmpty covers null too; a field of
        // only spaces counts as filled.
        activity.findViewById<AppCompatButton>(R.id.btnSignIn).isEnabled =
            activity.findViewById<AppCompatAutoCompleteTextView>(R.id.autocompleteUserName).text.isNotEmpty() &&
                    !activity.findViewById<TextInputEditText>(R.id.etPassword).text.isNullOrEmpty()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
