/*
 * After each edit, looks up all five sign-up fields by id and enables the button only if none is
 * empty. The passed text is ignored, so one watcher can serve every field.
 */
package app.ui.auth.listeners

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.ui.userauthentication.SignUpActivity

// Sign up is enabled only while all five fields are filled
class SignUpTextWatcher(private val activity: SignUpActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // A field of only spaces counts as filled, and the two passwords are not compared here.
        activity.findViewById<AppCompatButton>(R.id.btnSignUp).isEnabled =
            listOf(R.id.autocompleteUserName, R.id.etPassword, R.id.etRetypePassword, R.id.autocompleteEmail, R.id.autocompleteMobileNumber)
                .all { activity.findViewById<TextView>(it).text.isNotEmpty() }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
