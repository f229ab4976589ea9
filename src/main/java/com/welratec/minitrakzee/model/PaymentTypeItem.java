package com.welratec.minitrakzee.model;

import java.io.Serializable;
import java.util.HashMap;

import k0.o.c.i;

import n.f.c.s.b;

/**
 * Serializable, and gatewayDetails is a HashMap, which is itself Serializable. getGatewayDetails
 * returns the stored map, so a caller's put changes this item, and a missing key reads as null
 * from get.
 */
public final class PaymentTypeItem implements Serializable {
    @b("id")
    private int id;
    @b("name")
    private String name = "";
    @b("key")
    private String key = "";
    @b("gateway_details")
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
        i.e(gatewayDetails, "<set-?>");
        this.gatewayDetails = gatewayDetails;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setKey(String key) {
        i.e(key, "<set-?>");
        this.key = key;
    }

    public final void setName(String name) {
        i.e(name, "<set-?>");
        this.name = name;
    }
}
