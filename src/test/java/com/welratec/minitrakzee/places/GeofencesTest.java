/*
 * Drives the geofence list and the map editor in Robolectric: opening a geofence for editing, then
 * creating, editing and deleting a circle, drawing a polygon and then a rectangle, and the save
 * checks. Map taps and marker drags are sent by calling the listeners the editor registered on its
 * GoogleMap directly, and each call is followed by an idle so the editor can redraw. Shapes and
 * their points are checked both in the editor's view model and on the backend, and geofences the
 * tests create are named with System.nanoTime() so that no two runs collide.
 */
package com.welratec.minitrakzee.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.Backend;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.GeoFenceOverviewBean;
import com.welratec.minitrakzee.ui.addgeofence.AddGeoFenceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.adapter.GeoFenceOverviewAdapter;
import app.prefs.SharedPreferenceStore;

/** Geofences (profile row 4): the list and the map editor with its three shapes. */
@RunWith(RobolectricTestRunner.class)
public class GeofencesTest {

    @Before
    public void freshPreferences() {
        // Resets the static preference store so each test starts without cached preferences.
        SharedPreferenceStore.INSTANCE = null;
    }

    private static Activity openList() {
        // Index 3 is the fourth profile row, the one the profile test maps to
        // AddGeoFenceOverviewActivity.
        return Ui.openList(3);
    }

    private static List<GeoFenceOverviewBean> rows(Activity list) {
        return ((GeoFenceOverviewAdapter) ((RecyclerView) list.findViewById(R.id.rvData)).getAdapter()).getItems();
    }

    private static int rowOf(Activity list, String name) {
        // Returns -1 when no geofence has that name, and the first match otherwise.
        return Ui.rowOf(rows(list), GeoFenceOverviewBean::getGeoFenceName, name);
    }

    private static AddGeoFenceActivity editor(Activity list) {
        AddGeoFenceActivity editor = (AddGeoFenceActivity) AppRunner.follow(list);
        // The detail panel showing is the sign that the editor is ready for map taps and field
        // input.
        AppRunner.waitFor(() -> editor.findViewById(R.id.panelDetail).getVisibility() == View.VISIBLE);
        return editor;
    }

    private static AddGeoFenceActivity openNew() {
        Activity list = openList();
        list.findViewById(R.id.btnAdd).performClick();
        return editor(list);
    }

    private static void tapMap(AddGeoFenceActivity editor, double lat, double lng) {
        // Calls the map's click listener directly with a LatLng, which stands in for a tap on the
        // map.
        editor.getMGoogleMap().getOnMapClickListener().onMapClick(new LatLng(lat, lng));
        AppRunner.idle();
    }

    @Test
    public void listOpensAGeofenceForEditing() {
        Activity list = openList();
        int office = rowOf(list, "Office area");
        assertTrue(office >= 0);
        AppRunner.click(list.findViewById(R.id.rvData), office);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(AddGeoFenceActivity.class.getName(), edit.getComponent().getClassName());
        // The geofence id is already an int in the row, so it is compared with the "id" extra
        // without parsing.
        assertEquals(rows(list).get(office).getGeoFenceId(), edit.getIntExtra("id", 0));
    }

