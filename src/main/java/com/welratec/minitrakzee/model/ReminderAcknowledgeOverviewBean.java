/*
 * Holds one vehicle's reminder state: vehicle and reminder ids, vehicle type and number, a
 * reminder type code, distance, work-hour and monthly flags each paired with a message, the
 * distance and work-hour readings, and an overall message. Every field is final and set once by
 * the constructor, and only getters are offered, so an instance never changes after it is built.
 * The second constructor takes a bit mask, swaps the last message for an empty string when one bit
 * is set, and delegates to the first.
 */
package com.welratec.minitrakzee.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

/**
 * There is no no-argument constructor, so Gson builds instances without running either
 * constructor. Its null checks are skipped, and an absent key leaves a String field null and a
 * number or flag at zero or false.
 */
public final class ReminderAcknowledgeOverviewBean {
    @SerializedName("vehicle_id")
    private final int vehicleId;
    @SerializedName("reminder_id")
    private final int reminderId;
    @SerializedName("vehicle_type_id")
    private final int vehicleTypeId;
    @SerializedName("vehicle_type")
    private final String vehicleType;
    @SerializedName("vehicle_no")
    private final String vehicleNo;
    @SerializedName("reminder_type")
    private final int reminderType;
    /**
     * The three flags are independent. Nothing here requires exactly one of them to be true, so
     * several, or none, may be set together.
     */
    @SerializedName("distance_based")
    private final boolean distanceBased;
    @SerializedName("work_hour_based")
    private final boolean workHourBased;
    @SerializedName("monthly_based")
    private final boolean monthlyBased;
    @SerializedName("distance_msg")
    private final String distanceMsg;
    @SerializedName("work_hour_msg")
    private final String workHourMsg;
    @SerializedName("monthly_msg")
    private final String monthlyMsg;
    /**
     * A double, while workHour is an int. A fractional work_hour in the JSON, such as 2.5, cannot
     * be read into that int, and the parse fails.
     */
    @SerializedName("distance")
    private final double distance;
    @SerializedName("work_hour")
    private final int workHour;
    @SerializedName("reminder_msg")
    private final String reminderMsg;

    /**
     * Any null among the six String parameters throws before a field is assigned, so an object
     * built through this constructor never holds a null string. Numbers and flags are accepted as
     * given.
     */
    public ReminderAcknowledgeOverviewBean(int vehicleId, int reminderId, int vehicleTypeId, String vehicleType, String vehicleNo, int reminderType, boolean distanceBased, boolean workHourBased, boolean monthlyBased, String distanceMsg, String workHourMsg, String monthlyMsg, double distance, int workHour, String reminderMsg) {
        Intrinsics.checkNotNullParameter(vehicleType, "vehicleType");
        Intrinsics.checkNotNullParameter(vehicleNo, "vehicleNo");
        Intrinsics.checkNotNullParameter(distanceMsg, "distanceMsg");
        Intrinsics.checkNotNullParameter(workHourMsg, "workHourMsg");
        Intrinsics.checkNotNullParameter(monthlyMsg, "monthlyMsg");
        Intrinsics.checkNotNullParameter(reminderMsg, "reminderMsg");
        this.vehicleId = vehicleId;
        this.reminderId = reminderId;
        this.vehicleTypeId = vehicleTypeId;
        this.vehicleType = vehicleType;
        this.vehicleNo = vehicleNo;
        this.reminderType = reminderType;
        this.distanceBased = distanceBased;
        this.workHourBased = workHourBased;
        this.monthlyBased = monthlyBased;
        this.distanceMsg = distanceMsg;
        this.workHourMsg = workHourMsg;
        this.monthlyMsg = monthlyMsg;
        this.distance = distance;
        this.workHour = workHour;
        this.reminderMsg = reminderMsg;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final boolean getDistanceBased() {
        return this.distanceBased;
    }

    public final String getDistanceMsg() {
        return this.distanceMsg;
    }

    public final boolean getMonthlyBased() {
        return this.monthlyBased;
    }

    public final String getMonthlyMsg() {
        return this.monthlyMsg;
    }

    public final int getReminderId() {
        return this.reminderId;
    }

    public final String getReminderMsg() {
        return this.reminderMsg;
    }

    public final int getReminderType() {
        return this.reminderType;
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

    public final int getVehicleTypeId() {
        return this.vehicleTypeId;
    }

    public final int getWorkHour() {
        return this.workHour;
    }

    public final boolean getWorkHourBased() {
        return this.workHourBased;
    }

    public final String getWorkHourMsg() {
        return this.workHourMsg;
    }

    // Default-argument constructor: an empty reminder message is used when bit 0x4000 of the mask is set.
    public ReminderAcknowledgeOverviewBean(int vehicleId, int reminderId, int vehicleTypeId, String vehicleType, String vehicleNo, int reminderType, boolean distanceBased, boolean workHourBased, boolean monthlyBased, String distanceMsg, String workHourMsg, String monthlyMsg, double distance, int workHour, String reminderMsg, int mask, DefaultConstructorMarker marker) {
        // Example: with mask 16384 (bit 0x4000), reminderMsg becomes "" whatever was passed; with
        // mask 0, it passes through unchanged. No other bit has any effect, the marker is ignored,
        // and the other five strings are still null-checked by the delegated constructor.
        this(vehicleId, reminderId, vehicleTypeId, vehicleType, vehicleNo, reminderType, distanceBased, workHourBased, monthlyBased, distanceMsg, workHourMsg, monthlyMsg, distance, workHour, (mask & 16384) != 0 ? "" : reminderMsg);
    }
}
