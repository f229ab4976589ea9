/*
 * No-argument callback that opens the address-type dialog only when its adapter holds at least one
 * item; with an empty list the call does nothing.
 */
package app.addaddress.ui;

import kotlin.Unit;

import com.welratec.minitrakzee.ui.addaddress.AddAddressActivity;

public final class ShowAddressSheetAction extends kotlin.jvm.internal.Lambda<Unit> implements kotlin.jvm.functions.Function0<Unit> {
    public final AddAddressActivity activity;

    public ShowAddressSheetAction(AddAddressActivity addAddressActivity) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.activity = addAddressActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public Unit invoke() {
        if (!AddAddressActivity.getAddressTypeDialog(this.activity).getAdapter().getItems().isEmpty()) {
            AddAddressActivity.getAddressTypeDialog(this.activity).show();
        }
        return Unit.INSTANCE;
    }
}
