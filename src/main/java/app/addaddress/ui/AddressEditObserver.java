package app.addaddress.ui;

import com.google.android.gms.maps.model.LatLng;
import com.welratec.minitrakzee.model.AddressRecordBean;
import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;

import app.base.Result;
import app.map.AppHelpers;
import app.viewmodel.AddAddressViewModel;
import app.viewmodel.AddressTypeFetch;
import g0.o.e0_2;

import java.util.Objects;

import k0.o.c.i;

public final class AddressEditObserver<T> implements e0_2 {
    public final AddAddressActivity activity;

    public AddressEditObserver(AddAddressActivity addAddressActivity) {
        this.activity = addAddressActivity;
    }

    /**
     * On success this copies the loaded record into the view model and starts the address type
     * fetch. Errors only show a server toast.
     */
    @Override // g0.o.e0_2
    public void onChanged(Object o) {
        Result result2 = (Result) o;
        if (result2 instanceof Result.Success) {
            AddAddressActivity addAddressActivity = this.activity;
            // Fields are filled only once the activity is initialized; the type fetch below runs
            // either way.
            if (addAddressActivity.initialized) {
                AddressRecordBean addressRecordBean = (AddressRecordBean) ((Result.Success) result2).data;
                AddAddressViewModel addAddressViewModel = addAddressActivity.addAddressViewModel;
                if (addAddressViewModel != null) {
                    addAddressViewModel.setPlaceName(addressRecordBean.getAddressName());
                    AddAddressViewModel addAddressViewModel2 = addAddressActivity.addAddressViewModel;
                    if (addAddressViewModel2 != null) {
                        addAddressViewModel2.setDescription(addressRecordBean.getDescription());
                        AddAddressViewModel addAddressViewModel3 = addAddressActivity.addAddressViewModel;
                        if (addAddressViewModel3 != null) {
                            // Once set, the non-empty id stops AddressDetailsObserver from
                            // preselecting the first type.
                            addAddressViewModel3.setAddressTypeId(String.valueOf(addressRecordBean.getAddressTypeId()));
                            AddAddressViewModel addAddressViewModel4 = addAddressActivity.addAddressViewModel;
                            if (addAddressViewModel4 == null) {
                                i.k("mAddAddressViewModel");
                                throw null;
                            } else if (addAddressViewModel4.location == null) {
                                addAddressViewModel4.location = new LatLng(addressRecordBean.getLat(), addressRecordBean.getLon());
                            }
                            addAddressActivity.bindAddressFields();
                        } else {
                            i.k("mAddAddressViewModel");
                            throw null;
                        }
                    } else {
                        i.k("mAddAddressViewModel");
                        throw null;
                    }
                } else {
                    i.k("mAddAddressViewModel");
                    throw null;
                }
            }
            // Runs after the fields are filled, so addressTypeId is already set when the fetch
            // starts.
            AddAddressViewModel viewModel = AddAddressActivity.getAddAddressViewModel(this.activity);
            Objects.requireNonNull(viewModel);
            n.l.a.a_2.Y0(g0.h.b.e.z(viewModel), null, null, new AddressTypeFetch(viewModel, null), 3, null);
        } else if (result2 instanceof Result.Error) {
            AppHelpers.AppHelpersKt.showServerExceptionToast((Result.Error) result2, this.activity);
        }
    }
}
