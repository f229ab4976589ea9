/*
 * Summarises one stored geofence with its numeric id and type id, name, description and category
 * text, as read by Gson. Being Serializable with only primitive and String fields, an instance can
 * be passed whole through Java serialisation. Strings start as "" and their setters reject null.
 */
package com.welratec.minitrakzee.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class GeofenceSummaryBean implements Serializable {
   /**
    * An int id, while AddAlertSaveBean keeps geofence_id as a String, so the value must become
    * text when copied there. It reads 0 until set.
    */
   @SerializedName("geofence_id")
   private int geofenceId;
   @SerializedName("name")
   private String name = "";
   @SerializedName("description")
   private String description = "";
   @SerializedName("geofence_type_id")
   private int geofenceTypeId;
   /**
    * The category is free text here, unlike the int category id in GeoFenceRecordBean and the int
    * value in GeoFenceCategoryBean.
    */
   @SerializedName("geofence_category")
   private String geofenceCategory = "";

   public final String getDescription() {
      return this.description;
   }

   public final String getGeofenceCategory() {
      return this.geofenceCategory;
   }

   public final int getGeofenceId() {
      return this.geofenceId;
   }

   public final int getGeofenceTypeId() {
      return this.geofenceTypeId;
   }

   public final String getName() {
      return this.name;
   }

   public final void setDescription(String description) {
      Intrinsics.checkNotNullParameter(description, "<set-?>");
      this.description = description;
   }

   public final void setGeofenceCategory(String geofenceCategory) {
      Intrinsics.checkNotNullParameter(geofenceCategory, "<set-?>");
      this.geofenceCategory = geofenceCategory;
   }

   public final void setGeofenceId(int geofenceId) {
      this.geofenceId = geofenceId;
   }

   public final void setGeofenceTypeId(int geofenceTypeId) {
      this.geofenceTypeId = geofenceTypeId;
   }

   public final void setName(String name) {
      Intrinsics.checkNotNullParameter(name, "<set-?>");
      this.name = name;
   }
}
