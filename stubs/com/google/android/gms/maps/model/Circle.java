// Stand-in for Google Maps' Circle: play-services-maps is not on the build; only the members the
// app calls, plus getters a test can read. Keeps its state; nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle extends MapShape {
    private LatLng center;
    private final double radius;
    private final float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private final boolean visible;
    private final boolean clickable;

    /** Made by GoogleMap.addCircle; owner is the map's circle list, which remove() leaves. */
    public Circle(CircleOptions options, Collection<? super Circle> owner) {
        super(owner);
        if (options.center == null) {
            throw new IllegalArgumentException("no center in CircleOptions");
        }
        center = options.center;
        radius = options.radius;
        strokeWidth = options.strokeWidth;
        strokeColor = options.strokeColor;
        fillColor = options.fillColor;
        visible = options.visible;
        clickable = options.clickable;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public double getRadius() {
        return radius;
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

    public boolean isVisible() {
        return visible;
    }

    public boolean isClickable() {
        return clickable;
    }
}
