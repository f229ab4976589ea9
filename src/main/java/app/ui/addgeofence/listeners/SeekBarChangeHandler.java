package app.ui.addgeofence.listeners;

import android.widget.SeekBar;

import com.google.android.gms.maps.model.LatLng;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

import app.map.shape.MapShapeController;

/**
 * Radius seek bar of the geofence editor. The radius is progress times ten, as for a circle placed
 * by a map tap; a circle already drawn is drawn again around the same center with the new radius.
 */
public final class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    public final AddGeoFenceActivity activity;

    public SeekBarChangeHandler(AddGeoFenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code (a loaded record) changes nothing.
        if (!fromUser) {
            return;
        }
        AddGeoFenceActivity.getViewModel(this.activity).setRadius(progress * 10);
        AddGeoFenceActivity.getViewModel(this.activity).setSaved(true);
        MapShapeController draggableCircle = AddGeoFenceActivity.getDraggableCircle(this.activity);
        // The center is the center marker's position, which follows a drag.
        if (draggableCircle != null && draggableCircle.getShape() != null) {
            LatLng center = (LatLng) draggableCircle.getCenterPosition();
            draggableCircle.removeShape(draggableCircle.getShape());
            draggableCircle.setShape(null);
            draggableCircle.removeMarker(draggableCircle.getCenterMarker());
            draggableCircle.setCenterMarker(null);
            draggableCircle.showCircle(center.latitude, center.longitude, progress * 10, true);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
