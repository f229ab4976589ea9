/*
 * Lets the user place an address on a map and fill in its details, either as a new address or by
 * editing an existing one chosen by the "id" extra. onCreate builds the view model, the
 * address-type and place-search dialogs and the click listeners, and subscribes observers to the
 * view model's LiveData. Once onMapSetup runs, stored fields are restored and a coroutine loads
 * either the address types or the existing record while a shimmer covers the form. Map clicks and
 * marker events go through LatLngCallback into onLocationSelected, which keeps a single marker.
 * The view model also holds the zoom level, saved in onDestroy.
 */
package com.welratec.minitrakzee.ui.addaddress;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.base.BaseApplication;
import com.welratec.minitrakzee.widget.DetailScreenEditText;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.addaddress.ui.AddressDetailsObserver;
import app.addaddress.ui.AddressEditObserver;
import app.addaddress.ui.AddressResultObserver;
import app.addaddress.ui.CancelAddressClickListener;
import app.addaddress.ui.DismissDialogClickListener;
import app.addaddress.ui.LocationObserver;
import app.addaddress.ui.ShowAddressSheetAction;
import app.addaddress.ui.SuggestionsObserver;
import app.base.MapActivity;
import app.map.AppHelpersKt;
import app.ui.filter.SingleSelectDialog;
import app.ui.filter.SingleSelectionDialog;
import app.viewmodel.AddAddressViewModel;
import app.viewmodel.AddressRecordFetch;
import app.viewmodel.AddressTypeFetch;
import app.viewmodel.SearchPlaceViewModel;

import unnamed.AddAddressClickListener;
import unnamed.SelectionCallback;

/**
 * This activity contains form for adding new address.
 */
public final class AddAddressActivity extends MapActivity {

    /**
     * Id meaning "new address": onMapSetup compares addressId against it to choose between the two
     * load paths.
     */
    public static final int DEFAULT_ID = 0;

    /**
     * The request code the address list opens this screen under (OpenAddressEditorAction).
     */
    public static final int REQUEST_CODE = 2002;

    /**
     * Marker currently on the map, as returned by addMarkerBitmap; onLocationSelected removes it
     * before adding the next one.
     */
    public Object selectedMarker;
    /**
     * Becomes true when onMapSetup runs.
     */
    public boolean initialized;
    /**
     * Taken from the "id" intent extra; an intent without that extra gives DEFAULT_ID.
     */
    public int addressId;

    /**
     * Activity-scoped view model holding the location, place name, search text, zoom level and
     * load results.
     */
    public AddAddressViewModel mAddAddressViewModel;

    public SingleSelectionDialog mAddressTypeDialog;
    public SingleSelectDialog mPlaceSearchDialog;

    @Override
    public int getContainerId() {
        return R.id.mapContainer;
    }

    public AddAddressActivity() {
        super(R.layout.activity_add_address);
    }

    /**
     * Static accessor that LatLngCallback uses to reach the view model.
     */
    public static final AddAddressViewModel getAddAddressViewModel(AddAddressActivity activity) {
        return activity.mAddAddressViewModel;
    }

    public static final SingleSelectionDialog getAddressTypeDialog(AddAddressActivity activity) {
        return activity.mAddressTypeDialog;
    }

