/*
 * Shows a searchable, vertically scrolling list of alerts loaded through AddAlertViewModel.
 * onCreate wires the list, starts the load coroutine and gives the view model's live data to an
 * observer bound to this activity, while a shimmer placeholder stands in for the hidden main
 * layout. Search text runs through a new adapter filter on each change or submit, and the back key
 * closes the search panel before leaving. The add button opens AddAlertActivity under request code
 * 3003, and a successful result reloads the list with the shimmer shown again.
 */
package com.welratec.minitrakzee.ui.addalert;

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
import app.adapter.AlertOverviewAdapter;
import app.base.BaseActivity;
import app.addalert.ui.AddAlertEditLauncher;
import app.addalert.ui.AddAlertOverviewObserver;
import app.viewmodel.AddAlertViewModel;
import app.viewmodel.GetAlertOverViewCoroutineKt;
import com.welratec.minitrakzee.widget.BaseRecyclerView;

import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AddAlertOverviewActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    /**
     * Set in onCreate, so it is null before then; both load launches run against this same
     * instance.
     */
    public AddAlertViewModel addAlertViewModel;
    public AlertOverviewAdapter adapter;
    /**
     * Raw map from boxed view id to the View found for it, created on the first lookup.
     */
    public HashMap viewCache;

    public AddAlertOverviewActivity() {
        super(R.layout.activity_configuration_overview);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ConstraintLayout) findCachedViewById(R.id.panelSearchToolbar)).setVisibility(View.GONE);
        ((AppCompatImageButton) findCachedViewById(R.id.btnBack)).setOnClickListener(v -> onBackPressed());
        ((AppCompatTextView) findCachedViewById(R.id.tvTitle)).setText(getString(R.string.alert));
        ((BaseRecyclerView) findCachedViewById(R.id.rvData)).setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new AlertOverviewAdapter();
        ((BaseRecyclerView) findCachedViewById(R.id.rvData)).setAdapter(adapter);
        // ViewModelProvider returns the existing instance when the activity is recreated, so a
        // recreated activity starts another load into the view model it already had.
        addAlertViewModel = new ViewModelProvider(this).get(AddAlertViewModel.class);

        // Load the alert overview in the view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(addAlertViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GetAlertOverViewCoroutineKt.getAlertOverViewCoroutine(addAlertViewModel, continuation));

        ((Group) findCachedViewById(R.id.groupMainLayout)).setVisibility(View.GONE);
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerView)).setVisibility(View.VISIBLE);
        ((AppCompatImageButton) findCachedViewById(R.id.btnSearch)).setVisibility(View.GONE);
        ((AppCompatImageView) findCachedViewById(R.id.btnAdd)).setVisibility(View.GONE);

        // Observation follows this activity's lifecycle, so the observer only gets updates while
        // the activity is at least started; it is handed this activity itself.
        addAlertViewModel.getAlertOverviewLiveData().observe(this, new AddAlertOverviewObserver<>(this));

        ((AppCompatImageButton) findCachedViewById(R.id.btnSearch)).setOnClickListener(v -> ((ConstraintLayout) findCachedViewById(R.id.panelSearchToolbar)).setVisibility(View.VISIBLE));
        ((AppCompatImageButton) findCachedViewById(R.id.btnBackSearch)).setOnClickListener(v -> ((ConstraintLayout) findCachedViewById(R.id.panelSearchToolbar)).setVisibility(View.GONE));
        ((AppCompatImageView) findCachedViewById(R.id.btnAdd)).setOnClickListener(v -> startActivityForResult(new Intent(this, AddAlertActivity.class), 3003));
        // Item taps go to an AddAlertEditLauncher built around this activity. The search and add
        // buttons get click listeners here even though onCreate has just hidden them.
        adapter.setOnItemClickListener(new AddAlertEditLauncher(this));
        ((SearchView) findCachedViewById(R.id.searchView)).setOnQueryTextListener(this);
    }

    /**
     * The shimmer animation is stopped before the base pause runs and restarted in onResume, which
     * also starts it on first show, since onResume follows onCreate.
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
     * Back first closes an open search panel. setQuery with an empty string and submit true sends
     * "" through the query callbacks below, so the adapter filter runs with an empty query as the
     * panel hides. Only when the panel is already hidden does back go to the base class.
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
     * Each call builds a new AlertFilter from the adapter and runs it on the query. Returning true
     * marks the submit as handled, so SearchView takes no default action.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        adapter.new AlertFilter().filter(query);
        return true;
    }

    /**
     * Filters on every text change, so results follow each keystroke: typing "ab" filters on "a",
     * then on "ab".
     */
    @Override
    public boolean onQueryTextChange(String query) {
        adapter.new AlertFilter().filter(query);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the add screen started with code 3003 reloads. A cancelled result
        // or any other code leaves the current list and layout as they are. The reload hides the
        // main group and shows the shimmer, as onCreate does.
        if (requestCode == 3003 &&
                resultCode == Activity.RESULT_OK) {

            BuildersKt.launch(ViewModelKt.getViewModelScope(addAlertViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GetAlertOverViewCoroutineKt.getAlertOverViewCoroutine(addAlertViewModel, continuation));
            ((Group) findCachedViewById(R.id.groupMainLayout)).setVisibility(View.GONE);
            ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerView)).setVisibility(View.VISIBLE);
        }
    }

    // Looks up a view by id once and keeps it for later calls
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        // A null from findViewById is stored too, but get then returns null again, so a missing id
        // is looked up anew on every call. For example, the first R.id.rvData call stores the view
        // and later calls skip findViewById.
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
