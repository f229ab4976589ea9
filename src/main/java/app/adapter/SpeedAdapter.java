/*
 * Shows a single-choice list of speed values, each rendered as the value followed by unit, with a
 * check icon. The icon is enabled only on the row whose position equals selectedPosition, and -1
 * means no row is chosen. Taps on a row's laySpeedPanel go to a SelectionClickListener that is
 * given this adapter and the row's holder. The selection, the selected icon and the onItemClick
 * callback are public fields for that collaboration.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.welratec.minitrakzee.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SpeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the icon of the most recently bound row matching selectedPosition. It is not cleared
     * when no row matches.
     */
    public AppCompatImageView selectedImage;
    public Function1<? super Integer, Unit> onItemClick;
    public final Context context;
    public final ArrayList<String> alSpeed;
    public int selectedPosition;
    /**
     * The default is "km/h", so a value "60" is shown as "60 km/h". Changing unit only shows after
     * the rows are rebound.
     */
    public String unit;

    public SpeedAdapter(Context context, ArrayList<String> alSpeed) {
        this.context = context;
        this.alSpeed = alSpeed;
        selectedPosition = -1;
        unit = "km/h";
    }

    @Override
    public int getItemCount() {
        return alSpeed.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SpeedViewHolder mViewHolder = (SpeedViewHolder) viewHolder;
        ((TextView) mViewHolder.itemView.findViewById(R.id.tvTitle)).setText(alSpeed.get(position) + " " + unit);
        ImageView ivSelected = mViewHolder.itemView.findViewById(R.id.ivSelected);
        // The row's position is stored on the icon as its tag.
        ivSelected.setTag(position);
        // The icon is reset to disabled first because a recycled row may still be enabled from an
        // earlier position.
        ivSelected.setEnabled(false);
        if (selectedPosition == position) {
            ivSelected.setEnabled(true);
            selectedImage = (AppCompatImageView) mViewHolder.itemView.findViewById(R.id.ivSelected);
            selectedPosition = position;
        }

        // A fresh listener is attached on every bind.
        mViewHolder.itemView.findViewById(R.id.laySpeedPanel).setOnClickListener(new SelectionClickListener(this, mViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // This layout is the same one StoppageAdapter uses, including the laySpeedPanel id.
        View view = LayoutInflater.from(context).inflate(R.layout.lay_playback_single_choice_item, viewGroup, false);
        return new SpeedViewHolder(view);
    }

    public final class SpeedViewHolder extends RecyclerView.ViewHolder {
        public SpeedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
