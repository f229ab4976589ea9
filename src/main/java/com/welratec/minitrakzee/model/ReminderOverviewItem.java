/*
 * Describes a reminder rule and the vehicles allotted to it, read from JSON by Gson. The rule
 * holds its reminder and type ids, a repeat interval by distance with a unit string, a repeat
 * interval in months, a vehicle total, a type name, and a nested list of AllocatedVehicle entries.
 * Each entry carries its distance since the last reminder, a last reminder time and an isAdded
 * flag with no declared key. Both classes are Serializable, so a whole rule and its list can pass
 * through Java serialization together.
 */
package com.welratec.minitrakzee.model;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ReminderOverviewItem implements Serializable {
    @SerializedName("reminder_id")
    private int reminderId;
    @SerializedName("reminder_type_id")
    private int reminderTypeId;
    /**
     * An int count whose unit sits in repeatEveryDistanceUnit. Nothing here uses that unit to
     * convert the number.
     */
    @SerializedName("repeat_every_distance")
    private int repeatEveryDistance;
    @SerializedName("repeat_every_month")
    private int repeatEveryMonth;
    /**
     * Stored as sent. Nothing ties it to allocatedVehicles.size(), so the two may differ.
     */
    @SerializedName("total_vehicle")
    private int totalVehicle;
    @SerializedName("reminder_type")
    private String reminderType = "";
    /**
     * Starts empty, and getAllocatedVehicles returns this list itself. Callers can add, remove or
     * flag entries in place, and those edits change this item.
     */
    @SerializedName("allocated_vehicle")
    private ArrayList<AllocatedVehicle> allocatedVehicles = new ArrayList<>();
    @SerializedName("repeat_every_distance_unit")
    private String repeatEveryDistanceUnit = "";

    /**
     * A static nested class, so an entry needs no enclosing ReminderOverviewItem instance and
     * serializes on its own.
     */
    public static final class AllocatedVehicle implements Serializable {
        @SerializedName("distance_cover_after_last_reminder")
        private int distanceCoverAfterLastReminder;
        /**
         * Has no SerializedName, so Gson maps it under its own field name, isAdded. Without that
         * key it stays false until setAdded changes it.
         */
        private boolean isAdded;
        /**
         * Read as a long. A fractional JSON value here makes Gson's long parsing fail.
         */
        @SerializedName("last_reminder_date")
        private long lastReminderDate;
        @SerializedName("vehicle_id")
        private int vehicleId;
        @SerializedName("vehicle_no")
        private String vehicleNo = "";
        @SerializedName("vehicle_type")
        private String vehicleType = "";

        public final int getDistanceCoverAfterLastReminder() {
            return this.distanceCoverAfterLastReminder;
        }

        public final long getLastReminderDate() {
            return this.lastReminderDate;
        }

        public final int getVehicleId() {
            return this.vehicleId;
        }

        public final String getVehicleNo() {
            return this.vehicleNo;
        }

        public final String getVehicleType() {
            return this.vehicleType;
        }

        public final boolean isAdded() {
            return this.isAdded;
        }

        /**
         * Only changes this entry's flag. The parent's totalVehicle and list are not touched.
         */
        public final void setAdded(boolean isAdded) {
            this.isAdded = isAdded;
        }

        public final void setDistanceCoverAfterLastReminder(int distanceCoverAfterLastReminder) {
            this.distanceCoverAfterLastReminder = distanceCoverAfterLastReminder;
        }

        public final void setLastReminderDate(long lastReminderDate) {
            this.lastReminderDate = lastReminderDate;
        }

        public final void setVehicleId(int vehicleId) {
            this.vehicleId = vehicleId;
        }

        public final void setVehicleNo(String vehicleNo) {
            Intrinsics.checkNotNullParameter(vehicleNo, "<set-?>");
            this.vehicleNo = vehicleNo;
        }

        public final void setVehicleType(String vehicleType) {
            Intrinsics.checkNotNullParameter(vehicleType, "<set-?>");
            this.vehicleType = vehicleType;
        }
    }

    public final ArrayList<AllocatedVehicle> getAllocatedVehicles() {
        return this.allocatedVehicles;
    }

    public final int getReminderId() {
        return this.reminderId;
    }

    public final String getReminderType() {
        return this.reminderType;
    }

    public final int getReminderTypeId() {
        return this.reminderTypeId;
    }

    public final int getRepeatEveryDistance() {
        return this.repeatEveryDistance;
    }

    public final String getRepeatEveryDistanceUnit() {
        return this.repeatEveryDistanceUnit;
    }

    public final int getRepeatEveryMonth() {
        return this.repeatEveryMonth;
    }

    public final int getTotalVehicle() {
        return this.totalVehicle;
    }

    public final void setAllocatedVehicles(ArrayList<AllocatedVehicle> allocatedVehicles) {
        Intrinsics.checkNotNullParameter(allocatedVehicles, "<set-?>");
        this.allocatedVehicles = allocatedVehicles;
    }

    public final void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }

    public final void setReminderType(String reminderType) {
        Intrinsics.checkNotNullParameter(reminderType, "<set-?>");
        this.reminderType = reminderType;
    }

    public final void setReminderTypeId(int reminderTypeId) {
        this.reminderTypeId = reminderTypeId;
    }

    public final void setRepeatEveryDistance(int repeatEveryDistance) {
        this.repeatEveryDistance = repeatEveryDistance;
    }

    public final void setRepeatEveryDistanceUnit(String repeatEveryDistanceUnit) {
        Intrinsics.checkNotNullParameter(repeatEveryDistanceUnit, "<set-?>");
        this.repeatEveryDistanceUnit = repeatEveryDistanceUnit;
    }

    public final void setRepeatEveryMonth(int repeatEveryMonth) {
        this.repeatEveryMonth = repeatEveryMonth;
    }

    public final void setTotalVehicle(int totalVehicle) {
        this.totalVehicle = totalVehicle;
    }
}
