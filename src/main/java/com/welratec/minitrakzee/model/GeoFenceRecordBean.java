package com.welratec.minitrakzee.model;

import java.io.Serializable;
import java.util.ArrayList;

import k0.o.c.i;

import n.f.c.s.b;

/**
 * Unlike its nested GeoFencePoint, this class does not implement Serializable. The colours start
 * at the same values GeoFenceCategoryBean uses as defaults, so change both together.
 */
public final class GeoFenceRecordBean {
   @b("type_id")
   private int typeId;
   @b("category_id")
   private int categoryId;
   /**
    * Radius is a double and tolerance an int. Neither is checked, so zero or negative values pass
    * through.
    */
   @b("radius")
   private double radius;
   @b("tolerance")
   private int tolerance;
   @b("geofence_name")
   private String geoFenceName = "";
   /**
    * Starts empty. getGeoFencePoint hands out this same list and setGeoFencePoint replaces the
    * reference, so callers share the stored points and can change them.
    */
   @b("geofence_point")
   private ArrayList<GeoFenceRecordBean.GeoFencePoint> geoFencePoint = new ArrayList();
   @b("description")
   private String description = "";
   @b("fill_color")
   private String fillColor = "#803388ff";
   @b("stroke_color")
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
      i.e(description, "<set-?>");
      this.description = description;
   }

   public final void setFillColor(String fillColor) {
      i.e(fillColor, "<set-?>");
      this.fillColor = fillColor;
   }

   public final void setGeoFenceName(String geoFenceName) {
      i.e(geoFenceName, "<set-?>");
      this.geoFenceName = geoFenceName;
   }

   public final void setGeoFencePoint(ArrayList<GeoFenceRecordBean.GeoFencePoint> geoFencePoint) {
      i.e(geoFencePoint, "<set-?>");
      this.geoFencePoint = geoFencePoint;
   }

   public final void setRadius(double radius) {
      this.radius = radius;
   }

   public final void setStrokeColor(String strokeColor) {
      i.e(strokeColor, "<set-?>");
      this.strokeColor = strokeColor;
   }

   public final void setTolerance(int tolerance) {
      this.tolerance = tolerance;
   }

   public final void setTypeId(int typeId) {
      this.typeId = typeId;
   }

   /**
    * A latitude/longitude pair, both 0.0 when unset, with no range check.
    */
   public static final class GeoFencePoint implements Serializable {
      @b("latitude")
      private double latitude;
      @b("longitude")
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
