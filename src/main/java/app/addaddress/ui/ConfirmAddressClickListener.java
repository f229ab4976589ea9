/*
 * Click handler for a confirmation dialog that calls the view model's saveAddressRecord. It passes
 * the fixed values 0 and 2, two empty strings, the view model's stored location and the activity's
 * addressId, then closes the dialog.
 */
package app.addaddress.ui;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;

import app.viewmodel.AddAddressViewModel;
import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmAddressClickListener implements View.OnClickListener {
    public final AddAddressActivity activity;
    public final AppCompatDialog dialog;

    public ConfirmAddressClickListener(AddAddressActivity addAddressActivity, AppCompatDialog dialog) {
        this.activity = addAddressActivity;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        AddAddressViewModel viewModel = AddAddressActivity.getAddAddressViewModel(this.activity);
        int addressId = this.activity.addressId;
        String str = "";
        AddAddressViewModel viewModel2 = AddAddressActivity.getAddAddressViewModel(this.activity);
        LatLng latLng = viewModel2.getLocation();
        // A location must already be stored; a null one fails here with an exception before any
        // save call is made.
        Intrinsics.checkNotNull(latLng);
        viewModel.saveAddressRecord(0, str, str, latLng, 2, addressId);
        // Dismissed right after the call is issued; the outcome is not handled by this listener.
        this.dialog.dismiss();
    }
}
