package com.welratec.minitrakzee.model;

import java.io.Serializable;

import k0.o.c.i;

import n.f.c.s.b;

/**
 * Amounts are plain doubles with the unit held apart in currencyUnit, so formatting one needs the
 * other. Strings start as "" and numbers at 0, and these are read back until set.
 */
public final class PaymentHistoryItem implements Serializable {
    @b("billing_amount")
    private double billingAmount;
    /**
     * paymentId is an int under "payment_id", while PaymentOverviewItem has a String paymentId
     * under "payment_gateway_id", so the two values cannot be swapped for one another.
     */
    @b("payment_id")
    private int paymentId;
    @b("total_objects")
    private int totalObjects;
    /**
     * rechargeDate is kept as text and is not parsed here, so any ordering by date needs parsing
     * first.
     */
    @b("recharge_date")
    private String rechargeDate = "";
    @b("customer_name")
    private String customerName = "";
    @b("customer_email")
    private String customerEmail = "";
    @b("customer_phone")
    private String customerPhone = "";
    @b("currency_unit")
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
        i.e(currencyUnit, "<set-?>");
        this.currencyUnit = currencyUnit;
    }

    public final void setCustomerEmail(String customerEmail) {
        i.e(customerEmail, "<set-?>");
        this.customerEmail = customerEmail;
    }

    public final void setCustomerName(String customerName) {
        i.e(customerName, "<set-?>");
        this.customerName = customerName;
    }

    public final void setCustomerPhone(String customerPhone) {
        i.e(customerPhone, "<set-?>");
        this.customerPhone = customerPhone;
    }

    public final void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public final void setRechargeDate(String rechargeDate) {
        i.e(rechargeDate, "<set-?>");
        this.rechargeDate = rechargeDate;
    }

    public final void setTotalObjects(int totalObjects) {
        this.totalObjects = totalObjects;
    }
}
