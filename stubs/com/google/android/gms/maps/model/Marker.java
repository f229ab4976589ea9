// Stand-in for Google Maps' Marker: play-services-maps is not on the build; only the members the
// app calls, plus getters a test can read. Keeps its state; nothing is drawn.
package com.google.android.gms.maps.model;

import java.util.Collection;

/**
 * Anchor, flatness, z-index and draggability are fixed when the marker is made here, while the
 * real Marker can change them later through setAnchor, setFlat, setZIndex and setDraggable.
 */
public final class Marker extends MapShape {
    private LatLng position;
    private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private boolean draggable;
    private final boolean flat;
    private boolean visible;
    private float rotation;
    private final float zIndex;
    private Object tag;

    /** Made by GoogleMap.addMarker; owner is the map's marker list, which remove() leaves. */
    public Marker(MarkerOptions options, Collection<? super Marker> owner) {
        super(owner);
        if (options.position == null) {
            throw new IllegalArgumentException("no position in MarkerOptions");
        }
        position = options.position;
        icon = options.icon;
        anchorU = options.anchorU;
        anchorV = options.anchorV;
        draggable = options.draggable;
        flat = options.flat;
        visible = options.visible;
        rotation = options.rotation;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng latLng) {
        if (latLng == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        position = latLng;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isFlat() {
        return flat;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
