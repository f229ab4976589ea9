/*
 * Names the two map providers as constants.
 */
package app.map;

public enum MapProvider {
    MAP_PROVIDER_GOOGLE,
    MAP_PROVIDER_OSM
}
