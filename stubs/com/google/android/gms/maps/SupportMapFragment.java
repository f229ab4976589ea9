// Stand-in for Google Maps' SupportMapFragment: play-services-maps is not on the build (it needs
// the Play services app). A real androidx Fragment whose getMapAsync hands over its GoogleMap at
// once; its view is an empty frame whose size becomes the map's size.
package com.google.android.gms.maps;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public SupportMapFragment() {
    }

    private GoogleMap map() {
        if (map == null) {
            Context context = getContext();
            DisplayMetrics metrics = context != null ? context.getResources().getDisplayMetrics()
                    : Resources.getSystem().getDisplayMetrics();
            map = new GoogleMap(metrics.density, metrics.widthPixels, metrics.heightPixels);
        }
        return map;
    }

    /** Calls back with the map straight away. */
    public void getMapAsync(OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync must be called on the main thread.");
        }
        callback.onMapReady(map());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext()) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                map().setViewportSize(w, h);
            }
        };
    }
}
