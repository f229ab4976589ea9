package app.ui.filter

import android.view.View

// Adapts a click function to View.OnClickListener
class ClickListenerAdapter(private val onClick: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        onClick.invoke(view)
    }
}
