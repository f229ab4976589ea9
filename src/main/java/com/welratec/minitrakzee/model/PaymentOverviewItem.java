package com.welratec.minitrakzee.model;

import java.io.Serializable;
import java.util.ArrayList;

import k0.o.c.i;

import n.f.c.s.b;

/**
 * Serializable record of one payment. Every String starts as "" and vehicleList as an empty list,
 * so unset fields read back as those defaults.
 */
public final class PaymentOverviewItem implements Serializable {
    /**
     * amount, billAmount and totalTax are binary doubles, so sums can carry rounding error: 0.1 +
     * 0.2 gives 0.30000000000000004.
     */
    @b("amount")
    private double amount;
    @b("bill_amount")
    private double billAmount;
    @b("billing_history_id")
    private int billingHistoryId;
    /**
     * paymentType is an int code here, while in PaymentInfo the same name holds a list of
     * PaymentTypeItem.
     */
    @b("payment_type")
    private int paymentType;
    /**
     * The key is spelled "tarrif_plan_id" while the field is tariffPlanId. Renaming the field
     * leaves the key unchanged, and the key must stay spelled as it is.
     */
    @b("tarrif_plan_id")
    private int tariffPlanId;
    @b("total_tax")
    private double totalTax;
    @b("name")
    private String name = "";
    @b("email")
    private String email = "";
    @b("mobile_no")
    private String mobileNo = "";
    @b("vehicle_id")
    private String vehicleId = "";
    /**
     * durationId is a String here but an int in PaymentVehicleSelect.
     */
    @b("duration_id")
    private String durationId = "";
    /**
     * The field paymentId is read from "payment_gateway_id", not "payment_id". It is a String here
     * but an int in PaymentHistoryItem.
     */
    @b("payment_gateway_id")
    private String paymentId = "";
    @b("payment_key")
    private String paymentKey = "";
    @b("stripe_secret")
    private String stripeSecret = "";
    @b("status")
    private String status = "";
    @b("bank_ref_id")
    private String bankRefId = "";
    /**
     * responseJson, projectWisePricing and taxesAndCharges are kept as raw Strings, and nothing
     * here parses them.
     */
    @b("response_json")
    private String responseJson = "";
    @b("vehicle_list")
    private ArrayList<PaymentVehicleItem.VehicleDetail> vehicleList = new ArrayList<>();
    @b("project_wise_pricing")
    private String projectWisePricing = "";
    @b("taxes_and_charges")
    private String taxesAndCharges = "";
    @b("payment_mode")
    private String paymentMode = "";
    @b("currency_unit")
    private String currencyUnit = "";

    public final double getAmount() {
        return this.amount;
    }

    public final String getBankRefId() {
        return this.bankRefId;
    }

    public final double getBillAmount() {
        return this.billAmount;
    }

    public final int getBillingHistoryId() {
        return this.billingHistoryId;
    }

    public final String getCurrencyUnit() {
        return this.currencyUnit;
    }

    public final String getDurationId() {
        return this.durationId;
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

    public final String getPaymentId() {
        return this.paymentId;
    }

    public final String getPaymentKey() {
        return this.paymentKey;
    }

    public final String getPaymentMode() {
        return this.paymentMode;
    }

    public final int getPaymentType() {
        return this.paymentType;
    }

    public final String getProjectWisePricing() {
        return this.projectWisePricing;
    }

    public final String getResponseJson() {
        return this.responseJson;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getStripeSecret() {
        return this.stripeSecret;
    }

    public final int getTariffPlanId() {
        return this.tariffPlanId;
    }

    public final String getTaxesAndCharges() {
        return this.taxesAndCharges;
    }

    public final double getTotalTax() {
        return this.totalTax;
    }

    public final String getVehicleId() {
        return this.vehicleId;
    }

    /**
     * Returns the stored list, not a copy, so changes made by the caller show up in this object.
     */
    public final ArrayList<PaymentVehicleItem.VehicleDetail> getVehicleList() {
        return this.vehicleList;
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }

    public final void setBankRefId(String bankRefId) {
        i.e(bankRefId, "<set-?>");
        this.bankRefId = bankRefId;
    }

    public final void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public final void setBillingHistoryId(int billingHistoryId) {
        this.billingHistoryId = billingHistoryId;
    }

    public final void setCurrencyUnit(String currencyUnit) {
        i.e(currencyUnit, "<set-?>");
        this.currencyUnit = currencyUnit;
    }

    public final void setDurationId(String durationId) {
        i.e(durationId, "<set-?>");
        this.durationId = durationId;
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

    public final void setPaymentId(String paymentId) {
        i.e(paymentId, "<set-?>");
        this.paymentId = paymentId;
    }

    public final void setPaymentKey(String paymentKey) {
        i.e(paymentKey, "<set-?>");
        this.paymentKey = paymentKey;
    }

    public final void setPaymentMode(String paymentMode) {
        i.e(paymentMode, "<set-?>");
        this.paymentMode = paymentMode;
    }

    public final void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public final void setProjectWisePricing(String projectWisePricing) {
        i.e(projectWisePricing, "<set-?>");
        this.projectWisePricing = projectWisePricing;
    }

    public final void setResponseJson(String responseJson) {
        i.e(responseJson, "<set-?>");
        this.responseJson = responseJson;
    }

    public final void setStatus(String status) {
        i.e(status, "<set-?>");
        this.status = status;
    }

    public final void setStripeSecret(String stripeSecret) {
        i.e(stripeSecret, "<set-?>");
        this.stripeSecret = stripeSecret;
    }

    public final void setTariffPlanId(int tariffPlanId) {
        this.tariffPlanId = tariffPlanId;
    }

    public final void setTaxesAndCharges(String taxesAndCharges) {
        i.e(taxesAndCharges, "<set-?>");
        this.taxesAndCharges = taxesAndCharges;
    }

    public final void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }

    public final void setVehicleId(String vehicleId) {
        i.e(vehicleId, "<set-?>");
        this.vehicleId = vehicleId;
    }

    public final void setVehicleList(ArrayList<PaymentVehicleItem.VehicleDetail> vehicleList) {
        i.e(vehicleList, "<set-?>");
        this.vehicleList = vehicleList;
    }
}
