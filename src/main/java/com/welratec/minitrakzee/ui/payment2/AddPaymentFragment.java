/*
 * Runs the first payment step on the activity-scoped PaymentViewModel: initViews wires the
 * dialogs, check boxes and buttons, observes the view model's LiveData and starts the loads of
 * info, vehicles and history. Any change of duration, gateway id, vehicle result or checked group
 * runs loadBillingAmount, whose result lands in billing and the three amount fields. proceed asks
 * for the payment secret only once a gateway and a bill exist. The secret's observer fills billing
 * with the user's info and the current choices and leaves through the subclass's toConfirmation.
 */
package com.welratec.minitrakzee.ui.payment2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavDirections;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.DefaultItem;
import com.welratec.minitrakzee.model.PaymentHistoryItem;
import com.welratec.minitrakzee.model.PaymentInfo;
import com.welratec.minitrakzee.model.PaymentOverviewItem;
import com.welratec.minitrakzee.model.PaymentTypeItem;
import com.welratec.minitrakzee.model.PaymentVehicleItem;
import com.welratec.minitrakzee.widget.DetailScreenTextView;

import java.util.ArrayList;

import app.adapter.PaymentHistoryAdapter;
import app.base.BaseFragment;
import app.base.Result;
import app.map.AppHelpersKt;
import app.ui.filter.SingleSelectionDialog;
import app.viewmodel.BillingAmountCoroutine;
import app.viewmodel.GetPaymentInfoCoroutineKt;
import app.viewmodel.GetPaymentSecretCoroutineKt;
import app.viewmodel.GetPaymentVehicleJob;
import app.viewmodel.PaymentHistoryCoroutine;
import app.viewmodel.PaymentViewModel;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The first payment step shared by the prepaid and the post-paid screen: it loads the payment info,
 * the vehicles and the payment history, asks the billing amount for the chosen duration and
 * vehicles, and with the payment secret of the chosen gateway goes on to the confirmation.
 */
public abstract class AddPaymentFragment extends BaseFragment {
    /**
     * Taken from the activity in initViews, so the subclasses' static getPaymentViewModel and
     * everything they hand it to share the same LiveData.
     */
    public PaymentViewModel paymentViewModel;
    /**
     * Its items arrive with the payment info; picks go to getDurationHandler, not to this class.
     */
    public SingleSelectionDialog durationDialog;
    /**
     * Lists the payment info's payment types; picks go to getGatewayHandler.
     */
    public SingleSelectionDialog gatewayDialog;
    public PaymentHistoryAdapter historyAdapter;
    /**
     * Replaced when the info load succeeds; its name, email, mobile number and billing history id
     * go into the confirmation data.
     */
    public PaymentInfo paymentInfo = new PaymentInfo();
    /**
     * Replaced when the vehicle load succeeds; selectedVehicleIds reads its three groups.
     */
    public PaymentVehicleItem vehicleItem = new PaymentVehicleItem();
    // The billing amount of the current choice, null while there is none
    public PaymentOverviewItem billing;

    /**
     * String resource shown as the screen title.
     */
    public abstract int getTitleId();

    /**
     * Becomes the duration dialog's listener; this class shows the duration and refreshes the bill
     * only from getDurationLiveData.
     */
    public abstract Function2<String, String, Unit> getDurationHandler();

    /**
     * Becomes the gateway dialog's listener; the field and the bill follow getPaymentGatewayName
     * and getPaymentGatewayId.
     */
    public abstract Function2<String, String, Unit> getGatewayHandler();

    /**
     * Receives billing already filled with user info, choices, payment key and Stripe secret.
     */
    public abstract NavDirections toConfirmation(PaymentOverviewItem paymentData);

