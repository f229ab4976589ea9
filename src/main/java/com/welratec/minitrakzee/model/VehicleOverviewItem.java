/*
 * Summary of one vehicle parsed by Gson: id, number, type and model, with a setter for each. The
 * strings start empty, so missing keys leave "" rather than null.
 */
package com.welratec.minitrakzee.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class VehicleOverviewItem implements Serializable {
    @SerializedName("vehicle_id")
    private int vehicleId;
    /**
     * Read from the "model" key, not "vehicle_model". Renaming the field keeps parsing intact, but
     * changing the annotation changes which key is read.
     */
    @SerializedName("model")
    private String vehicleModel = "";
    @SerializedName("vehicle_no")
    private String vehicleNo = "";
    @SerializedName("vehicle_type")
    private String vehicleType = "";

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleModel() {
        return this.vehicleModel;
    }

    public final String getVehicleNo() {
        return this.vehicleNo;
    }

    public final String getVehicleType() {
        return this.vehicleType;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public final void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public final void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }
}
