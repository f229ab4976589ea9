/*
 * Holds one vehicle's status as read from JSON. It carries name and type, speed and distance with
 * their unit strings, position, parking and immobiliser flags, three durations, a device number
 * and a list of GraphData segments. Numbers are primitives and read as 0 or false when a key is
 * missing; strings start as "" and the list as an empty ArrayList, so none of them starts null.
 * Because the class and GraphData are Serializable, and ArrayList and String are too, a whole item
 * with its segment list can be written with Java serialisation.
 */
package com.welratec.minitrakzee.model;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class DashboardItem implements Serializable {
   /**
    * A plain int code; this class attaches no meaning to its values.
    */
   @SerializedName("vehicle_status")
   private int vehicleStatus;
   @SerializedName("vehicle_name")
   private String vehicleName = "";
   @SerializedName("vehicle_type")
   private String vehicleType = "";
   /**
    * A whole number, so Gson fails the parse if the JSON holds a fractional value such as 12.5.
    * Its unit is only known from speed_unit.
    */
   @SerializedName("speed")
   private int speed;
   @SerializedName("speed_unit")
   private String speedUnit = "";
   @SerializedName("distance")
   private int distance;
   @SerializedName("distance_unit")
   private String distanceUnit = "";
   /**
    * Defaults to 0.0, as does latitude, so a missing position cannot be told apart from one at
    * 0,0.
    */
   @SerializedName("longitude")
   private double longitude;
   /**
    * An int here but a String in AddAlertSaveBean, so copying the id there needs String.valueOf or
    * similar.
    */
   @SerializedName("vehicle_id")
   private int vehicleId;
   @SerializedName("latitude")
   private double latitude;
   /**
    * The JSON key is_parking reaches this field through the annotation, not through the accessor
    * names isParking() and setParking().
    */
   @SerializedName("is_parking")
   private boolean isParking;
   /**
    * The three durations are longs, so they do not overflow an int. Their unit is not recorded in
    * this class.
    */
   @SerializedName("parking_duration")
   private long parkingDuration;
   @SerializedName("running_duration")
   private long runningDuration;
   @SerializedName("today_duration")
   private long todayDuration;
   @SerializedName("location")
   private String location = "";
   @SerializedName("is_immobilize")
   private boolean isImmobilize;
   /**
    * Stored as a long, so any leading zeros in the device number are lost. It must be formatted
    * back if it is shown as text.
    */
   @SerializedName("imei_no")
   private long imeiNo;
   @SerializedName("is_immobilize_status")
   private boolean isImmobilizeStatus;
   /**
    * Starts empty, so callers can iterate it without a null check. Gson puts in a new list when
    * graph_data is present.
    */
   @SerializedName("graph_data")
   private ArrayList<GraphData> graphData = new ArrayList();

   public final int getDistance() {
      return this.distance;
   }

   public final String getDistanceUnit() {
      return this.distanceUnit;
   }

   /**
    * Returns the live list, not a copy, so adding or removing entries through it changes this
    * item.
    */
   public final ArrayList<GraphData> getGraphData() {
      return this.graphData;
   }

   public final long getImeiNo() {
      return this.imeiNo;
   }

   public final double getLatitude() {
      return this.latitude;
   }

   public final String getLocation() {
      return this.location;
   }

   public final double getLongitude() {
      return this.longitude;
   }

   public final long getParkingDuration() {
      return this.parkingDuration;
   }

   public final long getRunningDuration() {
      return this.runningDuration;
   }

   public final int getSpeed() {
      return this.speed;
   }

   public final String getSpeedUnit() {
      return this.speedUnit;
   }

   public final long getTodayDuration() {
      return this.todayDuration;
   }

   public final int getVehicleId() {
      return this.vehicleId;
   }

   public final String getVehicleName() {
      return this.vehicleName;
   }

   public final int getVehicleStatus() {
      return this.vehicleStatus;
   }

   public final String getVehicleType() {
      return this.vehicleType;
   }

   public final boolean isImmobilize() {
      return this.isImmobilize;
   }

   public final boolean isImmobilizeStatus() {
      return this.isImmobilizeStatus;
   }

   public final boolean isParking() {
      return this.isParking;
   }

   public final void setDistance(int distance) {
      this.distance = distance;
   }

   public final void setDistanceUnit(String distanceUnit) {
      Intrinsics.checkNotNullParameter(distanceUnit, "<set-?>");
      this.distanceUnit = distanceUnit;
   }

   /**
    * Keeps the caller's list itself, so later changes to that list show up here.
    */
   public final void setGraphData(ArrayList<GraphData> graphData) {
      Intrinsics.checkNotNullParameter(graphData, "<set-?>");
      this.graphData = graphData;
   }

   public final void setImeiNo(long imeiNo) {
      this.imeiNo = imeiNo;
   }

   public final void setImmobilize(boolean isImmobilize) {
      this.isImmobilize = isImmobilize;
   }

   public final void setImmobilizeStatus(boolean isImmobilizeStatus) {
      this.isImmobilizeStatus = isImmobilizeStatus;
   }

   public final void setLatitude(double latitude) {
      this.latitude = latitude;
   }

   public final void setLocation(String location) {
      Intrinsics.checkNotNullParameter(location, "<set-?>");
      this.location = location;
   }

   public final void setLongitude(double longitude) {
      this.longitude = longitude;
   }

   public final void setParking(boolean isParking) {
      this.isParking = isParking;
   }

   public final void setParkingDuration(long parkingDuration) {
      this.parkingDuration = parkingDuration;
   }

   public final void setRunningDuration(long runningDuration) {
      this.runningDuration = runningDuration;
   }

   public final void setSpeed(int speed) {
      this.speed = speed;
   }

   public final void setSpeedUnit(String speedUnit) {
      Intrinsics.checkNotNullParameter(speedUnit, "<set-?>");
      this.speedUnit = speedUnit;
   }

   public final void setTodayDuration(long todayDuration) {
      this.todayDuration = todayDuration;
   }

   public final void setVehicleId(int vehicleId) {
      this.vehicleId = vehicleId;
   }

   public final void setVehicleName(String vehicleName) {
      Intrinsics.checkNotNullParameter(vehicleName, "<set-?>");
      this.vehicleName = vehicleName;
   }

   public final void setVehicleStatus(int vehicleStatus) {
      this.vehicleStatus = vehicleStatus;
   }

   public final void setVehicleType(String vehicleType) {
      Intrinsics.checkNotNullParameter(vehicleType, "<set-?>");
      this.vehicleType = vehicleType;
   }

   /**
    * One segment of the item's timeline: an int status code, a long duration and a distance. The
    * distance is a float, unlike the item's int distance, so fractional values survive here.
    */
   public static final class GraphData implements Serializable {
      @SerializedName("status")
      private int status;
      @SerializedName("duration")
      private long duration;
      @SerializedName("distance")
      private float distance;

      public final float getDistance() {
         return this.distance;
      }

      public final long getDuration() {
         return this.duration;
      }

      public final int getStatus() {
         return this.status;
      }

      public final void setDistance(float distance) {
         this.distance = distance;
      }

      public final void setDuration(long duration) {
         this.duration = duration;
      }

      public final void setStatus(int status) {
         this.status = status;
      }
   }
}
