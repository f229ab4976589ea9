// Stand-in for Google Maps' BitmapDescriptor: play-services-maps is not on the build. An icon as
// BitmapDescriptorFactory made it: a drawable resource id or a bitmap.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The resource id given to fromResource, else 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap given to fromBitmap, else null. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
