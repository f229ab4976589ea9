/*
 * Holds one vehicle entry parsed by Gson from keys such as "id", "name", "type" and the two device
 * flags, with a setter for every field. The selection flag has no key mapping and is read through
 * isSelected() rather than a get-style accessor.
 */
package com.welratec.minitrakzee.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class VehicleBean implements Serializable {
    @SerializedName("device_attach")
    private boolean deviceAttach;
    @SerializedName("device_requested")
    private boolean deviceRequested;
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name = "";
    private boolean isSelected;
    @SerializedName("type")
    private String type = "";

    public final boolean getDeviceAttach() {
        return this.deviceAttach;
    }

    public final boolean getDeviceRequested() {
        return this.deviceRequested;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getType() {
        return this.type;
    }

    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setDeviceAttach(boolean deviceAttach) {
        this.deviceAttach = deviceAttach;
    }

    public final void setDeviceRequested(boolean deviceRequested) {
        this.deviceRequested = deviceRequested;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
