/*
 * These Robolectric tests cover the saved-address list opened from the profile, the
 * AddAddressActivity map editor it starts, and the editor's place search. Tests act through the
 * UI, then pass the editor's result back to the list with receiveResult so that the list reloads.
 * Backend.call creates and reads records directly to set up data and check what a save stored.
 * Names carry System.nanoTime so that records from separate runs do not collide, and @Before
 * clears the shared preference singleton before each test.
 */
package com.welratec.minitrakzee.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.welratec.minitrakzee.AppRunner;
import com.welratec.minitrakzee.Backend;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.AddressOverviewBean;
import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.adapter.AddressOverviewAdapter;
import app.prefs.SharedPreferenceStore;
import app.ui.filter.SingleSelectDialog;

/** Saved addresses (profile row 3): the list, the map editor, and the place search. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {

    /**
     * Clearing the static INSTANCE means no test starts with a store instance that an earlier test
     * left.
     */
    @Before
    public void freshPreferences() {
        SharedPreferenceStore.INSTANCE = null;
    }

    private static Activity openList() {
        // Index 2 is the third profile row.
        return Ui.openList(2);
    }

    private static List<AddressOverviewBean> rows(Activity list) {
        return ((AddressOverviewAdapter) ((RecyclerView) list.findViewById(R.id.rvData)).getAdapter()).getItems();
    }

    private static int rowOf(Activity list, String name) {
        // Gives the list position whose place name equals name. The tests treat a negative result
        // as absent.
        return Ui.rowOf(rows(list), AddressOverviewBean::getPlaceName, name);
    }

    /** Starts the editor {@code list} asked for and waits for its form (types loaded). */
    private static AddAddressActivity editor(Activity list) {
        // The detail panel turns visible only when the form is ready, so callers don't fill fields
        // before the address types load.
        AddAddressActivity editor = (AddAddressActivity) AppRunner.follow(list);
        AppRunner.waitFor(() -> editor.findViewById(R.id.panelDetail).getVisibility() == View.VISIBLE);
        return editor;
    }

    private static void tapMap(AddAddressActivity editor, LatLng point) {
        // Calls the map's click listener directly in place of a touch, then idles so the marker
        // update runs.
        editor.getMGoogleMap().getOnMapClickListener().onMapClick(point);
        AppRunner.idle();
    }

    private static LatLng marker(GoogleMap map) {
        List<Marker> markers = map.getMarkers();
        // Takes the last marker in the list as the newest; an empty list would throw.
        return markers.get(markers.size() - 1).getPosition();
    }

    @Test
    public void listOpensAnAddressForEditingAndReloadsAfterAChange() {
        Activity list = openList();
        int home = rowOf(list, "Home");
        assertTrue(home >= 0);
        AppRunner.click(list.findViewById(R.id.rvData), home);
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAddressActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the row's poiId as the "id" extra.
        assertEquals(rows(list).get(home).getPoiId(), edit.getIntExtra("id", 0));

        String name = "Depot " + System.nanoTime();
        // The record is created behind the list's back, so it only shows once the OK result below
        // makes the list reload.
        String id = Backend.call("addMiniAddress", "{\"mode\":0,\"address_id\":0,\"address_name\":\"" + name
                + "\",\"address_type_id\":6,\"lat\":23.01,\"lon\":72.52}").getAsJsonObject("data").get("address_id").getAsString();
        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, null);
        AppRunner.waitFor(() -> rowOf(list, name) >= 0);
        Backend.call("addMiniAddress", "{\"mode\":2,\"address_id\":" + id + "}");
    }

    @Test
    public void createEditAndDeleteAnAddress() {
        String name = "Warehouse " + System.nanoTime();
        Activity list = openList();
        list.findViewById(R.id.btnAdd).performClick();
        // peek leaves the intent queued for editor(list) to use, and add is kept so the form's
        // result can be handed back to the list later.
        Intent add = shadowOf(list).peekNextStartedActivity();
        AddAddressActivity form = editor(list);
        // A new form starts with the Home type.
        assertEquals("Home", Ui.value(form, R.id.dsTvAddressTypeName));
        tapMap(form, new LatLng(23.03, 72.55));
        assertEquals(new LatLng(23.03, 72.55), marker(form.getMGoogleMap()));
        Ui.open(form, R.id.dsTvAddressTypeName);
        Ui.pick(form.mAddressTypeDialog, form.mAddressTypeDialog.adapter, "4");
        assertEquals("Fuel Station", Ui.value(form, R.id.dsTvAddressTypeName));
        Ui.type(form, R.id.dsETPlaceName, name);
        Ui.type(form, R.id.dsEtDescription, "Ring road");
        // A successful save finishes the form, and its result code is forwarded so the list
        // reloads and shows the new name.
        assertEquals("Address added successfully", Ui.clickForToast(form, R.id.ivSave));
        assertTrue(form.isFinishing());
        shadowOf(list).receiveResult(add, shadowOf(form).getResultCode(), null);
        AppRunner.waitFor(() -> rowOf(list, name) >= 0);

        // Edit: the saved point, type and texts come back; the marker is moved.
        AppRunner.click(list.findViewById(R.id.rvData), rowOf(list, name));
        Intent edit = shadowOf(list).peekNextStartedActivity();
        AddAddressActivity editor = editor(list);
        assertEquals(name, Ui.value(editor, R.id.dsETPlaceName));
        assertEquals("Ring road", Ui.value(editor, R.id.dsEtDescription));
        assertEquals("Fuel Station", Ui.value(editor, R.id.dsTvAddressTypeName));
        // Reopening restores the saved point as the marker, and tapping moves it before the
        // update.
        assertEquals(new LatLng(23.03, 72.55), marker(editor.getMGoogleMap()));
        tapMap(editor, new LatLng(23.04, 72.56));
        assertEquals("Address updated successfully", Ui.clickForToast(editor, R.id.ivSave));
        // The id comes from the list row, and the backend read confirms that the moved latitude
        // was stored, to within 1e-9.
        String id = String.valueOf(rows(list).get(rowOf(list, name)).getPoiId());
        assertEquals(23.04, Backend.call("getMiniAddress", "{\"address_id\":" + id + "}")
                .getAsJsonObject("data").get("lat").getAsDouble(), 1e-9);

        shadowOf(list).receiveResult(edit, Activity.RESULT_OK, null);
        // The add button turning visible is taken as the sign that the reload after the edit has
        // finished.
        AppRunner.waitFor(() -> list.findViewById(R.id.btnAdd).getVisibility() == View.VISIBLE);
        AppRunner.click(list.findViewById(R.id.rvData), rowOf(list, name));
        AddAddressActivity deleting = editor(list);
        // Delete first shows a "Delete address" dialog, and the deletion happens only once
        // Ui.confirm accepts it, which finishes the editor.
        deleting.findViewById(R.id.ivDelete).performClick();
        assertEquals("Delete address", ((TextView) AppRunner.latestDialog().findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("Address deleted successfully", Ui.confirm());
        assertTrue(deleting.isFinishing());
    }

    @Test
    public void saveNeedsAPointAndANameAndBackAsksOnceAPointIsSet() {
        Activity list = openList();
        list.findViewById(R.id.btnAdd).performClick();
        AddAddressActivity form = editor(list);
        // the map starts at the user's country (India), placed by the device's geocoder
        assertEquals(new LatLng(20.5937, 78.9629), form.getMGoogleMap().getCameraPosition().target);
        Ui.type(form, R.id.dsETPlaceName, "Nowhere");
        // With a name but no point, the point is reported missing. After a point is set, a name of
        // only spaces is rejected as empty.
        assertEquals("Please add the address point on the map", Ui.clickForToast(form, R.id.ivSave));
        tapMap(form, new LatLng(23.0, 72.5));
        Ui.type(form, R.id.dsETPlaceName, "   ");
        assertEquals("Please enter the place name", Ui.clickForToast(form, R.id.ivSave));

        // With a point set, back opens a discard dialog instead of closing, and the form only
        // finishes after OK.
        form.onBackPressed();
        Dialog discard = AppRunner.latestDialog();
        assertEquals("Discard changes?", ((TextView) discard.findViewById(R.id.tvTitle)).getText().toString());
        assertFalse(form.isFinishing());
        discard.findViewById(R.id.btnOk).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void searchingAPlaceMovesTheMarkerThere() {
        Activity list = openList();
        list.findViewById(R.id.btnAdd).performClick();
        AddAddressActivity form = editor(list);
        form.findViewById(R.id.btnSearchPlace).performClick();
        SingleSelectDialog search = form.mPlaceSearchDialog;
        assertTrue(search.isShowing());
        ((SearchView) search.findViewById(R.id.searchDataDialog)).setQuery("Kankaria", false);
        AppRunner.waitFor(() -> !search.adapter.getItems().isEmpty());
        AppRunner.click(search.findViewById(R.id.rvData), 0);
        AppRunner.waitFor(() -> !search.isShowing());
        // Choosing a result closes the dialog and moves both the marker and the view model's
        // location to that place.
        assertEquals(new LatLng(23.0063, 72.601), marker(form.getMGoogleMap()));
        assertEquals(new LatLng(23.0063, 72.601), form.mAddAddressViewModel.getLocation());
    }
}
