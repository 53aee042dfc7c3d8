/** Stand-in for the AMap location SDK's AMapLocation: a plain android.location.Location. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    AMapLocation(String provider) {
        super(provider);
    }
}
