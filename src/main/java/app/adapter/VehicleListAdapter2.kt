/*
 * Lists vehicles by name and narrows the list with a text search. allVehicles is the full source
 * set by the caller, while displayedVehicles holds what is on screen. VehicleFilter builds a new
 * list from allVehicles and hands it back through publishResults, which replaces the displayed
 * list. allVehicles is never changed by the filter.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.VehicleBean
import kotlinx.android.synthetic.main.item_vehicle.view.*
import java.util.Locale

class VehicleListAdapter2 : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {
    /**
     * Only this list drives the count and binding, so updating allVehicles alone shows nothing
     * until a filter runs.
     */
    var displayedVehicles: ArrayList<VehicleBean> = ArrayList()
    var allVehicles: ArrayList<VehicleBean> = ArrayList()
    var onVehicleSelected: ((VehicleBean) -> Unit)? = null

    override fun getItemCount(): Int {
        return displayedVehicles.size
    }

    override fun getFilter(): Filter {
        // Returns a new filter instance on each call.
        return VehicleFilter()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vehicleViewHolder = holder as VehicleViewHolder
        // Reads the holder's current adapter position rather than the position argument.
        val vehicleBean = displayedVehicles[vehicleViewHolder.adapterPosition]

        vehicleViewHolder.itemView.tvObjectName.text = vehicleBean.name

        vehicleViewHolder.itemView.setOnClickListener(VehicleClickListener(vehicleViewHolder, vehicleBean))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VehicleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle, parent, false))
    }

    inner class VehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class VehicleFilter() : Filter() {
        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val results = FilterResults()

            // A null or empty query keeps this full copy, so clearing the search shows every
            // vehicle again.
            val filteredList = ArrayList<VehicleBean>(allVehicles)

            if (charSequence != null && charSequence.isNotEmpty()) {
                filteredList.clear()
                // Case is folded with a fixed English locale on both sides. For example, the query
                // "Bus" matches a vehicle named "School bus".
                val text = charSequence.toString().lowercase(Locale.ENGLISH)

                for (vehicle in allVehicles) {
                    val name = vehicle.name?.lowercase(Locale.ENGLISH)
                    // Vehicles with a null name never match a non-empty query.
                    if (name != null && name.contains(text)) {
                        filteredList.add(vehicle)
                    }
                }
            }
            results.count = filteredList.size
            results.values = filteredList
            return results
        }

        override fun publishResults(charSequence: CharSequence?, results: FilterResults?) {
            // Replaces the displayed list with the filter's own list and redraws everything.
            displayedVehicles = results?.values as ArrayList<VehicleBean>
            notifyDataSetChanged()
        }
    }
}
