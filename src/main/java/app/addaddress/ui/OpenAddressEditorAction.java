/*
 * Callback invoked with an AddressOverviewBean. It opens AddAddressActivity for that entry,
 * passing the bean's POI id as the "id" extra and starting it for a result with request code 2002.
 */
package app.addaddress.ui;

import kotlin.Unit;

import android.content.Intent;

import com.welratec.minitrakzee.model.AddressOverviewBean;
import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;
import com.welratec.minitrakzee.ui.addaddress.AddAddressOverviewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenAddressEditorAction extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function1<AddressOverviewBean, Unit> {
    public final AddAddressOverviewActivity activity;

    public OpenAddressEditorAction(AddAddressOverviewActivity addAddressOverviewActivity) {
        // Arity 1 matches Function1's single argument.
        super(1);
        this.activity = addAddressOverviewActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(AddressOverviewBean o) {
        AddressOverviewBean addressOverviewBean2 = (AddressOverviewBean) o;
        // A null bean fails here, before any intent is built.
        Intrinsics.checkNotNullParameter(addressOverviewBean2, "data");
        // The result AddAddressActivity sets, e.g. RESULT_OK from AddressResultObserver, comes
        // back to this activity tagged with 2002.
        this.activity.startActivityForResult(new Intent(this.activity, AddAddressActivity.class).putExtra("id", addressOverviewBean2.getPoiId()), 2002);
        return Unit.INSTANCE;
    }
}
