package com.welratec.minitrakzee.model;

import java.io.Serializable;

import k0.o.c.i;

import n.f.c.s.b;

/**
 * Serializable, and no field is transient, so every value here, password included, goes into any
 * serialized copy of this object. All fields are String or int, which keeps the class
 * serializable.
 */
public final class SignInItem implements Serializable {
    @b("user_id")
    private int userId;
    @b("user_name")
    private String userName = "";
    @b("password")
    private String password = "";
    @b("company_id")
    private int companyId;
    @b("name")
    private String name = "";
    @b("profile_url")
    private String profileUrl = "";
    @b("time_zone")
    private String timeZone = "";
    @b("date_format")
    private String dateFormat = "";
    @b("time_format")
    private int timeFormat;
    @b("country_name")
    private String countryName = "";
    private String fcmToken = "";
    @b("payment_type")
    private int paymentType;
    @b("payment_mode")
    private String paymentMode = "";
    @b("currency_unit")
    private String currencyUnit = "";
    @b("gateway_category_id")
    private String gatewayCategoryId = "";
    @b("tariff_plan_id")
    private int tariffPlanId;
    @b("recharge_for")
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
     * The int setters accept any value, including 0 and negatives. No range is checked.
     */
    public final void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public final void setCountryName(String countryName) {
        i.e(countryName, "<set-?>");
        this.countryName = countryName;
    }

    public final void setCurrencyUnit(String currencyUnit) {
        i.e(currencyUnit, "<set-?>");
        this.currencyUnit = currencyUnit;
    }

    public final void setDateFormat(String dateFormat) {
        i.e(dateFormat, "<set-?>");
        this.dateFormat = dateFormat;
    }

    public final void setFcmToken(String fcmToken) {
        i.e(fcmToken, "<set-?>");
        this.fcmToken = fcmToken;
    }

    public final void setGatewayCategoryId(String gatewayCategoryId) {
        i.e(gatewayCategoryId, "<set-?>");
        this.gatewayCategoryId = gatewayCategoryId;
    }

    public final void setName(String name) {
        i.e(name, "<set-?>");
        this.name = name;
    }

    public final void setPassword(String password) {
        i.e(password, "<set-?>");
        this.password = password;
    }

    public final void setPaymentMode(String paymentMode) {
        i.e(paymentMode, "<set-?>");
        this.paymentMode = paymentMode;
    }

    public final void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public final void setProfileUrl(String profileUrl) {
        i.e(profileUrl, "<set-?>");
        this.profileUrl = profileUrl;
    }

    public final void setRechargeFor(String rechargeFor) {
        i.e(rechargeFor, "<set-?>");
        this.rechargeFor = rechargeFor;
    }

    public final void setTariffPlanId(int tariffPlanId) {
        this.tariffPlanId = tariffPlanId;
    }

    public final void setTimeFormat(int timeFormat) {
        this.timeFormat = timeFormat;
    }

    public final void setTimeZone(String timeZone) {
        i.e(timeZone, "<set-?>");
        this.timeZone = timeZone;
    }

    public final void setUserId(int userId) {
        this.userId = userId;
    }

    public final void setUserName(String userName) {
        i.e(userName, "<set-?>");
        this.userName = userName;
    }
}
