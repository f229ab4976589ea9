/*
 * Receives a payment gateway choice on the post-paid payment form. Only id "9" is published, as an
 * int id and a name, to the fragment's payment view model. Any other id shows a validation toast
 * and leaves the view model unchanged.
 */
package app.ui.payment;

import kotlin.jvm.internal.Intrinsics;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.ui.payment2.AddPaymentPostPaidFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PostPaidGatewayHandler extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final AddPaymentPostPaidFragment fragment;

    public PostPaidGatewayHandler(AddPaymentPostPaidFragment addPaymentPostPaidFragment) {
        super(2);
        this.fragment = addPaymentPostPaidFragment;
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
            // postValue delivers on the main thread later, and id and name are posted separately,
            // so observers may see one before the other.
            AddPaymentPostPaidFragment.getPaymentViewModel(this.fragment).getPaymentGatewayId().postValue(Integer.parseInt(checkId));
            AddPaymentPostPaidFragment.getPaymentViewModel(this.fragment).getPaymentGatewayName().postValue(checkName);
            return;
        }
        // The rejection only shows a toast; the values already posted remain.
        this.fragment.getBaseContext().showToast(this.fragment.getString(R.string.payment_gateway_validation));
    }
}
