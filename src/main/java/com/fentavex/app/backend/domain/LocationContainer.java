/*
 * Wraps a list of GeoLocation values; the list stays null until filled, and toString prints it.
 */
package com.fentavex.app.backend.domain;

import java.util.List;

public class LocationContainer  {

    private List<GeoLocation> locations;

    public List<GeoLocation> getLocations() {
        return locations;
    }

    @Override
    public String toString() {
        return "LocationContainer{" +
                "locations=" + locations +
                '}';
    }
}