    /**
     * One layout serves both subclasses.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_payment;
    }

    @Override
    public void initViews(View view, Bundle savedInstanceState) {
        // Keyed to the activity, so the view model and its results outlive this fragment's view.
        paymentViewModel = new ViewModelProvider(getBaseContext()).get(PaymentViewModel.class);
        ((AppCompatTextView) view.findViewById(R.id.tvTitle)).setText(getTitleId());
        ((AppCompatImageButton) view.findViewById(R.id.btnBack)).setOnClickListener(v -> getBaseContext().onBackPressed());

        // Both dialogs are full-screen and hide their search, since the lists are short.
        durationDialog = new SingleSelectionDialog(getBaseContext(), R.style.FullScreenDialogUpDownAnimation);
        durationDialog.setTitleText(getString(R.string.payment_select_duration));
        durationDialog.hideSearch();
        // Set once here; both subclasses build a new handler on each call.
        durationDialog.itemSelectedListener = getDurationHandler();
        gatewayDialog = new SingleSelectionDialog(getBaseContext(), R.style.FullScreenDialogUpDownAnimation);
        gatewayDialog.setTitleText(getString(R.string.payment_gateway));
        gatewayDialog.hideSearch();
        gatewayDialog.itemSelectedListener = getGatewayHandler();
        ((DetailScreenTextView) view.findViewById(R.id.dsTvDuration)).setOnValueClick(() -> {
            durationDialog.show();
            // The click callback is a Kotlin function, so the Java lambda returns Unit.INSTANCE.
            return Unit.INSTANCE;
        });
        ((DetailScreenTextView) view.findViewById(R.id.dsTvGateway)).setOnValueClick(() -> {
            gatewayDialog.show();
            return Unit.INSTANCE;
        });
        // Toggling any of the three groups changes the vehicle list, so the bill is asked again.
        for (int id : new int[]{R.id.chExpired, R.id.chSoonExpired, R.id.chSufficient}) {
            ((AppCompatCheckBox) view.findViewById(id)).setOnCheckedChangeListener((button, checked) -> loadBillingAmount());
        }
        // Filled by the history observer, which replaces its items as a whole.
        historyAdapter = new PaymentHistoryAdapter(getBaseContext());
        RecyclerView rvPaymentHistory = view.findViewById(R.id.rvPaymentHistory);
        rvPaymentHistory.setLayoutManager(new LinearLayoutManager(getBaseContext(), RecyclerView.VERTICAL, false));
        rvPaymentHistory.setAdapter(historyAdapter);
        ((AppCompatButton) view.findViewById(R.id.btnProceed)).setOnClickListener(v -> proceed());

        // Payment info result: fills both dialogs and marks the current choice.
        paymentViewModel.getPaymentInfoLiveData().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Result.Success) {
                paymentInfo = ((Result.Success<PaymentInfo>) result).data;
                Integer durationId = paymentViewModel.getDurationLiveData().getValue();
                // With no duration chosen yet, the id "0" is passed as the selection.
                durationDialog.setItems(paymentInfo.getDuration(), durationId == null ? "0" : String.valueOf(durationId));
                ArrayList<DefaultItem> gateways = new ArrayList<>();
                // Gateway ids become strings so they fit the DefaultItem list the dialog takes.
                for (PaymentTypeItem gateway : paymentInfo.getPaymentType()) {
                    gateways.add(new DefaultItem(String.valueOf(gateway.getId()), gateway.getName()));
                }
                Integer gatewayId = paymentViewModel.getPaymentGatewayId().getValue();
                gatewayDialog.setItems(gateways, gatewayId == null ? "0" : String.valueOf(gatewayId));
                ((DetailScreenTextView) view.findViewById(R.id.dsTvDuration)).setValueText(durationDialog.getSelectedName());
            } else if (result instanceof Result.Error) {
                AppHelpersKt.makeToastForServerException((Result.Error<?>) result, getBaseContext());
            }
        });
        // Vehicle result: each group's label shows its count, such as 3 expired vehicles.
        paymentViewModel.getVehicleItemLiveData().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Result.Success) {
                vehicleItem = ((Result.Success<PaymentVehicleItem>) result).data;
                ((AppCompatCheckBox) view.findViewById(R.id.chExpired)).setText(getString(R.string.payment_expired_vehicles, vehicleItem.getExpiredVehicle().size()));
                ((AppCompatCheckBox) view.findViewById(R.id.chSoonExpired)).setText(getString(R.string.payment_soon_expired_vehicles, vehicleItem.getSoonToBeExpiredVehicle().size()));
                ((AppCompatCheckBox) view.findViewById(R.id.chSufficient)).setText(getString(R.string.payment_sufficient_vehicles, vehicleItem.getSufficientVehicle().size()));
                // The checked groups may hold vehicles only now, so the bill is asked again.
                loadBillingAmount();
            } else if (result instanceof Result.Error) {
                AppHelpersKt.makeToastForServerException((Result.Error<?>) result, getBaseContext());
            }
        });
        // Shows the chosen duration's name and asks the bill for it.
        paymentViewModel.getDurationLiveData().observe(getViewLifecycleOwner(), durationId -> {
            ((DetailScreenTextView) view.findViewById(R.id.dsTvDuration)).setValueText(durationDialog.getSelectedName());
            loadBillingAmount();
        });
        paymentViewModel.getPaymentGatewayName().observe(getViewLifecycleOwner(), name ->
                ((DetailScreenTextView) view.findViewById(R.id.dsTvGateway)).setValueText(name));
        // Only the gateway id changes the bill; its name just updates the field.
        paymentViewModel.getPaymentGatewayId().observe(getViewLifecycleOwner(), gatewayId -> loadBillingAmount());
        // Billing result: billing is cleared first, so an error or the null that loadBillingAmount
        // posts blanks all three amounts.
        paymentViewModel.getPaymentLiveData().observe(getViewLifecycleOwner(), result -> {
            billing = null;
            if (result instanceof Result.Success) {
                // The JSON result is mapped to PaymentOverviewItem with Gson.
                billing = new Gson().fromJson(((Result.Success<JsonObject>) result).data, PaymentOverviewItem.class);
            } else if (result instanceof Result.Error) {
                AppHelpersKt.makeToastForServerException((Result.Error<?>) result, getBaseContext());
            }
            ((DetailScreenTextView) view.findViewById(R.id.dsTvAmount)).setValueText(billing == null ? "" : String.valueOf(billing.getAmount()));
            ((DetailScreenTextView) view.findViewById(R.id.dsTvTax)).setValueText(billing == null ? "" : String.valueOf(billing.getTotalTax()));
            ((DetailScreenTextView) view.findViewById(R.id.dsTvBillAmount)).setValueText(billing == null ? "" : String.valueOf(billing.getBillAmount()));
        });
        // Payment secret result, which proceed starts.
        paymentViewModel.getPaymentResultLiveData().observe(getViewLifecycleOwner(), result -> {
            if (result == null) {
                return;
            }
            // Pairs with showLoading in proceed.
            getBaseContext().hideLoading();
            // Cleared once read, so coming back to this screen does not go on to the confirmation
            // again
            paymentViewModel.getPaymentResultLiveData().setValue(null);
            // If the bill was cleared while the secret was loading, nothing happens but the
            // loading view goes.
            if (result instanceof Result.Success && billing != null) {
                // Parsed into the same type, but only the payment key and Stripe secret are used.
                PaymentOverviewItem keys = new Gson().fromJson(((Result.Success<JsonObject>) result).data, PaymentOverviewItem.class);
                // This is the billing object itself, not a copy, so the setters below change
                // billing too.
                PaymentOverviewItem paymentData = billing;
                paymentData.setName(paymentInfo.getName());
                paymentData.setEmail(paymentInfo.getEmail());
                paymentData.setMobileNo(paymentInfo.getMobileNo());
                paymentData.setBillingHistoryId(paymentInfo.getBillingHistoryId());
                // billing exists only after loadBillingAmount saw a duration and a gateway, so
                // these ids have values at this point.
                paymentData.setDurationId(String.valueOf(paymentViewModel.getDurationLiveData().getValue()));
                // Read again now, so the ids match the groups checked at the moment of paying.
                paymentData.setVehicleId(selectedVehicleIds());
                paymentData.setPaymentId(String.valueOf(paymentViewModel.getPaymentGatewayId().getValue()));
                paymentData.setPaymentKey(keys.getPaymentKey());
                paymentData.setStripeSecret(keys.getStripeSecret());
                NavHostFragment.findNavController(this).navigate(toConfirmation(paymentData));
            } else if (result instanceof Result.Error) {
                AppHelpersKt.makeToastForServerException((Result.Error<?>) result, getBaseContext());
            }
        });
        // History result: the adapter's items are replaced as a whole and the list redrawn.
        paymentViewModel.getPaymentHistoryLiveData().observe(getViewLifecycleOwner(), result -> {
            if (result instanceof Result.Success) {
                historyAdapter.items = ((Result.Success<ArrayList<PaymentHistoryItem>>) result).data;
                historyAdapter.notifyDataSetChanged();
            } else if (result instanceof Result.Error) {
                AppHelpersKt.makeToastForServerException((Result.Error<?>) result, getBaseContext());
            }
        });

        // Launched in the view model's scope, so the load outlives the view; its result comes back
        // through getPaymentInfoLiveData.
        BuildersKt.launch(ViewModelKt.getViewModelScope(paymentViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GetPaymentInfoCoroutineKt.getPaymentInfoCoroutine(paymentViewModel, continuation));
        // The vehicle load answers through getVehicleItemLiveData.
        BuildersKt.launch(ViewModelKt.getViewModelScope(paymentViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new GetPaymentVehicleJob(paymentViewModel).execute(continuation));
        // The history load answers through getPaymentHistoryLiveData.
        new PaymentHistoryCoroutine(paymentViewModel).change();
    }

    /**
     * The ids of the vehicles in the checked groups, as a comma-separated list.
     */
    public String selectedVehicleIds() {
        // Ids are added in the order expired, soon expired, sufficient; expired 4 and 7 plus
        // sufficient 9 checked gives "4,7,9", and no checked group gives "".
        ArrayList<String> ids = new ArrayList<>();
        View view = requireView();
        if (((AppCompatCheckBox) view.findViewById(R.id.chExpired)).isChecked()) {
            for (PaymentVehicleItem.VehicleDetail vehicle : vehicleItem.getExpiredVehicle()) {
                ids.add(String.valueOf(vehicle.getVehicleId()));
            }
        }
        if (((AppCompatCheckBox) view.findViewById(R.id.chSoonExpired)).isChecked()) {
            for (PaymentVehicleItem.VehicleDetail vehicle : vehicleItem.getSoonToBeExpiredVehicle()) {
                ids.add(String.valueOf(vehicle.getVehicleId()));
            }
        }
        if (((AppCompatCheckBox) view.findViewById(R.id.chSufficient)).isChecked()) {
            for (PaymentVehicleItem.VehicleDetail vehicle : vehicleItem.getSufficientVehicle()) {
                ids.add(String.valueOf(vehicle.getVehicleId()));
            }
        }
        // An empty list gives "", which loadBillingAmount treats as no vehicles.
        return TextUtils.join(",", ids);
    }

