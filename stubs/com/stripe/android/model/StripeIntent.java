// Stand-in for Stripe's StripeIntent: Stripe is a billing service no machine here reaches; only
// the members the app uses (the Status values).
package com.stripe.android.model;

public interface StripeIntent {
    enum Status { Canceled, Processing, RequiresAction, RequiresConfirmation, RequiresPaymentMethod, Succeeded, RequiresCapture }

    String getId();

    Status getStatus();
}
