/*
 * Lists the saved addresses in a RecyclerView with a text filter and opens the editor for new or
 * existing entries. onCreate starts a coroutine that loads the addresses, hides the list and
 * action buttons behind a shimmer, and lets OverviewObserver handle the loaded data. Typing in the
 * SearchView filters the adapter on every change. When the editor returns with request code 2002
 * and RESULT_OK, the list is loaded again the same way.
 */
package com.welratec.minitrakzee.ui.addaddress;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;

import java.util.HashMap;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.addaddress.ui.OpenAddressEditorAction;
import app.addaddress.ui.OverviewObserver;
import app.adapter.AddressOverviewAdapter;
import app.base.BaseActivity;
import app.viewmodel.AddAddressViewModel;
import app.viewmodel.AddressDataFetch;

import unnamed.AddAddressOverviewClickListener;

/**
 * This activity shows the address overview
 */
public final class AddAddressOverviewActivity extends BaseActivity implements SearchView.OnQueryTextListener {

    /**
     * Same view model class as the editor, but a separate instance scoped to this activity.
     */
    public AddAddressViewModel mAddressViewModel;
    public AddressOverviewAdapter adapter;

    public AddAddressOverviewActivity() {
        super(R.layout.activity_configuration_overview);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewCached(R.id.btnBack).setOnClickListener(new AddAddressOverviewClickListener(0, this));

        RecyclerView rvData = (RecyclerView) findViewCached(R.id.rvData);
        // 1 is LinearLayoutManager.VERTICAL; false keeps items in normal, non-reversed order.
        rvData.setLayoutManager(new LinearLayoutManager(this, 1, false));
        adapter = new AddressOverviewAdapter();
        rvData.setAdapter(adapter);

        // The search toolbar starts hidden; onBackPressed checks its visibility to decide whether
        // back closes search or the screen.
        findViewCached(R.id.panelSearchToolbar).setVisibility(View.GONE);
        mAddressViewModel = new ViewModelProvider(this).get(AddAddressViewModel.class);
        // Load the addresses in the view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(mAddressViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AddressDataFetch(mAddressViewModel).fetch(continuation));
        // Search and add stay hidden during the first load; onActivityResult later hides only the
        // list and shows the shimmer.
        findViewCached(R.id.groupMainLayout).setVisibility(View.GONE);
        findViewCached(R.id.shimmerView).setVisibility(View.VISIBLE);
        findViewCached(R.id.btnSearch).setVisibility(View.GONE);
        findViewCached(R.id.btnAdd).setVisibility(View.GONE);
        mAddressViewModel.getAddresses().observe(this, new OverviewObserver<>(this));

        findViewCached(R.id.btnSearch).setOnClickListener(new AddAddressOverviewClickListener(1, this));
        findViewCached(R.id.btnBackSearch).setOnClickListener(new AddAddressOverviewClickListener(2, this));
        findViewCached(R.id.btnAdd).setOnClickListener(new AddAddressOverviewClickListener(3, this));

        // Item clicks open the editor for that address.
        adapter.setOnItemClickListener(new OpenAddressEditorAction(this));

        ((SearchView) findViewCached(R.id.searchView)).setOnQueryTextListener(this);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Each call creates a new filter from the adapter and filters with the submitted text.
        adapter.new AddressFilter().filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Filtering runs on every keystroke, so the list follows the text as it is typed.
        adapter.new AddressFilter().filter(newText);
        return true;
    }

    @Override
    public void onBackPressed() {
        View panelSearchToolbar = findViewCached(R.id.panelSearchToolbar);
        if (panelSearchToolbar.getVisibility() == View.VISIBLE) {
            // Clearing the query changes the text to empty, which reaches the filter through
            // onQueryTextChange and restores the full list.
            findViewCached(R.id.panelSearchToolbar).setVisibility(View.GONE);
            ((SearchView) findViewCached(R.id.searchView)).setQuery("", true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        ((ShimmerFrameLayout) findViewCached(R.id.shimmerView)).stopShimmer();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ShimmerFrameLayout) findViewCached(R.id.shimmerView)).startShimmer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2002 matches AddAddressActivity.REQUEST_CODE. Cancelled or unrelated results leave the
        // list unchanged.
        if (requestCode == 2002 && resultCode == RESULT_OK) {
            BuildersKt.launch(ViewModelKt.getViewModelScope(mAddressViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AddressDataFetch(mAddressViewModel).fetch(continuation));
            findViewCached(R.id.groupMainLayout).setVisibility(View.GONE);
            findViewCached(R.id.shimmerView).setVisibility(View.VISIBLE);
        }
    }

    // Layout views

    public View findViewCached(int id) {
        // Same lazy view cache as the editor screen; a missing id is looked up again on each call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public HashMap viewCache;

}
