/** Stand-in for the AMap SDK's UiSettings: only keeps the flags (the stand-in map draws no controls). */
package com.amap.api.maps;

public final class UiSettings {

    private boolean scaleControls;
    private boolean myLocationButton;
    private boolean zoomControls = true;
    private boolean compass;

    UiSettings() {
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControls = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButton = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }
}
