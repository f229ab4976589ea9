package com.welratec.minitrakzee.model;

import java.io.Serializable;

import k0.o.c.i;

import n.f.c.s.b;

public final class SignUpItem implements Serializable {
    @b("user_name")
    private String userName = "";
    @b("password")
    private String password = "";
    @b("mobile_no")
    private String mobileNo = "";
    @b("email")
    private String email = "";
    private String retypePassword = "";
    /**
     * otp and expireDateTime default to 0, so a value of 0 cannot be told apart from one that was
     * never set.
     */
    @b("otp")
    private int otp;
    @b("expire_datetime")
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
        i.e(email, "<set-?>");
        this.email = email;
    }

    public final void setExpireDateTime(long expireDateTime) {
        this.expireDateTime = expireDateTime;
    }

    public final void setMobileNo(String mobileNo) {
        i.e(mobileNo, "<set-?>");
        this.mobileNo = mobileNo;
    }

    public final void setOtp(int otp) {
        this.otp = otp;
    }

    public final void setPassword(String password) {
        i.e(password, "<set-?>");
        this.password = password;
    }

    public final void setRetypePassword(String retypePassword) {
        i.e(retypePassword, "<set-?>");
        this.retypePassword = retypePassword;
    }

    public final void setUserName(String userName) {
        i.e(userName, "<set-?>");
        this.userName = userName;
    }
}
