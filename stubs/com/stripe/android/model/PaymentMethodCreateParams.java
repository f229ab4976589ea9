// Stand-in for Stripe's PaymentMethodCreateParams: Stripe is a billing service no machine here
// reaches. The card CardInputWidget read (last four digits and expiry only).
package com.stripe.android.model;

public final class PaymentMethodCreateParams {
    private final String last4;
    private final int expiryMonth;
    private final int expiryYear;

    public PaymentMethodCreateParams(String last4, int expiryMonth, int expiryYear) {
        this.last4 = last4;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }

    public String getLast4() {
        return last4;
    }

    public int getExpiryMonth() {
        return expiryMonth;
    }

    public int getExpiryYear() {
        return expiryYear;
    }
}
