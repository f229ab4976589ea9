/*
 * A FilterAdapter list of DefaultItem rows in which one id is selected, shown by a radio button,
 * and one id may be playing, shown by a pause icon. bindItem draws each row from selectedId and
 * playingId and attaches SelectItemLambda and PlayButtonClickListener, which change those fields
 * and refresh the list. Callers set the items and the first selection through setItems or
 * setSelectedId.
 */
package app.adapter;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.filter.FilterAdapter;
import app.map.AppHelpersKt;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class SingleSelectionAdapter extends FilterAdapter {

    public interface OnItemSelectedListener {
        void onItemSelected(String id);
    }

    public interface OnPlayClickListener {
        void onPlayClick(String id, String name, boolean isPlaying);
    }

    /**
     * Must stay non-null, because bindItem calls selectedId.equals on every row.
     */
    public String selectedId = "";
    public String selectedName = "";
    public boolean showPlayControls = false;
    /**
     * Empty means nothing is playing; it is matched against item ids without regard to case.
     */
    public String playingId = "";
    /**
     * Also acts as a switch: play taps are ignored while it is null.
     */
    public OnPlayClickListener playListener;

    @Override
    public int getLayoutId() {
        return R.layout.lay_singleselection_dialog_item;
    }

    @Override
    public void bindItem(View itemView, Object itemObj, int position) {
        DefaultItem item = (DefaultItem) itemObj;
        ((AppCompatTextView) itemView.findViewById(R.id.tvName)).setText(item.getName());
        // The selection match is case-sensitive, unlike the case-insensitive play match further
        // down.
        if (selectedId.equals(item.getId())) {
            ((AppCompatRadioButton) itemView.findViewById(R.id.radioButton)).setChecked(true);
            // selectedName follows the item's current name only once the selected row has been
            // bound.
            selectedName = item.getName();
        } else {
            ((AppCompatRadioButton) itemView.findViewById(R.id.radioButton)).setChecked(false);
        }
        // A new lambda is attached on every bind, so a recycled view acts on the item it now
        // shows.
        AppHelpersKt.singleClick(itemView, new SelectItemLambda(this, item));

        if (showPlayControls) {
            // The item with id "0" has no sound to play
            if (StringsKt.equals(item.getId(), "0", true)) {
                itemView.findViewById(R.id.ivPlayPause).setVisibility(View.INVISIBLE);
            } else {
                itemView.findViewById(R.id.ivPlayPause).setVisibility(View.VISIBLE);
            }
            ((AppCompatImageView) itemView.findViewById(R.id.ivPlayPause)).setImageResource(
                    StringsKt.equals(playingId, item.getId(), true)
                            ? R.drawable.ic_sound_pause
                            : R.drawable.ic_sound_play);
            ((AppCompatImageView) itemView.findViewById(R.id.ivPlayPause))
                    .setOnClickListener(new PlayButtonClickListener(this, item));
        } else {
            // INVISIBLE rather than GONE keeps the icon's space, so row layout looks the same with
            // or without play controls.
            itemView.findViewById(R.id.ivPlayPause).setVisibility(View.INVISIBLE);
        }
    }

    public final void setItems(ArrayList<DefaultItem> alBranch, String selectedId) {
        setItems(alBranch);
        // The original-items list is cleared and refilled with the same new items, next to the
        // setItems call above.
        getOriginalItems().clear();
        getOriginalItems().addAll(alBranch);
        notifyDataSetChanged();
        // The id is stored after the first refresh, so the second notifyDataSetChanged is the one
        // that draws the new selection.
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public final void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    /**
     * Called by SelectItemLambda after each row tap; may be null.
     */
    public OnItemSelectedListener selectionListener;
}