    /**
     * Asks the billing amount once a duration, a gateway and vehicles (a checked group that holds
     * some) are chosen; without them there is no bill, and the amounts shown go.
     */
    public void loadBillingAmount() {
        // Both ids stay null until a handler sets them.
        Integer durationId = paymentViewModel.getDurationLiveData().getValue();
        Integer gatewayId = paymentViewModel.getPaymentGatewayId().getValue();
        String vehicleIds = selectedVehicleIds();
        // Cleared at once, so proceed refuses while a new bill is loading.
        billing = null;
        if (durationId != null && gatewayId != null && !vehicleIds.isEmpty()) {
            // Its result arrives in getPaymentLiveData, whose observer sets billing again.
            new BillingAmountCoroutine(paymentViewModel, durationId, vehicleIds, String.valueOf(gatewayId)).change();
        } else {
            // Posting null runs the billing observer, which blanks the amounts.
            paymentViewModel.getPaymentLiveData().setValue(null);
        }
    }

    /**
     * Checks the gateway first, then the bill, and shows one message for the first one missing.
     */
    public void proceed() {
        Integer gatewayId = paymentViewModel.getPaymentGatewayId().getValue();
        if (gatewayId == null) {
            getBaseContext().showToast(getString(R.string.payment_select_gateway));
        } else if (billing == null) {
            getBaseContext().showToast(getString(R.string.payment_select_bill));
        } else {
            getBaseContext().showLoading();
            // The amount is read now, so the request uses the bill shown at the click.
            double billAmount = billing.getBillAmount();
            // The secret is asked for this gateway and amount; getPaymentResultLiveData carries it
            // back.
            BuildersKt.launch(ViewModelKt.getViewModelScope(paymentViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> GetPaymentSecretCoroutineKt.getPaymentSecretCoroutine(paymentViewModel, String.valueOf(gatewayId), billAmount, continuation));
        }
    }
}
