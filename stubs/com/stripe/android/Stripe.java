// Stand-in for Stripe's Stripe client: Stripe is a billing service no machine here reaches, so
// this answers UNPAID. Only the members the app calls. confirmPayment hands its result back to the
// fragment's onActivityResult (as Stripe's own screens do); onPaymentResult then reports a payment
// intent that failed with a clear error, unless a test called StripeTestHooks.setNextPaymentSucceeds.
package com.stripe.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.stripe.android.model.ConfirmPaymentIntentParams;
import com.stripe.android.model.PaymentIntent;
import com.stripe.android.model.StripeIntent;

public class Stripe {
    /** Request code of a payment confirmation's result. */
    private static final int PAYMENT_REQUEST_CODE = 50000;
    private static final String EXTRA_CLIENT_SECRET = "com.stripe.android.stand_in.client_secret";
    private static final String EXTRA_SUCCEEDED = "com.stripe.android.stand_in.succeeded";
    static final String UNPAID_MESSAGE =
            "Payment not made: no payment service can be reached from this build (Stripe stand-in).";

    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        if (publishableKey == null || publishableKey.trim().isEmpty()) {
            throw new IllegalArgumentException("Invalid Publishable Key: You must use a valid Stripe API key to make a Stripe API request.");
        }
        this.publishableKey = publishableKey;
    }

    /** Confirms the payment; the result reaches fragment.onActivityResult on the main thread. */
    public void confirmPayment(final Fragment fragment, ConfirmPaymentIntentParams params) {
        final Intent data = new Intent()
                .putExtra(EXTRA_CLIENT_SECRET, params.getClientSecret())
                .putExtra(EXTRA_SUCCEEDED, StripeTestHooks.takeNextPaymentSucceeds());
        new Handler(Looper.getMainLooper()).post(() ->
                fragment.onActivityResult(PAYMENT_REQUEST_CODE, Activity.RESULT_OK, data));
    }

    /** Returns false for a result that is not a payment confirmation's. */
    public boolean onPaymentResult(int requestCode, Intent data, ApiResultCallback<PaymentIntentResult> callback) {
        if (requestCode != PAYMENT_REQUEST_CODE || data == null || !data.hasExtra(EXTRA_CLIENT_SECRET)) {
            return false;
        }
        String clientSecret = data.getStringExtra(EXTRA_CLIENT_SECRET);
        int cut = clientSecret.indexOf("_secret_");
        String id = cut > 0 ? clientSecret.substring(0, cut) : clientSecret;
        PaymentIntent intent = data.getBooleanExtra(EXTRA_SUCCEEDED, false)
                ? new PaymentIntent(id, StripeIntent.Status.Succeeded, null)
                : new PaymentIntent(id, StripeIntent.Status.RequiresPaymentMethod,
                        new PaymentIntent.Error("api_connection_error", UNPAID_MESSAGE));
        callback.onSuccess(new PaymentIntentResult(intent));
        return true;
    }
}
