/*
 * A ListView adapter that shows each UserData's userName in a simple one-line row and filters
 * those rows by name. getView reuses recycled rows by caching a TextHolder in the view's tag, so
 * it inflates and looks up the text view only once per row. As in the other adapters, filtering
 * reads allItems and publishes into items. One difference: an empty constraint publishes allItems
 * itself rather than a copy, so afterwards items and allItems are the same list object.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.userdata.db.UserData
import com.welratec.minitrakzee.R
import java.util.Locale

class UserDataAdapter(val context: Context) : BaseAdapter(), Filterable {

    var items = ArrayList<UserData>()
    var allItems = ArrayList<UserData>()

    override fun getCount() = items.size

    override fun getFilter(): Filter {
        return UserDataFilter()
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        val userData = getItem(position) as UserData
        var view: View?

        val viewHolder: TextHolder
        // A new row is inflated and its holder stored in the tag; a recycled row gets its holder
        // back from the tag, which must have been set here.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, viewGroup, false)
            viewHolder = TextHolder()
            viewHolder.textView = view?.findViewById(android.R.id.text1)
            view?.tag = viewHolder
        } else {
            view = convertView
            viewHolder = view.tag as TextHolder
        }

        viewHolder.textView?.text = userData.userName
        // The color is set on each bind, so a recycled row always ends up with the theme font
        // color.
        viewHolder.textView?.setTextColor(ResourcesCompat.getColor(context.resources, R.color.colorThemeFont, null))

        return view!!
    }

    /**
     * Ids are positions, so the same user gets a different id after filtering moves it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class TextHolder {
        var textView: AppCompatTextView? = null
    }

    inner class UserDataFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val filterResults = FilterResults()

            if (constraint != null && constraint.isNotEmpty()) {
                // collect matching items
                val filterList = ArrayList<UserData>()
                for (i in allItems.indices) {
                    // Matching uses the default locale here, unlike the Locale.ENGLISH used by the
                    // other adapters, and the query is lowercased again for each item.
                    val name = allItems[i].userName.lowercase(Locale.getDefault())
                    val query = constraint.toString().lowercase(Locale.getDefault())
                    if (name.contains(query)) {
                        filterList.add(allItems[i])
                    }
                }

                filterResults.count = filterList.size
                filterResults.values = filterList
            } else {
                // return actual list
                filterResults.count = allItems.size
                // Publishes the very list held in allItems, so later changes made through items
                // also change allItems.
                filterResults.values = allItems
            }

            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults) {
            // Replaces the displayed list and redraws the ListView.
            items = filterResults.values as ArrayList<UserData>
            notifyDataSetChanged()
        }
    }
}
