/*
 * Lists RequestDeviceInfoItem entries, each shown as a row with an image taken from the item's
 * image id and a text from its description. Rows are inflated from lay_request_device_info. The
 * public items list is the only data source, read on every bind and count. Because the adapter
 * sends no change notifications itself, whoever fills or replaces the list must notify it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.RequestDeviceInfoItem;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class RequestDeviceInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Starts empty, so the list shows nothing until a caller fills it.
     */
    public ArrayList<RequestDeviceInfoItem> items;

    /**
     * ---------------------------------------------------------------------------------------------
     * Constructors
     * ---------------------------------------------------------------------------------------------
     */
    public RequestDeviceInfoAdapter(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.items = new ArrayList<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false since RecyclerView attaches the row itself; passing the parent
        // still gives the row correct layout params.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.lay_request_device_info, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(cont…rent, false\n            )");
        return new RequestDeviceInfoViewHolder(inflate);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * Adapter specific methods
     * ---------------------------------------------------------------------------------------------
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");

        final RequestDeviceInfoViewHolder myViewHolder = (RequestDeviceInfoViewHolder) viewHolder;
        // The item is looked up by the holder's current adapter position, not the position
        // argument, using the holder's reference back to this adapter.
        final Object obj = myViewHolder.adapter.items.get(myViewHolder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(obj, "alRequestDeviceInfo[adapterPosition]");
        final RequestDeviceInfoItem item = (RequestDeviceInfoItem) obj;
        View itemView = myViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        ((AppCompatImageView) itemView.findViewById(R.id.ivRequestDevice)).setImageResource(item.getImageId());
        // Reassigns the same itemView; each view lookup below goes through it.
        itemView = myViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        final AppCompatTextView tvDescription = (AppCompatTextView) itemView.findViewById(R.id.tvDescription);
        Intrinsics.checkNotNullExpressionValue(tvDescription, "itemView.tvDescription");
        // Both the image and the text are set on every bind, so a recycled row never shows the
        // previous item's values.
        tvDescription.setText(item.getDescription());
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * An inner class, so each holder keeps a reference to its adapter, which onBindViewHolder uses
     * to reach items.
     */
    public final class RequestDeviceInfoViewHolder extends RecyclerView.ViewHolder {
        // The adapter this holder belongs to
        final RequestDeviceInfoAdapter adapter = RequestDeviceInfoAdapter.this;

        /**
         * -----------------------------------------------------------------------------------------
         * Constructors
         * -----------------------------------------------------------------------------------------
         */
        public RequestDeviceInfoViewHolder(final View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
