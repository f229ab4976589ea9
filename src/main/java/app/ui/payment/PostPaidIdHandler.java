package app.ui.payment;

import com.welratec.minitrakzee.ui.payment2.AddPaymentPostPaidFragment;

import k0.i;
import k0.o.b.p;
import k0.o.c.j;

public final class PostPaidIdHandler extends j implements p<String, String, i> {
    public final AddPaymentPostPaidFragment fragment;

    public PostPaidIdHandler(AddPaymentPostPaidFragment addPaymentPostPaidFragment) {
        super(2);
        this.fragment = addPaymentPostPaidFragment;
    }

    @Override
    public i invoke(String str, String str2) {
        invoke2(str, str2);
        return i.a;
    }

    /**
     * Only the id is used. A non-numeric checkId makes parseInt throw NumberFormatException before
     * selectedItemId is set.
     */
    public final void invoke2(String checkId, String str) {
        k0.o.c.i.e(checkId, "checkId");
        k0.o.c.i.e(str, "<anonymous parameter 1>");
        AddPaymentPostPaidFragment.getPaymentViewModel(this.fragment).selectedItemId.k(Integer.parseInt(checkId));
    }
}
