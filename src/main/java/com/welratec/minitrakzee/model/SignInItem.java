/*
 * Holds the account, company, locale and payment details of a signed-in user as a Gson-mapped
 * bean. Each annotated field is filled from the JSON key named in its @SerializedName, and callers
 * then read or change values only through the getters and setters. String fields start as empty
 * strings and int fields as zero, so a key missing from the input reads back as "" or 0 rather
 * than null.
 */
package com.welratec.minitrakzee.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * Implements Serializable so an instance can be written with standard Java serialization; no field
 * is marked transient, so every field, the password included, is part of that form.
 */
public final class SignInItem implements Serializable {
    /**
     * An id of 0 is also what a missing user_id leaves behind, so 0 cannot be told apart from an
     * absent value.
     */
    @SerializedName("user_id")
    private int userId;
    @SerializedName("user_name")
    private String userName = "";
    @SerializedName("password")
    private String password = "";
    @SerializedName("company_id")
    private int companyId;
    @SerializedName("name")
    private String name = "";
    /**
     * Held as plain text; nothing here parses or checks it as a URL, so any string, including an
     * empty one, is accepted.
     */
    @SerializedName("profile_url")
    private String profileUrl = "";
    @SerializedName("time_zone")
    private String timeZone = "";
    @SerializedName("date_format")
    private String dateFormat = "";
    /**
     * Unlike dateFormat, which is text, the time format is read as an integer code that defaults
     * to 0.
     */
    @SerializedName("time_format")
    private int timeFormat;
    @SerializedName("country_name")
    private String countryName = "";
    private String fcmToken = "";
    /**
     * Payment type is an int code while payment mode is text; both fall back to 0 and "" when
     * their keys are missing.
     */
    @SerializedName("payment_type")
    private int paymentType;
    @SerializedName("payment_mode")
    private String paymentMode = "";
    @SerializedName("currency_unit")
    private String currencyUnit = "";
    /**
     * Kept as a String although the other ids are ints, so code comparing it with those ids has to
     * convert one side.
     */
    @SerializedName("gateway_category_id")
    private String gatewayCategoryId = "";
    /**
     * A missing tariff_plan_id leaves 0, which the class does not distinguish from a real plan id
     * of 0.
     */
    @SerializedName("tariff_plan_id")
    private int tariffPlanId;
    @SerializedName("recharge_for")
    private String rechargeFor = "";

    public final int getCompanyId() {
        return companyId;
    }

    public final String getCountryName() {
        return countryName;
    }

    public final String getCurrencyUnit() {
        return currencyUnit;
    }

    public final String getDateFormat() {
        return dateFormat;
    }

    public final String getFcmToken() {
        return fcmToken;
    }

    public final String getGatewayCategoryId() {
        return gatewayCategoryId;
    }

    public final String getName() {
        return name;
    }

    public final String getPassword() {
        return password;
    }

    public final String getPaymentMode() {
        return paymentMode;
    }

    public final int getPaymentType() {
        return paymentType;
    }

    public final String getProfileUrl() {
        return profileUrl;
    }

    public final String getRechargeFor() {
        return rechargeFor;
    }

    public final int getTariffPlanId() {
        return tariffPlanId;
    }

    public final int getTimeFormat() {
        return timeFormat;
    }

    public final String getTimeZone() {
        return timeZone;
    }

    public final int getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
    }

    /**
     * The int setters store any value, zero or negative included, with no range check.
     */
    public final void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public final void setCountryName(String countryName) {
        // Kotlin's runtime check throws when given null, so every String setter keeps its field
        // non-null; the same check guards each of them.
        Intrinsics.checkNotNullParameter(countryName, "<set-?>");
        this.countryName = countryName;
    }

    public final void setCurrencyUnit(String currencyUnit) {
        Intrinsics.checkNotNullParameter(currencyUnit, "<set-?>");
        this.currencyUnit = currencyUnit;
    }

    public final void setDateFormat(String dateFormat) {
        Intrinsics.checkNotNullParameter(dateFormat, "<set-?>");
        this.dateFormat = dateFormat;
    }

    public final void setFcmToken(String fcmToken) {
        Intrinsics.checkNotNullParameter(fcmToken, "<set-?>");
        this.fcmToken = fcmToken;
    }

    public final void setGatewayCategoryId(String gatewayCategoryId) {
        Intrinsics.checkNotNullParameter(gatewayCategoryId, "<set-?>");
        this.gatewayCategoryId = gatewayCategoryId;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.password = password;
    }

    public final void setPaymentMode(String paymentMode) {
        Intrinsics.checkNotNullParameter(paymentMode, "<set-?>");
        this.paymentMode = paymentMode;
    }

    public final void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public final void setProfileUrl(String profileUrl) {
        Intrinsics.checkNotNullParameter(profileUrl, "<set-?>");
        this.profileUrl = profileUrl;
    }

    public final void setRechargeFor(String rechargeFor) {
        Intrinsics.checkNotNullParameter(rechargeFor, "<set-?>");
        this.rechargeFor = rechargeFor;
    }

    public final void setTariffPlanId(int tariffPlanId) {
        this.tariffPlanId = tariffPlanId;
    }

    public final void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public final void setTimeZone(String timeZone) {
        Intrinsics.checkNotNullParameter(timeZone, "<set-?>");
        this.timeZone = timeZone;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final void setUserName(String userName) {
        Intrinsics.checkNotNullParameter(userName, "<set-?>");
        this.userName = userName;
    }
}
