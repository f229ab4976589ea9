/*
 * Forwards a tap in the image options dialog to an ImagePickerListener: index 0 calls
 * onCameraClick and index 1 calls onGalleryClick. The listener is held as Object and cast on each
 * click.
 */
package com.welratec.minitrakzee.widget;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {
    public final int index;
    public final Object listener;

    @Override
    public final void onClick(View view) {
        int i = this.index;
        if (i == 0) {
            ((ImagePickerActivity.ImagePickerListener) this.listener).onCameraClick();
        } else if (i == 1) {
            ((ImagePickerActivity.ImagePickerListener) this.listener).onGalleryClick();
        } else {
            // Any other index throws a NullPointerException, since that is what throwing null
            // does.
            throw null;
        }
    }

    public OptionClickListener(int index, Object listener) {
        this.index = index;
        this.listener = listener;
    }

}
