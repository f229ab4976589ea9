/*
 * Feeds a RecyclerView with reminder rows and narrows them by vehicle number. Two lists work
 * together: allItems is the full source that filtering always reads, while alReminderOverview is
 * what getItemCount and onBindViewHolder show and what publishResults replaces. Each row shows the
 * vehicle number, a vehicle-type icon and the reminder message. A tap on the row's cell view
 * reports its position and item through onItemClick.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.util.MarkerIconHelper
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.ReminderAcknowledgeOverviewBean
import kotlinx.android.synthetic.main.lay_reminder_acknowledgement_item.view.*
import java.util.Locale

class ReminderAdapter(
    private val context: Context
) : RecyclerView.Adapter<ReminderAdapter.ReminderViewHolder>(), Filterable {

    /**
     * Invoked with the holder's position at tap time and the item bound to that row; while it is
     * null, taps do nothing.
     */
    var onItemClick: ((position: Int, item: ReminderAcknowledgeOverviewBean) -> Unit)? = null

    var alReminderOverview = arrayListOf<ReminderAcknowledgeOverviewBean>()
    /**
     * Filtering rebuilds the shown list only from this list, so callers must fill it as well as
     * alReminderOverview, or the next filter drops rows that are missing here.
     */
    var allItems = arrayListOf<ReminderAcknowledgeOverviewBean>()

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                // Starts as a copy of every item, so a null or empty query shows the whole list.
                val filteredList: ArrayList<ReminderAcknowledgeOverviewBean> = ArrayList(allItems)
                if (charSequence != null && charSequence.isNotEmpty()) {
                    filteredList.clear()
                    // Both sides are lowercased with the English locale, which makes the match
                    // case-insensitive: query "AB" becomes "ab" and matches vehicle number
                    // "MH12AB34" because "mh12ab34" contains "ab".
                    val filterPattern = charSequence.toString().lowercase(Locale.ENGLISH)

                    for (item in allItems) {
                        if (item.vehicleNo.lowercase(Locale.ENGLISH)
                                .contains(filterPattern)
                        ) {
                            filteredList.add(item)
                        }
                    }
                }

                val results = FilterResults()
                results.count = filteredList.size
                results.values = filteredList
                return results
            }

            override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
                // Replaces the shown list with the filtered copy while allItems stays untouched,
                // so a later, wider query can bring rows back.
                alReminderOverview = filterResults?.values as ArrayList<ReminderAcknowledgeOverviewBean>
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return alReminderOverview.size
    }

    override fun onBindViewHolder(holder: ReminderViewHolder, position: Int) {
        val item = alReminderOverview[holder.adapterPosition]
        holder.itemView.tvVehicleNumber.text = item.vehicleNo
        // Spaces become underscores and letters are lowercased before the icon lookup, so type
        // "Heavy Truck" is passed on as "heavy_truck".
        val vehicleTypeIcon = item.vehicleType.replace(" ", "_").lowercase(Locale.getDefault())
        holder.itemView.ivType.setImageResource(
            MarkerIconHelper.getVehicleIconRes(
                context, vehicleTypeIcon
            )
        )
        holder.itemView.tvReminderDescription.text = item.reminderMsg

        holder.itemView.cellView.setOnClickListener {
            // The position is read when the tap happens rather than at bind time, while item is
            // the one captured when the row was bound.
            onItemClick?.invoke(holder.adapterPosition, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReminderViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.lay_reminder_acknowledgement_item, parent, false)
        return ReminderViewHolder(view)
    }

    inner class ReminderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
