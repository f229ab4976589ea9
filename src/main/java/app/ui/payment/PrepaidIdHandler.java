package app.ui.payment;

import com.welratec.minitrakzee.ui.payment2.AddPaymentPrepaidFragment;

import k0.i;
import k0.o.b.p;
import k0.o.c.j;

public final class PrepaidIdHandler extends j implements p<String, String, i> {
    public final AddPaymentPrepaidFragment fragment;

    public PrepaidIdHandler(AddPaymentPrepaidFragment addPaymentPrepaidFragment) {
        super(2);
        this.fragment = addPaymentPrepaidFragment;
    }

    @Override
    public i invoke(String str, String str2) {
        invoke2(str, str2);
        return i.a;
    }

    /**
     * The name is unused. A non-numeric checkId makes parseInt throw NumberFormatException before
     * selectedItemId changes.
     */
    public final void invoke2(String checkId, String checkName) {
        k0.o.c.i.e(checkId, "checkId");
        k0.o.c.i.e(checkName, "checkName");
        AddPaymentPrepaidFragment.getPaymentViewModel(this.fragment).selectedItemId.k(Integer.parseInt(checkId));
    }
}
