/** Stand-in for the AMap SDK's CoordinateConverter: the stand-in map has no offset tiles, so coordinates pass through unchanged. */
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

public class CoordinateConverter {

    public enum CoordType {
        GPS
    }

    private LatLng latLng;

    public CoordinateConverter(Context context) {
    }

    public CoordinateConverter from(CoordType type) {
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.latLng = latLng;
        return this;
    }

    public LatLng convert() {
        return latLng;
    }
}
