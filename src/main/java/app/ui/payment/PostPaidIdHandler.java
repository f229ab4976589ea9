/*
 * Publishes the duration id chosen on the post-paid payment form to the payment view model as an
 * int. The display name is ignored.
 */
package app.ui.payment;

import kotlin.jvm.internal.Intrinsics;

import com.welratec.minitrakzee.ui.payment2.AddPaymentPostPaidFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class PostPaidIdHandler extends Lambda<Unit> implements Function2<String, String, Unit> {
    public final AddPaymentPostPaidFragment fragment;

    public PostPaidIdHandler(AddPaymentPostPaidFragment addPaymentPostPaidFragment) {
        super(2);
        this.fragment = addPaymentPostPaidFragment;
    }

    @Override
    public Unit invoke(String str, String str2) {
        invoke2(str, str2);
        return Unit.INSTANCE;
    }

    public final void invoke2(String checkId, String str) {
        Intrinsics.checkNotNullParameter(checkId, "checkId");
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 1>");
        // The id must be a decimal integer: "12" posts 12, while a non-numeric id throws
        // NumberFormatException. postValue may be called off the main thread.
        AddPaymentPostPaidFragment.getPaymentViewModel(this.fragment).getDurationLiveData().postValue(Integer.parseInt(checkId));
    }
}
