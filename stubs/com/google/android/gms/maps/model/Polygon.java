// Stand-in for Google Maps' Polygon: play-services-maps is not on the build; only the members the
// app calls, plus getters a test can read. Keeps its state; nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon extends MapShape {
    private List<LatLng> points;
    private final float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private final int strokeJointType;

    /** Made by GoogleMap.addPolygon; owner is the map's polygon list, which remove() leaves. */
    public Polygon(PolygonOptions options, Collection<? super Polygon> owner) {
        super(owner);
        points = new ArrayList<>(options.points);
        strokeWidth = options.strokeWidth;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
        strokeJointType = options.strokeJointType;
    }

    /** A copy of the outline's points. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int color) {
        fillColor = color;
    }

    public int getStrokeJointType() {
        return strokeJointType;
    }
}
