// Part of the Google Maps stand-ins, not a class of the real library: what Circle, Marker, Polygon
// and Polyline share, the map's list they are on, which remove() leaves.
package com.google.android.gms.maps.model;

import java.util.Collection;

abstract class MapShape {
    private final Collection<?> owner;
    private boolean removed;

    MapShape(Collection<?> owner) {
        this.owner = owner;
    }

    /** Takes the shape off its map. */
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
