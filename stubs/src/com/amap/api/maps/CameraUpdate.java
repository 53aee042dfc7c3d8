/** Stand-in for the AMap SDK's CameraUpdate: a camera change, applied at once by AMap.moveCamera/animateCamera. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    /** Holds the zoom the update sets (for zoomIn/zoomOut: filled in when applied). */
    public static final class Delegate {
        public float zoom;
    }

    final CameraPosition position;
    final boolean relative;
    final float zoomDelta;
    private final Delegate delegate = new Delegate();

    CameraUpdate(CameraPosition position, float zoom, boolean relative, float zoomDelta) {
        this.position = position;
        this.relative = relative;
        this.zoomDelta = zoomDelta;
        delegate.zoom = zoom;
    }

    public Delegate getCameraUpdateFactoryDelegate() {
        return delegate;
    }
}
