/*
 * Base RecyclerView adapter that keeps the full list in originalItems and the shown list in items.
 * Filtering narrows the shown list by exact, case-insensitive matching of the text that registered
 * TextExtractors pull from each item. Subclasses supply the row layout and bind the rows; the
 * results of ItemFilter replace items and refresh the list.
 */
package app.ui.filter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.map.singleClick

abstract class FilterAdapter<T> : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable{

    /**
     * Only items is shown and counted, while filtering reads originalItems, so callers fill both.
     */
    var items = ArrayList<T>()
    val originalItems = ArrayList<T>()

    val textExtractors = ArrayList<TextExtractor<T>>()

    fun clearItems() {

        items.clear()
        originalItems.clear()
        notifyDataSetChanged()

    }

    abstract fun getLayoutId(): Int

    fun addExtractors(vararg filterConsumer: TextExtractor<T>) {
        textExtractors.addAll(filterConsumer)
    }

    override fun getFilter(): Filter = ItemFilter()

    inner class ItemFilter: Filter() {

        // Keeps the items for which any extractor's text equals the query, ignoring case
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val newlist = ArrayList<T>()
            val filterResults = FilterResults()

            // A blank or whitespace-only query restores every original item.
            if (charSequence.toString().trim().isEmpty()) {
                    newlist.addAll(originalItems)
                }else {

                for (item in originalItems) {

                    for (extractor in textExtractors) {
                        // Matches whole text only, so a query of "ab" does not match "abc", and
                        // the query is compared untrimmed; break adds each item at most once, even
                        // when several extractors match.
                        if (extractor.apply(item).equals(charSequence.toString(), true)) {
                            newlist.add(item)
                            break
                        }
                    }

                }
            }

            filterResults.count = newlist.size
            filterResults.values = newlist

            return filterResults

        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {

            // The filtered list object itself becomes items, so it is separate from originalItems.
            items = filterResults.values as ArrayList<T>
            notifyDataSetChanged()

        }
    }


    abstract fun bindItem(view: View, item:T, position: Int)


    /**
     * The click handler is rebuilt on each bind with the current position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        (holder as ViewHolder).itemView.singleClick(
                ClickActionFunction(this, position)
        )

        bindItem(holder.itemView, items[position], position)

    }


    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val context = parent.context
        val layoutId = getLayoutId()

        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)

    interface TextExtractor<T> {

        fun apply(item: T): String

    }

}
