/*
 * When a sound finishes, sets the dialog adapter's playing id to an empty string and redraws every
 * row, so that no item stays marked as playing.
 */
package app.ui.filter;

import android.media.MediaPlayer;

import app.adapter.SingleSelectionAdapter;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final SingleSelectionDialog dialog;

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        SingleSelectionAdapter adapter = SingleSelectionDialog.adapterOf(this.dialog);
        adapter.playingId = "";
        adapter.notifyDataSetChanged();
    }

    public PlaybackCompletionListener(SingleSelectionDialog singleSelectionDialog) {
        this.dialog = singleSelectionDialog;
    }
}
