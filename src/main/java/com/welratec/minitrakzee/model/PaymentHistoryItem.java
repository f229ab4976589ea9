/*
 * Describes one past payment row read from JSON by Gson: the billed amount, a payment id, an
 * object count, the recharge date as text, the customer's name, email and phone, and a currency
 * unit. Values are only stored and returned, and nothing is derived from them. The class is
 * Serializable, so a row can be carried whole through Java serialization.
 */
package com.welratec.minitrakzee.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's members. Adding,
 * removing or retyping a field changes that value, and serialized copies made from the older shape
 * then fail to read back.
 */
public final class PaymentHistoryItem implements Serializable {
    @SerializedName("billing_amount")
    private double billingAmount;
    @SerializedName("payment_id")
    private int paymentId;
    @SerializedName("total_objects")
    private int totalObjects;
    /**
     * Kept as the raw string from recharge_date. Nothing here parses it or checks its format.
     */
    @SerializedName("recharge_date")
    private String rechargeDate = "";
    @SerializedName("customer_name")
    private String customerName = "";
    @SerializedName("customer_email")
    private String customerEmail = "";
    @SerializedName("customer_phone")
    private String customerPhone = "";
    /**
     * Starts as an empty string rather than null, so a response without currency_unit leaves
     * callers an empty string to show or compare.
     */
    @SerializedName("currency_unit")
    private String currencyUnit = "";

    public final double getBillingAmount() {
        return this.billingAmount;
    }

    public final String getCurrencyUnit() {
        return this.currencyUnit;
    }

    public final String getCustomerEmail() {
        return this.customerEmail;
    }

    public final String getCustomerName() {
        return this.customerName;
    }

    public final String getCustomerPhone() {
        return this.customerPhone;
    }

    public final int getPaymentId() {
        return this.paymentId;
    }

    public final String getRechargeDate() {
        return this.rechargeDate;
    }

    public final int getTotalObjects() {
        return this.totalObjects;
    }

    public final void setBillingAmount(double billingAmount) {
        this.billingAmount = billingAmount;
    }

    public final void setCurrencyUnit(String currencyUnit) {
        Intrinsics.checkNotNullParameter(currencyUnit, "<set-?>");
        this.currencyUnit = currencyUnit;
    }

    public final void setCustomerEmail(String customerEmail) {
        Intrinsics.checkNotNullParameter(customerEmail, "<set-?>");
        this.customerEmail = customerEmail;
    }

    public final void setCustomerName(String customerName) {
        Intrinsics.checkNotNullParameter(customerName, "<set-?>");
        this.customerName = customerName;
    }

    public final void setCustomerPhone(String customerPhone) {
        Intrinsics.checkNotNullParameter(customerPhone, "<set-?>");
        this.customerPhone = customerPhone;
    }

    public final void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    /**
     * Rejects null before assigning. Parsed values bypass this check because Gson writes the field
     * directly.
     */
    public final void setRechargeDate(String rechargeDate) {
        Intrinsics.checkNotNullParameter(rechargeDate, "<set-?>");
        this.rechargeDate = rechargeDate;
    }

    public final void setTotalObjects(int totalObjects) {
        this.totalObjects = totalObjects;
    }
}
