/*
 * Handles a tap on a row's play or pause icon in a SingleSelectionAdapter. It switches the
 * adapter's playingId between this item's id and empty, reports the new state to the play
 * listener, and redraws all rows so that at most one icon shows pause.
 */
package app.adapter;

import android.view.View;

import com.welratec.minitrakzee.model.DefaultItem;

import kotlin.text.StringsKt;

public final class PlayButtonClickListener implements View.OnClickListener {
    public final SingleSelectionAdapter owner;
    public final DefaultItem item;

    @Override
    public final void onClick(View view) {
        // With no play listener registered the tap changes nothing, so playingId stays as it was.
        if (this.owner.playListener != null) {
            // Toggle between playing this item and stopping playback
            if (StringsKt.equals(this.owner.playingId, item.getId(), true)) {
                this.owner.playingId = "";
            } else {
                this.owner.playingId = item.getId();
            }
            SingleSelectionAdapter.OnPlayClickListener listener = this.owner.playListener;
            if (listener != null) {
                // isPlaying is true exactly when playingId is non-empty after the toggle; tapping
                // the row that is already playing clears playingId and reports false.
                listener.onPlayClick(item.getId(), item.getName(), !StringsKt.equals(this.owner.playingId, "", true));
            }
            // A full refresh is needed so the row that was playing before also switches its icon
            // back to play.
            this.owner.notifyDataSetChanged();
        }
    }

    public PlayButtonClickListener(SingleSelectionAdapter owner, DefaultItem item) {
        this.owner = owner;
        this.item = item;
    }
}
