/*
 * Lists reminder definitions in a RecyclerView, each row showing a type icon, the reminder name, a
 * vehicle count and a repeat interval built from a month count plus an optional distance. The
 * caller sets items directly; there is no filtering, and a tapped row hands its item to
 * onItemClickListener. The context given to the constructor is used for inflating rows and for
 * every string and drawable lookup.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.ReminderOverviewItem
import java.util.Locale

/**
 * Layout inflation here uses the constructor context, not the parent's context.
 */
class ReminderOverviewAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: ArrayList<ReminderOverviewItem> = arrayListOf()
    var onItemClickListener: ((ReminderOverviewItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.lay_reminder_overview_item, parent, false)
        return ReminderViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cellHolder = holder as ReminderViewHolder
        val item = items[cellHolder.adapterPosition]

        with(cellHolder) {
            // The drawable name comes from reminderTypeId, so id 12 gives "ic_reminder_id_12"; the
            // lowercase call only changes the text if the id's string form holds letters.
            val resourceName = "ic_reminder_id_${item.reminderTypeId.toString().lowercase(Locale.getDefault())}"
            // getIdentifier returns 0 when no drawable of that name exists in the package.
            val resourceId =
                context.resources.getIdentifier(resourceName.trim(), "drawable", context.packageName)

            // Falls back to the default icon when no drawable matches the reminder type
            itemView.findViewById<AppCompatImageView>(R.id.ivType).setImageResource(
                if (resourceId == 0) R.drawable.ic_hexagon_default
                else resourceId
            )
            itemView.findViewById<AppCompatTextView>(R.id.tvName).text  = item.reminderType
            // The text is the vehicle count followed by a space and the localized vehicle label.
            itemView.findViewById<AppCompatTextView>(R.id.tvVehicle).text  =
                "${item.totalVehicle} " + context.getString(R.string.vehicle_label)

            // The text is built as the localized "every" word, the month count, then the localized
            // month word. With repeatEveryMonth 6, repeatEveryDistance 5000 and unit "km", it ends
            // up as every 6 month / 5000 km in the current language.
            val reminderInterval = StringBuilder().apply {
                append(context.getString(R.string.every)).append(" ")
                    .append(item.repeatEveryMonth).append(" ")
                    .append(context.getString(R.string.month))

                // A zero distance drops the distance part entirely, so month-only reminders end
                // after the month word.
                if(item.repeatEveryDistance != 0) {
                    append(" / ").append(item.repeatEveryDistance).append(" ")
                        .append(item.repeatEveryDistanceUnit)
                }
            }



            itemView.findViewById<AppCompatTextView>(R.id.tvCalendar).text  = reminderInterval.toString()
        }

        // The item is captured at bind time and reassigned on every rebind.
        cellHolder.itemView.setOnClickListener {
            onItemClickListener?.invoke(item)
        }
    }

    override fun getItemCount(): Int = items.size

    inner class ReminderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
