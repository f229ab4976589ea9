/*
 * Post-paid form of the payment step. It gives the shared fragment its own title, selection
 * handlers and way to the confirmation, and hands its view model to those handlers.
 */
package com.welratec.minitrakzee.ui.payment2;

import androidx.navigation.NavDirections;

import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.model.PaymentOverviewItem;

import app.ui.payment.PostPaidGatewayHandler;
import app.ui.payment.PostPaidIdHandler;
import app.ui.payment.PostPaidToConfirmationDirections;
import app.viewmodel.PaymentViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Post-paid recharge: the duration and the gateway are picked through PostPaidIdHandler and
 * PostPaidGatewayHandler.
 */
public final class AddPaymentPostPaidFragment extends AddPaymentFragment {

    /**
     * Static access to the inherited view model, for callers outside this class such as the
     * handlers.
     */
    public static final PaymentViewModel getPaymentViewModel(AddPaymentPostPaidFragment fragment) {
        return fragment.paymentViewModel;
    }

    /**
     * Title resource for the post-paid screen.
     */
    @Override
    public int getTitleId() {
        return R.string.payment_postpaid_title;
    }

    /**
     * A new handler for each call; the base class calls it once per view.
     */
    @Override
    public Function2<String, String, Unit> getDurationHandler() {
        return new PostPaidIdHandler(this);
    }

    /**
     * Like the duration handler, bound to this fragment.
     */
    @Override
    public Function2<String, String, Unit> getGatewayHandler() {
        return new PostPaidGatewayHandler(this);
    }

    /**
     * Post-paid path to the confirmation, carrying the filled payment data.
     */
    @Override
    public NavDirections toConfirmation(PaymentOverviewItem paymentData) {
        return new PostPaidToConfirmationDirections(paymentData);
    }
}
