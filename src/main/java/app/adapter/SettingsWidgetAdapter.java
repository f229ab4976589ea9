/*
 * Builds a fixed list of seven settings rows. Each row derives its label, icon and click data from
 * its one-based index rather than from a data list. The label comes from AppHelpersKt.getLabel
 * with a key built from "profile_overview_" and the index. The icon is a drawable looked up by
 * name from "ic_settings_" and the index, falling back to ic_settings_2. Only the first row shows
 * vehicleCount. A tap sends the index and label to the onItemClick callback through
 * ItemClickListener.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.R;

import java.util.Locale;
import java.util.Objects;

import app.helpers.StringHelper;
import app.map.AppHelpersKt;
import app.util.MarkerIconHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsWidgetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives the row's one-based index and its label. It may stay null, in which case taps are
     * ignored.
     */
    public Function2<? super Integer, ? super String, Unit> onItemClick;
    /**
     * Used only for its context, whose resources resolve icon drawables by name.
     */
    public final MarkerIconHelper resourceHelper;
    /**
     * Shown in the first row only. It is read at bind time, so a new value appears only after the
     * adapter is notified.
     */
    public int vehicleCount;

    /**
     * ---------------------------------------------------------------------------------------------
     * Constructors
     * ---------------------------------------------------------------------------------------------
     */
    public SettingsWidgetAdapter(final Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.resourceHelper = new MarkerIconHelper(context);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");

        final SettingsWidgetViewHolder myViewHolder = (SettingsWidgetViewHolder) viewHolder;
        // Rows are numbered from 1. For example, adapter position 0 gives index 1, so the label
        // key ends in 1 and the icon is looked up with suffix 1.
        int index = myViewHolder.getAdapterPosition() + 1;
        final Context context3 = StringHelper.getViewContext(myViewHolder.itemView, "itemView", "itemView.context");
        StringBuilder key = StringHelper.newBuilderFrom("profile_overview_");
        key.append(String.valueOf(index));
        // The label is also captured by the click listener below, so the callback receives the
        // same text the row shows.
        final String name = AppHelpersKt.getLabel(context3, key.toString());
        View v = myViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(v, "itemView");
        final AppCompatTextView name1 = (AppCompatTextView) v.findViewById(R.id.tvName);
        Intrinsics.checkNotNullExpressionValue(name1, "itemView.tvName");
        name1.setText(name);
        v = myViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(v, "itemView");
        AppCompatImageView ivIcon = (AppCompatImageView) v.findViewById(R.id.ivIcon);
        int id = index;
        MarkerIconHelper resourceHelper = myViewHolder.adapter.resourceHelper;
        String name2 = String.valueOf(id);
        // Checks the helper before its context is used for resource lookup.
        Objects.requireNonNull(resourceHelper);
        Intrinsics.checkNotNullParameter(name2, "name");
        Resources resources = resourceHelper.getContext().getResources();
        key = StringHelper.newBuilderFrom("ic_settings_");
        String ending = name2;
        // Lowercasing with the English locale gives the same result on every device locale;
        // resource names are lower case.
        Locale ENGLISH = Locale.ENGLISH;
        Intrinsics.checkNotNullExpressionValue(ENGLISH, "Locale.ENGLISH");
        final String iconName = ending.toLowerCase(ENGLISH);
        Intrinsics.checkNotNullExpressionValue(iconName, "(this as java.lang.String).toLowerCase(locale)");
        key.append(iconName);
        // getIdentifier returns 0 when no drawable has that name, which the next check handles.
        id = resources.getIdentifier(key.toString(), "drawable", resourceHelper.getContext().getPackageName());
        if (id == 0) {
            // Any index without a matching drawable falls back to the ic_settings_2 icon.
            id = R.drawable.ic_settings_2;
        }
        ivIcon.setImageResource(id);
        v = myViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(v, "itemView");
        final AppCompatTextView tvVehicleCount = (AppCompatTextView) v.findViewById(R.id.tvVehicleCount);
        Intrinsics.checkNotNullExpressionValue(tvVehicleCount, "itemView.tvVehicleCount");
        // The count view is visible only for index 1, so only the first row shows it.
        tvVehicleCount.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        v = myViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(v, "itemView");
        final AppCompatTextView vehicleCount = (AppCompatTextView) v.findViewById(R.id.tvVehicleCount);
        Intrinsics.checkNotNullExpressionValue(vehicleCount, "itemView.tvVehicleCount");
        // The count text is written on every row, but only the first row's view is visible.
        vehicleCount.setText(String.valueOf(myViewHolder.adapter.vehicleCount));
        // A new listener is set on each bind, so a recycled row reports its current index and
        // label instead of the old ones.
        myViewHolder.itemView.setOnClickListener(new ItemClickListener(myViewHolder, index, name));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Inflates with the parent's context, with attachToRoot false so RecyclerView can attach
        // the row itself.
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.lay_settings_widget_item, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…dget_item, parent, false)");
        return new SettingsWidgetViewHolder(inflate);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        // The row count is constant and does not depend on any data, so the index on lines above
        // always runs from 1 to 7.
        return 7;
    }

    /**
     * An inner class, so each holder reaches its adapter's resourceHelper, vehicleCount and
     * onItemClick.
     */
    public final class SettingsWidgetViewHolder extends RecyclerView.ViewHolder {
        // The adapter this holder belongs to
        final SettingsWidgetAdapter adapter = SettingsWidgetAdapter.this;

        /**
         * -----------------------------------------------------------------------------------------
         * Constructors
         * -----------------------------------------------------------------------------------------
         */
        public SettingsWidgetViewHolder(final View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
