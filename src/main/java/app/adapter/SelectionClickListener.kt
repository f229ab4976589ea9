/*
 * Handles a tap on a SpeedAdapter row as a single selection. It reads the row position from the
 * ivSelected tag, disables the previously selected image and enables this one, then records the
 * image and position on the owner and calls onItemClick.
 */
package app.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.welratec.minitrakzee.R

class SelectionClickListener(val owner: SpeedAdapter, val holder: SpeedAdapter.SpeedViewHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        val view = holder.itemView
        val ivSelected = view.findViewById<AppCompatImageView>(R.id.ivSelected)
        val position = ivSelected.tag as Int

        // On the first tap this image becomes the current one, so the disable below is undone at
        // once.
        owner.selectedImage ?: run {
            owner.selectedImage = ivSelected
        }

        owner.selectedImage?.isEnabled = false
        ivSelected.isEnabled = true
        owner.selectedImage = ivSelected

        owner.selectedPosition = position

        owner.onItemClick?.invoke(position)
    }

}
