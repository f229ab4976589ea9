/*
 * Prepares shared data when the reminder screen opens. onCreate gets a ReminderViewModel and a
 * DashboardViewModel for this activity. It starts loading reminder types in the reminder
 * ViewModel's coroutine scope and asks the dashboard ViewModel to load vehicles. The activity does
 * not read the results itself.
 */
package com.welratec.minitrakzee.ui.reminder;

import android.os.Bundle;

import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import com.welratec.minitrakzee.R;

import app.base.BaseActivity;
import app.viewmodel.DashboardViewModel;
import app.viewmodel.ReminderTypeCoroutineKt;
import app.viewmodel.ReminderViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ReminderActivity extends BaseActivity {

    public ReminderViewModel viewModel;
    public DashboardViewModel dashboardViewModel;

    public ReminderActivity() {
        super(R.layout.activity_reminder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(ReminderViewModel.class);
        dashboardViewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        // The coroutine is tied to the ViewModel's scope, so it is cancelled when that ViewModel
        // is cleared and not when the activity is recreated.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ReminderTypeCoroutineKt.getReminderType(viewModel, continuation));
        dashboardViewModel.loadVehicles();
    }
}
