package app.map.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.di.AppServices;
import app.di.DefaultAppServices;
import app.prefs.PreferenceStore;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.RuntimeRemoteException;
import com.welratec.minitrakzee.R;
import com.welratec.minitrakzee.base.map.mapscaleview.MapScaleView;

import g0.l.b.q;

import java.util.HashMap;

import n.f.a.c.f.c;
import n.f.a.c.j.g;
import n.f.a.c.j.k;
import n.f.a.c.j.o;

/**
 * Hosts a child map fragment and applies stored preferences when the map becomes ready.
 */
public final class MapFragment extends Fragment implements n.f.a.c.j.d {

    /**
     * Optional. When set, it gets the map after the preference-driven settings, so its changes
     * override them.
     */
    public MapStyleConfigurer mapProvider;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * A lazily built cache of looked-up views keyed by id. It is cleared in onDestroyView.
     */
    public HashMap viewCache;

    @Override
    public View onCreateView(
        LayoutInflater inflater,
        ViewGroup container,
        Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.lay_base_google_map, container, false);
        n.f.a.c.j.f mapFragment = new n.f.a.c.j.f();

        // The map fragment goes into the child manager, so its lifetime follows this fragment.
        final q childFragmentManager = this.getChildFragmentManager();
        g0.l.b.a_2 transaction = new g0.l.b.a_2(childFragmentManager);
        transaction.g(R.id.baseMapContainer, mapFragment);
        transaction.d();

        // Request the map: call the delegate directly if created, else queue this callback
        n.f.a.c.c.a_2.h("getMapAsync must be called on the main thread.");
        n.f.a.c.j.f.b delegateHolder = mapFragment.a;
        c delegate = delegateHolder.a;
        if (delegate != null) {
            n.f.a.c.j.f.a_2 mapDelegate = (n.f.a.c.j.f.a_2) delegate;
            try {
                mapDelegate.b.g0(new k(this));
            } catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        } else {
            delegateHolder.h.add(this);
        }
        return view;
    }

    @Override
    public void b(final n.f.a.c.j.b googleMap) {//Called when the map is ready to be used.
        // Services are created on first use and reused afterwards.
        if (DefaultAppServices.instance == null) {
            DefaultAppServices.instance = new DefaultAppServices();
        }
        AppServices services = DefaultAppServices.instance;
        PreferenceStore preferences = services.preferences();

        LatLng latLng = preferences.getObject("userRegion",
                LatLng.class);
        googleMap.e(n.f.a.c.c.a_2
                .I(latLng, 4.0F));

        boolean isTrafficLayer = preferences.getFlag("isTrafficLayer");
        // Each remote map call wraps RemoteException in the unchecked RuntimeRemoteException, so
        // failures propagate instead of being swallowed.
        try {
            googleMap.a.N0(isTrafficLayer);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }


        g uiSettings;
        try {
            // The settings wrapper is created once and stored on the map object for later calls.
            if (googleMap.b == null) {
                googleMap.b = new g(googleMap.a.w());
            }
            uiSettings = googleMap.b;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
        try {
            uiSettings.a.C(false);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // Stored layer ids 1–4 map to 1, 2, 4, 3, so ids 3 and 4 swap values. Any other id changes
        // nothing, and read failures are only logged.
        try {
            int mapLayerId = preferences.getIntValue("mapLayerId");
            switch (mapLayerId) {
                case 1:
                    googleMap.g(1);
                    break;
                case 2:
                    googleMap.g(2);
                    break;
                case 3:
                    googleMap.g(4);
                    break;
                case 4:
                    googleMap.g(3);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An undefined night mode is treated like light mode, and passing null clears any custom
        // style.
        int currentNightMode = requireContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (currentNightMode) {
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            case Configuration.UI_MODE_NIGHT_NO: // Night mode is not active, we're using the light theme
                googleMap.f(null);
                break;
            case Configuration.UI_MODE_NIGHT_YES: // Night mode is active, we're using dark theme
                googleMap.f(n.f.a.c.j.i.f.f(getContext(),R.raw.google_dark_map_style));
                break;
        }

        if(mapProvider!=null) {
            mapProvider.configureMap(googleMap);
        }

        // Runs whenever the camera stops. It recomputes the scale bar from the current zoom and
        // latitude, since distance per pixel varies with latitude.
        n.f.a.c.j.b.b_2 cameraIdleListener = new n.f.a.c.j.b.b_2() {
            @Override
            public final void a() {
                // Look up the scale view, caching it by id
                if (viewCache == null) {
                    viewCache = new HashMap();
                }
                View cached = (View) viewCache.get(R.id.baseMapScaleView);
                // A miss is looked up in the current root view and cached. If no view exists yet,
                // nothing is cached and the next idle event tries again.
                if (cached == null) {
                    View root = getView();
                    if (root != null) {
                        cached = root.findViewById(R.id.baseMapScaleView);
                        viewCache.put(R.id.baseMapScaleView, cached);
                    }
                }
                MapScaleView it = (MapScaleView) cached;
                if (it != null) {
                    float zoomLevel = googleMap.d().b;
                    double latitude = googleMap.d().a.a;
                    it.scales = it.scaleCalculator.calculate(zoomLevel, latitude);
                    it.invalidate();
                }

            }
        };
        try {
            googleMap.a.r(new o(cameraIdleListener));
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed view hierarchy and must not be reused by a later
        // view.
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

}
