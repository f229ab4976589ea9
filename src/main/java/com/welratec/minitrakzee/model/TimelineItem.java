/*
 * Models a trip report: overall distance, average speed and per-state durations, plus an ordered
 * list of Timeline segments, each with a status code, start and end Location, distance, alert
 * count and duration. Gson fills the annotated fields, and callers set the rest. The report then
 * turns itself into localized table text: two methods build CellStyle header lists, and two others
 * build string rows whose column order must match those headers. Every duration is rendered by
 * splitting it with DateUtils.splitDuration into two number-and-label pairs.
 */
package com.welratec.minitrakzee.model;

import android.content.Context;

import com.welratec.minitrakzee.R;

import java.io.Serializable;
import java.util.ArrayList;

import app.pdf.CellStyle;
import app.util.DateUtils;
import app.helpers.StringHelper;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class TimelineItem implements Serializable {
    private String vehicleNumber = "";
    private String fromTime = "";
    private String toTime = "";
    /**
     * The totals for the whole report appear in the summary row, with each unit string printed
     * after its value.
     */
    @SerializedName("distance")
    private double distance;
    @SerializedName("distance_unit")
    private String distanceUnit = "";
    @SerializedName("average_speed")
    private int averageSpeed;
    @SerializedName("speed_unit")
    private String averageSpeedUnit = "";
    /**
     * The three state durations are raw long values handed to DateUtils.splitDuration for display;
     * this class neither sums them nor checks them against each other.
     */
    @SerializedName("running_duration")
    private long runningDuration;
    @SerializedName("idle_duration")
    private long idleDuration;
    @SerializedName("parking_duration")
    private long parkingDuration;
    /**
     * Starts as an empty list, and the setter refuses null, so code here can iterate it without a
     * null check.
     */
    @SerializedName("timeline")
    private ArrayList<Timeline> timeline = new ArrayList<>();
    private String fileName = "";

    /**
     * One end of a segment. The detail row reads its duration text for the time column and its
     * location text for the address columns.
     */
    public static final class Location implements Serializable {
        @SerializedName("location")
        private String location = "";
        @SerializedName("lat")
        private double lat;
        @SerializedName("lng")
        private double lng;
        /**
         * Text, unlike Timeline.duration, which is a long; it is printed as given in the time
         * cell.
         */
        @SerializedName("duration")
        private String duration = "";
        @SerializedName("millis")
        private long millis;

        public final String getDuration() {
            return duration;
        }

        public final double getLat() {
            return lat;
        }

        public final double getLng() {
            return lng;
        }

        public final String getLocation() {
            return location;
        }

        public final long getMillis() {
            return millis;
        }

        public final void setDuration(String duration) {
            Intrinsics.checkNotNullParameter(duration, "<set-?>");
            this.duration = duration;
        }

        public final void setLat(double lat) {
            this.lat = lat;
        }

        public final void setLng(double lng) {
            this.lng = lng;
        }

        public final void setLocation(String location) {
            Intrinsics.checkNotNullParameter(location, "<set-?>");
            this.location = location;
        }

        public final void setMillis(long millis) {
            this.millis = millis;
        }
    }

    /**
     * One segment of the report; getTableRowData turns its fields into the seven cells of a detail
     * row.
     */
    public static final class Timeline implements Serializable {
        /**
         * status will contains
         *      0 - parking
         *      1 - running
         *      2 - idle
         */
        @SerializedName("status")
        private int status;
        /**
         * from and to have no initial value and their setters accept null, so either may be null;
         * getTableRowData substitutes empty text for a missing end.
         */
        @SerializedName("from")
        private Location sourceLocation;
        @SerializedName("to")
        private Location destinationLocation;
        @SerializedName("distance_unit")
        private String distanceUnit = "";
        @SerializedName("distance")
        private double distance;
        @SerializedName("alerts")
        private int alerts;
        @SerializedName("duration")
        private long duration;

        /**
         * Casts the result of splitDuration as a Pair of two (Number, String) pairs; any other
         * shape fails with ClassCastException. The output is the first number, its label, the
         * second number and its label, with a space passed between each, so parts ((1, a), (30,
         * b)) give 1, a, 30, b in that order. longValue drops any fraction. A static nested class
         * has no TimelineItem instance to call the outer copy, so it carries its own, and both
         * must change together.
         */
        private final String getTimeDuration(Context context, long duration) {
            Pair parts = DateUtils.splitDuration(context, duration);
            return StringHelper.newBuilderFrom(StringHelper.concatStrings(StringHelper.newBuilderFrom(StringHelper.concatStrings(StringHelper.newBuilderFrom(StringHelper.concatStrings(String.valueOf(((Number) ((Pair) parts.getFirst()).getFirst()).longValue()), " "))
                    .append(
                            (String) ((Pair) parts.getFirst()).getSecond())
                    .toString(), " "))
                    .append(String.valueOf(((Number) ((Pair) parts.getSecond()).getFirst()).longValue()))
                    .toString(), " "))
                    .append((String) ((Pair) parts.getSecond()).getSecond())
                    .toString();
        }

        /**
         * Maps the status code to a localized label. Any code other than 0, 1 or 2 yields an empty
         * string instead of throwing, so an unknown status leaves the first cell blank.
         */
        private final String getVehicleStatus(Context context, int status) {
            return status != 0 ? status != 1 ? status != 2 ? "" : context.getString(R.string.idle) : context.getString(R.string.running) : context.getString(R.string.parking);
        }

        public final int getAlerts() {
            return alerts;
        }

        public final Location getDestinationLocation() {
            return destinationLocation;
        }

        public final double getDistance() {
            return distance;
        }

        public final String getDistanceUnit() {
            return distanceUnit;
        }

        public final long getDuration() {
            return duration;
        }

        public final Location getSourceLocation() {
            return sourceLocation;
        }

        public final int getStatus() {
            return status;
        }

        /**
         * Builds one detail row of seven strings in the order of getTableHeaderData: status label,
         * time span, duration, start address, end address, distance with unit, and alert count.
         * Adding or reordering a cell here needs the same change to the headers.
         */
        public final ArrayList<String> getTableRowData(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            ArrayList<String> rowData = new ArrayList<>();
            rowData.add(getVehicleStatus(context, status));
            // A missing start gives empty text here, so the time cell still holds the to label and
            // the end's duration, with nothing before the first space.
            Location source = sourceLocation;
            String sourceDuration = source != null ? source.getDuration() : null;
            if (sourceDuration == null) {
                sourceDuration = "";
            }
            // The time cell is the start's duration text, the localized to label and the end's
            // duration text, with a space passed between each.
            StringBuilder timeBuilder = StringHelper.newBuilderFrom(StringHelper.concatStrings(StringHelper.newBuilderFrom(StringHelper.concatStrings(sourceDuration, " "))
                    .append(context.getString(R.string.to_label))
                    .toString(), " "));
            Location destination = destinationLocation;
            rowData.add(timeBuilder.append(destination != null ? destination.getDuration() : "").toString());
            // The length cell comes from the long duration field, not from the two Location
            // duration strings.
            rowData.add(getTimeDuration(context, duration));
            // Both addresses fall back to empty text when their Location is null, so the row
            // always keeps seven cells.
            Location startLocation = sourceLocation;
            String startAddress = startLocation != null ? startLocation.getLocation() : null;
            if (startAddress == null) {
                startAddress = "";
            }
            rowData.add(startAddress);
            Location endLocation = destinationLocation;
            String endAddress = endLocation != null ? endLocation.getLocation() : null;
            if (endAddress == null) {
                endAddress = "";
            }
            rowData.add(endAddress);
            // String.valueOf prints the double unrounded, e.g. 3.5 stays 3.5 and 2.0 stays 2.0
            // rather than 2, followed by a space and the unit.
            rowData.add(StringHelper.newBuilderFrom(StringHelper.concatStrings(String.valueOf(distance), " "))
                    .append(distanceUnit)
                    .toString());
            // The alert count is written as plain digits, 0 when there are none.
            rowData.add(String.valueOf(alerts));
            return rowData;
        }

        public final void setAlerts(int alerts) {
            this.alerts = alerts;
        }

        public final void setDestinationLocation(Location destinationLocation) {
            this.destinationLocation = destinationLocation;
        }

        public final void setDistance(double distance) {
            this.distance = distance;
        }

        public final void setDistanceUnit(String distanceUnit) {
            Intrinsics.checkNotNullParameter(distanceUnit, "<set-?>");
            this.distanceUnit = distanceUnit;
        }

        public final void setDuration(long duration) {
            this.duration = duration;
        }

        public final void setSourceLocation(Location sourceLocation) {
            this.sourceLocation = sourceLocation;
        }

        public final void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Same formatting as Timeline's private copy; here it renders the running, idle and parking
     * totals of the summary row.
     */
    private final String getTimeDuration(Context context, long duration) {
        Pair parts = DateUtils.splitDuration(context, duration);
        return StringHelper.newBuilderFrom(StringHelper.concatStrings(StringHelper.newBuilderFrom(StringHelper.concatStrings(StringHelper.newBuilderFrom(StringHelper.concatStrings(String.valueOf(((Number) ((Pair) parts.getFirst()).getFirst()).longValue()), " "))
                .append(
                        (String) ((Pair) parts.getFirst()).getSecond())
                .toString(), " "))
                .append(String.valueOf(((Number) ((Pair) parts.getSecond()).getFirst()).longValue()))
                .toString(), " "))
                .append((String) ((Pair) parts.getSecond()).getSecond())
                .toString();
    }

    public final int getAverageSpeed() {
        return averageSpeed;
    }

    public final String getAverageSpeedUnit() {
        return averageSpeedUnit;
    }

    public final double getDistance() {
        return distance;
    }

    public final String getDistanceUnit() {
        return distanceUnit;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getFromTime() {
        return fromTime;
    }

    public final long getIdleDuration() {
        return idleDuration;
    }

    public final long getParkingDuration() {
        return parkingDuration;
    }

    public final long getRunningDuration() {
        return runningDuration;
    }

    /**
     * Returns seven CellStyle headers whose order must match the cells of
     * Timeline.getTableRowData. Each label passes Kotlin's not-null check, which throws if
     * getString returns null. The arguments after the label differ per column, so keep them with
     * their label when reordering.
     */
    public final ArrayList<CellStyle> getTableHeaderData(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList<CellStyle> headers = new ArrayList<>();
        String vehicleEvent = context.getString(R.string.vehicle_event);
        Intrinsics.checkNotNullExpressionValue(vehicleEvent, "context.getString(R.string.vehicle_event)");
        headers.add(new CellStyle(vehicleEvent, 0, false, 0, 14));
        String time = context.getString(R.string.time);
        Intrinsics.checkNotNullExpressionValue(time, "context.getString(R.string.time)");
        headers.add(new CellStyle(time, 200, false, 0, 12));
        String durationLabel = context.getString(R.string.duration);
        Intrinsics.checkNotNullExpressionValue(durationLabel, "context.getString(R.string.duration)");
        headers.add(new CellStyle(durationLabel, 0, false, 0, 14));
        String startLocation = context.getString(R.string.start_location);
        Intrinsics.checkNotNullExpressionValue(startLocation, "context.getString(R.string.start_location)");
        headers.add(new CellStyle(startLocation, 200, false, 0, 12));
        String endLocation = context.getString(R.string.end_location);
        Intrinsics.checkNotNullExpressionValue(endLocation, "context.getString(R.string.end_location)");
        headers.add(new CellStyle(endLocation, 200, false, 0, 12));
        String distanceLabel = context.getString(R.string.distance);
        Intrinsics.checkNotNullExpressionValue(distanceLabel, "context.getString(R.string.distance)");
        headers.add(new CellStyle(distanceLabel, 0, false, 0, 14));
        String alert = context.getString(R.string.alert);
        Intrinsics.checkNotNullExpressionValue(alert, "context.getString(R.string.alert)");
        headers.add(new CellStyle(alert, 0, false, 8388613, 6));
        return headers;
    }

    /**
     * Returns the list itself, not a copy, so a caller that adds or removes segments changes this
     * report.
     */
    public final ArrayList<Timeline> getTimeline() {
        return timeline;
    }

    /**
     * Builds five summary cells in the order of getTimelineSummaryTableHeaderData: total distance
     * with unit, average speed with unit, then running, idle and parking time. averageSpeed is an
     * int, so it prints as e.g. 42 with no decimal part, while distance keeps its double form such
     * as 42.0.
     */
    public final ArrayList<String> getTimelineSummaryTableData(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList<String> summaryData = new ArrayList<>();
        summaryData.add(StringHelper.newBuilderFrom(StringHelper.concatStrings(String.valueOf(distance), " "))
                .append(distanceUnit)
                .toString());
        summaryData.add(StringHelper.newBuilderFrom(StringHelper.concatStrings(String.valueOf(averageSpeed), " "))
                .append(averageSpeedUnit)
                .toString());
        summaryData.add(getTimeDuration(context, runningDuration));
        summaryData.add(getTimeDuration(context, idleDuration));
        summaryData.add(getTimeDuration(context, parkingDuration));
        return summaryData;
    }

    /**
     * Five headers matching the summary cells; the running, idle and parking labels are the same
     * strings getVehicleStatus shows for codes 1, 2 and 0.
     */
    public final ArrayList<CellStyle> getTimelineSummaryTableHeaderData(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList<CellStyle> headers = new ArrayList<>();
        String distanceLabel = context.getString(R.string.distance);
        Intrinsics.checkNotNullExpressionValue(distanceLabel, "context.getString(R.string.distance)");
        headers.add(new CellStyle(distanceLabel, 0, false, 0, 14));
        String avgSpeed = context.getString(R.string.avg_speed);
        Intrinsics.checkNotNullExpressionValue(avgSpeed, "context.getString(R.string.avg_speed)");
        headers.add(new CellStyle(avgSpeed, 0, false, 0, 14));
        String running = context.getString(R.string.running);
        Intrinsics.checkNotNullExpressionValue(running, "context.getString(R.string.running)");
        headers.add(new CellStyle(running, 0, false, 0, 14));
        String idle = context.getString(R.string.idle);
        Intrinsics.checkNotNullExpressionValue(idle, "context.getString(R.string.idle)");
        headers.add(new CellStyle(idle, 0, false, 0, 14));
        String parking = context.getString(R.string.parking);
        Intrinsics.checkNotNullExpressionValue(parking, "context.getString(R.string.parking)");
        headers.add(new CellStyle(parking, 0, false, 0, 14));
        return headers;
    }

    public final String getToTime() {
        return toTime;
    }

    public final String getVehicleNumber() {
        return vehicleNumber;
    }

    public final void setAverageSpeed(int averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public final void setAverageSpeedUnit(String averageSpeedUnit) {
        Intrinsics.checkNotNullParameter(averageSpeedUnit, "<set-?>");
        this.averageSpeedUnit = averageSpeedUnit;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final void setDistanceUnit(String distanceUnit) {
        Intrinsics.checkNotNullParameter(distanceUnit, "<set-?>");
        this.distanceUnit = distanceUnit;
    }

    public final void setFileName(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "<set-?>");
        this.fileName = fileName;
    }

    public final void setFromTime(String fromTime) {
        Intrinsics.checkNotNullParameter(fromTime, "<set-?>");
        this.fromTime = fromTime;
    }

    public final void setIdleDuration(long idleDuration) {
        this.idleDuration = idleDuration;
    }

    public final void setParkingDuration(long parkingDuration) {
        this.parkingDuration = parkingDuration;
    }

    public final void setRunningDuration(long runningDuration) {
        this.runningDuration = runningDuration;
    }

    /**
     * Stores the given list reference without copying, so later changes made through the caller's
     * list show up here.
     */
    public final void setTimeline(ArrayList<Timeline> timeline) {
        Intrinsics.checkNotNullParameter(timeline, "<set-?>");
        this.timeline = timeline;
    }

    public final void setToTime(String toTime) {
        Intrinsics.checkNotNullParameter(toTime, "<set-?>");
        this.toTime = toTime;
    }

    public final void setVehicleNumber(String vehicleNumber) {
        Intrinsics.checkNotNullParameter(vehicleNumber, "<set-?>");
        this.vehicleNumber = vehicleNumber;
    }
}
