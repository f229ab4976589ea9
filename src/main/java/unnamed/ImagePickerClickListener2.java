/*
 * Button handler for the image-picker dialog, holding both the activity and the dialog. Mode 0
 * dismisses the dialog and finishes the activity. Mode 1 dismisses the dialog, then captures from
 * the camera or picks from the gallery, depending on pickerOption.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.welratec.minitrakzee.widget.ImagePickerActivity;

public final class ImagePickerClickListener2 implements View.OnClickListener {
    public final int $super$mode;
    public final Object $activity;
    public final Object $dialog;

    @Override
    public final void onClick(View it) {
        switch (this.$super$mode) {
            default:
                throw null;
            case 0:
                ((AppCompatDialog)$dialog).dismiss();
                ((ImagePickerActivity) $activity).finish();
                break;
            case 1:
                ((AppCompatDialog)$dialog).dismiss();
                // Only a pickerOption of exactly 0 opens the camera; every other value, not just
                // 1, goes to the gallery. The dialog is dismissed before either call so it does
                // not linger over the screen that opens.
                if (((ImagePickerActivity) $activity).pickerOption == 0) {
                    ((ImagePickerActivity) $activity).captureImageFromCamera();
                } else {
                    ((ImagePickerActivity) $activity).pickImageFromGallery();
                }
                break;
        }
    }

    public ImagePickerClickListener2(final int super$mode, final Object $activity, final Object $dialog) {
        this.$super$mode = super$mode;
        this.$activity = $activity;
        this.$dialog = $dialog;
    }
}
