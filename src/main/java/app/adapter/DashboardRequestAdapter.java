/*
 * Shows a list of strings, one row per entry, inflated from lay_dashboard_request_device_item.
 * Each bind posts a TextUpdateRunnable on the row's tvFeatureLabel, which writes the string 800 ms
 * later instead of right away. The public items list is read on every bind and count, and this
 * adapter sends no change notifications itself, so code that fills or replaces it has to notify
 * the adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DashboardRequestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    /**
     * Starts empty, so the list shows no rows until a caller fills it.
     */
    public ArrayList<String> items;

    public DashboardRequestAdapter(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * ---------------------------------------------------------------------------------------------
     * Adapter specific methods
     * ---------------------------------------------------------------------------------------------
     */
    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the row gets its layout params.
        final View inflate = LayoutInflater.from(this.context).inflate(R.layout.lay_dashboard_request_device_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(cont…vice_item, parent, false)");
        return new DashboardViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");

        final DashboardViewHolder myViewHolder = (DashboardViewHolder) viewHolder;
        // The item is looked up by the holder's current adapter position rather than the position
        // argument, through the holder's reference to this same adapter.
        final Object obj = myViewHolder.adapter.items.get(myViewHolder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(obj, "alData[adapterPosition]");
        final String item = (String) obj;
        final View itemView = myViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        final AppCompatTextView tvFeatureLabel = (AppCompatTextView) itemView.findViewById(R.id.tvFeatureLabel);
        // The text appears 800 ms after binding. Until then the label keeps whatever text it
        // already had, which for a recycled row is the text of the item shown there before.
        tvFeatureLabel.postDelayed(new TextUpdateRunnable(myViewHolder, item), 800L);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * A non-static inner class, so each holder carries a reference to its adapter, which
     * onBindViewHolder uses to reach items.
     */
    public final class DashboardViewHolder extends RecyclerView.ViewHolder {
        // The adapter this holder belongs to
        final DashboardRequestAdapter adapter = DashboardRequestAdapter.this;

        /**
         * ---------------------------------------------------------------------------------------------
         * Constructors
         * ---------------------------------------------------------------------------------------------
         */
        public DashboardViewHolder(final View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
