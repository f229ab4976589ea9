package app.ui.payment;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.payment2.AddPaymentPrepaidFragment;

import k0.i;
import k0.o.b.p;
import k0.o.c.j;

public final class PrepaidGatewayHandler extends j implements p<String, String, i> {
    public final AddPaymentPrepaidFragment fragment;

    public PrepaidGatewayHandler(AddPaymentPrepaidFragment addPaymentPrepaidFragment) {
        super(2);
        this.fragment = addPaymentPrepaidFragment;
    }

    @Override
    public i invoke(String str, String str2) {
        invoke2(str, str2);
        return i.a;
    }

    /**
     * The hashCode test only prefilters: "9".hashCode() is 57, the char code of '9', and equals
     * decides. Any other id keeps the previous gateway and shows a toast.
     */
    public final void invoke2(String checkId, String checkName) {
        k0.o.c.i.e(checkId, "checkId");
        k0.o.c.i.e(checkName, "checkName");
        // Only the gateway with id "9" is accepted
        if (checkId.hashCode() == 57 && checkId.equals("9")) {
            AddPaymentPrepaidFragment.getPaymentViewModel(this.fragment).paymentGatewayId.k(Integer.parseInt(checkId));
            AddPaymentPrepaidFragment.getPaymentViewModel(this.fragment).paymentGatewayName.k(checkName);
            return;
        }
        this.fragment.getBaseContext().showToast(this.fragment.getString(R.string.payment_gateway_validation));
    }
}
