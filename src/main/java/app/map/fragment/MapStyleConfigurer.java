package app.map.fragment;

/**
 * Lets a caller adjust the GoogleMap after MapFragment's own setup.
 */
public interface MapStyleConfigurer {

    void configureMap(com.google.android.gms.maps.GoogleMap map);
}
