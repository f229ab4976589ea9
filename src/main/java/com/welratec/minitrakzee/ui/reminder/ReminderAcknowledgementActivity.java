/*
 * Lists reminders that can be acknowledged and records an acknowledgement with a date chosen by
 * the user. onCreate starts the overview load in the ViewModel's scope and shows a shimmer
 * placeholder. When acknowledgeLiveData reports success, the list and the search button appear.
 * Tapping an item stores its vehicle, reminder, distance and work-hour values in fields and opens
 * a date picker. onDateSet sends those values with the chosen date. A successful result on
 * messageLiveData reloads the overview. The search panel filters the adapter as the user types,
 * and onBackPressed closes an open panel before leaving the screen.
 */
package com.welratec.minitrakzee.ui.reminder;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.appcompat.widget.SearchView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.widget.BaseRecyclerView;

import app.adapter.ReminderAdapter;
import app.base.BaseActivity;
import app.base.Result;
import app.map.AppHelpersKt;
import app.viewmodel.AcknowledgeOverviewCoroutineKt;
import app.viewmodel.AcknowledgeReminderCoroutineKt;
import app.viewmodel.ReminderViewModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ReminderAcknowledgementActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, SearchView.OnQueryTextListener {

    public ReminderViewModel viewModel;
    public ReminderAdapter adapter;
    /**
     * Starts at the current date and time and keeps the last date the user picked, so the dialog
     * is created with today's date.
     */
    public Calendar calendar = Calendar.getInstance();
    public DatePickerDialog datePickerDialog;
    /**
     * This and the next three fields hold the tapped item's values until onDateSet sends them.
     */
    public int vehicleId;
    public int reminderId;
    public double distance;
    public int workHour;
    /**
     * Created lazily by findCachedViewById.
     */
    public HashMap viewCache;

    public ReminderAcknowledgementActivity() {
        super(R.layout.activity_reminder_acknowledgement);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel = new ViewModelProvider(this).get(ReminderViewModel.class);

        // The search panel starts hidden, and the search button is hidden further down until the
        // list arrives.
        findCachedViewById(R.id.panelSearchToolbar).setVisibility(View.GONE);
        adapter = new ReminderAdapter(this);
        BaseRecyclerView rvReminderAcknowledgement = (BaseRecyclerView) findCachedViewById(R.id.rvReminderAcknowledgement);
        rvReminderAcknowledgement.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvReminderAcknowledgement.setAdapter(adapter);

        // The result comes back through acknowledgeLiveData, which is observed below.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AcknowledgeOverviewCoroutineKt.acknowledgeOverviewCoroutine(viewModel, continuation));
        findCachedViewById(R.id.shimmerView).setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's layout space while the shimmer is shown over it.
        rvReminderAcknowledgement.setVisibility(View.INVISIBLE);
        findCachedViewById(R.id.btnSearch).setVisibility(View.GONE);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Arguments are year, month, day. Calendar.MONTH is zero-based, the same form
        // DatePickerDialog expects.
        datePickerDialog = new DatePickerDialog(this, this, year, month, day);

        findCachedViewById(R.id.btnBack).setOnClickListener(new AcknowledgementClickListener(0, this));
        findCachedViewById(R.id.btnSearch).setOnClickListener(new AcknowledgementClickListener(1, this));
        findCachedViewById(R.id.btnBackSearch).setOnClickListener(new AcknowledgementClickListener(2, this));

        adapter.setOnItemClick((position, item) -> {
            vehicleId = item.getVehicleId();
            reminderId = item.getReminderId();
            distance = item.getDistance();
            workHour = item.getWorkHour();
            datePickerDialog.show();
            // The dialog's buttons exist only after show(), so the lookup comes after it and is
            // guarded against null.
            Button button = datePickerDialog.getButton(DatePickerDialog.BUTTON_POSITIVE);
            if (button != null) {
                button.setText(getString(R.string.acknowledge));
            }
            return Unit.INSTANCE;
        });

        viewModel.getAcknowledgeLiveData().observe(this, (Observer) result -> {
            // Both observers hide loading for either outcome, which undoes the showLoading calls
            // made after each request.
            hideLoading();
            if (result instanceof Result.Success) {
                findCachedViewById(R.id.rvReminderAcknowledgement).setVisibility(View.VISIBLE);
                findCachedViewById(R.id.shimmerView).setVisibility(View.GONE);
                findCachedViewById(R.id.btnSearch).setVisibility(View.VISIBLE);
                ArrayList data = (ArrayList) ((Result.Success) result).data;
                // The adapter receives the list itself and a separate copy for allItems, so the
                // two lists do not share storage.
                adapter.setAlReminderOverview(data);
                adapter.setAllItems(new ArrayList<>(data));
                adapter.notifyDataSetChanged();
            } else if (result instanceof Result.Error) {
                AppHelpersKt.makeToastForServerException((Result.Error) result, this);
            }
        });

        viewModel.getMessageLiveData().observe(this, (Observer) result -> {
            hideLoading();
            if (result instanceof Result.Success) {
                showToast(getString(R.string.acknowledged_successfully));
                // After a successful acknowledgement the overview is fetched again so the list
                // shows the updated state.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> AcknowledgeOverviewCoroutineKt.acknowledgeOverviewCoroutine(viewModel, continuation));
                showLoading();
            } else if (result instanceof Result.Error) {
                AppHelpersKt.makeToastForServerException((Result.Error) result, this);
            }
        });

        ((SearchView) findCachedViewById(R.id.searchView)).setOnQueryTextListener(this);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.YEAR, year);
        // Sends the fields set by the last item tap, so onDateSet depends on an item click having
        // come first.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> AcknowledgeReminderCoroutineKt.setAcknowledgeReminder(viewModel, vehicleId, reminderId, calendar, distance, workHour, continuation));
        showLoading();
    }

    @Override
    public void onBackPressed() {
        View panelSearchToolbar = findCachedViewById(R.id.panelSearchToolbar);
        // The first back press closes an open search panel and submits an empty query so the list
        // is no longer filtered. Only a later press leaves the screen.
        if (panelSearchToolbar.getVisibility() == View.VISIBLE) {
            panelSearchToolbar.setVisibility(View.GONE);
            ((SearchView) findCachedViewById(R.id.searchView)).setQuery("", true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Submit and text change both run the same adapter filter, so results update on each
        // keystroke.
        adapter.getFilter().filter(s);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        adapter.getFilter().filter(s);
        return true;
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

    // Looks a view up once by id and keeps it for later calls.
    public View findCachedViewById(int id) {
        // Lookups before the first call would find no map, so it is created on demand.
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        // A null from findViewById is cached as null too, so the next call looks the view up
        // again.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
