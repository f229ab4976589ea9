/*
 * Shows a searchable list of address entries in a RecyclerView, each row giving a place name, a
 * POI type label and an icon picked by POI type id. The caller fills allItems with the full set
 * and items with the rows to show. The filter searches allItems and hands its result to
 * publishResults, which swaps items and redraws every row. Tapping a row passes its bean to
 * onItemClickListener.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.map.getIcon
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.AddressOverviewBean
import java.util.Locale

class AddressOverviewAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    var items: ArrayList<AddressOverviewBean> = arrayListOf()
    /**
     * The unfiltered source that the filter searches; getItemCount and binding read only items, so
     * a caller that sets only this field shows nothing until a filter runs.
     */
    var allItems: ArrayList<AddressOverviewBean> = arrayListOf()
    var onItemClickListener: ((AddressOverviewBean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.lay_overview_item, parent, false)
        return AddressViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cellHolder = holder as AddressViewHolder
        // The row is read by adapterPosition rather than by the position argument.
        val item = items[cellHolder.adapterPosition]

        with(cellHolder) {
            itemView.findViewById<AppCompatTextView>(R.id.tvName).text  = item.placeName
            itemView.findViewById<AppCompatTextView>(R.id.tvType).text  = item.poiType
            // The icon name is "ic_address_" plus poiTypeId, so id 7 gives "ic_address_7", which
            // getIcon resolves on the row's context.
            itemView.findViewById<AppCompatImageView>(R.id.ivType).setImageResource(
                itemView.context.getIcon("ic_address_${item.poiTypeId}")
            )
        }

        // The listener is set again on every bind, so a recycled view reports the item it
        // currently shows.
        cellHolder.itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getFilter(): Filter {
        // Each call builds a new filter, which keeps no state between calls.
        return AddressFilter()
    }

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class AddressFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Starting from a full copy means a null or empty constraint returns every item
            // unfiltered.
            val tempItems = ArrayList<AddressOverviewBean>(allItems)
            if (constraint != null && constraint.isNotEmpty()) {
                tempItems.clear()
                // Matching is a case-insensitive substring test on placeName only: "par" matches
                // "Central Park" once both are lowercased.
                val tempSelection = constraint.toString().lowercase(Locale.ENGLISH)
                allItems.forEach { item ->
                    if (item.placeName.lowercase(Locale.ENGLISH).contains(tempSelection)) {
                        tempItems.add(item)
                    }
                }
            }


            val filterResults = FilterResults()
            filterResults.count = tempItems.size
            filterResults.values = tempItems
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // The filtered list replaces items outright, and with no diff the whole list is
            // redrawn.
            items = results?.values as ArrayList<AddressOverviewBean>
            notifyDataSetChanged()
        }
    }
}
