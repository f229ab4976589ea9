/*
 * Handles a tap on a stoppage row by making that row the adapter's single selection. The selection
 * is shown through the isEnabled state of each row's ivSelected image. The adapter's selectedImage
 * field holds the one image currently enabled, and the row position is read from that image's tag.
 */
package app.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.welratec.minitrakzee.R

class SelectClickListener(val adapter: StoppageAdapter, val viewHolder: StoppageAdapter.StoppageViewHolder) : View.OnClickListener {
    override fun onClick(view: View) {
        val appCompatImageView = viewHolder.itemView.findViewById<AppCompatImageView>(R.id.ivSelected)
        // The tag must already hold the row position as an Int, or this cast throws.
        val position = appCompatImageView.tag as Int
        // On the first tap there is no earlier selection, so the tapped image stands in for it. It
        // is disabled and then enabled again right after.
        if (adapter.selectedImage == null)
            adapter.selectedImage = appCompatImageView
        // Disables the previous selection so that only one image is enabled at a time.
        adapter.selectedImage?.isEnabled = false
        appCompatImageView.isEnabled = true
        adapter.selectedImage = appCompatImageView
        adapter.selectedPosition = position
        // The callback gets the position only after selectedPosition is updated, so it can read
        // the new state.
        adapter.onItemClick?.invoke(position)
    }
}
