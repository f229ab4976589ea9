/*
 * Shows a searchable list of alerts in a RecyclerView, each row giving the alert name, its type
 * label and an icon chosen by alert type id. The full set lives in allItems and the displayed
 * subset in items; the caller must fill both at first. The filter reads allItems and returns the
 * matches, and publishResults then replaces items and refreshes the list. A tapped row delivers
 * its bean to onItemClickListener.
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
import com.welratec.minitrakzee.model.AddAlertOverViewBean
import java.util.Locale

class AlertOverviewAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    var items: ArrayList<AddAlertOverViewBean> = arrayListOf()
    /**
     * This is the master list for searching. Rows are counted and bound from items alone.
     */
    var allItems: ArrayList<AddAlertOverViewBean> = arrayListOf()
    var onItemClickListener: ((AddAlertOverViewBean) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.lay_overview_item, parent, false)
        return AlertViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cellHolder = holder as AlertViewHolder
        // The item is looked up with the holder's adapterPosition, not the position parameter.
        val item = items[cellHolder.adapterPosition]

        with(cellHolder){
            itemView.findViewById<AppCompatTextView>(R.id.tvName).text = item.alertName
            itemView.findViewById<AppCompatTextView>(R.id.tvType).text = item.alertType
            // The drawable name is "ic_alert_" followed by alertTypeId, so type 3 resolves
            // "ic_alert_3" through getIcon.
            itemView.findViewById<AppCompatImageView>(R.id.ivType).setImageResource(
                itemView.context.getIcon("ic_alert_${item.alertTypeId}")
            )
        }

        // Rebinding replaces the listener, so a reused row always reports its current item.
        cellHolder.itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getFilter(): Filter {
        // A fresh filter is created on each request.
        return AlertFilter()
    }

    inner class AlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class AlertFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A full copy of allItems means a null or blank constraint leaves the whole list
            // visible.
            val tempItems = ArrayList<AddAlertOverViewBean>(allItems)
            if (constraint != null && constraint.isNotEmpty()) {
                tempItems.clear()
                // Only alertName is compared, lowercased in the English locale on both sides, so
                // "spe" matches "Speed Limit".
                val tempSelection = constraint.toString().lowercase(Locale.ENGLISH)
                allItems.forEach { item ->
                    if (item.alertName.lowercase(Locale.ENGLISH).contains(tempSelection)) {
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
            // The result list becomes items wholesale, and every row is rebound.
            items = results?.values as ArrayList<AddAlertOverViewBean>
            notifyDataSetChanged()
        }
    }
}
