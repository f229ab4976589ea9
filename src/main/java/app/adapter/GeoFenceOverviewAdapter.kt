/*
 * Shows geofence summaries in a RecyclerView and lets them be narrowed by name. Two lists share
 * the work: allItems holds the full set, while items holds what is displayed and bound.
 * GeoFenceFilter builds its result only from allItems, and publishResults swaps that result into
 * items and redraws every row. So callers should fill allItems before filtering, because filtering
 * never writes to allItems.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.map.getIcon
import app.map.getLabel
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.GeoFenceOverviewBean
import kotlinx.android.synthetic.main.lay_overview_item.view.*
import java.util.Locale

class GeoFenceOverviewAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Replaced wholesale by publishResults, so a reference held elsewhere stops matching what is
     * shown after a filter.
     */
    var items = ArrayList<GeoFenceOverviewBean>()
    /**
     * Source for every filter pass, so a bean added only to items disappears on the next filter.
     */
    var allItems = ArrayList<GeoFenceOverviewBean>()
    var itemClickListener: ((GeoFenceOverviewBean) -> Unit)? = null

    override fun getItemCount() = items.size

    override fun getFilter(): Filter {
        return GeoFenceFilter()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val geoFenceOverviewBean = items[holder.adapterPosition]
        val mView = (holder as GeoFenceHolder).itemView
        with(geoFenceOverviewBean) {
            mView.tvName.text = this.geoFenceName
            // The label key is built from typeId, so typeId 2 looks up "geofence_2"; the icon
            // below follows the same pattern.
            mView.tvType.text = mView.context.getLabel("geofence_${this.typeId}")
            mView.ivType.setImageResource(mView.context.getIcon("ic_geofence_${this.typeId}"))
        }
        holder.itemView.setOnClickListener(GeoFenceClickListener(holder, geoFenceOverviewBean))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val mView = LayoutInflater.from(parent.context).inflate(R.layout.lay_overview_item, parent, false)
        return GeoFenceHolder(mView)
    }


    inner class GeoFenceHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class GeoFenceFilter : Filter() {

        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val results = FilterResults()
            // Starts as a copy of allItems, so a null or empty constraint yields every item as a
            // new list.
            val filterList = ArrayList(allItems)
            if (constraint != null && constraint.isNotEmpty()) {
                filterList.clear()
                // The pattern and each name are both lowercased with Locale.ENGLISH, so matching
                // ignores case: constraint "OM" matches the name "Home".
                val filterPattern = constraint.toString().lowercase(Locale.ENGLISH)
                allItems.forEach { listItem ->
                    val geoFenceName = listItem.geoFenceName.lowercase(Locale.ENGLISH)
                    if (geoFenceName.contains(filterPattern)) {
                        filterList.add(listItem)
                    }
                }
            }

            results.count = filterList.size
            results.values = filterList
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            items = results?.values as ArrayList<GeoFenceOverviewBean>
            // No diff is computed, so every visible row is rebound.
            notifyDataSetChanged()
        }
    }
}
