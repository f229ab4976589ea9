package com.welratec.minitrakzee.model;

import k0.o.c.i;

import n.f.c.s.b;

/**
 * Fields are public and start as null. Every String getter refuses to return null and ends in an
 * exception when its field is unset, so read only after all six strings are filled.
 */
public final class AddAlertOverViewBean {
   @b("alert_id") 
   public String alertId;

   @b("alert_type") 
   public String alertType;

   /**
    * The only non-String field. It is private, defaults to 0, and its getter never throws.
    */
   @b("alert_type_id") 
   private int alertTypeId;

   @b("alert_name") 
   public String alertName;

   @b("email") 
   public String email;

   @b("sms") 
   public String sms;

   @b("notification") 
   public String notification;

   /**
    * All String getters share this rule: a null field, including one written straight through the
    * public field, ends in an exception rather than a null result.
    */
   public final String getAlertId() {
      String alertId = this.alertId;
      if (alertId == null) {
         i.k("alertId");
         throw null;
      }

      return alertId;
   }

   public final String getAlertName() {
      String alertName = this.alertName;
      if (alertName == null) {
         i.k("alertName");
         throw null;
      }

      return alertName;
   }

   public final String getAlertType() {
      String alertType = this.alertType;
      if (alertType == null) {
         i.k("alertType");
         throw null;
      }

      return alertType;
   }

   public final int getAlertTypeId() {
      return this.alertTypeId;
   }

   public final String getEmail() {
      String email = this.email;
      if (email == null) {
         i.k("email");
         throw null;
      }

      return email;
   }

   public final String getNotification() {
      String notification = this.notification;
      if (notification == null) {
         i.k("notification");
         throw null;
      }

      return notification;
   }

   public final String getSms() {
      String sms = this.sms;
      if (sms == null) {
         i.k("sms");
         throw null;
      }

      return sms;
   }

   public final void setAlertId(String alertId) {
      i.e(alertId, "<set-?>");
      this.alertId = alertId;
   }

   public final void setAlertName(String alertName) {
      i.e(alertName, "<set-?>");
      this.alertName = alertName;
   }

   public final void setAlertType(String alertType) {
      i.e(alertType, "<set-?>");
      this.alertType = alertType;
   }

   public final void setAlertTypeId(int alertTypeId) {
      this.alertTypeId = alertTypeId;
   }

   public final void setEmail(String email) {
      i.e(email, "<set-?>");
      this.email = email;
   }

   public final void setNotification(String notification) {
      i.e(notification, "<set-?>");
      this.notification = notification;
   }

   public final void setSms(String sms) {
      i.e(sms, "<set-?>");
      this.sms = sms;
   }
}
