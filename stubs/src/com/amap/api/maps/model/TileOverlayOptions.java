/** Stand-in for the AMap SDK's TileOverlayOptions. */
package com.amap.api.maps.model;

public final class TileOverlayOptions {

    TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider provider) {
        tileProvider = provider;
        return this;
    }
}
