/*
 * Collects registration details plus a one-time code and its expiry as a Gson-mapped bean whose
 * values pass only through plain getters and setters. String fields default to empty strings and
 * numbers to zero, and the String setters reject null.
 */
package com.welratec.minitrakzee.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class SignUpItem implements Serializable {
    @SerializedName("user_name")
    private String userName = "";
    @SerializedName("password")
    private String password = "";
    @SerializedName("mobile_no")
    private String mobileNo = "";
    @SerializedName("email")
    private String email = "";
    /**
     * Not annotated, so under Gson's default naming it maps to a key spelled like the field.
     * Nothing in this class compares it with password, so any matching check lies with the caller.
     */
    private String retypePassword = "";
    @SerializedName("otp")
    private int otp;
    /**
     * Held as a long so values beyond the int range fit; the class gives it no unit of its own.
     */
    @SerializedName("expire_datetime")
    private long expireDateTime;

    public final String getEmail() {
        return email;
    }

    public final long getExpireDateTime() {
        return expireDateTime;
    }

    public final String getMobileNo() {
        return mobileNo;
    }

    public final int getOtp() {
        return otp;
    }

    public final String getPassword() {
        return password;
    }

    public final String getRetypePassword() {
        return retypePassword;
    }

    public final String getUserName() {
        return userName;
    }

    public final void setEmail(String email) {
        Intrinsics.checkNotNullParameter(email, "<set-?>");
        this.email = email;
    }

    public final void setExpireDateTime(long expireDateTime) {
        this.expireDateTime = expireDateTime;
    }

    public final void setMobileNo(String mobileNo) {
        Intrinsics.checkNotNullParameter(mobileNo, "<set-?>");
        this.mobileNo = mobileNo;
    }

    /**
     * Stored as an int, so a code written with leading zeros keeps only its numeric value, e.g.
     * 0421 becomes 421.
     */
    public final void setOtp(int otp) {
        this.otp = otp;
    }

    public final void setPassword(String password) {
        Intrinsics.checkNotNullParameter(password, "<set-?>");
        this.password = password;
    }

    public final void setRetypePassword(String retypePassword) {
        Intrinsics.checkNotNullParameter(retypePassword, "<set-?>");
        this.retypePassword = retypePassword;
    }

    public final void setUserName(String userName) {
        Intrinsics.checkNotNullParameter(userName, "<set-?>");
        this.userName = userName;
    }
}
