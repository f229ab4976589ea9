/*
 * Describes one selectable payment method read from JSON by Gson: a numeric id, a name, a key
 * string and a map of gateway settings. The map starts empty, and getGatewayDetails returns the
 * map itself. A lookup of an absent setting therefore yields null, and caller edits change this
 * item.
 */
package com.welratec.minitrakzee.model;

import java.io.Serializable;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class PaymentTypeItem implements Serializable {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name = "";
    @SerializedName("key")
    private String key = "";
    /**
     * Gson reads this from a JSON object whose values must be readable as strings. For example,
     * {"a":"x","b":5} gives a->"x" and b->"5", but a nested object as a value makes parsing fail.
     */
    @SerializedName("gateway_details")
    private HashMap<String, String> gatewayDetails = new HashMap<>();

    public final HashMap<String, String> getGatewayDetails() {
        return this.gatewayDetails;
    }

    public final int getId() {
        return this.id;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getName() {
        return this.name;
    }

    public final void setGatewayDetails(HashMap<String, String> gatewayDetails) {
        Intrinsics.checkNotNullParameter(gatewayDetails, "<set-?>");
        this.gatewayDetails = gatewayDetails;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setKey(String key) {
        Intrinsics.checkNotNullParameter(key, "<set-?>");
        this.key = key;
    }

    public final void setName(String name) {
        Intrinsics.checkNotNullParameter(name, "<set-?>");
        this.name = name;
    }
}
