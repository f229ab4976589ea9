// Stand-in for Google Maps' CameraUpdate: play-services-maps is not on the build. A camera move
// made by CameraUpdateFactory, applied by GoogleMap.moveCamera/animateCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Step {
        CameraPosition apply(CameraPosition current, int width, int height, float density);
    }

    private final Step step;

    CameraUpdate(Step step) {
        this.step = step;
    }

    CameraPosition apply(CameraPosition current, int width, int height, float density) {
        return step.apply(current, width, height, density);
    }
}
