package app.ui.filter

import android.view.View

// Default row click of a FilterAdapter. It does nothing: every bindItem sets the row's own click
// listener right after it.
class ClickActionFunction<T>(private val adapter: FilterAdapter<T>, private val position: Int) : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
