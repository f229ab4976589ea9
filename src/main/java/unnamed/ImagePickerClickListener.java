/*
 * Handles the two buttons of a dialog raised by the image picker activity. Action 0 closes the
 * dialog, opens the system details screen for this app's package and finishes the picker; action 1
 * closes the dialog and finishes the picker. In both cases the dialog is dismissed before the
 * activity ends.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.welratec.minitrakzee.widget.ImagePickerActivity;

import java.util.Objects;

/**
 * Buttons of the permission dialog shown by the image picker: open the app settings or just close.
 */
public final class ImagePickerClickListener implements View.OnClickListener {
    public final Object target;
    /**
     * The dialog whose buttons carry this listener; it is cast to AppCompatDialog and dismissed
     * first in both actions.
     */
    public final Object dialog;
    /**
     * 0 selects the settings button, 1 the close button; other values throw on click.
     */
    public final int action;

    public ImagePickerClickListener(int i, Object obj, Object dialog) {
        this.action = i;
        this.target = obj;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                ((AppCompatDialog) this.dialog).dismiss();
                ImagePickerActivity imagePickerActivity = (ImagePickerActivity) this.target;
                AppCompatDialog appCompatDialog = ImagePickerActivity.dialog;
                Objects.requireNonNull(imagePickerActivity);
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory("android.intent.category.DEFAULT");
                // The package: URI points the settings action at this app's own details page
                // rather than the list of all apps.
                intent.setData(Uri.parse("package:" + imagePickerActivity.getPackageName()));
                intent.addFlags(268435456);
                intent.addFlags(1073741824);
                intent.addFlags(8388608);
                // The picker is finished right after launching settings, so coming back from
                // settings does not return to the picker.
                imagePickerActivity.startActivity(intent);
                ((ImagePickerActivity) this.target).finish();
                return;
            case 1:
                ((AppCompatDialog) this.dialog).dismiss();
                ((ImagePickerActivity) this.target).finish();
                return;
            default:
                throw null;
        }
    }
}
