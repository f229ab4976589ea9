/*
 * Click handler for a row of VehicleDocumentAdapter, holding the row's view holder and its
 * AttachmentDetail. Mode 0 passes the item to the adapter's onDeleteClick callback. Mode 1 passes
 * the item and the holder's current adapter position to onItemAction. Both callbacks are optional,
 * and a null callback makes the click do nothing.
 */
package unnamed;

import android.view.View;

import app.adapter.VehicleDocumentAdapter;
import app.attachment.db.AttachmentDetail;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemClickListener implements View.OnClickListener {
    public final int $super$mode;
    public final Object $holder;
    public final Object $item;

    public ItemClickListener(final int super$mode, final Object $holder, final Object $item) {
        this.$super$mode = super$mode;
        this.$holder = $holder;
        this.$item = $item;
    }

    @Override
    public final void onClick(final View it) {
        switch (this.$super$mode) {
            default: {
                throw null;
            }
            case 0: {
                // The adapter is looked up through the holder at click time, so whichever callback
                // is set then is the one used.
                final Function1 onDeleteClick = ((VehicleDocumentAdapter) ((VehicleDocumentAdapter.VehicleDocumentViewHolder)this.$holder).getBindingAdapter()).onDeleteClick;
                if (onDeleteClick != null) {
                    onDeleteClick.invoke((AttachmentDetail) this.$item);
                }
                break;
            }
            case 1: {
                final VehicleDocumentAdapter.VehicleDocumentViewHolder holder = (VehicleDocumentAdapter.VehicleDocumentViewHolder)this.$holder;
                final Function2 onItemAction = ((VehicleDocumentAdapter) holder.getBindingAdapter()).onItemAction;
                if (onItemAction != null) {
                    // The position is read at click time, so it reflects any insertions or
                    // removals since binding; RecyclerView gives -1 (NO_POSITION) while the row is
                    // being removed.
                    onItemAction.invoke((AttachmentDetail) this.$item, holder.getAdapterPosition());
                }
                break;
            }
        }
    }
}
