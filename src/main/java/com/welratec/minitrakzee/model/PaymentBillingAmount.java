/*
 * Holds one billing quote read from JSON by Gson: a base amount, a bill amount, the total tax and
 * a secret_key string, each with a plain getter and setter. Unlike most of the models beside it,
 * it does not implement Serializable, so it cannot pass through Java serialization.
 */
package com.welratec.minitrakzee.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class PaymentBillingAmount {
    @SerializedName("amount")
    private double amount;
    @SerializedName("bill_amount")
    private double billAmount;
    @SerializedName("total_tax")
    private double totalTax;
    /**
     * Read from the key secret_key, while PaymentInfo and PaymentOverviewItem read comparable
     * fields from secrete_key and stripe_secret. Each model must keep its own key string.
     */
    @SerializedName("secret_key")
    private String stripeSecret = "";

    public final double getAmount() {
        return this.amount;
    }

    public final double getBillAmount() {
        return this.billAmount;
    }

    public final String getStripeSecret() {
        return this.stripeSecret;
    }

    public final double getTotalTax() {
        return this.totalTax;
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }

    public final void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    /**
     * A null argument throws at once. Gson fills fields by reflection, so values it parses never
     * pass through this check.
     */
    public final void setStripeSecret(String stripeSecret) {
        Intrinsics.checkNotNullParameter(stripeSecret, "<set-?>");
        this.stripeSecret = stripeSecret;
    }

    public final void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }
}
