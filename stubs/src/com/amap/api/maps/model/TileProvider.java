/** Stand-in for the AMap SDK's TileProvider: a marker type here; the stand-in map draws providers itself. */
package com.amap.api.maps.model;

public interface TileProvider {
}
