/*
 * Handles every dashboard button click with one listener class, whose int id picks the action. Ids
 * 0 and 1 open the reminder and notification screens, 2 opens the device-request dialog, 3 and 4
 * expand and collapse the info sheet, and 5 pushes the vehicle list fragment. Ids 6 to 8 start the
 * playback, timeline and profile screens with extras read from the activity's view model.
 * DashboardActivity.onCreate decides which button gets which id.
 */
package com.welratec.minitrakzee.ui.dashboard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.RequestDeviceInfoItem;
import com.welratec.minitrakzee.model.VehicleBean;
import com.welratec.minitrakzee.ui.notification.NotificationOverviewActivity;
import com.welratec.minitrakzee.ui.playback.PlaybackActivity;
import com.welratec.minitrakzee.ui.profile.ProfileActivity;
import com.welratec.minitrakzee.ui.reminder.ReminderAcknowledgementActivity;
import com.welratec.minitrakzee.ui.timeline.TimeLineActivity;

import java.util.ArrayList;

import app.adapter.RequestDeviceInfoAdapter;
import app.adapter.VehicleListAdapter;
import app.map.AppHelpersKt;
import app.ui.form.CloseDialogListener;
import app.ui.form.RequestDeviceClickListener;

public final class DashboardClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. It is fixed when the listener is built.
     */
    public final int id;
    /**
     * Kept as Object and cast to DashboardActivity in every branch, so any other type throws
     * ClassCastException when clicked.
     */
    public final Object context;

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0:
                AppHelpersKt.openNewActivity((DashboardActivity) context, ReminderAcknowledgementActivity.class);
                return;
            case 1:
                AppHelpersKt.openNewActivity((DashboardActivity) context, NotificationOverviewActivity.class);
                return;
            // Builds a dialog listing only the vehicles that can still request a device, based on
            // the activity's last loaded list.
            case 2: {
                DashboardActivity activity = (DashboardActivity) context;
                AppCompatDialog dialog = new AppCompatDialog(activity, R.style.FullScreenDialogImagePicker);
                View rootView = LayoutInflater.from(activity).inflate(R.layout.lay_requested_vehicle_list, null);
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(0));
                }
                dialog.setContentView(rootView);

                VehicleListAdapter vehicleListAdapter = new VehicleListAdapter(activity);
                RecyclerView dialogVehicleList = (RecyclerView) rootView.findViewById(R.id.rvVehicleList);
                dialogVehicleList.setLayoutManager(new LinearLayoutManager(activity, 1, false));
                dialogVehicleList.setAdapter(vehicleListAdapter);

                ArrayList<VehicleBean> vehicles = new ArrayList<>();
                // Works on a copy, so filtering does not alter the activity's list.
                vehicles.addAll(activity.vehicleList);
                // only vehicles without an attached or requested device
                ArrayList<VehicleBean> alData = new ArrayList<>();
                for (VehicleBean vehicle : vehicles) {
                    // For example, of three vehicles (attached; requested; neither), only the
                    // third is listed.
                    if (!vehicle.getDeviceAttach() && !vehicle.getDeviceRequested()) {
                        alData.add(vehicle);
                    }
                }
                // The filtered list replaces the adapter's list, and notifyDataSetChanged redraws
                // the rows.
                vehicleListAdapter.vehicles = alData;
                vehicleListAdapter.notifyDataSetChanged();

                ((AppCompatButton) rootView.findViewById(R.id.btnCancel)).setOnClickListener(new CloseDialogListener(dialog));
                ((AppCompatButton) rootView.findViewById(R.id.btnSubmit))
                        .setOnClickListener(new RequestDeviceClickListener(activity, dialog, vehicleListAdapter));
                dialog.show();
                return;
            }
            // Fills the info sheet with a new adapter holding four fixed icon-and-description
            // rows, then expands it (state 3).
            case 3: {
                DashboardActivity activity = (DashboardActivity) context;
                RequestDeviceInfoAdapter adapter = new RequestDeviceInfoAdapter(activity);
                View panel = activity.findCachedViewById(R.id.panelDashboardRequestDeviceInfo);
                RecyclerView rootDeviceInfo = (RecyclerView) panel.findViewById(R.id.rvRequestDevice);
                rootDeviceInfo.setLayoutManager(new LinearLayoutManager(activity, 1, false));
                View panelInfo = activity.findCachedViewById(R.id.panelDashboardRequestDeviceInfo);
                RecyclerView rvRequestDevice = (RecyclerView) panelInfo.findViewById(R.id.rvRequestDevice);
                rvRequestDevice.setAdapter(adapter);

                ArrayList<RequestDeviceInfoItem> alRequestDeviceInfo = new ArrayList<>();
                alRequestDeviceInfo.add(new RequestDeviceInfoItem(R.drawable.ic_request_device_info_1, activity.getString(R.string.request_device_description_1)));
                alRequestDeviceInfo.add(new RequestDeviceInfoItem(R.drawable.ic_request_device_info_2, activity.getString(R.string.request_device_description_2)));
                alRequestDeviceInfo.add(new RequestDeviceInfoItem(R.drawable.ic_request_device_info_3, activity.getString(R.string.request_device_description_3)));
                alRequestDeviceInfo.add(new RequestDeviceInfoItem(R.drawable.ic_request_device_info_4, activity.getString(R.string.request_device_description_4)));
                adapter.items = alRequestDeviceInfo;
                adapter.notifyDataSetChanged();

                BottomSheetBehavior<View> bottomSheet = activity.mRequestDeviceInfoBottomSheet;
                // State 3 expands the sheet to show the rows just loaded.
                bottomSheet.setState(3);
                return;
            }
            case 4: {
                BottomSheetBehavior<View> bottomSheet = ((DashboardActivity) context).mRequestDeviceInfoBottomSheet;
                // Keeps the peek height at 0 and collapses the sheet (state 4), which hides it
                // completely.
                bottomSheet.setPeekHeight(0);
                ((DashboardActivity) context).mRequestDeviceInfoBottomSheet.setState(4);
                return;
            }
            case 5: {
                VehicleListFragment vehicleListFragment = new VehicleListFragment();
                FragmentManager supportFragmentManager = ((DashboardActivity) context).getSupportFragmentManager();
                // Replaces the container with the vehicle list, using slide animations for
                // entering and for going back. The back-stack entry makes Back return to the
                // dashboard.
                supportFragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                        .replace(R.id.container, vehicleListFragment)
                        .addToBackStack(VehicleListFragment.class.getSimpleName())
                        .commit();
                return;
            }
            case 6: {
                DashboardActivity activity = (DashboardActivity) context;
                // The vehicle id comes from the view model's pending count, which the dashboard
                // sets to the id of the vehicle shown.
                activity.startActivity(new Intent(activity, PlaybackActivity.class)
                        .putExtra("vehicleId", DashboardActivity.getDashboardViewModel(activity).getPendingCount()));
                return;
            }
            case 7: {
                DashboardActivity activity = (DashboardActivity) context;
                // Sends the vehicle id, its name (stored as the search query) and the selected
                // vehicle object.
                activity.startActivity(new Intent(activity, TimeLineActivity.class)
                        .putExtra("vehicleId", DashboardActivity.getDashboardViewModel(activity).getPendingCount())
                        .putExtra("vehicleNo", DashboardActivity.getDashboardViewModel(activity).getSearchQuery())
                        .putExtra("vehicleData", DashboardActivity.getDashboardViewModel(activity).getSelectedVehicle()));
                return;
            }
            case 8: {
                DashboardActivity activity = (DashboardActivity) context;
                activity.startActivity(new Intent(activity, ProfileActivity.class)
                        .putExtra("vehicleCount", DashboardActivity.getDashboardViewModel(activity).getVehicleCount()));
                return;
            }
            default:
                // Any other id throws a NullPointerException.
                throw null;
        }
    }

    /**
     * id selects the action and context must be the DashboardActivity that owns the clicked view.
     */
    public DashboardClickListener(int id, Object context) {
        this.id = id;
        this.context = context;
    }
}
