/** Stand-in for the AMap search SDK's GeocodeResult (forward geocoding is never answered by the stand-in). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
