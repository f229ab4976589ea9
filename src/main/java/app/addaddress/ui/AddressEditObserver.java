/*
 * Handles the result of loading an existing address record. On success, and only when the
 * activity's initialized flag is true, it copies the record's name, description and type id into
 * the view model. It fills the location from the record's lat/lon only if none is stored yet, then
 * asks the activity to bind the fields. Whether or not that copy ran, it launches an
 * AddressTypeFetch in the view model's coroutine scope. Errors show a server-exception toast.
 */
package app.addaddress.ui;

import com.google.android.gms.maps.model.LatLng;
import com.welratec.minitrakzee.model.AddressRecordBean;
import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;

import app.base.Result;
import app.map.AppHelpersKt;
import app.viewmodel.AddAddressViewModel;
import app.viewmodel.AddressTypeFetch;
import androidx.lifecycle.Observer;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.ViewModelKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AddressEditObserver<T> implements Observer {
    public final AddAddressActivity activity;

    public AddressEditObserver(AddAddressActivity addAddressActivity) {
        this.activity = addAddressActivity;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object o) {
        Result result2 = (Result) o;
        if (result2 instanceof Result.Success) {
            AddAddressActivity addAddressActivity = this.activity;
            // With initialized false the copy is skipped entirely, but the type fetch below still
            // starts.
            if (addAddressActivity.initialized) {
                AddressRecordBean addressRecordBean = (AddressRecordBean) ((Result.Success) result2).data;
                AddAddressViewModel addAddressViewModel = addAddressActivity.mAddAddressViewModel;
                // Each nested check re-reads mAddAddressViewModel; a null at any level throws
                // Kotlin's uninitialized-property exception naming that field, so the following
                // throw null is never reached.
                if (addAddressViewModel != null) {
                    addAddressViewModel.setPlaceName(addressRecordBean.getAddressName());
                    AddAddressViewModel addAddressViewModel2 = addAddressActivity.mAddAddressViewModel;
                    if (addAddressViewModel2 != null) {
                        // The record's description goes into mapSearch, the same value
                        // DescriptionWatcher writes, while the view model's description field
                        // holds the address type id.
                        addAddressViewModel2.setMapSearch(addressRecordBean.getDescription());
                        AddAddressViewModel addAddressViewModel3 = addAddressActivity.mAddAddressViewModel;
                        if (addAddressViewModel3 != null) {
                            // The numeric type id is stored as a string, e.g. 3 becomes "3", the
                            // same form AddressDetailsObserver passes to the type dialog.
                            addAddressViewModel3.setDescription(String.valueOf(addressRecordBean.getAddressTypeId()));
                            AddAddressViewModel addAddressViewModel4 = addAddressActivity.mAddAddressViewModel;
                            if (addAddressViewModel4 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mAddAddressViewModel");
                                throw null;
                            } else if (addAddressViewModel4.getLocation() == null) {
                                addAddressViewModel4.setLocation(new LatLng(addressRecordBean.getLat(), addressRecordBean.getLon()));
                            }
                            // Called after every view-model field above is set, so binding sees
                            // the record's values.
                            addAddressActivity.bindAddressFields();
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mAddAddressViewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mAddAddressViewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mAddAddressViewModel");
                    throw null;
                }
            }
            // Runs after the fields are filled, so the type id (description) is set when the fetch
            // starts.
            AddAddressViewModel viewModel = AddAddressActivity.getAddAddressViewModel(this.activity);
            Objects.requireNonNull(viewModel);
            // The lambda ignores its scope and hands the continuation to fetch; launch with an
            // empty context and default start schedules the fetch at once, and it is cancelled
            // when the view model scope is cleared.
            BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AddressTypeFetch(viewModel).fetch(continuation));
        } else if (result2 instanceof Result.Error) {
            AppHelpersKt.makeToastForServerException((Result.Error) result2, this.activity);
        }
    }
}
