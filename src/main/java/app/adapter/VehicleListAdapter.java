/*
 * Shows VehicleBean entries as rows with a checkbox and a name. The checkbox reflects whether a
 * device is requested for that vehicle. A tap on the row background goes to
 * DeviceRequestClickListener, which flips the flag on the bean and calls notifyItemChanged; that
 * call runs onBindViewHolder again, which redraws the checkbox from the bean. The public vehicles
 * list is read on every bind and count, and callers who change it must notify the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.VehicleBean;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Starts empty, so the list has no rows until filled.
     */
    public ArrayList<VehicleBean> vehicles;

    public VehicleListAdapter(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.vehicles = new ArrayList<>();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches each row itself.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.lay_requested_vehicle_list_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(cont…list_item, parent, false)");
        return new VehicleViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");

        final VehicleViewHolder myViewHolder = (VehicleViewHolder) viewHolder;
        // The bean is found by the holder's current adapter position, through the holder's
        // reference to this adapter.
        final Object obj = myViewHolder.adapter.vehicles.get(myViewHolder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(obj, "alData[adapterPosition]");
        final VehicleBean item = (VehicleBean) obj;
        View itemView = myViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        final AppCompatCheckBox cbVehicleNumber = (AppCompatCheckBox) itemView.findViewById(R.id.cbVehicleNumber);
        Intrinsics.checkNotNullExpressionValue(cbVehicleNumber, "itemView.cbVehicleNumber");
        // The check state is set on every bind, so a recycled row never keeps the previous
        // vehicle's checkbox state.
        cbVehicleNumber.setChecked(item.getDeviceRequested());
        itemView = myViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        final AppCompatTextView tvVehicleNumber = (AppCompatTextView) itemView.findViewById(R.id.tvVehicleNumber);
        Intrinsics.checkNotNullExpressionValue(tvVehicleNumber, "itemView.tvVehicleNumber");
        tvVehicleNumber.setText(item.getName());
        itemView = myViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        final View viewById = itemView.findViewById(R.id.viewBackground);
        // The listener goes on the background view, not the checkbox, and a new one is set each
        // bind so it captures the vehicle now shown in this row.
        viewById.setOnClickListener(new DeviceRequestClickListener(myViewHolder, item));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.vehicles.size();
    }

    /**
     * An inner class. DeviceRequestClickListener uses this holder's adapter reference to call
     * notifyItemChanged.
     */
    public final class VehicleViewHolder extends RecyclerView.ViewHolder {
        // The adapter this holder belongs to
        final VehicleListAdapter adapter = VehicleListAdapter.this;

        /**
         * ---------------------------------------------------------------------------------------------
         * Constructors
         * ---------------------------------------------------------------------------------------------
         */
        public VehicleViewHolder(final View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
