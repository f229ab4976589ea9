/*
 * Lists geofences in a searchable vertical list fed by AddGeoFenceViewModel. onCreate sets up the
 * adapter and starts the overview coroutine in the view model's scope, hides the main group behind
 * a shimmer, and passes the geofence live data to a GeofenceOverviewObserver holding this
 * activity. Query text is filtered through a new GeoFenceFilter on each change or submit, and an
 * open search panel takes the first back press. A successful return from AddGeoFenceActivity,
 * requested with code 3003, triggers a fresh load and puts the shimmer back.
 */
package com.welratec.minitrakzee.ui.addgeofence;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import app.adapter.GeoFenceOverviewAdapter;
import app.base.BaseActivity;
import app.ui.addgeofence.listeners.GeofenceOverviewObserver;
import app.ui.addgeofence.listeners.OpenGeofenceEditor;
import app.viewmodel.AddGeoFenceViewModel;
import app.viewmodel.GeoFenceOverviewCoroutineKt;
import com.welratec.minitrakzee.widget.BaseRecyclerView;

import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AddGeoFenceOverviewActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    /**
     * Assigned in onCreate; the reload in onActivityResult uses the same instance, so it is null
     * only before onCreate has run.
     */
    public AddGeoFenceViewModel addGeoFenceViewModel;
    public GeoFenceOverviewAdapter adapter;
    /**
     * Lazily created map from boxed view id to View, filled only by findCachedViewById.
     */
    public HashMap viewCache;

    public AddGeoFenceOverviewActivity() {
        super(R.layout.activity_configuration_overview);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatTextView) findCachedViewById(R.id.tvTitle)).setText(getString(R.string.profile_overview_4));
        ((BaseRecyclerView) findCachedViewById(R.id.rvData)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new GeoFenceOverviewAdapter();
        ((BaseRecyclerView) findCachedViewById(R.id.rvData)).setAdapter(adapter);
        ((ConstraintLayout) findCachedViewById(R.id.panelSearchToolbar)).setVisibility(View.GONE);
        // The provider gives back the instance kept across activity recreation, so each onCreate
        // launches one more load into it.
        addGeoFenceViewModel = new ViewModelProvider(this).get(AddGeoFenceViewModel.class);

        // Load the geofence overview in the view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(addGeoFenceViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GeoFenceOverviewCoroutineKt.geoFenceOverviewCoroutine(addGeoFenceViewModel, continuation));

        ((Group) findCachedViewById(R.id.groupMainLayout)).setVisibility(View.GONE);
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerView)).setVisibility(View.VISIBLE);
        ((AppCompatImageButton) findCachedViewById(R.id.btnSearch)).setVisibility(View.GONE);
        ((AppCompatImageView) findCachedViewById(R.id.btnAdd)).setVisibility(View.GONE);

        // The observer only gets values while this activity is at least started, and it is removed
        // when the activity is destroyed. It is constructed with this activity.
        addGeoFenceViewModel.getGeoFenceOverviewLiveData().observe(this, new GeofenceOverviewObserver<>(this));

        ((AppCompatImageButton) findCachedViewById(R.id.btnBack)).setOnClickListener(v -> onBackPressed());
        ((AppCompatImageButton) findCachedViewById(R.id.btnSearch)).setOnClickListener(v -> ((ConstraintLayout) findCachedViewById(R.id.panelSearchToolbar)).setVisibility(View.VISIBLE));
        ((AppCompatImageButton) findCachedViewById(R.id.btnBackSearch)).setOnClickListener(v -> ((ConstraintLayout) findCachedViewById(R.id.panelSearchToolbar)).setVisibility(View.GONE));
        ((AppCompatImageView) findCachedViewById(R.id.btnAdd)).setOnClickListener(v -> startActivityForResult(new Intent(this, AddGeoFenceActivity.class), 3003));

        // Taps on a geofence row go to an OpenGeofenceEditor wrapping this activity. Like the
        // other click listeners here, it is set after the initial loading state.
        adapter.setItemClickListener(new OpenGeofenceEditor(this));
        ((SearchView) findCachedViewById(R.id.searchView)).setOnQueryTextListener(this);
    }

    /**
     * Stops the shimmer before the base class pauses, so the animation does not run off screen.
     * onResume restarts it, which also covers the first display after onCreate.
     */
    @Override
    public void onPause() {
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerView)).stopShimmer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerView)).startShimmer();
    }


    /**
     * With the search panel showing, back hides it and calls setQuery("", true), which runs
     * onQueryTextChange and onQueryTextSubmit with "" and so filters on an empty query. Otherwise
     * back falls through to the base class.
     */
    @Override
    public void onBackPressed() {
        if (((ConstraintLayout) findCachedViewById(R.id.panelSearchToolbar)).getVisibility() == View.VISIBLE) {
            ((ConstraintLayout) findCachedViewById(R.id.panelSearchToolbar)).setVisibility(View.GONE);
            ((SearchView) findCachedViewById(R.id.searchView)).setQuery("", true);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Builds a new GeoFenceFilter from the adapter for each submit. The true result tells
     * SearchView the submit is handled, so no default search action follows.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.new GeoFenceFilter().filter(query);
        return true;
    }

    /**
     * Runs the same filtering on every edit, e.g. deleting a character from "home" filters again
     * on "hom".
     */
    @Override
    public boolean onQueryTextChange(String query) {
        adapter.new GeoFenceFilter().filter(query);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list reloads only when both the 3003 request code and RESULT_OK match. Otherwise the
        // shown list stays, and no shimmer appears.
        if (requestCode == 3003 &&
                resultCode == Activity.RESULT_OK) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(addGeoFenceViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GeoFenceOverviewCoroutineKt.geoFenceOverviewCoroutine(addGeoFenceViewModel, continuation));
            ((Group) findCachedViewById(R.id.groupMainLayout)).setVisibility(View.GONE);
            ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerView)).setVisibility(View.VISIBLE);
        }
    }

    // Looks up a view by id once and keeps it for later calls
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A view that findViewById cannot find is stored as null, which makes it look uncached
        // next time, so that id is searched again on each call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
