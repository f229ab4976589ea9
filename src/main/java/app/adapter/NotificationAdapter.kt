/*
 * Lists notifications with vehicle number, alert type, formatted time and an icon, and filters
 * them by address or alert type. Binding reads from items, while NotificationFilter reads from
 * allItems and publishes a new list into items, then redraws. The date pattern passed to the
 * constructor is applied on every bind. Fill allItems before filtering, because a filter pass
 * never changes it.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.map.getIcon
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.NotificationBean
import kotlinx.android.synthetic.main.lay_notification_list_item.view.*
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * dateTimeFormat is a SimpleDateFormat pattern, always applied with Locale.ENGLISH; the
 * constructor context is also used to inflate rows.
 */
class NotificationAdapter(
    val context: Context,
    val dateTimeFormat: String
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    var items = ArrayList<NotificationBean>()
    var allItems = ArrayList<NotificationBean>()
    var itemClickListener: ((NotificationBean) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun getFilter(): Filter {
        return NotificationFilter()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val notificationBean = items[holder.adapterPosition]
        val mView = (holder as NotificationHolder).itemView
        with(notificationBean) {
            mView.tvAlertName.text = this.vehicleNo
            mView.tvType.text = this.alertType

            var dateTime: String
            // A new formatter is created on each bind rather than shared between rows.
            val sdf = SimpleDateFormat(dateTimeFormat, Locale.ENGLISH)
            // If dateTimeMillis is null, the !! throws inside this try, so the row shows an empty
            // date instead of crashing the bind.
            try {
                val date = Date(this.dateTimeMillis!!)
                dateTime = sdf.format(date)
            } catch (e: Exception) {
                dateTime = ""
                e.printStackTrace()
            }
            mView.tvDateAndTime.text = dateTime

            // The icon name comes from alertTypeId, so alertTypeId 5 requests "ic_alert_5".
            mView.ivType.setImageResource(mView.context.getIcon("ic_alert_${this.alertTypeId}"))
        }
        holder.itemView.setOnClickListener(NotificationClickListener(holder, notificationBean))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mView = LayoutInflater.from(context).inflate(R.layout.lay_notification_list_item, parent, false)
        return NotificationHolder(mView)
    }


    inner class NotificationHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class NotificationFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // A copy of allItems is the result when the constraint is null or empty.
            val filterList = ArrayList(allItems)
            if (constraint != null && constraint.isNotEmpty()) {
                filterList.clear()
                val filterPattern = constraint.toString().lowercase(Locale.ENGLISH)
                allItems.forEach { listItem ->
                    val address = listItem.address.lowercase(Locale.ENGLISH)
                    // An item is kept if either its address or its alertType contains the
                    // lowercased pattern, so "spe" matches the type "Overspeed". vehicleNo is not
                    // searched.
                    if (address.contains(filterPattern) || listItem.alertType.lowercase(Locale.ENGLISH).contains(filterPattern)) {
                        filterList.add(listItem)
                    }
                }
            }

            results.count = filterList.size
            results.values = filterList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Replaces the whole displayed list and rebinds every row.
            items = results?.values as ArrayList<NotificationBean>
            notifyDataSetChanged()
        }
    }
}
