// Stand-in for Google Maps' Polyline: play-services-maps is not on the build; only the members the
// app calls, plus getters a test can read. Keeps its state; nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final Collection<? super Polyline> owner;
    private List<LatLng> points;
    private final float width;
    private final int color;
    private boolean visible = true;
    private boolean removed;

    /** Made by GoogleMap.addPolyline; owner is the map's polyline list, which remove() leaves. */
    public Polyline(PolylineOptions options, Collection<? super Polyline> owner) {
        this.owner = owner;
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
    }

    /** A copy of the points. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        removed = true;
        if (owner != null) {
            owner.remove(this);
        }
    }

    public boolean isRemoved() {
        return removed;
    }
}
