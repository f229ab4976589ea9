package com.welratec.minitrakzee.base;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The device's geocoder in the test host (robolectric.properties), in place of Robolectric's, which
 * answers no name lookup: it finds a country by its name or code, as a device's would for the
 * country of the user's profile, and answers its position (the backend stand-in's countries).
 * The app asks it nothing else.
 */
@Implements(Geocoder.class)
public class CountryGeocoder {
    private static final Object[][] COUNTRIES = {
            {"IN", "India", 20.5937, 78.9629},
            {"AE", "United Arab Emirates", 23.4241, 53.8478},
            {"GB", "United Kingdom", 55.3781, -3.4360},
    };

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        if (locationName == null) {
            throw new IllegalArgumentException("locationName == null");
        }
        List<Address> found = new ArrayList<>();
        for (Object[] country : COUNTRIES) {
            if (found.size() < maxResults && (locationName.trim().equalsIgnoreCase((String) country[0])
                    || locationName.trim().equalsIgnoreCase((String) country[1]))) {
                Address address = new Address(Locale.getDefault());
                address.setCountryCode((String) country[0]);
                address.setCountryName((String) country[1]);
                address.setFeatureName((String) country[1]);
                address.setLatitude((Double) country[2]);
                address.setLongitude((Double) country[3]);
                found.add(address);
            }
        }
        return found;
    }
}
