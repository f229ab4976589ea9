/*
 * Adapts map callbacks to AddAddressActivity. argNo 0 serves map clicks and 1 serves marker
 * events. Both mark the location as set, which makes back ask to discard changes, and then pass
 * the point to onLocationSelected.
 */
package com.welratec.minitrakzee.ui.addaddress;

import com.google.android.gms.maps.model.LatLng;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class LatLngCallback extends Lambda<Unit> implements Function1<LatLng, Unit> {

    /**
     * Selects the case in invoke; arg0 must be an AddAddressActivity.
     */
    public final int argNo;
    public final Object arg0;

    @Override
    public final Unit invoke(LatLng latLng) {
        switch (this.argNo) {
            case 0: {
                AddAddressActivity.getAddAddressViewModel((AddAddressActivity) this.arg0).setLocationSet(true);
                ((AddAddressActivity) this.arg0).onLocationSelected(latLng);
                return Unit.INSTANCE;
            }
            case 1: {
                AddAddressActivity.getAddAddressViewModel((AddAddressActivity) this.arg0).setLocationSet(true);
                ((AddAddressActivity) this.arg0).onLocationSelected(latLng);
                return Unit.INSTANCE;
            }
            // Any other argNo throws a NullPointerException.
            default:
                throw null;
        }
    }

    public LatLngCallback(int arg_no, Object arg0) {
        // 1 is the function's arity: one LatLng argument.
        super(1);
        this.argNo = arg_no;
        this.arg0 = arg0;
    }
}
