/*
 * Lists a vehicle's overview entries in a vertical RecyclerView titled with the vehicleLabel
 * extra. Each onResume starts a fresh load in the view model's coroutine scope and shows a shimmer
 * placeholder. The LiveData observer set in onCreate then hides the shimmer and shows the list, a
 * no-data message or a server-error toast. Tapping an entry opens VehicleDetailActivity for that
 * vehicle, and the add button opens it in add mode.
 */
package com.welratec.minitrakzee.ui.vehicle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.VehicleOverviewItem;

import app.adapter.VehicleOverviewAdapter;
import app.base.BaseActivity;
import app.base.Result;
import app.map.AppHelpersKt;
import app.viewmodel.VehicleOverviewDataLoaderKt;
import app.viewmodel.VehicleOverviewViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class VehicleOverviewActivity extends BaseActivity {

    public VehicleOverviewViewModel mVehicleOverviewViewModel;
    public VehicleOverviewAdapter mAdapter;

    // -- Lifecycle Methods --

    public VehicleOverviewActivity() {
        super(R.layout.activity_vehicle_overview);
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVehicleOverviewViewModel = new ViewModelProvider(this).get(VehicleOverviewViewModel.class);
        ((AppCompatTextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra("vehicleLabel"));
        mAdapter = new VehicleOverviewAdapter(this);
        final RecyclerView rvVehicleDetail = (RecyclerView) findViewById(R.id.rvVehicleDetail);
        rvVehicleDetail.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvVehicleDetail.setAdapter(mAdapter);

        ((AppCompatImageButton) findViewById(R.id.btnBack)).setOnClickListener(new HeaderButtonListener(0, this));
        // Observed with this activity as lifecycle owner, so results arrive only while it is at
        // least started, and the observer is dropped when it is destroyed.
        mVehicleOverviewViewModel.getVehicleOverviewLiveData().observe(this, new Observer<Result<ArrayList<VehicleOverviewItem>>>() {
            @Override
            public void onChanged(@NonNull Result<ArrayList<VehicleOverviewItem>> result) {
                if (result instanceof Result.Success) {
                    ((ShimmerFrameLayout) findViewById(R.id.shimmerView)).setVisibility(View.GONE);
                    Result.Success<ArrayList<VehicleOverviewItem>> success = (Result.Success<ArrayList<VehicleOverviewItem>>) result;
                    // An empty list shows the no-data text and leaves the RecyclerView hidden, as
                    // onResume left it.
                    if (success.data.size() > 0) {
                        rvVehicleDetail.setVisibility(View.VISIBLE);
                        ((AppCompatTextView) findViewById(R.id.tvNoData)).setVisibility(View.GONE);

                        // The adapter's list is replaced outright, then notifyDataSetChanged
                        // redraws every row.
                        mAdapter.alVehicleOverviewDetail = success.data;
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ((AppCompatTextView) findViewById(R.id.tvNoData)).setVisibility(View.VISIBLE);
                    }
                } else if (result instanceof Result.Error) {
                    ((ShimmerFrameLayout) findViewById(R.id.shimmerView)).setVisibility(View.GONE);
                    Result.Error<ArrayList<VehicleOverviewItem>> error = (Result.Error<ArrayList<VehicleOverviewItem>>) result;
                    // On an error the list stays hidden, and the shared helper picks the toast for
                    // the exception.
                    AppHelpersKt.makeToastForServerException(error, VehicleOverviewActivity.this);
                }
            }
        });

        ((AppCompatImageButton) findViewById(R.id.btnAdd)).setOnClickListener(new HeaderButtonListener(1, this));
        mAdapter.onItemClick = new VehicleItemClickListener();
    }

    @Override
    public void onResume() {
        // Loading runs on every resume, so coming back from the detail or add screen refreshes the
        // list. Because it is launched in the view model's scope, it outlives a configuration
        // change of this activity.
        super.onResume();
        // Start loading the vehicle overview in the view model's coroutine scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(mVehicleOverviewViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> VehicleOverviewDataLoaderKt.getVehicleOverviewData(mVehicleOverviewViewModel, continuation));
        ((RecyclerView) findViewById(R.id.rvVehicleDetail)).setVisibility(View.GONE);
        // The list stays hidden and the shimmer animates until the observer reports a result.
        ShimmerFrameLayout shimmerView = (ShimmerFrameLayout) findViewById(R.id.shimmerView);
        shimmerView.setVisibility(View.VISIBLE);
        shimmerView.startShimmer();
    }

    /**
     * Stops the shimmer animation while the screen is not in the foreground; onResume starts it
     * again.
     */
    @Override
    public void onPause() {
        ((ShimmerFrameLayout) findViewById(R.id.shimmerView)).stopShimmer();
        super.onPause();
    }

    // -- Inner Classes --

    private final class VehicleItemClickListener extends Lambda<Unit> implements Function1<VehicleOverviewItem, Unit> {
        /**
         * Typed as a Kotlin Function1 to match the adapter's onItemClick; super(1) sets the
         * lambda's arity to one argument.
         */
        VehicleItemClickListener() {
            super(1);
        }

        @Override
        public Unit invoke(VehicleOverviewItem item) {
            // The detail screen receives only the tapped item's vehicleId.
            startActivity(new Intent(VehicleOverviewActivity.this, VehicleDetailActivity.class).putExtra("vehicleId", item.getVehicleId()));
            return Unit.INSTANCE;
        }
    }
}
