package com.welratec.minitrakzee.model;

import java.io.Serializable;
import java.util.ArrayList;

import k0.o.c.i;

import n.f.c.s.b;

/**
 * Serializable, and PaymentTypeItem in the paymentType list is Serializable too. Getters return
 * the stored lists, not copies, so a caller's add or clear changes this object.
 */
public final class PaymentInfo implements Serializable {
    @b("amount")
    private double amount;
    @b("bill_amount")
    private double billAmount;
    @b("billing_history_id")
    private int billingHistoryId;
    @b("total_tax")
    private double totalTax;
    @b("name")
    private String name = "";
    @b("email")
    private String email = "";
    @b("mobile_no")
    private String mobileNo = "";
    /**
     * The key string is "secrete_key", while PaymentBillingAmount reads "secret_key"; keep each
     * spelling as it stands.
     */
    @b("secrete_key")
    private String secreteKey = "";
    @b("payment_method")
    private ArrayList<PaymentTypeItem> paymentType = new ArrayList<>();
    @b("duration")
    private ArrayList<DefaultItem> duration = new ArrayList<>();
    @b("terms_and_condition")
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

    /**
     * This replaces the list reference, so a list handed out earlier by getDuration no longer
     * belongs to this object.
     */
    public final void setDuration(ArrayList<DefaultItem> duration) {
        i.e(duration, "<set-?>");
        this.duration = duration;
    }

    public final void setEmail(String email) {
        i.e(email, "<set-?>");
        this.email = email;
    }

    public final void setMobileNo(String mobileNo) {
        i.e(mobileNo, "<set-?>");
        this.mobileNo = mobileNo;
    }

    public final void setName(String name) {
        i.e(name, "<set-?>");
        this.name = name;
    }

    public final void setPaymentType(ArrayList<PaymentTypeItem> paymentType) {
        i.e(paymentType, "<set-?>");
        this.paymentType = paymentType;
    }

    public final void setSecreteKey(String secreteKey) {
        i.e(secreteKey, "<set-?>");
        this.secreteKey = secreteKey;
    }

    public final void setTermsAndCondition(String termsAndCondition) {
        i.e(termsAndCondition, "<set-?>");
        this.termsAndCondition = termsAndCondition;
    }

    public final void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }
}
