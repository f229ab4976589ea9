/*
 * Shows a single-choice list of minimum stoppage durations, each as ">= " + value + " min", with a
 * check icon. The icon is enabled only on the row at selectedPosition, and -1 means nothing is
 * chosen. Row taps on laySpeedPanel go to a SelectClickListener that is given this adapter and the
 * holder. The selection, the selected icon and onItemClick are public fields for that
 * collaboration. It mirrors SpeedAdapter except that there is no configurable unit.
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

public final class StoppageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the icon of the last bound row matching selectedPosition. It stays unchanged when no
     * row matches.
     */
    public AppCompatImageView selectedImage;
    public Function1<? super Integer, Unit> onItemClick;
    public final Context context;
    public final ArrayList<String> alStoppage;
    public int selectedPosition;

    public StoppageAdapter(Context context, ArrayList<String> alStoppage) {
        this.context = context;
        this.alStoppage = alStoppage;
        // -1 means no row matches, so every icon starts disabled.
        selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        return alStoppage.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        StoppageViewHolder mViewHolder = (StoppageViewHolder) viewHolder;
        ((TextView) mViewHolder.itemView.findViewById(R.id.tvTitle)).setText(">= " + alStoppage.get(position) + " " + "min");
        ImageView ivSelected = mViewHolder.itemView.findViewById(R.id.ivSelected);
        ivSelected.setTag(position);
        // The icon is disabled before the check because recycled rows may keep the enabled state
        // from another position.
        ivSelected.setEnabled(false);
        if (selectedPosition == position) {
            ivSelected.setEnabled(true);
            selectedImage = (AppCompatImageView) mViewHolder.itemView.findViewById(R.id.ivSelected);
            selectedPosition = position;
        }

        // The reused single-choice layout names its tappable panel laySpeedPanel here too.
        mViewHolder.itemView.findViewById(R.id.laySpeedPanel).setOnClickListener(new SelectClickListener(this, mViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_playback_single_choice_item, viewGroup, false);
        return new StoppageViewHolder(view);
    }

    public final class StoppageViewHolder extends RecyclerView.ViewHolder {
        public StoppageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
