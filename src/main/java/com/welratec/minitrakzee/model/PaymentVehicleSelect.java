package com.welratec.minitrakzee.model;

import k0.o.c.i;

import n.f.c.s.b;

/**
 * Not Serializable. The three per-state counts are int but totalNoVehicle is a String, so
 * comparing or adding them needs totalNoVehicle parsed first.
 */
public final class PaymentVehicleSelect {
    /**
     * durationId is an int here but a String in PaymentOverviewItem, so moving the value between
     * the two needs a conversion.
     */
    @b("duration_id")
    private int durationId;
    @b("total_no_expired_vehicle")
    private int totalNoExpiredVehicle;
    @b("total_no_soon_expired_vehicle")
    private int totalNoSoonExpiredVehicle;
    @b("total_no_sufficient_vehicle")
    private int totalNoSufficientVehicle;
    /**
     * vehicleId is a String here, while ReminderAcknowledgeOverviewBean and AllocatedVehicle hold
     * vehicleId as an int.
     */
    @b("vehicle_id")
    private String vehicleId = "";
    @b("total_no_vehicle")
    private String totalNoVehicle = "";
    @b("duration_name")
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
        i.e(durationName, "<set-?>");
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
        i.e(totalNoVehicle, "<set-?>");
        this.totalNoVehicle = totalNoVehicle;
    }

    public final void setVehicleId(String vehicleId) {
        i.e(vehicleId, "<set-?>");
        this.vehicleId = vehicleId;
    }
}
