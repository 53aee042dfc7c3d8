/** Stand-in for the AMap SDK's HeatmapTileProvider: keeps the points; the stand-in MapView draws a warm dot per point. */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class HeatmapTileProvider implements TileProvider {

    public static final class Builder {

        private Collection<LatLng> data = Collections.emptyList();

        public Builder data(Collection<LatLng> data) {
            this.data = data;
            return this;
        }

        public HeatmapTileProvider build() {
            return new HeatmapTileProvider(data);
        }
    }

    private final List<LatLng> data;

    private HeatmapTileProvider(Collection<LatLng> data) {
        this.data = Collections.unmodifiableList(new ArrayList<>(data));
    }

    public List<LatLng> getData() {
        return data;
    }
}
