// Stand-in for Google Maps' Polyline: play-services-maps is not on the build; only the members the
// app calls, plus getters a test can read. Keeps its state; nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline extends MapShape {
    private List<LatLng> points;
    private final float width;
    private final int color;
    private boolean visible = true;

    /** Made by GoogleMap.addPolyline; owner is the map's polyline list, which remove() leaves. */
    public Polyline(PolylineOptions options, Collection<? super Polyline> owner) {
        super(owner);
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
}
