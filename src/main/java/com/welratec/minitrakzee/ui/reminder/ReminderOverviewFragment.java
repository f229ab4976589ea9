/*
 * Shows the reminder overview list and leads to the add-reminder screen. initViews gets the
 * ReminderViewModel through getBaseContext(), starts loading the reminder list and shows a shimmer
 * placeholder. The list observer either fills the adapter or shows the no-data text. Tapping an
 * item posts it to selectedReminderLiveData with refreshing set to true. The add button posts an
 * empty item with refreshing set to false. Both then navigate to the add-reminder destination.
 * Views are cached by id in viewCache, and the cache is cleared when the view is destroyed.
 */
package com.welratec.minitrakzee.ui.reminder;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;

import app.adapter.ReminderOverviewAdapter;
import app.base.BaseFragment;
import app.base.Result;
import app.map.AppHelpersKt;
import app.viewmodel.MiniReminderCoroutineKt;
import app.viewmodel.ReminderViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ReminderOverviewFragment extends BaseFragment {

    public ReminderViewModel viewModel;
    public ReminderOverviewAdapter adapter;
    public HashMap viewCache;

    /**
     * Lets OverviewClickListener reach this fragment's ViewModel.
     */
    public static final ReminderViewModel getViewModel(ReminderOverviewFragment fragment) {
        return fragment.viewModel;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reminder_overview;
    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
        // The ViewModel owner is getBaseContext(), not the fragment, so the ViewModel can last
        // beyond this fragment's view.
        viewModel = new ViewModelProvider(getBaseContext()).get(ReminderViewModel.class);
        adapter = new ReminderOverviewAdapter(getBaseContext());
        RecyclerView rvReminder = (RecyclerView) findCachedViewById(R.id.rvReminder);
        rvReminder.setLayoutManager(new LinearLayoutManager(getBaseContext()));
        ((RecyclerView) findCachedViewById(R.id.rvReminder)).setAdapter(adapter);

        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> MiniReminderCoroutineKt.miniReminderCoroutine(viewModel, continuation));
        findCachedViewById(R.id.shimmerView).setVisibility(View.VISIBLE);
        // GONE keeps the list out of layout until the observer below decides between list and
        // no-data text.
        findCachedViewById(R.id.rvReminder).setVisibility(View.GONE);

        // Observing with the view lifecycle owner stops updates when the view is destroyed, while
        // the fragment itself may stay.
        viewModel.getReminderListLiveData().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Result.Success) {
                findCachedViewById(R.id.shimmerView).setVisibility(View.GONE);
                // An empty list shows tvNoData instead of the list. For example, zero items keeps
                // rvReminder GONE.
                if (((ArrayList) ((Result.Success) result).data).size() > 0) {
                    findCachedViewById(R.id.rvReminder).setVisibility(View.VISIBLE);
                    findCachedViewById(R.id.tvNoData).setVisibility(View.GONE);
                    adapter.setItems((ArrayList) ((Result.Success) result).data);
                    adapter.notifyDataSetChanged();
                } else {
                    findCachedViewById(R.id.rvReminder).setVisibility(View.GONE);
                    findCachedViewById(R.id.tvNoData).setVisibility(View.VISIBLE);
                }
            } else if (result instanceof Result.Error) {
                AppHelpersKt.makeToastForServerException((Result.Error) result, getBaseContext());
            }
        });

        adapter.setOnItemClickListener(item -> {
            // Refreshing true marks an existing reminder, as opposed to the add button's false.
            viewModel.setRefreshing(true);
            // postValue delivers the item on the main thread later, so the value may still be
            // pending when navigation starts.
            viewModel.getSelectedReminderLiveData().postValue(item);
            NavController navController = NavHostFragment.findNavController(ReminderOverviewFragment.this);
            NavDirections action = new ActionOnlyNavDirections(R.id.action_reminderOverviewFragment_to_addReminderFragment);
            navController.navigate(action);
            return Unit.INSTANCE;
        });

        findCachedViewById(R.id.btnAdd).setOnClickListener(new OverviewClickListener(0, this));

        findCachedViewById(R.id.btnBack).setOnClickListener(new OverviewClickListener(1, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache != null) {
            // The cached views belong to the destroyed view, so clearing them makes the next
            // view's lookups fetch new views.
            viewCache.clear();
        }
    }

    @Override
    public void releaseResources() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerView)).startShimmer();
    }

    @Override
    public void onPause() {
        ((ShimmerFrameLayout) findCachedViewById(R.id.shimmerView)).stopShimmer();
        super.onPause();
    }

    // Looks a view up once by id in the fragment's view and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            // Before the view is created or after it is destroyed there is nothing to search, so
            // null is returned and nothing is cached.
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

}
