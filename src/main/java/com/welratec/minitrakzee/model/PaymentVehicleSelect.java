/*
 * Summarises a vehicle selection for payment, read from JSON by Gson. It holds the chosen
 * duration's id and name, a vehicle id string, a total vehicle count, and counts of expired,
 * soon-expired and sufficient vehicles. Values are only stored and returned, and nothing checks
 * that the three counts add up to the total. The class does not implement Serializable, unlike
 * most of the payment models.
 */
package com.welratec.minitrakzee.model;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class PaymentVehicleSelect {
    @SerializedName("duration_id")
    private int durationId;
    @SerializedName("total_no_expired_vehicle")
    private int totalNoExpiredVehicle;
    @SerializedName("total_no_soon_expired_vehicle")
    private int totalNoSoonExpiredVehicle;
    @SerializedName("total_no_sufficient_vehicle")
    private int totalNoSufficientVehicle;
    /**
     * Kept as one string. Nothing here splits or parses it.
     */
    @SerializedName("vehicle_id")
    private String vehicleId = "";
    /**
     * The total is a String while the three state counts are ints. Gson reads a JSON number here
     * as its text, so 12 becomes "12", and callers must parse it before doing arithmetic with the
     * other counts.
     */
    @SerializedName("total_no_vehicle")
    private String totalNoVehicle = "";
    @SerializedName("duration_name")
    private String durationName = "";

    public final int getDurationId() {
        return this.durationId;
    }

    public final String getDurationName() {
        return this.durationName;
    }

    public final int getTotalNoExpiredVehicle() {
        return this.totalNoExpiredVehicle;
    }

    public final int getTotalNoSoonExpiredVehicle() {
        return this.totalNoSoonExpiredVehicle;
    }

    public final int getTotalNoSufficientVehicle() {
        return this.totalNoSufficientVehicle;
    }

    public final String getTotalNoVehicle() {
        return this.totalNoVehicle;
    }

    public final String getVehicleId() {
        return this.vehicleId;
    }

    public final void setDurationId(int durationId) {
        this.durationId = durationId;
    }

    public final void setDurationName(String durationName) {
        Intrinsics.checkNotNullParameter(durationName, "<set-?>");
        this.durationName = durationName;
    }

    public final void setTotalNoExpiredVehicle(int totalNoExpiredVehicle) {
        this.totalNoExpiredVehicle = totalNoExpiredVehicle;
    }

    public final void setTotalNoSoonExpiredVehicle(int totalNoSoonExpiredVehicle) {
        this.totalNoSoonExpiredVehicle = totalNoSoonExpiredVehicle;
    }

    public final void setTotalNoSufficientVehicle(int totalNoSufficientVehicle) {
        this.totalNoSufficientVehicle = totalNoSufficientVehicle;
    }

    public final void setTotalNoVehicle(String totalNoVehicle) {
        Intrinsics.checkNotNullParameter(totalNoVehicle, "<set-?>");
        this.totalNoVehicle = totalNoVehicle;
    }

    public final void setVehicleId(String vehicleId) {
        Intrinsics.checkNotNullParameter(vehicleId, "<set-?>");
        this.vehicleId = vehicleId;
    }
}