    public static final SingleSelectDialog getPlaceSearchDialog(AddAddressActivity activity) {
        return activity.mPlaceSearchDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Example: an intent without "id" gives 0, so onMapSetup takes the new-address path; "id"
        // = 17 loads record 17.
        addressId = getIntent().getIntExtra("id", DEFAULT_ID);

        // Places is set up once per process with the maps key; later activity creations skip the
        // call.
        if (!Places.isInitialized()) {
            Places.initialize(this, getString(R.string.google_maps_key));
        }

        findViewCached(R.id.ivBack).setOnClickListener(new AddAddressClickListener(3, this));

        // The view model must exist before the observers below subscribe to its LiveData.
        mAddAddressViewModel = new ViewModelProvider(this).get(AddAddressViewModel.class);
        mAddressTypeDialog = new SingleSelectionDialog(this, R.style.FullScreenDialogUpDownAnimation);
        mAddressTypeDialog.setTitleText(getString(R.string.select_address_type));
        // Selections from the address-type dialog are routed back to this activity.
        mAddressTypeDialog.itemSelectedListener = new SelectionCallback(0, this);

        SearchPlaceViewModel searchPlaceViewModel = new ViewModelProvider(this).get(SearchPlaceViewModel.class);
        mPlaceSearchDialog = new SingleSelectDialog(this, R.style.FullScreenDialogUpDownAnimation, searchPlaceViewModel);
        TextView tvTitle = (AppCompatTextView) mPlaceSearchDialog.findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.search_type));
        // Unlike the type dialog, place-search selections go to the search view model rather than
        // the activity.
        mPlaceSearchDialog.itemSelectedListener = new SelectionCallback(1, searchPlaceViewModel);

        // Search suggestions and the resolved place coordinates come from the search view model;
        // defaults, the edited record and the save result come from the address view model.
        searchPlaceViewModel.getSearchedPlace().observe(this, new SuggestionsObserver<>(this));
        searchPlaceViewModel.getPlaceCoordinates().observe(this, new LocationObserver<>(this));
        mAddAddressViewModel.getDefaultItems().observe(this, new AddressDetailsObserver<>(this));
        mAddAddressViewModel.getAddressRecord().observe(this, new AddressEditObserver<>(this));
        mAddAddressViewModel.getSaveResult().observe(this, new AddressResultObserver<>(this));

        DetailScreenTextView dsTvAddressTypeName = (DetailScreenTextView) findViewCached(R.id.dsTvAddressTypeName);
        dsTvAddressTypeName.setOnValueClick(new ShowAddressSheetAction(this));

        findViewCached(R.id.ivSave).setOnClickListener(new AddAddressClickListener(0, this));
        findViewCached(R.id.btnSearchPlace).setOnClickListener(new AddAddressClickListener(1, this));
        findViewCached(R.id.ivDelete).setOnClickListener(new AddAddressClickListener(2, this));
    }

    @Override
    public void onMapSetup() {
        initialized = true;
        // Restores fields from the view model here, because a stored location leads to
        // onLocationSelected, which adds a marker and moves the camera.
        bindAddressFields();
        int id = addressId;
        // Both branches hide the form and the save and delete buttons and show the shimmer; they
        // differ only in which fetch runs.
        if (id == DEFAULT_ID) {
            // Load the data for a new address in the view model's scope
            BuildersKt.launch(ViewModelKt.getViewModelScope(mAddAddressViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AddressTypeFetch(mAddAddressViewModel).fetch(continuation));
            findViewCached(R.id.panelDetail).setVisibility(View.INVISIBLE);
            findViewCached(R.id.shimmerAddAddress).setVisibility(View.VISIBLE);
            findViewCached(R.id.ivSave).setVisibility(View.GONE);
            findViewCached(R.id.ivDelete).setVisibility(View.GONE);
        } else {
            // Load the existing address record in the view model's scope
            BuildersKt.launch(ViewModelKt.getViewModelScope(mAddAddressViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AddressRecordFetch(mAddAddressViewModel, id).fetch(continuation));
            findViewCached(R.id.panelDetail).setVisibility(View.INVISIBLE);
            findViewCached(R.id.shimmerAddAddress).setVisibility(View.VISIBLE);
            findViewCached(R.id.ivSave).setVisibility(View.GONE);
            findViewCached(R.id.ivDelete).setVisibility(View.GONE);
        }

        // Map clicks and marker events share one callback class, told apart by the first
        // constructor argument.
        setOnMapClick(new LatLngCallback(0, this));
        setOnMarkerEvent(new LatLngCallback(1, this));
    }

    public final void onLocationSelected(LatLng latLng) {
        // The view model is updated first, so bindAddressFields can restore this location after
        // the activity is recreated.
        mAddAddressViewModel.setLocation(latLng);
        // Removing the old marker keeps at most one marker on the map.
        if (selectedMarker != null) {
            removeMarker(selectedMarker);
        }
        selectedMarker = addMarkerBitmap(latLng, AppHelpersKt.getSVGToBitmap(this, R.drawable.ic_address_marker), 0.5f, 1f, 0f);
        setMarkerVisible(selectedMarker, true);
        // Zoom comes from the view model, so a level saved in onDestroy is reused on the next
        // selection.
        moveCameraTo(latLng, mAddAddressViewModel.getZoomLevel());
    }

    /**
     * Copies the place name, search text and location from the view model into the form.
     */
    public final void bindAddressFields() {
        DetailScreenEditText dsETPlaceName = (DetailScreenEditText) findViewCached(R.id.dsETPlaceName);
        dsETPlaceName.setValueText(mAddAddressViewModel.getPlaceName());

        DetailScreenEditText dsEtDescription = (DetailScreenEditText) findViewCached(R.id.dsEtDescription);
        dsEtDescription.setValueText(mAddAddressViewModel.getMapSearch());

        LatLng location = mAddAddressViewModel.getLocation();
        if (location != null) {
            onLocationSelected(location);
        }
    }

    @Override
    public void onBackPressed() {
        // locationSet is set by LatLngCallback, so once the user has picked a point on the map,
        // back asks for confirmation.
        if (mAddAddressViewModel.getLocationSet()) {
            AppCompatDialog dialog = new AppCompatDialog(this, R.style.FullScreenDialogImagePicker);
            View view = View.inflate(this, R.layout.lay_msg_two_button_dialog, null);
            Window window = dialog.getWindow();
            if (window != null) {
                // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
            dialog.setContentView(view);
            AppCompatTextView tvTitle = view.findViewById(R.id.tvTitle);
            tvTitle.setText(getString(R.string.discard_changes));

            AppCompatTextView tvMessage = view.findViewById(R.id.tvMessage);
            tvMessage.setText(getString(R.string.discard_changes_label));

            AppCompatButton btnOk = view.findViewById(R.id.btnOk);
            btnOk.setText(getString(R.string.ok));

            AppCompatButton btnCancel = view.findViewById(R.id.btnCancel);
            btnCancel.setText(getString(R.string.cancel));
            // Not cancelable: only the two buttons close the dialog.
            dialog.setCancelable(false);

            view.findViewById(R.id.btnOk).setOnClickListener(new CancelAddressClickListener(this, dialog));
            view.findViewById(R.id.btnCancel).setOnClickListener(new DismissDialogClickListener(dialog));

            dialog.show();
            // Returning here skips super.onBackPressed, so the activity stays open until the user
            // chooses.
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ShimmerFrameLayout) findViewCached(R.id.shimmerAddAddress)).startShimmer();
    }

    @Override
    public void onPause() {
        ((ShimmerFrameLayout) findViewCached(R.id.shimmerAddAddress)).stopShimmer();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.Companion companion = BaseApplication.Companion;
        BaseApplication application = BaseApplication.instance;
        // Stores the camera zoom in the activity-scoped view model, which survives configuration
        // changes, for reuse by onLocationSelected.
        mAddAddressViewModel.setZoomLevel(mGoogleMap.getCameraPosition().zoom);
    }

    // Layout views

    public View findViewCached(int id) {
        // Created lazily on first lookup.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // A lookup that finds nothing stores null, so that id is searched again on every later
        // call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public HashMap viewCache;

}
