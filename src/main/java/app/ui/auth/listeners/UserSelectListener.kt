/*
 * When an item in an adapter list is clicked, fills the sign-in screen's user name and password
 * fields from the clicked UserData.
 */
package app.ui.auth.listeners

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.ui.userauthentication.SignInActivity
import app.userdata.db.UserData

class UserSelectListener(private val signInActivity: SignInActivity) : AdapterView.OnItemClickListener {
    override fun onItemClick(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
        // The adapter must hold UserData items; any other item type makes this cast throw
        // ClassCastException.
        val user = parent.adapter.getItem(position) as UserData
        signInActivity.findViewById<AppCompatAutoCompleteTextView>(R.id.autocompleteUserName).setText(user.userName)
        signInActivity.findViewById<TextInputEditText>(R.id.etPassword).setText(user.userPassword)
    }
}
