package com.welratec.minitrakzee.model;

import java.io.Serializable;

import k0.o.c.i;

import n.f.c.s.b;

/**
 * Serializable. id defaults to 0 and name and type to "", and these are the values read back until
 * a setter runs.
 */
public final class ReminderTypeItem implements Serializable {
    @b("id")
    private int id;
    @b("name")
    private String name = "";
    @b("type")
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
        i.e(name, "<set-?>");
        this.name = name;
    }

    public final void setType(String type) {
        i.e(type, "<set-?>");
        this.type = type;
    }
}
