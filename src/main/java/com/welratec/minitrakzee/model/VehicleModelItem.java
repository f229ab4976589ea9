/*
 * Pairs a numeric id with a model name parsed by Gson from the "id" and "model" keys. The name is
 * empty rather than null when the key is absent.
 */
package com.welratec.minitrakzee.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public final class VehicleModelItem implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("model")
    private String model = "";

    public final int getId() {
        return this.id;
    }

    public final String getModel() {
        return this.model;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setModel(String model) {
        this.model = model;
    }
}
