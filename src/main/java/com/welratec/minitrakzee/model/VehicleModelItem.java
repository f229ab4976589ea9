package com.welratec.minitrakzee.model;

import java.io.Serializable;

import n.f.c.s.b;

/**
 * Pairs a model name with its id. The id reads 0 and the model reads "" until they are set.
 */
public final class VehicleModelItem implements Serializable {
    @b("id")
    private int id;
    @b("model")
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
