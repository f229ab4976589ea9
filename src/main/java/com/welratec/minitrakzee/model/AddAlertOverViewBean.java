/*
 * Holds one alert row read from JSON by Gson, with each field tied to the snake_case key in its
 * @SerializedName. The six string fields are public and start out null. Each string getter reads
 * its field into a local and throws UninitializedPropertyAccessException, naming the field, if the
 * field is still null, rather than returning null. Setters reject a null argument with an
 * exception, so after a value is set through a setter the matching getter cannot fail. The int
 * alert type id has no such check and reads as 0 until it is set.
 */
package com.welratec.minitrakzee.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class AddAlertOverViewBean {
   /**
    * Public with no initialiser: null until Gson finds "alert_id" or code assigns it. A direct
    * assignment can also put null back, since it skips the setter's check.
    */
   @SerializedName("alert_id") 
   public String alertId;

   @SerializedName("alert_type") 
   public String alertType;

   /**
    * Unlike the string fields, this one is private and primitive, so a missing "alert_type_id" key
    * leaves 0 instead of making a getter throw.
    */
   @SerializedName("alert_type_id") 
   private int alertTypeId;

   @SerializedName("alert_name") 
   public String alertName;

   @SerializedName("email") 
   public String email;

   @SerializedName("sms") 
   public String sms;

   @SerializedName("notification") 
   public String notification;

   /**
    * The value is read once into a local, so the same reference is both tested and returned.
    * Calling this before "alert_id" has been filled throws instead of handing back null.
    */
   public final String getAlertId() {
      String alertId = this.alertId;
      if (alertId == null) {
         Intrinsics.throwUninitializedPropertyAccessException("alertId");
         throw null;
      }

      return alertId;
   }

   public final String getAlertName() {
      String alertName = this.alertName;
      if (alertName == null) {
         Intrinsics.throwUninitializedPropertyAccessException("alertName");
         throw null;
      }

      return alertName;
   }

   public final String getAlertType() {
      String alertType = this.alertType;
      if (alertType == null) {
         Intrinsics.throwUninitializedPropertyAccessException("alertType");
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
         Intrinsics.throwUninitializedPropertyAccessException("email");
         throw null;
      }

      return email;
   }

   public final String getNotification() {
      String notification = this.notification;
      if (notification == null) {
         Intrinsics.throwUninitializedPropertyAccessException("notification");
         throw null;
      }

      return notification;
   }

   public final String getSms() {
      String sms = this.sms;
      if (sms == null) {
         Intrinsics.throwUninitializedPropertyAccessException("sms");
         throw null;
      }

      return sms;
   }

   /**
    * "<set-?>" is the parameter label the exception reports when null is passed. The same label is
    * used by every setter in this class.
    */
   public final void setAlertId(String alertId) {
      Intrinsics.checkNotNullParameter(alertId, "<set-?>");
      this.alertId = alertId;
   }

   public final void setAlertName(String alertName) {
      Intrinsics.checkNotNullParameter(alertName, "<set-?>");
      this.alertName = alertName;
   }

   public final void setAlertType(String alertType) {
      Intrinsics.checkNotNullParameter(alertType, "<set-?>");
      this.alertType = alertType;
   }

   public final void setAlertTypeId(int alertTypeId) {
      this.alertTypeId = alertTypeId;
   }

   public final void setEmail(String email) {
      Intrinsics.checkNotNullParameter(email, "<set-?>");
      this.email = email;
   }

   public final void setNotification(String notification) {
      Intrinsics.checkNotNullParameter(notification, "<set-?>");
      this.notification = notification;
   }

   public final void setSms(String sms) {
      Intrinsics.checkNotNullParameter(sms, "<set-?>");
      this.sms = sms;
   }
}
