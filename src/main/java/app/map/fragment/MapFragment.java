/*
 * Hosts a SupportMapFragment in a child container and configures the map once it is ready. The
 * camera position, traffic layer and map type come from stored preferences, and the style follows
 * the night mode. An optional MapStyleConfigurer then gets the map last, and a camera-idle
 * listener updates the scale view. viewCache is shared by that listener and onDestroyView.
 */
package app.map.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.di.AppServices;
import app.di.DefaultAppServices;
import app.prefs.PreferenceStore;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.base.map.mapscaleview.MapScaleView;

import java.util.HashMap;

public final class MapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Must be set before onMapReady runs to take effect; when it is null the extra configuration
     * is skipped.
     */
    public MapStyleConfigurer mapProvider;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Maps a view id to its View. It is created lazily by the camera-idle listener and cleared in
     * onDestroyView, so a new view hierarchy is looked up again.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.lay_base_google_map, container, false);
        SupportMapFragment mapFragment = new SupportMapFragment();

        final FragmentManager childFragmentManager = this.getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // Each call to onCreateView replaces the container's content with a new
        // SupportMapFragment, and commit applies it asynchronously.
        transaction.replace(R.id.baseMapContainer, mapFragment);
        transaction.commit();

        // Request the map: call the delegate directly if created, else queue this callback
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {//Called when the map is ready to be used.
        // Creates the shared services instance on first use if nothing has set it yet.
        if (DefaultAppServices.instance == null) {
            DefaultAppServices.instance = new DefaultAppServices();
        }
        AppServices services = DefaultAppServices.instance;
        PreferenceStore preferences = services.preferences();

        // The stored userRegion is read as a LatLng, and the camera jumps there at zoom level 4
        // without animation.
        LatLng latLng = preferences.getObject("userRegion",
                LatLng.class);
        googleMap.moveCamera(CameraUpdateFactory
                .newLatLngZoom(latLng, 4.0F));

        boolean isTrafficLayer = preferences.getFlag("isTrafficLayer");
        googleMap.setTrafficEnabled(isTrafficLayer);


        UiSettings uiSettings;
        uiSettings = googleMap.getUiSettings();
        // The map toolbar is turned off no matter what the preferences hold.
        uiSettings.setMapToolbarEnabled(false);

        // If reading the layer id throws, the error is printed and the map keeps its current type.
        try {
            int mapLayerId = preferences.getIntValue("mapLayerId");
            // Stored ids 1 and 2 pass through unchanged, 3 and 4 are swapped to 4 and 3, and any
            // other id leaves the map type as it is.
            switch (mapLayerId) {
                case 1:
                    googleMap.setMapType(1);
                    break;
                case 2:
                    googleMap.setMapType(2);
                    break;
                case 3:
                    googleMap.setMapType(4);
                    break;
                case 4:
                    googleMap.setMapType(3);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Masking uiMode keeps only the night bits. UNDEFINED is treated like NO and clears any
        // custom style with null.
        int currentNightMode = requireContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            case Configuration.UI_MODE_NIGHT_NO: // Night mode is not active, we're using the light theme
                googleMap.setMapStyle(null);
                break;
            case Configuration.UI_MODE_NIGHT_YES: // Night mode is active, we're using dark theme
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(),R.raw.google_dark_map_style));
                break;
        }

        // The configurer runs after all the settings above, so anything it sets overrides them.
        if(mapProvider!=null) {
            mapProvider.configureMap(googleMap);
        }

        // Runs each time the camera settles after a move, including the initial moveCamera.
        GoogleMap.OnCameraIdleListener cameraIdleListener = new GoogleMap.OnCameraIdleListener() {
            @Override
            public final void onCameraIdle() {
                // Look up the scale view, caching it by id
                if (viewCache == null) {
                    viewCache = new HashMap();
                }
                // When getView is null, nothing is cached and the next idle event tries again; a
                // failed findViewById is stored as null and is also retried.
                View cached = (View) viewCache.get(R.id.baseMapScaleView);
                if (cached == null) {
                    View root = getView();
                    if (root != null) {
                        cached = root.findViewById(R.id.baseMapScaleView);
                        viewCache.put(R.id.baseMapScaleView, cached);
                    }
                }
                MapScaleView it = (MapScaleView) cached;
                if (it != null) {
                    float zoomLevel = googleMap.getCameraPosition().zoom;
                    double latitude = googleMap.getCameraPosition().target.latitude;
                    // The scale is recomputed from the current zoom and target latitude, and
                    // invalidate makes the view redraw with the new scales.
                    it.scales = it.scaleCalculator.computeScale(zoomLevel, latitude);
                    it.invalidate();
                }

            }
        };
        googleMap.setOnCameraIdleListener(cameraIdleListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            // Clearing drops references to the old views, so the next view hierarchy is looked up
            // fresh.
            cache.clear();
        }

    }

}
