/*
 * Connects the camera and gallery choices of ImagePickerActivity's listener to
 * VehicleDetailActivity. Each choice starts ImagePickerActivity for a result with request code
 * 100, and the extras say which source to use and how to crop. Option 0 is the camera and 1 is the
 * gallery. The camera path also asks for the bitmap to be capped at 1000 by 1000.
 */
package app.vehicle.detail;

import android.content.Intent;

import com.welratec.minitrakzee.ui.vehicle.VehicleDetailActivity;
import com.welratec.minitrakzee.widget.ImagePickerActivity;

import java.util.ArrayList;
import java.util.Objects;

public final class ImagePickerCallback implements ImagePickerActivity.ImagePickerListener {
    public final VehicleDetailActivity activity;

    public ImagePickerCallback(VehicleDetailActivity vehicleDetailActivity) {
        this.activity = vehicleDetailActivity;
    }

    @Override // com.welratec.minitrakzee.widget.ImagePickerActivity.ImagePickerListener
    public void onCameraClick() {
        VehicleDetailActivity vehicleDetailActivity = this.activity;
        ArrayList<Integer> integerList = VehicleDetailActivity.vehiclePropertyIds;
        Objects.requireNonNull(vehicleDetailActivity);

        Intent intent = new Intent(vehicleDetailActivity, ImagePickerActivity.class);
        // Option 0 selects the camera source; the keys must match what ImagePickerActivity reads.
        intent.putExtra("image_picker_option", 0);
        intent.putExtra("lock_aspect_ratio", false);
        // A 1:1 aspect ratio is passed, but lock_aspect_ratio is false, so the ratio is not
        // enforced.
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        intent.putExtra("set_bitmap_max_width_height", true);
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);
        // The result comes back to the activity's result handling with request code 100.
        vehicleDetailActivity.startActivityForResult(intent, 100);
    }

    @Override // com.welratec.minitrakzee.widget.ImagePickerActivity.ImagePickerListener
    public void onGalleryClick() {
        VehicleDetailActivity vehicleDetailActivity = this.activity;
        ArrayList<Integer> integerList = VehicleDetailActivity.vehiclePropertyIds;
        Objects.requireNonNull(vehicleDetailActivity);

        Intent intent = new Intent(vehicleDetailActivity, ImagePickerActivity.class);
        // Option 1 selects the gallery. Unlike the camera path, no maximum size extras are sent.
        intent.putExtra("image_picker_option", 1);
        intent.putExtra("lock_aspect_ratio", false);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        // The same request code 100 is used as for the camera, so the result handler cannot tell
        // the two sources apart by code.
        vehicleDetailActivity.startActivityForResult(intent, 100);
    }
}
