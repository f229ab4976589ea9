/*
 * Holds one reminder type read from JSON by Gson: a numeric id, a name and a type string, each
 * with a plain getter and setter. The strings start empty, and the setters reject null. The class
 * is Serializable without a declared serialVersionUID, so changing its fields changes the derived
 * value.
 */
package com.welratec.minitrakzee.model;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ReminderTypeItem implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name = "";
    @SerializedName("type")
    private String type = "";

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getType() {
        return this.type;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }

    public final void setType(String type) {
        Intrinsics.checkNotNullParameter(type, "<set-?>");
        this.type = type;
    }
}
