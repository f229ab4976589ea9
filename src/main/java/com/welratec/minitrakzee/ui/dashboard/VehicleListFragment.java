/*
 * Shows a searchable list of vehicles and returns the user's choice to a shared
 * DashboardViewModel. initViews builds the view model, attaches a VehicleListAdapter2 to the
 * recycler view and then subscribes to the view model's vehicle list, so each successful result
 * replaces the adapter's data. Picking a vehicle writes it to the view model's selected-vehicle
 * value, hides the keyboard and goes back. The back button does the same without a selection.
 * Typed or submitted search text is passed to a new adapter filter each time. Views are looked up
 * through a per-fragment cache that is emptied when the view is destroyed.
 */
package com.welratec.minitrakzee.ui.dashboard;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.VehicleBean;
import com.welratec.minitrakzee.widget.BaseRecyclerView;

import app.adapter.VehicleListAdapter2;
import app.base.BaseFragment;
import app.base.Result;
import app.map.AppHelpersKt;
import app.viewmodel.DashboardViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public final class VehicleListFragment extends BaseFragment {
    public DashboardViewModel dashboardViewModel;
    public VehicleListAdapter2 vehicleAdapter;
    /**
     * Map from view id to the View found under the current root view; created lazily by
     * findCachedViewById.
     */
    public HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_vehicle_list;
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared here because its views belong to the view hierarchy being torn
        // down; keeping them would return stale views after the fragment's view is recreated.
        super.onDestroyView();
        HashMap d1 = viewCache;
        if (d1 != null) {
            d1.clear();
        }
    }

    @Override
    public void initViews(View rootView, Bundle bundle) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // The provider is built on getBaseContext(), the same object later sent onBackPressed, so
        // the view model is scoped to that owner rather than to this fragment.
        ViewModel viewModel = new ViewModelProvider(getBaseContext()).get(DashboardViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(mBaseC…ardViewModel::class.java)");
        dashboardViewModel = (DashboardViewModel) viewModel;

        BaseRecyclerView rvVehicleList = (BaseRecyclerView) findCachedViewById(R.id.rvVehicleList);
        Intrinsics.checkNotNullExpressionValue(rvVehicleList, "rvVehicleList");
        rvVehicleList.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        vehicleAdapter = new VehicleListAdapter2();
        BaseRecyclerView rvVehicleList1 = (BaseRecyclerView) findCachedViewById(R.id.rvVehicleList);
        Intrinsics.checkNotNullExpressionValue(rvVehicleList1, "rvVehicleList");
        VehicleListAdapter2 b1 = vehicleAdapter;
        // vehicleAdapter is assigned just above, so this check only fails if that assignment is
        // changed.
        if (b1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        rvVehicleList1.setAdapter(b1);
        DashboardViewModel c1 = dashboardViewModel;
        if (c1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mDashboardViewModel");
            throw null;
        }
        // Observing with the view lifecycle owner stops updates once the view is destroyed,
        // matching the cache clearing in onDestroyView.
        c1.getVehicleList().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                Result i1 = (Result) value;
                // Results that are not Success are ignored, so the list keeps its last data.
                if (i1 instanceof Result.Success) {
                    VehicleListAdapter2 q = VehicleListFragment.getAdapter(VehicleListFragment.this);
                    ArrayList a1 = (ArrayList) ((Result.Success) i1).data;
                    Objects.requireNonNull(q);
                    Intrinsics.checkNotNullParameter(a1, "alData");
                    q.setDisplayedVehicles(a1);
                    // The full list is handed over as a new ArrayList holding the same items, so
                    // the displayed list and the full list are not one list object when they leave
                    // this method.
                    q.setAllVehicles(new ArrayList<>(a1));
                    q.notifyDataSetChanged();
                }
            }
        });
        VehicleListAdapter2 b2 = vehicleAdapter;
        if (b2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        // Callback of arity one that the adapter runs with the tapped VehicleBean; it must reach
        // the view model through the fragment because it is built after the field is set.
        final class VehicleSelectListener extends Lambda<Unit> implements Function1<VehicleBean, Unit> {
            @Override
            public Unit invoke(VehicleBean bean) {
                Intrinsics.checkNotNullParameter(bean, "item");
                DashboardViewModel c1 = VehicleListFragment.this.dashboardViewModel;
                if (c1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mDashboardViewModel");
                    throw null;
                }
                // The selection is published before going back, so the previous screen can read it
                // from the view model.
                c1.getSelectedVehicleData().setValue(bean);
                AppHelpersKt.hideKeyboard(VehicleListFragment.this.getBaseContext(),
                        (BaseRecyclerView) VehicleListFragment.this.findCachedViewById(R.id.rvVehicleList));
                // Closes this list the same way the back button below does.
                VehicleListFragment.this.getBaseContext().onBackPressed();
                return Unit.INSTANCE;
            }

            public VehicleSelectListener() {
                super(1);
            }
        }

        b2.setOnVehicleSelected(new VehicleSelectListener());

        ((AppCompatImageButton) findCachedViewById(R.id.btnBackSearch))
                .setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                AppHelpersKt.hideKeyboard(VehicleListFragment.this.getBaseContext(),
                        (BaseRecyclerView) VehicleListFragment.this.findCachedViewById(R.id.rvVehicleList));
                VehicleListFragment.this.getBaseContext().onBackPressed();
            }
        });

        SearchView searchView = (SearchView) findCachedViewById(R.id.searchView);
        Intrinsics.checkNotNullExpressionValue(searchView, "searchView");
        // Together with the two calls below, this opens the search field expanded and focused.
        searchView.setFocusable(true);
        SearchView searchView1 = (SearchView) findCachedViewById(R.id.searchView);
        Intrinsics.checkNotNullExpressionValue(searchView1, "searchView");
        searchView1.setIconified(false);
        ((SearchView) findCachedViewById(R.id.searchView)).requestFocusFromTouch();

        ((SearchView) findCachedViewById(R.id.searchView)).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                VehicleListAdapter2 q = VehicleListFragment.getAdapter(VehicleListFragment.this);
                // Each query builds a fresh filter from the adapter; returning false leaves
                // default handling of the submit to the SearchView.
                q.new VehicleFilter().filter(s);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                VehicleListAdapter2 q = VehicleListFragment.getAdapter(VehicleListFragment.this);
                // Filtering on every change keeps the list in step with each keystroke; an empty
                // query is passed through unchanged.
                q.new VehicleFilter().filter(s);
                return false;
            }
        });
    }

    @Override
    public void releaseResources() {
        HashMap d1 = viewCache;
        if (d1 != null) {
            d1.clear();
        }
    }

    /**
     * Shared accessor for the listeners above that throws an uninitialized-property exception when
     * the adapter field is null.
     */
    public static final VehicleListAdapter2 getAdapter(VehicleListFragment fragment) {
        VehicleListAdapter2 b1 = fragment.vehicleAdapter;
        if (b1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        return b1;
    }

    // Looks up a view of the fragment's root by id, caching the result.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View)viewCache.get(id);
        // A null entry, whether absent or stored after a failed lookup, triggers a fresh
        // findViewById.
        if (view == null) {
            View view1 = getView();
            if (view1 == null) {
                // Before the fragment has a view, nothing is cached, so a later call can still
                // succeed.
                return null;
            }
            view = view1.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
