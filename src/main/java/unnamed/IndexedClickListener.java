/*
 * One listener type serves several buttons of the geo-fence screen, choosing its action by the
 * mode fixed at construction. Every click casts the stored object to AddGeoFenceActivity and
 * fetches its view model. The drawing lives in the activity's shapes and its copy in the view
 * model's latLngs; save turns that copy into JSON points and hands it, with the form values, to
 * addGeoFenceRecord.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

import app.map.shape.ShapeOverlay;
import app.ui.addgeofence.listeners.CloseDialogListener;
import app.ui.addgeofence.listeners.GeoFenceDeleteClickListener;
import app.viewmodel.AddGeoFenceViewModel;

/**
 * Click handler of the add geo-fence screen. Mode 0 undoes the polygon's last point, 1 resets the
 * drawing, 2 saves, 3 asks before deleting, 4 opens the place search and 5 goes back.
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int $super$mode;
    public final Object $activity;

    public IndexedClickListener(final int super$mode, final Object $activity) {
        this.$super$mode = super$mode;
        this.$activity = $activity;
    }

    @Override
    public final void onClick(View it) {
        AddGeoFenceActivity activity = (AddGeoFenceActivity) this.$activity;
        AddGeoFenceViewModel viewModel = AddGeoFenceActivity.getViewModel(activity);
        switch (this.$super$mode) {
            default:
                // In Java, throw null throws a NullPointerException, so an unknown mode fails on
                // click.
                throw null;
            case 0: {
                // points and vertices grow together in addPoint, so the last of each goes.
                ShapeOverlay polygon = AddGeoFenceActivity.getDraggablePolygon(activity);
                // Only points is checked for emptiness; undo on an empty polygon does nothing, and
                // the vertex and marker lists are assumed to be the same length.
                if (!polygon.getPoints().isEmpty()) {
                    polygon.getPoints().remove(polygon.getPoints().size() - 1);
                    polygon.getVertices().remove(polygon.getVertices().size() - 1);
                    // The marker taken off the end of the list is the one passed to removeMarker.
                    polygon.removeMarker(polygon.getMarkers().remove(polygon.getMarkers().size() - 1));
                    polygon.redraw(polygon.getPoints());
                    // The view model gets the shortened shape, so four points become three and a
                    // later save sends a triangle.
                    viewModel.setLatLngs(polygon.getLatLngs());
                    viewModel.setSaved(true);
                }
                break;
            }
            case 1:
                AddGeoFenceActivity.clearDrawings(activity);
                break;
            case 2: {
                // A circle is sent as its center with the drawn radius in km; the other shapes as
                // their corner points. The server checks the name, type, category and drawing.
                JsonArray points = new JsonArray();
                // Each corner becomes {"latitude":…,"longitude":…}; a single point at 12.5, 77.6
                // gives [{"latitude":12.5,"longitude":77.6}].
                for (LatLng latLng : viewModel.getLatLngs()) {
                    JsonObject point = new JsonObject();
                    point.addProperty("latitude", latLng.latitude);
                    point.addProperty("longitude", latLng.longitude);
                    points.add(point);
                }
                viewModel.setPoints(points.toString());
                // Category 1 takes the circle's radius divided by 1000, so 2500 becomes 2.5; any
                // other category sends 0.0.
                double radius = viewModel.getCategoryId() == 1 ? AddGeoFenceActivity.getDraggableCircle(activity).getRadius() / 1000 : 0.0d;
                // The flag is 0 when geoFenceId is 0 and 1 for any other id, so 37 gives 1.
                viewModel.addGeoFenceRecord(viewModel.getName(), viewModel.getDescription(), viewModel.getTolerance(), viewModel.getPoints(),
                        viewModel.getCategoryId(), radius, activity.geoFenceId, activity.geoFenceId == 0 ? 0 : 1, viewModel.getSelectedCategoryId());
                activity.showLoading();
                break;
            }
            case 3: {
                AppCompatDialog dialog = new AppCompatDialog(activity, R.style.FullScreenDialogImagePicker);
                View rootView = View.inflate(activity, R.layout.lay_msg_two_button_dialog, null);
                if (dialog.getWindow() != null) {
                    // A zero color is fully transparent, so only the inflated layout's own
                    // background shows.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                }
                dialog.setContentView(rootView);
                ((TextView) rootView.findViewById(R.id.tvTitle)).setText(activity.getString(R.string.delete_geofence));
                ((TextView) rootView.findViewById(R.id.tvMessage)).setText(activity.getString(R.string.are_you_sure));
                ((TextView) rootView.findViewById(R.id.btnOk)).setText(activity.getString(R.string.yes));
                ((TextView) rootView.findViewById(R.id.btnCancel)).setText(activity.getString(R.string.no));
                // The back key and outside touches do not close the dialog; it closes through one
                // of its two buttons.
                dialog.setCancelable(false);
                rootView.findViewById(R.id.btnOk).setOnClickListener(new GeoFenceDeleteClickListener(activity, dialog));
                rootView.findViewById(R.id.btnCancel).setOnClickListener(new CloseDialogListener(dialog));
                dialog.show();
                break;
            }
            case 4:
                AddGeoFenceActivity.getPlaceSearchDialog(activity).show();
                break;
            case 5:
                activity.onBackPressed();
                break;
        }
    }
}
