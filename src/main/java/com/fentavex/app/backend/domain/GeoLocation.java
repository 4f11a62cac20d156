/*
 * Holds a postal code and place name, read-only here; toString() prints both, a null field shown
 * as "null", and is what LocationSelectionAdapter logs.
 */
package com.fentavex.app.backend.domain;

public class GeoLocation {

    private String postalCode;
    private String placeName;

    public String getPostalCode() {
        return postalCode;
    }

    public String getPlaceName() {
        return placeName;
    }

    @Override
    public String toString() {
        return "GeoLocation{" +
                "postalCode='" + postalCode + '\'' +
                ", placeName='" + placeName + '\'' +
                '}';
    }
}
