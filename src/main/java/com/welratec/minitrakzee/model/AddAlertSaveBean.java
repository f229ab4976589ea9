/*
 * Collects the settings of one alert and ties each to the snake_case JSON key in its
 * @SerializedName, so Gson can turn the object into a request body. Every string field starts as
 * the empty string and every string setter rejects null, so a field that is never set is written
 * as "" rather than left out. The two int ids start at 0. Ids, limits, phone and email values are
 * all kept as text, so no number parsing or range check happens here; whatever string a caller
 * stores is serialised as it is.
 */
package com.welratec.minitrakzee.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class AddAlertSaveBean {
   /**
    * Same key and int type as the sound id in NotificationSoundBean, so a chosen sound's id can be
    * copied across without conversion. Being primitive, Gson writes 0 when it was never set.
    */
   @SerializedName("sound_id") 
   private int soundId;

   /**
    * A String here, while DashboardItem reads vehicle_id as an int, so an id taken from a
    * dashboard item has to be turned into text first.
    */
   @SerializedName("vehicle_id") 
   private String vehicleId = "";

   /**
    * Same key and int type as the alert type id in AddAlertOverViewBean.
    */
   @SerializedName("alert_type_id") 
   private int alertTypeId;

   /**
    * Kept as text, although GeofenceSummaryBean reads geofence_id as an int; it stays "" unless
    * set.
    */
   @SerializedName("geofence_id") 
   private String geoFenceId = "";

   @SerializedName("sub_category_id") 
   private String subCategoryId = "";

   /**
    * Plain text like the other ids. An empty string here is written to JSON as "" rather than
    * omitted.
    */
   @SerializedName("address_book_id") 
   private String addressBookId = "";

   @SerializedName("digital_type") 
   private String digitalType = "";

   /**
    * The limit fields are strings, so nothing here checks that min_limit is at most max_limit or
    * that either is numeric. For example, "50" and "abc" are both stored unchanged.
    */
   @SerializedName("limit_type") 
   private String limitType = "";

   @SerializedName("min_limit") 
   private String minLimit = "";

   @SerializedName("max_limit") 
   private String maxLimit = "";

   @SerializedName("alert_action") 
   private String alertAction = "";

   @SerializedName("mobile_no") 
   private String mobileNo = "";

   @SerializedName("email") 
   private String email = "";

   /**
    * Text rather than a boolean or count, so any value the caller chooses, including "", goes out
    * as is.
    */
   @SerializedName("alert_per_trip") 
   private String alertPerTrip = "";

   @SerializedName("limit_value") 
   private String limitValue = "";

   @SerializedName("alert_name") 
   private String alertName = "";

   /**
    * Empty by default like every other string field, so an unset message serialises as "text": "".
    */
   @SerializedName("text") 
   private String text = "";

   /**
    * Each string getter returns the stored reference directly. Because of the initialisers and the
    * null checks in the setters, no value set through this class is null.
    */
   public final String getAddressBookId() {
      return this.addressBookId;
   }

   public final String getAlertAction() {
      return this.alertAction;
   }

   public final String getAlertName() {
      return this.alertName;
   }

   public final String getAlertPerTrip() {
      return this.alertPerTrip;
   }

   public final int getAlertTypeId() {
      return this.alertTypeId;
   }

   public final String getDigitalType() {
      return this.digitalType;
   }

   public final String getEmail() {
      return this.email;
   }

   public final String getGeoFenceId() {
      return this.geoFenceId;
   }

   public final String getLimitType() {
      return this.limitType;
   }

   public final String getLimitValue() {
      return this.limitValue;
   }

   public final String getMaxLimit() {
      return this.maxLimit;
   }

   public final String getMinLimit() {
      return this.minLimit;
   }

   public final String getMobileNo() {
      return this.mobileNo;
   }

   public final int getSoundId() {
      return this.soundId;
   }

   public final String getSubCategoryId() {
      return this.subCategoryId;
   }

   public final String getText() {
      return this.text;
   }

   public final String getVehicleId() {
      return this.vehicleId;
   }

   /**
    * Like every string setter here, this throws on null so that the non-null default holds. Pass
    * "" to clear a value instead.
    */
   public final void setAddressBookId(String addressBookId) {
      Intrinsics.checkNotNullParameter(addressBookId, "<set-?>");
      this.addressBookId = addressBookId;
   }

   public final void setAlertAction(String alertAction) {
      Intrinsics.checkNotNullParameter(alertAction, "<set-?>");
      this.alertAction = alertAction;
   }

   public final void setAlertName(String alertName) {
      Intrinsics.checkNotNullParameter(alertName, "<set-?>");
      this.alertName = alertName;
   }

   public final void setAlertPerTrip(String alertPerTrip) {
      Intrinsics.checkNotNullParameter(alertPerTrip, "<set-?>");
      this.alertPerTrip = alertPerTrip;
   }

   /**
    * The int setters take any value, including 0 and negatives, with no check.
    */
   public final void setAlertTypeId(int alertTypeId) {
      this.alertTypeId = alertTypeId;
   }

   public final void setDigitalType(String digitalType) {
      Intrinsics.checkNotNullParameter(digitalType, "<set-?>");
      this.digitalType = digitalType;
   }

   public final void setEmail(String email) {
      Intrinsics.checkNotNullParameter(email, "<set-?>");
      this.email = email;
   }

   public final void setGeoFenceId(String geoFenceId) {
      Intrinsics.checkNotNullParameter(geoFenceId, "<set-?>");
      this.geoFenceId = geoFenceId;
   }

   public final void setLimitType(String limitType) {
      Intrinsics.checkNotNullParameter(limitType, "<set-?>");
      this.limitType = limitType;
   }

   public final void setLimitValue(String limitValue) {
      Intrinsics.checkNotNullParameter(limitValue, "<set-?>");
      this.limitValue = limitValue;
   }

   public final void setMaxLimit(String maxLimit) {
      Intrinsics.checkNotNullParameter(maxLimit, "<set-?>");
      this.maxLimit = maxLimit;
   }

   public final void setMinLimit(String minLimit) {
      Intrinsics.checkNotNullParameter(minLimit, "<set-?>");
      this.minLimit = minLimit;
   }

   public final void setMobileNo(String mobileNo) {
      Intrinsics.checkNotNullParameter(mobileNo, "<set-?>");
      this.mobileNo = mobileNo;
   }

   public final void setSoundId(int soundId) {
      this.soundId = soundId;
   }

   public final void setSubCategoryId(String subCategoryId) {
      Intrinsics.checkNotNullParameter(subCategoryId, "<set-?>");
      this.subCategoryId = subCategoryId;
   }

   public final void setText(String text) {
      Intrinsics.checkNotNullParameter(text, "<set-?>");
      this.text = text;
   }

   public final void setVehicleId(String vehicleId) {
      Intrinsics.checkNotNullParameter(vehicleId, "<set-?>");
      this.vehicleId = vehicleId;
   }
}
