/*
 * Carries the payment setup for one bill, read from JSON by Gson: amounts and tax, a billing
 * history id, the payer's name, email and mobile number, a secrete_key string, the offered payment
 * methods, duration choices and terms text. Both lists start empty rather than null. Their getters
 * return the live lists, so a caller that adds or removes items changes this object.
 */
package com.welratec.minitrakzee.model;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class PaymentInfo implements Serializable {
    @SerializedName("amount")
    private double amount;
    @SerializedName("bill_amount")
    private double billAmount;
    @SerializedName("billing_history_id")
    private int billingHistoryId;
    @SerializedName("total_tax")
    private double totalTax;
    @SerializedName("name")
    private String name = "";
    @SerializedName("email")
    private String email = "";
    @SerializedName("mobile_no")
    private String mobileNo = "";
    /**
     * The JSON key is spelled secrete_key, and the field and its accessors use the same spelling.
     * Changing the annotation's spelling would stop the value from being read.
     */
    @SerializedName("secrete_key")
    private String secreteKey = "";
    /**
     * Filled from the payment_method array, not from a key named payment_type. Each element is a
     * PaymentTypeItem carrying its own map of gateway details.
     */
    @SerializedName("payment_method")
    private ArrayList<PaymentTypeItem> paymentType = new ArrayList<>();
    /**
     * Defaults to an empty list, so a response without duration still gives callers a list they
     * can iterate without a null check.
     */
    @SerializedName("duration")
    private ArrayList<DefaultItem> duration = new ArrayList<>();
    @SerializedName("terms_and_condition")
    private String termsAndCondition = "";

    public final double getAmount() {
        return this.amount;
    }

    public final double getBillAmount() {
        return this.billAmount;
    }

    public final int getBillingHistoryId() {
        return this.billingHistoryId;
    }

    public final ArrayList<DefaultItem> getDuration() {
        return this.duration;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getMobileNo() {
        return this.mobileNo;
    }

    public final String getName() {
        return this.name;
    }

    public final ArrayList<PaymentTypeItem> getPaymentType() {
        return this.paymentType;
    }

    public final String getSecreteKey() {
        return this.secreteKey;
    }

    public final String getTermsAndCondition() {
        return this.termsAndCondition;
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

    public final void setBillingHistoryId(int billingHistoryId) {
        this.billingHistoryId = billingHistoryId;
    }

    public final void setDuration(ArrayList<DefaultItem> duration) {
        Intrinsics.checkNotNullParameter(duration, "<set-?>");
        this.duration = duration;
    }

    public final void setEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "<set-?>");
        this.email = email;
    }

    public final void setMobileNo(String mobileNo) {
        Intrinsics.checkNotNullParameter(mobileNo, "<set-?>");
        this.mobileNo = mobileNo;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    /**
     * Rejects null, then keeps the caller's list itself rather than a copy. Later changes to that
     * list show through getPaymentType.
     */
    public final void setPaymentType(ArrayList<PaymentTypeItem> paymentType) {
        Intrinsics.checkNotNullParameter(paymentType, "<set-?>");
        this.paymentType = paymentType;
    }

    public final void setSecreteKey(String secreteKey) {
        Intrinsics.checkNotNullParameter(secreteKey, "<set-?>");
        this.secreteKey = secreteKey;
    }

    public final void setTermsAndCondition(String termsAndCondition) {
        Intrinsics.checkNotNullParameter(termsAndCondition, "<set-?>");
        this.termsAndCondition = termsAndCondition;
    }

    public final void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }
}
