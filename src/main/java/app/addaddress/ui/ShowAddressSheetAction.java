package app.addaddress.ui;

import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;

public final class ShowAddressSheetAction extends k0.o.c.j implements k0.o.b.a_2<k0.i> {
    public final AddAddressActivity activity;

    public ShowAddressSheetAction(AddAddressActivity addAddressActivity) {
        super(0);
        this.activity = addAddressActivity;
    }

    /**
     * The address type sheet opens only when its adapter has items; otherwise the call does
     * nothing.
     */
    @Override // k0.o.b.a_2
    public Object invoke() {
        if (!AddAddressActivity.getAddressTypeDialog(this.activity).getAdapter().items.isEmpty()) {
            AddAddressActivity.getAddressTypeDialog(this.activity).show();
        }
        return k0.i.a;
    }
}
