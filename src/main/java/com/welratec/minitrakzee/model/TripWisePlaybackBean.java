/*
 * Holds one vehicle's parsed trip-playback response. Gson fills the top-level stoppages and trips
 * lists and a vehicle_info object, and each Trip in turn carries its own alerts and a path of
 * timestamped points. @SerializedName ties fields to JSON keys. A few fields have no key mapping
 * and are filled afterwards through setters: the Trip counts, alertNo, stoppageNumber and the
 * Object markers. Alert, Path and Stoppage each build a Maps LatLng in position(), and getters
 * return the live lists, so edits through them change the bean itself.
 */
package com.welratec.minitrakzee.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public final class TripWisePlaybackBean implements Serializable {

    /**
     * Starts as an empty list, so a response without a "stoppages" key still gives a non-null
     * list: Gson builds the bean through its default constructor, which runs this initializer. A
     * later setStoppages call can replace the list with anything, including null.
     */
    @SerializedName("stoppages")
    private ArrayList<Stoppage> stoppages = new ArrayList<>();
    @SerializedName("trips")
    private ArrayList<Trip> trips = new ArrayList<>();
    /**
     * Has no default, so it is null when the response has no "vehicle_info" object. Callers must
     * check for that before reading units or the speed limit.
     */
    @SerializedName("vehicle_info")
    private VehicleInfo vehicleInfo;

    /**
     * Returns the bean's own list, not a copy, so adding or removing items here changes what every
     * later caller sees.
     */
    public final ArrayList<Stoppage> getStoppages() {
        return stoppages;
    }

    public final ArrayList<Trip> getTrips() {
        return trips;
    }

    public final VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public final void setStoppages(ArrayList<Stoppage> stoppages) {
        this.stoppages = stoppages;
    }

    public final void setTrips(ArrayList<Trip> trips) {
        this.trips = trips;
    }

    public final void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    /**
     * Vehicle identity and the units and speed limit for the playback. The unit strings are kept
     * exactly as received.
     */
    public static final class VehicleInfo {
        @SerializedName("distance_unit")
        private final String distanceUnit;
        @SerializedName("speed_limit")
        private final int speedLimit;
        @SerializedName("speed_unit")
        private final String speedUnit;
        /**
         * Not final and not set in the constructor, so it stays 0 when "vehicle_id" is missing.
         */
        @SerializedName("vehicle_id")
        private int vehicleId;
        @SerializedName("vehicle_number")
        private final String vehicleNumber;
        @SerializedName("vehicle_type")
        private final String vehicleType;

        // Defaults are assigned here, not inline, so values bound by reflection reach the getters.
        public VehicleInfo() {
            this.distanceUnit = "";
            this.speedUnit = "";
            this.vehicleNumber = "";
            this.vehicleType = "";
            // Gson runs this constructor first and then overwrites only the keys it finds. For
            // example, {"speed_limit": 80} yields 80, while a response with no such key leaves 60.
            this.speedLimit = 60;
        }

        public final String getDistanceUnit() {
            return this.distanceUnit;
        }

        public final int getSpeedLimit() {
            return this.speedLimit;
        }

        public final String getSpeedUnit() {
            return this.speedUnit;
        }

        public final int getVehicleId() {
            return this.vehicleId;
        }

        public final String getVehicleNumber() {
            return this.vehicleNumber;
        }

        public final String getVehicleType() {
            return this.vehicleType;
        }
    }

    /**
     * One trip: summary figures and start and end points from the server, its alerts, and the path
     * of points used for playback.
     */
    public static final class Trip {
        @SerializedName("avg_speed")
        private int avgSpeed = 0;
        @SerializedName("end_lat")
        private double endLat = 0.0d;
        @SerializedName("end_lon")
        private double endLon = 0.0d;
        /**
         * endMillis and startMillis come from the response but also have setters, so a caller can
         * overwrite the parsed times after parsing.
         */
        @SerializedName("end_millis")
        private long endMillis = 0;
        @SerializedName("no_of_alert")
        private int noOfAlert = 0;
        @SerializedName("no_of_idle")
        private int noOfIdle = 0;
        @SerializedName("start_lat")
        private double startLat = 0.0d;
        @SerializedName("start_lon")
        private double startLon = 0.0d;
        @SerializedName("start_millis")
        private long startMillis = 0;
        @SerializedName("total_distance")
        private double totalDistance = 0.0d;
        @SerializedName("trip_id")
        private int tripId = 0;
        private int alertsCount = 0;
        private float distanceCount = 0.0f;
        private int tripCount = 0;
        /**
         * There is no setter. The list is the one parsed from "alerts", or the empty initial list
         * when the key is absent, and callers change it through getAlerts().
         */
        @SerializedName("alerts")
        private final ArrayList<Alert> alerts = new ArrayList<>();
        @SerializedName("date")
        private final String date;
        @SerializedName("driver_info")
        private final String driverInfo;
        @SerializedName("start_date")
        private final String startDate;
        @SerializedName("start_location")
        private final String startLocation;
        @SerializedName("start_time")
        private final String startTime;
        @SerializedName("end_date")
        private final String endDate;
        @SerializedName("end_location")
        private final String endLocation;
        @SerializedName("end_time")
        private final String endTime;
        /**
         * Kept as the server's string. Nothing here derives it from startMillis and endMillis.
         */
        @SerializedName("total_duration")
        private final String totalDuration;
        private String timeCount = "";
        /**
         * Points stay in the order the response lists them, since nothing here sorts them by
         * millis.
         */
        @SerializedName("path")
        private final ArrayList<Path> path = new ArrayList<>();

        // Defaults are assigned here, not inline, so values bound by reflection reach the getters.
        public Trip() {
            this.date = "";
            this.driverInfo = "";
            this.endLocation = "";
            this.endDate = "";
            this.endTime = "";
            this.startLocation = "";
            this.startDate = "";
            this.startTime = "";
            this.totalDuration = "";
        }

        /**
         * One alert within a trip. The "millis" key fills alertMillis and "start_location" fills
         * location, so here the field names and JSON keys differ.
         */
        public static final class Alert {
            @SerializedName("alert_date")
            private final String alertDate;
            @SerializedName("millis")
            private long alertMillis = 0;
            /**
             * Has no key mapping. It starts empty and changes only through setAlertNo.
             */
            private String alertNo = "";
            @SerializedName("category")
            private int category = 0;
            @SerializedName("end_lat")
            private double endLat = 0.0d;
            @SerializedName("end_lon")
            private double endLon = 0.0d;
            @SerializedName("information")
            private final String information;
            /**
             * Typed as Object, so any map marker or other handle can be stored here. In this code
             * only getMarker reads it.
             */
            private Object marker;
            @SerializedName("start_location")
            private final String location;
            @SerializedName("start_lat")
            private double startLat = 0.0d;
            @SerializedName("start_lon")
            private double startLon = 0.0d;
            @SerializedName("type")
            private final String type;

            /**
             * Only the four final strings need constructor defaults. The numeric fields keep their
             * inline zeros, and Gson overwrites those when the keys are present.
             */
            public Alert() {
                this.alertDate = "";
                this.information = "";
                this.location = "";
                this.type = "";
            }

            public final String getAlertDate() {
                return this.alertDate;
            }

            public final long getAlertMillis() {
                return this.alertMillis;
            }

            public final String getAlertNo() {
                return this.alertNo;
            }

            public final int getCategory() {
                return this.category;
            }

            public final double getEndLat() {
                return this.endLat;
            }

            public final double getEndLon() {
                return this.endLon;
            }

            public final String getInformation() {
                return this.information;
            }

            public final String getLocation() {
                return this.location;
            }

            public final Object getMarker() {
                return this.marker;
            }

            public final double getStartLat() {
                return this.startLat;
            }

            public final double getStartLon() {
                return this.startLon;
            }

            public final String getType() {
                return this.type;
            }

            /**
             * Builds a new LatLng from the start coordinates only; endLat and endLon are ignored.
             * LatLng clamps latitude to -90..90 and wraps longitude, so a startLon of 190 comes
             * back as -170.
             */
            public final LatLng position() {
                return new LatLng(this.startLat, this.startLon);
            }

            public final void setAlertMillis(long alertMillis) {
                this.alertMillis = alertMillis;
            }

            public final void setAlertNo(String alertNo) {
                this.alertNo = alertNo;
            }

            public final void setMarker(Object marker) {
                this.marker = marker;
            }
        }

        /**
         * One point of a trip's path: coordinates, heading angle, time and status. Speed is held
         * as a String next to its own unit string.
         */
        public static final class Path {
            @SerializedName("angle")
            private double angle;
            @SerializedName("km")
            private double km;
            @SerializedName("lat")
            private double lat;
            @SerializedName("location")
            private final String location;
            @SerializedName("lon")
            private double lon;
            private Object marker;
            @SerializedName("millis")
            private long millis;
            @SerializedName("speed")
            private final String speed;
            @SerializedName("speed_unit")
            private final String speedUnit;
            @SerializedName("status")
            private final String status;
            @SerializedName("time")
            private final String time;

            /**
             * The final strings get their empty defaults here, in the same way as Trip. This lets
             * Gson's reflective writes replace them.
             */
            public Path() {
                this.location = "";
                this.speed = "";
                this.speedUnit = "";
                this.status = "";
                this.time = "";
            }

            public final double getAngle() {
                return this.angle;
            }

            public final double getKm() {
                return this.km;
            }

            public final double getLat() {
                return this.lat;
            }

            public final String getLocation() {
                return this.location;
            }

            public final double getLon() {
                return this.lon;
            }

            public final Object getMarker() {
                return this.marker;
            }

            public final long getMillis() {
                return this.millis;
            }

            public final String getSpeed() {
                return this.speed;
            }

            public final String getSpeedUnit() {
                return this.speedUnit;
            }

            public final String getStatus() {
                return this.status;
            }

            public final String getTime() {
                return this.time;
            }

            /**
             * Builds a fresh LatLng on each call. A point missing lat and lon gives 0,0, because
             * both doubles default to zero.
             */
            public final LatLng position() {
                return new LatLng(this.lat, this.lon);
            }

            public final void setMarker(Object marker) {
                this.marker = marker;
            }
        }

        /**
         * Returns the live list, so adding or removing alerts here changes the trip itself.
         */
        public final ArrayList<Alert> getAlerts() {
            return this.alerts;
        }

        public final int getAlertsCount() {
            return this.alertsCount;
        }

        public final int getAvgSpeed() {
            return this.avgSpeed;
        }

        public final String getDate() {
            return this.date;
        }

        public final float getDistanceCount() {
            return this.distanceCount;
        }

        public final String getDriverInfo() {
            return this.driverInfo;
        }

        public final String getEndDate() {
            return this.endDate;
        }

        public final double getEndLat() {
            return this.endLat;
        }

        public final String getEndLocation() {
            return this.endLocation;
        }

        public final double getEndLon() {
            return this.endLon;
        }

        public final long getEndMillis() {
            return this.endMillis;
        }

        public final String getEndTime() {
            return this.endTime;
        }

        public final int getNoOfAlert() {
            return this.noOfAlert;
        }

        public final int getNoOfIdle() {
            return this.noOfIdle;
        }

        /**
         * Also a live list, so edits made by playback code land directly in this trip.
         */
        public final ArrayList<Path> getPath() {
            return this.path;
        }

        public final String getStartDate() {
            return this.startDate;
        }

        public final double getStartLat() {
            return this.startLat;
        }

        public final String getStartLocation() {
            return this.startLocation;
        }

        public final double getStartLon() {
            return this.startLon;
        }

        public final long getStartMillis() {
            return this.startMillis;
        }

        public final String getStartTime() {
            return this.startTime;
        }

        public final String getTimeCount() {
            return this.timeCount;
        }

        public final double getTotalDistance() {
            return this.totalDistance;
        }

        public final String getTotalDuration() {
            return this.totalDuration;
        }

        public final int getTripCount() {
            return this.tripCount;
        }

        public final int getTripId() {
            return this.tripId;
        }

        public final void setAlertsCount(int alertsCount) {
            this.alertsCount = alertsCount;
        }

        public final void setDistanceCount(float distanceCount) {
            this.distanceCount = distanceCount;
        }

        public final void setEndMillis(long endMillis) {
            this.endMillis = endMillis;
        }

        public final void setStartMillis(long startMillis) {
            this.startMillis = startMillis;
        }

        public final void setTimeCount(String timeCount) {
            this.timeCount = timeCount;
        }

        public final void setTripCount(int tripCount) {
            this.tripCount = tripCount;
        }
    }

    /**
     * A halt along the route. Unlike the other nested types, every field has a setter, and the
     * String fields use inline defaults because none of them is final.
     */
    public static final class Stoppage {
        @SerializedName("arrival")
        private String arrival = "";
        @SerializedName("avg_speed")
        private int avgSpeed;
        @SerializedName("departure")
        private String departure = "";
        @SerializedName("halt")
        private String halt = "";
        @SerializedName("lat")
        private double lat;
        @SerializedName("location")
        private String location = "";
        @SerializedName("lon")
        private double lon;
        private Object marker;
        @SerializedName("max_speed")
        private int maxSpeed;
        @SerializedName("millis")
        private long millis;
        /**
         * Has no JSON key mapping. It stays 0 until setStoppageNumber assigns it.
         */
        private int stoppageNumber;

        public final String getArrival() {
            return this.arrival;
        }

        public final int getAvgSpeed() {
            return this.avgSpeed;
        }

        public final String getDeparture() {
            return this.departure;
        }

        public final String getHalt() {
            return this.halt;
        }

        public final double getLat() {
            return this.lat;
        }

        public final String getLocation() {
            return this.location;
        }

        public final double getLon() {
            return this.lon;
        }

        public final Object getMarker() {
            return this.marker;
        }

        public final int getMaxSpeed() {
            return this.maxSpeed;
        }

        public final long getMillis() {
            return this.millis;
        }

        public final int getStoppageNumber() {
            return this.stoppageNumber;
        }

        /**
         * Same LatLng rules as the other position() methods: latitude is clamped and longitude
         * wrapped.
         */
        public final LatLng position() {
            return new LatLng(this.lat, this.lon);
        }

        public final void setArrival(String arrival) {
            this.arrival = arrival;
        }

        public final void setAvgSpeed(int avgSpeed) {
            this.avgSpeed = avgSpeed;
        }

        public final void setDeparture(String departure) {
            this.departure = departure;
        }

        public final void setHalt(String halt) {
            this.halt = halt;
        }

        public final void setLat(double lat) {
            this.lat = lat;
        }

        public final void setLocation(String location) {
            this.location = location;
        }

        public final void setLon(double lon) {
            this.lon = lon;
        }

        public final void setMarker(Object marker) {
            this.marker = marker;
        }

        public final void setMaxSpeed(int maxSpeed) {
            this.maxSpeed = maxSpeed;
        }

        public final void setMillis(long millis) {
            this.millis = millis;
        }

        public final void setStoppageNumber(int stoppageNumber) {
            this.stoppageNumber = stoppageNumber;
        }
    }
}
