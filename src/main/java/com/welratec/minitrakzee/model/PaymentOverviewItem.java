/*
 * Records one payment, read from JSON by Gson, with these fields: amounts and tax, billing and
 * tariff ids, payer contact fields, chosen vehicles and duration, gateway id and key, a status, a
 * bank reference, a raw response string, and pricing, tax and mode strings. Every String field and
 * the vehicle list start empty, so an absent key reads as empty rather than null. The accessors
 * only store and return values. Nothing here computes the amounts or checks how amount, billAmount
 * and totalTax relate.
 */
package com.welratec.minitrakzee.model;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class PaymentOverviewItem implements Serializable {
    @SerializedName("amount")
    private double amount;
    @SerializedName("bill_amount")
    private double billAmount;
    @SerializedName("billing_history_id")
    private int billingHistoryId;
    /**
     * An int code read from payment_type, separate from the String paymentMode below. Neither
     * value is derived from the other here.
     */
    @SerializedName("payment_type")
    private int paymentType;
    /**
     * The JSON key is spelled tarrif_plan_id and must stay that way for Gson to fill tariffPlanId.
     */
    @SerializedName("tarrif_plan_id")
    private int tariffPlanId;
    @SerializedName("total_tax")
    private double totalTax;
    @SerializedName("name")
    private String name = "";
    @SerializedName("email")
    private String email = "";
    @SerializedName("mobile_no")
    private String mobileNo = "";
    /**
     * A single string, while vehicle_list carries the detail objects. Nothing in this class keeps
     * the two in step.
     */
    @SerializedName("vehicle_id")
    private String vehicleId = "";
    @SerializedName("duration_id")
    private String durationId = "";
    /**
     * Read from payment_gateway_id, even though the field and its accessors are named paymentId.
     * Renaming the key in the annotation to match the field would stop it from being filled.
     */
    @SerializedName("payment_gateway_id")
    private String paymentId = "";
    @SerializedName("payment_key")
    private String paymentKey = "";
    /**
     * Read from stripe_secret, whereas PaymentBillingAmount reads its similar field from
     * secret_key.
     */
    @SerializedName("stripe_secret")
    private String stripeSecret = "";
    @SerializedName("status")
    private String status = "";
    @SerializedName("bank_ref_id")
    private String bankRefId = "";
    /**
     * Kept as one opaque string. If the JSON holds an object or array here instead of a string,
     * Gson cannot read it into a String and the whole parse fails. The same holds for
     * project_wise_pricing and taxes_and_charges.
     */
    @SerializedName("response_json")
    private String responseJson = "";
    /**
     * Java serialization of this item also writes every element of this list. It therefore
     * succeeds only if PaymentVehicleItem.VehicleDetail is itself serializable.
     */
    @SerializedName("vehicle_list")
    private ArrayList<PaymentVehicleItem.VehicleDetail> vehicleList = new ArrayList<>();
    @SerializedName("project_wise_pricing")
    private String projectWisePricing = "";
    @SerializedName("taxes_and_charges")
    private String taxesAndCharges = "";
    @SerializedName("payment_mode")
    private String paymentMode = "";
    @SerializedName("currency_unit")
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
     * Returns the live list, so a caller that edits it edits this item.
     */
    public final ArrayList<PaymentVehicleItem.VehicleDetail> getVehicleList() {
        return this.vehicleList;
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }

    public final void setBankRefId(String bankRefId) {
        Intrinsics.checkNotNullParameter(bankRefId, "<set-?>");
        this.bankRefId = bankRefId;
    }

    public final void setBillAmount(double billAmount) {
        this.billAmount = billAmount;
    }

    public final void setBillingHistoryId(int billingHistoryId) {
        this.billingHistoryId = billingHistoryId;
    }

    public final void setCurrencyUnit(String currencyUnit) {
        Intrinsics.checkNotNullParameter(currencyUnit, "<set-?>");
        this.currencyUnit = currencyUnit;
    }

    public final void setDurationId(String durationId) {
        Intrinsics.checkNotNullParameter(durationId, "<set-?>");
        this.durationId = durationId;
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

    public final void setPaymentId(String paymentId) {
        Intrinsics.checkNotNullParameter(paymentId, "<set-?>");
        this.paymentId = paymentId;
    }

    public final void setPaymentKey(String paymentKey) {
        Intrinsics.checkNotNullParameter(paymentKey, "<set-?>");
        this.paymentKey = paymentKey;
    }

    public final void setPaymentMode(String paymentMode) {
        Intrinsics.checkNotNullParameter(paymentMode, "<set-?>");
        this.paymentMode = paymentMode;
    }

    public final void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public final void setProjectWisePricing(String projectWisePricing) {
        Intrinsics.checkNotNullParameter(projectWisePricing, "<set-?>");
        this.projectWisePricing = projectWisePricing;
    }

    public final void setResponseJson(String responseJson) {
        Intrinsics.checkNotNullParameter(responseJson, "<set-?>");
        this.responseJson = responseJson;
    }

    public final void setStatus(String status) {
        Intrinsics.checkNotNullParameter(status, "<set-?>");
        this.status = status;
    }

    public final void setStripeSecret(String stripeSecret) {
        Intrinsics.checkNotNullParameter(stripeSecret, "<set-?>");
        this.stripeSecret = stripeSecret;
    }

    public final void setTariffPlanId(int tariffPlanId) {
        this.tariffPlanId = tariffPlanId;
    }

    public final void setTaxesAndCharges(String taxesAndCharges) {
        Intrinsics.checkNotNullParameter(taxesAndCharges, "<set-?>");
        this.taxesAndCharges = taxesAndCharges;
    }

    public final void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }

    public final void setVehicleId(String vehicleId) {
        Intrinsics.checkNotNullParameter(vehicleId, "<set-?>");
        this.vehicleId = vehicleId;
    }

    /**
     * Rejects null, then keeps the given list by reference.
     */
    public final void setVehicleList(ArrayList<PaymentVehicleItem.VehicleDetail> vehicleList) {
        Intrinsics.checkNotNullParameter(vehicleList, "<set-?>");
        this.vehicleList = vehicleList;
    }
}
