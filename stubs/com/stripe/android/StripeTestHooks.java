// Test hook of the Stripe stand-in (not part of Stripe): no app code calls it. The stand-in
// answers every payment unpaid unless a test asks here for the next one to succeed.
package com.stripe.android;

public final class StripeTestHooks {
    private static boolean nextPaymentSucceeds;

    private StripeTestHooks() {
    }

    /** Makes the next confirmed payment (only that one) succeed. */
    public static synchronized void setNextPaymentSucceeds(boolean succeeds) {
        nextPaymentSucceeds = succeeds;
    }

    static synchronized boolean takeNextPaymentSucceeds() {
        boolean succeeds = nextPaymentSucceeds;
        nextPaymentSucceeds = false;
        return succeeds;
    }
}
