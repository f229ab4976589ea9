/*
 * Binds DefaultItem rows, each with a name and a checkbox, for a multiple-selection dialog built
 * on FilterAdapter. The checked state lives in each item's isCheck rather than in the views. Ids
 * are set from a comma-separated string, and checked names are read back from originalItems
 * instead of the rows on screen.
 */
package app.adapter

import android.content.Context
import android.view.View
import app.map.singleClick
import app.ui.filter.FilterAdapter
import com.welratec.minitrakzee.R
import com.welratec.minitrakzee.model.DefaultItem
import kotlinx.android.synthetic.main.lay_multiple_selection_dialog_item.view.*

class SelectionDialogAdapter(mContext: Context) : FilterAdapter<DefaultItem>() {


    override fun bindItem(itemView: View, item: DefaultItem, position: Int) {
        itemView.apply {
            tvName.text = item.name
            checkbox.isChecked = item.isCheck

            singleClick(DefaultItemToggleListener(this@SelectionDialogAdapter, itemView, item))
        }
    }

    fun getCheckedNames(): ArrayList<String> {
        val names = ArrayList<String>()
        // Names come out in originalItems order, and duplicate names are kept.
        originalItems.forEach {
            if (it.isCheck) {
                names.add(it.name)
            }
        }

        return names
    }

    fun setSelectedIds(selectedDeviceIds: String?) {
        if (selectedDeviceIds != null) {
            // Splits the string on commas and drops trailing empties, so "3,7," gives ["3","7"].
            val split = selectedDeviceIds.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            originalItems.forEach {
                // Only the whole string "0" checks every item. With "0,3", only items whose id is
                // "0" or "3" are checked, whereas setAllowedIds checks all items whenever any
                // element is "0".
                if (selectedDeviceIds.equals("0", true)) {
                    it.isCheck = true
                } else {
                    it.isCheck = split.contains(it.id)
                }
            }
        }
        // A null argument leaves every isCheck as it was but still refreshes.
        notifyDataSetChanged()
    }

    @Suppress("unused")
    fun setAllowedIds(selectedDeviceIds: String?) {
        if (selectedDeviceIds != null) {
            val split = selectedDeviceIds.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            originalItems.forEach {
                if (split.contains("0")) {
                    it.isCheck = true
                } else {
                    it.isCheck = split.contains(it.id)
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.lay_multiple_selection_dialog_item
    }
}
