/** Stand-in for the AMap SDK's MapView: a FrameLayout that plainly draws the overlays of its AMap (no tiles). */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.Text;
import com.amap.api.maps.model.TileOverlay;

import java.util.List;

public class MapView extends FrameLayout {

    private static final int BACKGROUND = Color.rgb(242, 239, 233);
    private static final int HEAT_COLOR = Color.argb(70, 255, 80, 0);

    private final AMap map = new AMap(this);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable relayout = new Runnable() {
        @Override
        public void run() {
            requestLayout();
        }
    };
    private volatile View infoWindow;
    private Marker infoMarker;
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    /**
     * These lifecycle calls do nothing here and the map draws without them, whereas AMap's MapView
     * needs onCreate before its map renders.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public AMap getMap() {
        return map;
    }

    int mapWidth() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int mapHeight() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    /** Redraws, and moves an open info window along with its marker; callable from any thread. */
    void mapChanged() {
        postInvalidate();
        if (infoWindow != null) {
            mainHandler.post(relayout);
        }
    }

    void showInfoWindow(Marker marker, View view) {
        if (infoWindow != null && infoWindow != view) {
            removeView(infoWindow);
        }
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        infoWindow = view;
        infoMarker = marker;
        requestLayout();
        invalidate();
    }

    /** Closes the info window if it belongs to the marker (any marker when null). */
    void hideInfoWindow(Marker marker) {
        if (infoWindow != null && (marker == null || marker == infoMarker)) {
            removeView(infoWindow);
            infoWindow = null;
            infoMarker = null;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (infoWindow != null && infoMarker != null) {
            PointF p = map.getProjection().toScreen(infoMarker.getPosition());
            Bitmap icon = infoMarker.getIcon() != null ? infoMarker.getIcon().getBitmap(getContext()) : null;
            int above = icon != null ? icon.getHeight() / 2 : 0;
            int w = infoWindow.getMeasuredWidth();
            int h = infoWindow.getMeasuredHeight();
            int l = Math.round(p.x - w / 2f);
            int b = Math.round(p.y) - above;
            infoWindow.layout(l, b - h, l + w, b);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        Projection projection = map.getProjection();
        float density = getResources().getDisplayMetrics().density;
        List<Object> overlays = map.getOverlays();
        for (Object o : overlays) {
            if (o instanceof Circle) {
                Circle c = (Circle) o;
                PointF p = projection.toScreen(c.getCenter());
                float r = projection.metersToPixels(c.getRadius(), c.getCenter().latitude);
                fill(c.getFillColor());
                canvas.drawCircle(p.x, p.y, r, paint);
                if (stroke(c.getStrokeColor(), c.getStrokeWidth())) {
                    canvas.drawCircle(p.x, p.y, r, paint);
                }
            } else if (o instanceof Polygon) {
                Polygon g = (Polygon) o;
                Path path = path(projection, g.getPoints(), true);
                fill(g.getFillColor());
                canvas.drawPath(path, paint);
                if (stroke(g.getStrokeColor(), g.getStrokeWidth())) {
                    canvas.drawPath(path, paint);
                }
            } else if (o instanceof Polyline) {
                Polyline l = (Polyline) o;
                if (stroke(l.getColor(), l.getWidth())) {
                    canvas.drawPath(path(projection, l.getPoints(), false), paint);
                }
            } else if (o instanceof TileOverlay && ((TileOverlay) o).getTileProvider() instanceof HeatmapTileProvider) {
                fill(HEAT_COLOR);
                for (LatLng latLng : ((HeatmapTileProvider) ((TileOverlay) o).getTileProvider()).getData()) {
                    PointF p = projection.toScreen(latLng);
                    canvas.drawCircle(p.x, p.y, 12 * density, paint);
                }
            }
        }
        for (Object o : overlays) {
            if (o instanceof Text) {
                drawText(canvas, projection, (Text) o);
            }
        }
        for (Object o : overlays) {
            if (o instanceof Marker) {
                drawMarker(canvas, projection, (Marker) o, density);
            }
        }
    }

    private void fill(int color) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    private boolean stroke(int color, float width) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        return width > 0;
    }

    private static Path path(Projection projection, List<LatLng> points, boolean close) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = projection.toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (close) {
            path.close();
        }
        return path;
    }

    private void drawText(Canvas canvas, Projection projection, Text text) {
        if (text.getText() == null || text.getPosition() == null) {
            return;
        }
        PointF p = projection.toScreen(text.getPosition());
        paint.setTextSize(text.getFontSize());
        float w = paint.measureText(text.getText());
        Paint.FontMetrics fm = paint.getFontMetrics();
        float h = fm.descent - fm.ascent;
        fill(text.getBackgroundColor());
        canvas.drawRect(new RectF(p.x - w / 2 - 4, p.y - h / 2 - 2, p.x + w / 2 + 4, p.y + h / 2 + 2), paint);
        fill(text.getFontColor());
        canvas.drawText(text.getText(), p.x - w / 2, p.y - (fm.ascent + fm.descent) / 2, paint);
    }

    private void drawMarker(Canvas canvas, Projection projection, Marker marker, float density) {
        PointF p = projection.toScreen(marker.getPosition());
        Bitmap bitmap = marker.getIcon() != null ? marker.getIcon().getBitmap(getContext()) : null;
        // An icon-less marker is a red dot here, whereas AMap shows its default pin.
        if (bitmap == null) {
            fill(Color.RED);
            canvas.drawCircle(p.x, p.y, 6 * density, paint);
            return;
        }
        canvas.save();
        // The rotate angle turns the icon counter-clockwise.
        canvas.rotate(-marker.getRotateAngle(), p.x, p.y);
        // The icon is centred on the position here, whereas AMap's default anchor puts the icon's
        // bottom centre there.
        canvas.drawBitmap(bitmap, p.x - bitmap.getWidth() / 2f, p.y - bitmap.getHeight() / 2f, null);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled: dragging and pinching neither pan nor zoom, unlike AMap's
        // gesture-driven map.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                float slop = Math.max(ViewConfiguration.get(getContext()).getScaledTouchSlop(),
                        8 * getResources().getDisplayMetrics().density);
                if (Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
                    map.onTap(event.getX(), event.getY(), 24 * getResources().getDisplayMetrics().density);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
