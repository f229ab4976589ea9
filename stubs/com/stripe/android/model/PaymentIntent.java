// Stand-in for Stripe's PaymentIntent: Stripe is a billing service no machine here reaches; only
// the members the app calls (id, status, lastPaymentError.message). Plain fields, so Gson writes it.
package com.stripe.android.model;

public final class PaymentIntent implements StripeIntent {
    private final String id;
    private final Status status;
    private final Error lastPaymentError;

    public PaymentIntent(String id, Status status, Error lastPaymentError) {
        this.id = id;
        this.status = status;
        this.lastPaymentError = lastPaymentError;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    /** Why the last payment attempt failed, or null. */
    public Error getLastPaymentError() {
        return lastPaymentError;
    }

    public static final class Error {
        private final String type;
        private final String message;

        public Error(String type, String message) {
            this.type = type;
            this.message = message;
        }

        public String getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }
    }
}
