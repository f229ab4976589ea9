/*
 * Both picker callbacks build the same ImagePickerActivity intent with a free 1:1 crop and start
 * it from the held activity, so the picked image comes back to that activity's result handler. The
 * two paths differ only in the option value and in whether a size cap is sent.
 */
package app.profile;

import android.content.Intent;

import com.welratec.minitrakzee.ui.profile.ProfileDetailActivity;
import com.welratec.minitrakzee.widget.ImagePickerActivity;

/**
 * Opens ImagePickerActivity from the profile detail screen, for the camera or the gallery. The
 * result comes back to ProfileDetailActivity under request code REQUEST_CODE.
 */
public final class ProfileImagePickerCallback implements ImagePickerActivity.ImagePickerListener {
    public final ProfileDetailActivity activity;

    public ProfileImagePickerCallback(ProfileDetailActivity profileDetailActivity) {
        this.activity = profileDetailActivity;
    }

    @Override
    public void onCameraClick() {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);
        intent.putExtra("lock_aspect_ratio", false);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        // Only the camera path caps the result, at 1000 by 1000; the gallery path sends no cap.
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        // Both paths use one request code, so the result handler cannot tell camera from gallery
        // by the code alone.
        activity.startActivityForResult(intent, ProfileDetailActivity.REQUEST_CODE);
    }

    @Override
    public void onGalleryClick() {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 1);
        intent.putExtra("lock_aspect_ratio", false);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        activity.startActivityForResult(intent, ProfileDetailActivity.REQUEST_CODE);
    }
}
