package app.ui.filter

import androidx.recyclerview.widget.RecyclerView
import com.welratec.minitrakzee.widget.BaseRecyclerView

// Shows or hides the list's empty view whenever the adapter's data changes.
class RecyclerDataObserver(private val recyclerView: BaseRecyclerView) : RecyclerView.AdapterDataObserver() {

    override fun onChanged() {
        recyclerView.updateEmptyState()
    }

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        recyclerView.updateEmptyState()
    }

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
        recyclerView.updateEmptyState()
    }
}
