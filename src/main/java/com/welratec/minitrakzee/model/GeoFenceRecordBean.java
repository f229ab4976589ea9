/*
 * Carries one geofence: type and category ids, a radius, a tolerance, a name, a description,
 * drawing colours and the list of GeoFencePoint coordinates, each under its JSON key for Gson. The
 * colours default to the same strings GeoFenceCategoryBean falls back to, so a record left
 * uncoloured matches a category built with its defaults. The outer class is not Serializable,
 * although its GeoFencePoint entries are. Java serialisation of a whole record therefore fails,
 * while a point list on its own can be serialised.
 */
package com.welratec.minitrakzee.model;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class GeoFenceRecordBean {
   @SerializedName("type_id")
   private int typeId;
   @SerializedName("category_id")
   private int categoryId;
   /**
    * A double radius alongside an int tolerance. Nothing here ties either one to the point list or
    * to typeId.
    */
   @SerializedName("radius")
   private double radius;
   @SerializedName("tolerance")
   private int tolerance;
   @SerializedName("geofence_name")
   private String geoFenceName = "";
   /**
    * Starts empty and keeps points in the order they were added, which matters if they are joined
    * into a shape.
    */
   @SerializedName("geofence_point")
   private ArrayList<GeoFenceRecordBean.GeoFencePoint> geoFencePoint = new ArrayList();
   @SerializedName("description")
   private String description = "";
   @SerializedName("fill_color")
   private String fillColor = "#803388ff";
   @SerializedName("stroke_color")
   private String strokeColor = "#3388ff";

   public final int getCategoryId() {
      return this.categoryId;
   }

   public final String getDescription() {
      return this.description;
   }

   public final String getFillColor() {
      return this.fillColor;
   }

   public final String getGeoFenceName() {
      return this.geoFenceName;
   }

   /**
    * Returns the live list, so adding points through it changes the record directly.
    */
   public final ArrayList<GeoFenceRecordBean.GeoFencePoint> getGeoFencePoint() {
      return this.geoFencePoint;
   }

   public final double getRadius() {
      return this.radius;
   }

   public final String getStrokeColor() {
      return this.strokeColor;
   }

   public final int getTolerance() {
      return this.tolerance;
   }

   public final int getTypeId() {
      return this.typeId;
   }

   public final void setCategoryId(int categoryId) {
      this.categoryId = categoryId;
   }

   public final void setDescription(String description) {
      Intrinsics.checkNotNullParameter(description, "<set-?>");
      this.description = description;
   }

   public final void setFillColor(String fillColor) {
      Intrinsics.checkNotNullParameter(fillColor, "<set-?>");
      this.fillColor = fillColor;
   }

   public final void setGeoFenceName(String geoFenceName) {
      Intrinsics.checkNotNullParameter(geoFenceName, "<set-?>");
      this.geoFenceName = geoFenceName;
   }

   /**
    * Stores the given list itself rather than a copy.
    */
   public final void setGeoFencePoint(ArrayList<GeoFenceRecordBean.GeoFencePoint> geoFencePoint) {
      Intrinsics.checkNotNullParameter(geoFencePoint, "<set-?>");
      this.geoFencePoint = geoFencePoint;
   }

   public final void setRadius(double radius) {
      this.radius = radius;
   }

   public final void setStrokeColor(String strokeColor) {
      Intrinsics.checkNotNullParameter(strokeColor, "<set-?>");
      this.strokeColor = strokeColor;
   }

   public final void setTolerance(int tolerance) {
      this.tolerance = tolerance;
   }

   public final void setTypeId(int typeId) {
      this.typeId = typeId;
   }

   /**
    * One vertex as two doubles that default to 0.0. Nothing here checks that latitude stays within
    * -90..90 or longitude within -180..180.
    */
   public static final class GeoFencePoint implements Serializable {
      @SerializedName("latitude")
      private double latitude;
      @SerializedName("longitude")
      private double longitude;

      public final double getLatitude() {
         return this.latitude;
      }

      public final double getLongitude() {
         return this.longitude;
      }

      public final void setLatitude(double latitude) {
         this.latitude = latitude;
      }

      public final void setLongitude(double longitude) {
         this.longitude = longitude;
      }
   }
}
