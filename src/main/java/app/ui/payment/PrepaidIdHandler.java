/*
 * Publishes the duration chosen on the prepaid payment form to the payment view model as an int.
 * The name is checked for null but not otherwise used.
 */
package app.ui.payment;

import kotlin.jvm.internal.Intrinsics;

import com.welratec.minitrakzee.ui.payment2.AddPaymentPrepaidFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PrepaidIdHandler extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final AddPaymentPrepaidFragment fragment;

    public PrepaidIdHandler(AddPaymentPrepaidFragment addPaymentPrepaidFragment) {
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
        // The id must parse as an int: "6" posts 6, and a non-numeric id throws
        // NumberFormatException before anything is posted.
        AddPaymentPrepaidFragment.getPaymentViewModel(this.fragment).getDurationLiveData().postValue(Integer.parseInt(checkId));
    }
}
