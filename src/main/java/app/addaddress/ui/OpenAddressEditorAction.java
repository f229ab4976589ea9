package app.addaddress.ui;

import android.content.Intent;

import com.welratec.minitrakzee.model.AddressOverviewBean;
import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;
import com.welratec.minitrakzee.ui.addaddress.AddAddressOverviewActivity;

import k0.o.c.i;

public final class OpenAddressEditorAction extends k0.o.c.j implements k0.o.b.l<AddressOverviewBean, k0.i> {
    public final AddAddressOverviewActivity activity;

    public OpenAddressEditorAction(AddAddressOverviewActivity addAddressOverviewActivity) {
        super(1);
        this.activity = addAddressOverviewActivity;
    }

    /**
     * Opens the editor for the tapped item, passing its poiId as the "id" extra. The result comes
     * back with request code 2002, which the caller must match.
     */
    @Override // k0.o.b.l
    public Object invoke(Object o) {
        AddressOverviewBean addressOverviewBean2 = (AddressOverviewBean) o;
        i.e(addressOverviewBean2, "data");
        this.activity.startActivityForResult(new Intent(this.activity, AddAddressActivity.class).putExtra("id", addressOverviewBean2.getPoiId()), 2002);
        return k0.i.a;
    }
}
