/*
 * Shows vehicle overview entries from alVehicleOverviewDetail, which starts empty and is filled by
 * the caller, who then notifies the adapter. Each row shows the vehicle number, the model and a
 * type icon. Tapping a row goes through a VehicleOverviewClickListener, which reaches this adapter
 * through the holder's getAdapter and calls onItemClick if it is set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.VehicleOverviewItem;

import java.util.ArrayList;
import java.util.Locale;

import app.util.MarkerIconHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VehicleOverviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Function1<? super VehicleOverviewItem, Unit> onItemClick;
    public final Context context;
    public ArrayList<VehicleOverviewItem> alVehicleOverviewDetail;

    public VehicleOverviewAdapter(Context context) {
        this.context = context;
        alVehicleOverviewDetail = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return alVehicleOverviewDetail.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VehicleOverviewViewHolder viewHolder = (VehicleOverviewViewHolder) holder;
        // The type icon below is looked up by a key built from vehicleType, with spaces replaced
        // by underscores and the result lowercased in the default locale. For example, "Pick Up"
        // becomes "pick_up" before MarkerIconHelper.getVehicleIconRes resolves it.
        VehicleOverviewItem vehicleOverview = alVehicleOverviewDetail.get(viewHolder.getAdapterPosition());
        ((TextView) viewHolder.itemView.findViewById(R.id.tvName)).setText(vehicleOverview.getVehicleNo());
        ((TextView) viewHolder.itemView.findViewById(R.id.tvType)).setText(vehicleOverview.getVehicleModel());
        ((ImageView) viewHolder.itemView.findViewById(R.id.ivType)).setImageResource(
                MarkerIconHelper.getVehicleIconRes(context, vehicleOverview.getVehicleType().replace(" ", "_")
                        .toLowerCase(Locale.getDefault())));

        // The listener keeps this bind's item, and rebinding replaces it.
        viewHolder.itemView.setOnClickListener(new VehicleOverviewClickListener(viewHolder, vehicleOverview));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_overview_item, parent, false);
        return new VehicleOverviewViewHolder(view);
    }

    public final class VehicleOverviewViewHolder extends RecyclerView.ViewHolder {
        public VehicleOverviewViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Lets click listeners reach the owning adapter and its onItemClick field.
         */
        public VehicleOverviewAdapter getAdapter() {
            return VehicleOverviewAdapter.this;
        }
    }
}
