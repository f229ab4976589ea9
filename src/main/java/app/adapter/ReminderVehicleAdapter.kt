/*
 * Lists the vehicles allocated to a reminder, showing each vehicle's icon, number, last reminder
 * date and the distance covered since then. The action icon a row shows, and whether the row is
 * clickable, depend on the item's isAdded flag together with the shared ReminderViewModel's
 * isSaving flag. Both flags are read only at bind time, so the caller must rebind rows after
 * isSaving changes. Row taps go through the view holder's onClick to onItemClickListener, while
 * the delete icon sends the item and its position to onVehicleActionListener.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.di.DefaultAppServices
import app.util.MarkerIconHelper
import app.viewmodel.ReminderViewModel
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.ReminderOverviewItem
import java.text.SimpleDateFormat
import java.util.Locale

class ReminderVehicleAdapter(val context: Context,
                             val mReminderViewModel: ReminderViewModel
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: ArrayList<ReminderOverviewItem.AllocatedVehicle> = arrayListOf()
    /**
     * The unit is appended to every distance value, and binding resets it to "Km" if it has been
     * set empty.
     */
    var distanceUnit = "Km"

    var onItemClickListener: ((ReminderOverviewItem.AllocatedVehicle) -> Unit)? = null
    /**
     * pos is the holder's adapterPosition at the moment of the tap, so the caller can remove or
     * refresh that exact row.
     */
    var onVehicleActionListener: ((vehicleItem: ReminderOverviewItem.AllocatedVehicle, pos: Int) -> Unit)? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.lay_reminder_vehicle_list_item, parent, false)
        return VehicleViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val cellHolder = holder as VehicleViewHolder
        val item = items[cellHolder.adapterPosition]

        with(cellHolder) {
            itemView.findViewById<AppCompatImageView>(R.id.ivType)
                .setImageResource(MarkerIconHelper.getVehicleIconRes(context, item.vehicleType.lowercase(Locale.getDefault())))

            itemView.findViewById<AppCompatTextView>(R.id.tvName).text = item.vehicleNo

            // Falls back to a fixed pattern when the user's date format is missing or invalid
            itemView.findViewById<AppCompatTextView>(R.id.tvLastReminderDateValue).text = try {
                // The preference is read on every bind, and an empty value is replaced before the
                // pattern is parsed, so only a malformed non-empty pattern reaches the catch.
                SimpleDateFormat(DefaultAppServices.instance.preferences().getStringOrEmpty("dateFormat").ifEmpty { "dd-MM-yyyy" }, Locale.getDefault())
                    .format(item.lastReminderDate)
            } catch (e: Exception) {
                SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(item.lastReminderDate)
            }

            // The reset is written back to the adapter field, so later rows use "Km" as well.
            if (distanceUnit.isEmpty()) distanceUnit = "Km"
            // A distance of 1250 with unit "Km" reads "1250 Km".
            val cumulativeDistance =
                "${item.distanceCoverAfterLastReminder} ${distanceUnit.toString()}"
            itemView.findViewById<AppCompatTextView>(R.id.tvLastReminderDistanceValue).text  =
                cumulativeDistance


            // Added and saving shows delete with the row not clickable. Added and not saving shows
            // the arrow, and the row opens through the holder. Not added shows neither icon and no
            // row click. Every branch sets both icons and the click listener, because a recycled
            // view keeps whatever the previous row set.
            if(item.isAdded){
                if(mReminderViewModel.isSaving){
                    itemView.findViewById<AppCompatImageView>(R.id.ivDelete).visibility = View.VISIBLE
                    itemView.findViewById<AppCompatImageView>(R.id.ivArrow).visibility = View.GONE
                    itemView.setOnClickListener(null)
                }else{
                    itemView.findViewById<AppCompatImageView>(R.id.ivDelete).visibility = View.GONE
                    itemView.findViewById<AppCompatImageView>(R.id.ivArrow).visibility = View.VISIBLE
                    itemView.setOnClickListener(cellHolder)
                }

            }else{
                itemView.findViewById<AppCompatImageView>(R.id.ivDelete).visibility = View.GONE
                itemView.findViewById<AppCompatImageView>(R.id.ivArrow).visibility = View.GONE
                itemView.setOnClickListener(null)
            }

            // This listener is attached on every row but can only be tapped while the delete icon
            // is visible, that is, when the row is added and saving.
            itemView.findViewById<AppCompatImageView>(R.id.ivDelete).setOnClickListener {
                onVehicleActionListener?.invoke(item, cellHolder.adapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = items.size


    inner class VehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener {

        override fun onClick(v: View?) {
            // The item is looked up by adapterPosition at click time, not captured at bind time.
            onItemClickListener?.invoke(items[adapterPosition])
        }
    }
}
