/*
 * Plays or stops a row's sound for the dialog. To play, it builds a raw resource URI from the
 * lower-cased value, stores the created MediaPlayer on the dialog, starts it, and attaches a
 * completion listener that clears the playing mark. To stop, it stops and releases the stored
 * player and then clears the field.
 */
package app.ui.filter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.util.Locale;

import app.adapter.SingleSelectionAdapter;

public final class SoundSelectionListener implements SingleSelectionAdapter.OnPlayClickListener {
    public final SingleSelectionDialog dialog;

    @Override
    public void onPlayClick(String selectedId, String selectedValue, boolean play) {
        Context context = this.dialog.getContext();
        String packageName = context.getPackageName();
        // A fixed locale keeps lower-casing independent of the device language, so "Beep" always
        // maps to raw/beep.
        Locale locale = Locale.ENGLISH;
        // The sound is a raw resource named after the lower-cased value
        Uri uri = Uri.parse("android.resource://" + packageName + "/raw/" + (selectedValue).toLowerCase(locale));
        if (play) {
            SingleSelectionDialog singleSelectionDialog = this.dialog;
            // MediaPlayer.create returns null when the resource cannot be loaded, and in that case
            // nothing plays.
            singleSelectionDialog.mediaPlayer = MediaPlayer.create(singleSelectionDialog.getContext(), uri);
            MediaPlayer mediaPlayer = this.dialog.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.start();
                MediaPlayer startedPlayer = this.dialog.mediaPlayer;
                if (startedPlayer != null) {
                    startedPlayer.setOnCompletionListener(new PlaybackCompletionListener(this.dialog));
                }
            }
        } else if (this.dialog.mediaPlayer != null) {
            SingleSelectionDialog singleSelectionDialog = this.dialog;
            MediaPlayer playingPlayer = singleSelectionDialog.mediaPlayer;
            if (playingPlayer != null) {
                playingPlayer.stop();
                MediaPlayer stoppedPlayer = singleSelectionDialog.mediaPlayer;
                if (stoppedPlayer != null) {
                    stoppedPlayer.release();
                }
                // Cleared so that a later stop request finds no player and does nothing.
                singleSelectionDialog.mediaPlayer = null;
            }
        }
    }

    public SoundSelectionListener(SingleSelectionDialog singleSelectionDialog) {
        this.dialog = singleSelectionDialog;
    }
}
