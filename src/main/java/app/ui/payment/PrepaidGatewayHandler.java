/*
 * Receives a payment gateway choice on the prepaid payment form. It accepts only id "9", posting
 * its int id and name to the fragment's payment view model. Any other id shows a validation toast
 * and changes nothing.
 */
package app.ui.payment;

import kotlin.jvm.internal.Intrinsics;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.payment2.AddPaymentPrepaidFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PrepaidGatewayHandler extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final AddPaymentPrepaidFragment fragment;

    public PrepaidGatewayHandler(AddPaymentPrepaidFragment addPaymentPrepaidFragment) {
        super(2);
        this.fragment = addPaymentPrepaidFragment;
    }

    @Override
    public Unit invoke(String str, String str2) {
        invoke2(str, str2);
        return Unit.INSTANCE;
    }

    public final void invoke2(String checkId, String checkName) {
        Intrinsics.checkNotNullParameter(checkId, "checkId");
        Intrinsics.checkNotNullParameter(checkName, "checkName");
        // Only the gateway with id "9" is accepted
        if (checkId.hashCode() == 57 && checkId.equals("9")) {
            // Id and name are posted as two separate postValue calls, each delivered later on the
            // main thread.
            AddPaymentPrepaidFragment.getPaymentViewModel(this.fragment).getPaymentGatewayId().postValue(Integer.parseInt(checkId));
            AddPaymentPrepaidFragment.getPaymentViewModel(this.fragment).getPaymentGatewayName().postValue(checkName);
            return;
        }
        // A rejected choice keeps whatever gateway was accepted before.
        this.fragment.getBaseContext().showToast(this.fragment.getString(R.string.payment_gateway_validation));
    }
}
