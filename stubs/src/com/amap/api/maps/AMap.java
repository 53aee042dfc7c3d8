/** Stand-in for the AMap SDK's AMap controller: keeps the camera and the overlays that MapView draws. */
package com.amap.api.maps;

import android.graphics.PointF;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TextOptions;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMap {

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private static final float MIN_ZOOM = 3;
    private static final float MAX_ZOOM = 19;

    private final MapView mapView;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Object> overlays = new CopyOnWriteArrayList<>();
    private volatile CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener onMarkerClickListener;
    private OnMapClickListener onMapClickListener;

    AMap(MapView mapView) {
        this.mapView = mapView;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        CameraPosition c = camera;
        float zoom = update.relative ? c.zoom + update.zoomDelta : update.getCameraUpdateFactoryDelegate().zoom;
        if (update.relative) {
            update.getCameraUpdateFactoryDelegate().zoom = zoom;
        }
        CameraPosition p = update.position;
        camera = new CameraPosition(p != null ? p.target : c.target,
                Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)),
                p != null ? p.tilt : c.tilt, p != null ? p.bearing : c.bearing);
        mapView.mapChanged();
    }

    /**
     * Applies the update at once through moveCamera, whereas AMap animates the camera over time.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public Projection getProjection() {
        CameraPosition c = camera;
        return new Projection(c.target, c.zoom, mapView.mapWidth(), mapView.mapHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        return add(new Marker(this, options));
    }

    public Polyline addPolyline(PolylineOptions options) {
        return add(new Polyline(options));
    }

    public Polygon addPolygon(PolygonOptions options) {
        return add(new Polygon(this, options));
    }

    public Circle addCircle(CircleOptions options) {
        return add(new Circle(options));
    }

    public Text addText(TextOptions options) {
        return add(new Text(options));
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        return add(new TileOverlay(options));
    }

    private <T> T add(T overlay) {
        overlays.add(overlay);
        mapView.mapChanged();
        return overlay;
    }

    /** Removes every overlay and closes an open info window. */
    public void clear() {
        overlays.clear();
        mapView.hideInfoWindow(null);
        mapView.mapChanged();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    /**
     * No location dot is ever drawn here, and setMyLocationStyle above is ignored too, whereas
     * AMap shows the user's position when this is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /** The markers currently on the map. */
    public List<Marker> getMapScreenMarkers() {
        // Every added marker is listed here, even one outside the view, whereas AMap lists only
        // markers on the current screen.
        List<Marker> markers = new ArrayList<>();
        for (Object o : overlays) {
            if (o instanceof Marker) {
                markers.add((Marker) o);
            }
        }
        return markers;
    }

    /** Stand-in only: every overlay currently added, in the order added. */
    public List<Object> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /** Stand-in plumbing for Marker: removes the marker and its info window. */
    public void removeMarker(Marker marker) {
        mapView.hideInfoWindow(marker);
        removeOverlay(marker);
    }

    /** Stand-in plumbing for a shape's remove(). */
    public void removeOverlay(Object overlay) {
        overlays.remove(overlay);
        mapView.mapChanged();
    }

    /** Stand-in plumbing for Marker: redraws after the marker moved or turned. */
    public void markerChanged() {
        mapView.mapChanged();
    }

    /** Stand-in plumbing for Marker.showInfoWindow: asks the adapter for the view and shows it above the marker. */
    public void showInfoWindow(Marker marker) {
        // Without an adapter nothing opens here, whereas AMap falls back to a default window
        // showing the marker's title and snippet.
        if (infoWindowAdapter == null) {
            return;
        }
        View view = infoWindowAdapter.getInfoWindow(marker);
        if (view == null) {
            view = infoWindowAdapter.getInfoContents(marker);
        }
        if (view != null) {
            mapView.showInfoWindow(marker, view);
        }
    }

    /** Stand-in plumbing for Marker.hideInfoWindow. */
    public void hideInfoWindow(Marker marker) {
        mapView.hideInfoWindow(marker);
    }

    /** A tap at view pixel (x, y): the topmost marker within radius gets it first, else the map. */
    void onTap(float x, float y, float radius) {
        Projection projection = getProjection();
        List<Marker> markers = getMapScreenMarkers();
        for (int i = markers.size() - 1; i >= 0; i--) {
            PointF p = projection.toScreen(markers.get(i).getPosition());
            if (Math.hypot(p.x - x, p.y - y) <= radius) {
                if (onMarkerClickListener != null && onMarkerClickListener.onMarkerClick(markers.get(i))) {
                    return;
                }
                break;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(projection.fromScreen(x, y));
        }
    }
}