    @Test
    public void createEditAndDeleteACircle() {
        String name = "Yard " + System.nanoTime();
        Activity list = openList();
        list.findViewById(R.id.btnAdd).performClick();
        Intent add = shadowOf(list).peekNextStartedActivity();
        AddGeoFenceActivity form = editor(list);
        // A new geofence starts as a Circle in the Entry zone category.
        assertEquals("Circle", Ui.value(form, R.id.dsTvType));
        assertEquals("Entry zone", Ui.value(form, R.id.dsTvCategory));
        tapMap(form, 23.05, 72.55);
        GoogleMap map = form.getMGoogleMap();
        // The first tap places the circle at the tapped point.
        assertEquals(new LatLng(23.05, 72.55), map.getCircles().get(0).getCenter());
        // A second tap keeps the placed circle.
        tapMap(form, 23.06, 72.56);
        Ui.type(form, R.id.dsETName, name);
        Ui.open(form, R.id.dsTvCategory);
        // Category id 4210 is shown as "Exit zone" when the geofence is edited below.
        Ui.pick(form.categoryDialog, form.categoryDialog.adapter, "4210");
        assertEquals("Geofence added successfully", Ui.clickForToast(form, R.id.ivSave));
        assertTrue(form.isFinishing());
        shadowOf(list).receiveResult(add, shadowOf(form).getResultCode(), null);
        AppRunner.waitFor(() -> rowOf(list, name) >= 0);
        String id = String.valueOf(rows(list).get(rowOf(list, name)).getGeoFenceId());

        // Edit: the circle comes back; the radius bar redraws it, and save stores the new radius.
        AppRunner.click(list.findViewById(R.id.rvData), rowOf(list, name));
        Intent edit = shadowOf(list).peekNextStartedActivity();
        AddGeoFenceActivity editor = editor(list);
        assertEquals(name, Ui.value(editor, R.id.dsETName));
        assertEquals("Exit zone", Ui.value(editor, R.id.dsTvCategory));
        GoogleMap editMap = editor.getMGoogleMap();
        // The editor may draw more than one circle, so the last one drawn is taken as the
        // geofence.
        assertEquals(new LatLng(23.05, 72.55), editMap.getCircles().get(editMap.getCircles().size() - 1).getCenter());
        SeekBar radius = editor.findViewById(R.id.seekBarCircle);
        // Progress 50 gives a map circle of radius 500.0 (metres on a GoogleMap), and after the
        // save the backend reports a radius of 0.5, a thousandth of the map value.
        shadowOf(radius).getOnSeekBarChangeListener().onProgressChanged(radius, 50, true);
        assertEquals(500.0, editMap.getCircles().get(editMap.getCircles().size() - 1).getRadius(), 1e-9);
        assertEquals("Geofence updated successfully", Ui.clickForToast(editor, R.id.ivSave));
        assertEquals(0.5, Backend.call("getMiniGeofence", "{\"geofence_id\":" + id + "}")
                .getAsJsonObject("data").get("radius").getAsDouble(), 1e-9);

        // The list reloads on RESULT_OK; the add button showing again marks the reload as done.
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, null);
        AppRunner.waitFor(() -> list.findViewById(R.id.btnAdd).getVisibility() == View.VISIBLE);
        AppRunner.click(list.findViewById(R.id.rvData), rowOf(list, name));
        AddGeoFenceActivity deleting = editor(list);
        deleting.findViewById(R.id.ivDelete).performClick();
        assertEquals("Delete geofence", ((TextView) AppRunner.latestDialog().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Geofence deleted successfully", Ui.confirm());
        assertTrue(deleting.isFinishing());
    }

    @Test
    public void polygonWithUndoAndResetThenARectangleSaved() {
        String name = "Block " + System.nanoTime();
        AddGeoFenceActivity form = openNew();
        Ui.open(form, R.id.dsTvType);
        // Type id "3" is the polygon; id "2" is the rectangle, as the label and the stored type_id
        // below confirm.
        Ui.pick(form.typeDialog, form.typeDialog.adapter, "3");
        tapMap(form, 23.00, 72.50);
        tapMap(form, 23.00, 72.60);
        tapMap(form, 23.10, 72.60);
        // Each tap adds one vertex, so three taps give three points, and the undo icon appears
        // once there are points.
        assertEquals(3, form.viewModel.getLatLngs().size());
        assertEquals(View.VISIBLE, form.findViewById(R.id.ivUndo).getVisibility());
        form.findViewById(R.id.ivUndo).performClick();
        // Undo drops only the last vertex, leaving 3 − 1 = 2.
        assertEquals(2, form.viewModel.getLatLngs().size());
        form.findViewById(R.id.ivReset).performClick();
        assertEquals(0, form.viewModel.getLatLngs().size());
        // Reset clears all the points and hides undo again.
        assertEquals(View.GONE, form.findViewById(R.id.ivUndo).getVisibility());

        Ui.open(form, R.id.dsTvType);
        Ui.pick(form.typeDialog, form.typeDialog.adapter, "2");
        assertEquals("Rectangle", Ui.value(form, R.id.dsTvType));
        tapMap(form, 23.02, 72.56);
        // A single tap on the rectangle type already gives all four corners.
        assertEquals(4, form.viewModel.getLatLngs().size());
        // A second tap and a corner drag keep the four corners.
        tapMap(form, 23.04, 72.58);
        assertEquals(4, form.viewModel.getLatLngs().size());
        Marker corner = (Marker) form.draggableRectangle.getCornerMarker0();
        corner.setPosition(new LatLng(23.00, 72.50));
        // The corner marker is moved first and then reported through the drag listener, which is
        // how the view model's first point becomes the dragged position.
        form.getMGoogleMap().getOnMarkerDragListener().onMarkerDrag(corner);
        assertEquals(new LatLng(23.00, 72.50), form.viewModel.getLatLngs().get(0));
        assertEquals(4, form.viewModel.getLatLngs().size());
        Ui.type(form, R.id.dsETName, name);
        assertEquals("Geofence added successfully", Ui.clickForToast(form, R.id.ivSave));
        String id = null;
        // The geofence is found by name among the listed data, and the row checked for type_id 2.
        for (com.google.gson.JsonElement g : Backend.call("getMiniGeofenceData", "{\"category_id\":0}").getAsJsonArray("data")) {
            if (g.getAsJsonObject().get("geofence_name").getAsString().equals(name)) {
                assertEquals(2, g.getAsJsonObject().get("type_id").getAsInt());
                id = g.getAsJsonObject().get("geofence_id").getAsString();
            }
        }
        // The backend keeps the rectangle as four points.
        assertEquals(4, Backend.call("getMiniGeofence", "{\"geofence_id\":" + id + "}")
                .getAsJsonObject("data").getAsJsonArray("geofence_point").size());
        // Mode 2 on addMiniGeofenceData removes the geofence, since this test never goes back to
        // the list.
        Backend.call("addMiniGeofenceData", "{\"mode\":2,\"geofence_id\":" + id + "}");
    }

    @Test
    public void saveShowsTheServersChecks() {
        AddGeoFenceActivity form = openNew();
        tapMap(form, 23.05, 72.55);
        // With a shape placed but no name, the name is what gets reported first.
        assertEquals("Please enter the geofence name", Ui.clickForToast(form, R.id.ivSave));
        form.findViewById(R.id.ivReset).performClick();
        Ui.type(form, R.id.dsETName, "Nothing drawn");
        // After a reset leaves nothing drawn, a named geofence is turned down for lacking a shape,
        // and the editor stays open.
        assertEquals("Please draw the geofence on the map", Ui.clickForToast(form, R.id.ivSave));
        assertTrue(!form.isFinishing());
    }
}
