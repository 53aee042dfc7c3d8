/*
 * Replays a recorded vehicle or vessel track on an AMap map, one segment per handler tick. Before
 * launch, the static gjhf_json must hold the track JSON. getData parses it into trackDataResponses
 * and places the start marker and the moving marker, then sends the first tick. Each tick draws
 * the red segment from point gcount to gcount+1, moves and rotates the marker, updates the speed
 * and time labels, and schedules the next tick after gjhf_speed ms, or finishes at the last
 * segment. The pause button, the jump-to-end button and the two seek bars change gcount, isqx and
 * gjhf_speed between ticks, and the handler reads them on its next run.
 */
package com.mw.smarttrip3.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.reflect.TypeToken;
import com.mw.smarttrip3.Model.TrackDataResponse;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.GaoDeBitmapCarUtil;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.mw.smarttrip3.Utils.MapUtil;
import com.vise.log.ViseLog;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 地图的轨迹activity
 */
public class Map_TrackedActivity extends BaseMapActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, AMap.InfoWindowAdapter {

    private AMap aMap;
    private MapView mMapView;
    private LatLng startlatlng;
    private LatLng endlatlng;
    private LatLng midlatlng;
    private CameraUpdate mCameraUpdate;
    private UiSettings mUiSettings;
    /**
     * Static JSON of the track points; getData reads it when the activity starts, and the launch
     * intent does not carry it.
     */
    public static String gjhf_json;
    /**
     * Replaced by the parsed list in getData; every tick reads entries gcount and gcount+1, so at
     * least two points are needed.
     */
    private List<TrackDataResponse> trackDataResponses = new LinkedList<>();
    /**
     * Index of the point where the current segment starts; it runs from 0 up to size-2, the same
     * range as sk_1.
     */
    private int gcount = 0;
    /**
     * Set by a seek or a jump to the end; the next tick then clears the map and rebuilds the path
     * up to gcount, and resets the flag to false.
     */
    private boolean isqx = false;
    /**
     * Scratch list reused for each polyline: the whole path during a rebuild, otherwise just two
     * points.
     */
    private List<LatLng> points = new ArrayList<>();
    /**
     * The moving marker; a rebuild replaces it because aMap.clear() removes it from the map.
     */
    private Marker marker;
    /**
     * Delay in ms between ticks, set to 1000 minus the sk_2 progress.
     */
    private int gjhf_speed;
    private static final int TIME_INTERVAL = 80;
    private static final double DISTANCE = 0.2;
    private SeekBar sk_1;
    private SeekBar sk_2;
    private Button btn1_control;
    private Button btn2_control;
    private TextView tv1_control;
    private TextView tv2_control;
    private LinearLayout ll_seekcontrol;
    private String stime;
    private String etime;
    private String time_gjhf;
    private String carno;
    private View view_carno;

    /**
     * Last created instance, so finishActivity can close it from elsewhere; onDestroy clears it
     * only if it still points here.
     */
    private static Map_TrackedActivity instance;

    public static void finishActivity() {
        if (null == instance || instance.isFinishing()) return;
        instance.finish();
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        instance = this;
        // type0 chooses the title here, and also the moving icon and the speed unit further on.
        if (type0 == 0) {
            setTitle("智程");
        } else if (type0 == 1) {
            setTitle("小型渔船动态监管系统");
        }


        gcount = 0;
        ll_mynormalbar.setVisibility(View.VISIBLE);
        tb_ib_left.setVisibility(View.VISIBLE);
        tb_tv_left.setVisibility(View.GONE);
        tb_ib_right.setVisibility(View.VISIBLE);
        tb_ib_right.setImageResource(R.mipmap.icon_menu_track);

        // Opening the track menu also drops any pending tick, but the button label is left as it
        // was.
        tb_ib_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CartrackedActivity.startActivityIntent(Map_TrackedActivity.this);
                handler.removeMessages(1);
            }
        });


        /**
         * 初始化地图配置
         */
        mMapView = (MapView) findViewById(R.id.main_mapview);
        // MapView needs the saved state forwarded before getMap is used; onResume, onPause and
        // onDestroy forward the rest of the lifecycle.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        mUiSettings = aMap.getUiSettings();
        //初始化定位信息
        if (null != MyApp.getInstance().mCurrentLatLng) {
            // When a current location is known, the camera starts there at zoom 16, then the
            // animation below zooms it to 15.
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(MyApp.getInstance().mCurrentLatLng.latitude, MyApp.getInstance().mCurrentLatLng.longitude), 16f, 0, 0)));
        }

        aMap.setInfoWindowAdapter(this);
        mUiSettings.setScaleControlsEnabled(true); // 显示比例尺

        //不显示默认的定位按钮
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setCompassEnabled(false);
        mCameraUpdate = CameraUpdateFactory.zoomTo(15);
        aMap.animateCamera(mCameraUpdate);

        btn1_control = (Button) findViewById(R.id.btn1_control);
        btn1_control.setOnClickListener(this);
        btn2_control = (Button) findViewById(R.id.btn2_control);
        btn2_control.setOnClickListener(this);
        tv1_control = (TextView) findViewById(R.id.tv1_control);
        tv2_control = (TextView) findViewById(R.id.tv2_control);
        sk_1 = (SeekBar) findViewById(R.id.sk_1);
        sk_2 = (SeekBar) findViewById(R.id.sk_2);
        sk_1.setOnSeekBarChangeListener(this);
        sk_2.setOnSeekBarChangeListener(this);

        ll_seekcontrol = (LinearLayout) findViewById(R.id.ll_seekcontrol);
        imgv_zoom_out.setOnClickListener(this);
        imgv_zoomin.setOnClickListener(this);

        gcount = 0;
        // The label of btn1_control doubles as the play state: "暂停" means playing and "继续" means
        // paused.
        btn1_control.setText("暂停");
    }


    /**
     * Passes only the car number and the time-range text; gjhf_json has to be set before this
     * call.
     */
    public static void startActivityIntent(Context activtiy, String data, String time_gjhf) {
        Intent tmpIntent = new Intent(activtiy, Map_TrackedActivity.class);
        tmpIntent.putExtra("carno", data);
        tmpIntent.putExtra("time_gjhf", time_gjhf);
        activtiy.startActivity(tmpIntent);
    }

    @Override
    public void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        carno = getIntent().getStringExtra("carno");
        time_gjhf = getIntent().getStringExtra("time_gjhf");

        // An empty list fails at get(0) below, and a list with one point fails at the handler's
        // read of index gcount+1.
        trackDataResponses = GsonUtils.GsonToListBean(gjhf_json, new TypeToken<List<TrackDataResponse>>() {
        }.getType());

        // The highest seek position is size-2 because each tick also reads the next point; 10
        // points give a max of 8.
        sk_1.setMax(trackDataResponses.size() - 2);
        sk_2.setMax(1000);
        // Progress 500 on a max of 1000 gives 1000-500 = 500 ms per tick.
        gjhf_speed = 500;
        sk_2.setProgress(gjhf_speed);

        MapUtil.drawareaa(MainActivity.areainfolist, aMap,this);
        // Coordinates pass through GaoDeConverlatlng before they are drawn; the handler converts
        // each point the same way.
        startlatlng = GaoDeConverlatlng(new LatLng(trackDataResponses.get(0).getLat(), trackDataResponses.get(0).getLon()),this);
        endlatlng = GaoDeConverlatlng(new LatLng(trackDataResponses.get(trackDataResponses.size() - 1).getLat(), trackDataResponses.get(trackDataResponses.size() - 1).getLon()),this);
        // A plain average of start and end, used as the camera target for the finished track.
        midlatlng = new LatLng((startlatlng.latitude + endlatlng.latitude) / 2, (startlatlng.longitude + endlatlng.longitude) / 2);
        drawmarker(startlatlng, R.mipmap.icon_st);

        //移动镜头到起点位置
        aMap.animateCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(startlatlng, 15, 0, 0)));

        // Type 0 uses car icon 1 and type 1 uses icon 32, anchored at its centre so that rotation
        // turns it in place.
        if (type0 == 0) {
            MarkerOptions markerOption = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(GaoDeBitmapCarUtil.cartypebitmap(1))
                    .position(startlatlng)
                    .title("")
                    .snippet("");
            marker = aMap.addMarker(markerOption);
        } else if (type0 == 1) {
            MarkerOptions markerOption = new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icon(GaoDeBitmapCarUtil.cartypebitmap(32))
                    .position(startlatlng)
                    .title("")
                    .snippet("");
            marker = aMap.addMarker(markerOption);
        }


        // Inflated once and labelled with carno; getInfoWindow returns this view for every marker.
        view_carno = getLayoutInflater().inflate(R.layout.car_marker, null);
        TextView view_carno_tv = (TextView) view_carno.findViewById(R.id.carNo);
        view_carno_tv.setText(carno);


        marker.showInfoWindow();

        // The first tick runs at once; later ones are sent from the handler itself.
        handler.sendEmptyMessage(1);

        // stime ends as the time of the first point with speed above zero, and etime as the time
        // of the last point with speed zero; a point whose time fails to parse is skipped.
        boolean first = true;
        for (TrackDataResponse trackDataResponse : trackDataResponses) {
            if (trackDataResponse.getSpeed() > 0 && first) {
                try {
                    stime = df0.format(df3.parse(trackDataResponse.getGnss_time()));
                    first = false;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (trackDataResponse.getSpeed() == 0) {
                try {
                    etime = df0.format(df3.parse(trackDataResponse.getGnss_time()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_map_tracked;
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The rebuild redraws the areas and the start marker after clearing, because
                // clear() removes the static markers and the earlier segments too.
                if (isqx) {
                    aMap.clear();
                    points.clear();
                    MapUtil.drawareaa(MainActivity.areainfolist, aMap,Map_TrackedActivity.this);
                    drawmarker(startlatlng, R.mipmap.icon_st);
                    // The path covers points 0 to gcount inclusive; at gcount 5 that is 6 points,
                    // and at gcount 0 no path is drawn.
                    if (gcount > 0) {
                        for (int k = 0; k < gcount + 1; k++) {
                            LatLng tmp = new LatLng(trackDataResponses.get(k).getLat(), trackDataResponses.get(k).getLon());
                            points.add(GaoDeConverlatlng(tmp,Map_TrackedActivity.this));
                        }
                        PolylineOptions polylineOptions = new PolylineOptions()
                                .addAll(points)
                                .width(10)
                                .color(Color.RED);
                        aMap.addPolyline(polylineOptions);
                        ViseLog.d("isqx" + points.size() + " " + trackDataResponses.size());
                    }
                    // After a jump to the end, gcount equals size-2 and the camera goes to the
                    // midpoint; otherwise it goes to point gcount.
                    if (gcount == trackDataResponses.size() - 2) {
                        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                                new CameraPosition(midlatlng, 15, 0, 0)));
                    } else {

                        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                                new CameraPosition(new LatLng(trackDataResponses.get(gcount).getLat(), trackDataResponses.get(gcount).getLon()), 15, 0, 0)));

                    }
                    // A new moving marker at point gcount, since the old one was cleared with the
                    // map.
                    if (type0 == 0) {
                        MarkerOptions markerOption = new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .icon(GaoDeBitmapCarUtil.cartypebitmap(1))
                                .position(GaoDeConverlatlng(new LatLng(trackDataResponses.get(gcount).getLat(), trackDataResponses.get(gcount).getLon()),Map_TrackedActivity.this));
                        marker = aMap.addMarker(markerOption);
                    } else if (type0 == 1) {
                        MarkerOptions markerOption = new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .icon(GaoDeBitmapCarUtil.cartypebitmap(32))
                                .position(GaoDeConverlatlng(new LatLng(trackDataResponses.get(gcount).getLat(), trackDataResponses.get(gcount).getLon()),Map_TrackedActivity.this));
                        marker = aMap.addMarker(markerOption);
                    }
                    isqx = false;
                }

                // Draws only the newest segment; earlier ones stay on the map as separate
                // polylines.
                LatLng latLng_start = GaoDeConverlatlng(new LatLng(trackDataResponses.get(gcount).getLat(), trackDataResponses.get(gcount).getLon()),Map_TrackedActivity.this);
                LatLng latLng_end = GaoDeConverlatlng(new LatLng(trackDataResponses.get(gcount + 1).getLat(), trackDataResponses.get(gcount + 1).getLon()),Map_TrackedActivity.this);

                points.clear();
                points.add(latLng_start);
                points.add(latLng_end);
                PolylineOptions polylineOptions = new PolylineOptions()
                        .addAll(points)
                        .width(10)
                        .color(Color.RED);
                aMap.addPolyline(polylineOptions);

                marker.setPosition(latLng_end);
                // The marker angle is 360 minus the point's direction, so a direction of 90 gives
                // an angle of 270.
                marker.setRotateAngle(360 - trackDataResponses.get(gcount + 1).getDirection());
                marker.showInfoWindow();
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(marker.getPosition(), 15, 0, 0)));

                // Labels show the speed and time of the segment's start point; a time that fails
                // to parse leaves the time label unchanged.
                try {
                    if (type0 == 0) {
                        tv1_control.setText("  轨迹速度：" + RoundingDouble(String.valueOf(trackDataResponses.get(gcount).getSpeed())) + "km/h");
                    } else if (type0 == 1) {
                        // Type 1 scales the speed by 0.54 and labels it nm/h.
                        tv1_control.setText("  轨迹速度：" + RoundingDouble(String.valueOf(trackDataResponses.get(gcount).getSpeed() * 0.54)) + "nm/h");
                    }
                    tv2_control.setText("  轨迹时间：" + df0.format(df3.parse(trackDataResponses.get(gcount).getGnss_time())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                ViseLog.e("轨迹回放 线==>" + gcount + " " + trackDataResponses.size() + " " + latLng_start.latitude + " " + latLng_start.longitude);

                // End of track: swap the moving marker for the end icon, zoom out from 15 in 0.5
                // steps around the midpoint until start and end both fit or the map's minimum zoom
                // is reached, then hide the controls.
                if (gcount >= trackDataResponses.size() - 2) {
                    if (null != marker) marker.remove();
                    if (!isqx) marker.hideInfoWindow();
                    drawmarker(endlatlng, R.mipmap.icon_en);
                    float zoom = 15;
                    while (zoom > aMap.getMinZoomLevel() && !MapUtil.isPointShowScreen(startlatlng, endlatlng, aMap,Map_TrackedActivity.this)) {
                        zoom -= 0.5;
                        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(midlatlng, zoom, 0, 0)));
                    }
                    btn1_control.setVisibility(View.GONE);
                    btn2_control.setVisibility(View.GONE);
                    tv1_control.setText("  时间范围:" + time_gjhf);
                    ll_seekcontrol.setVisibility(View.GONE);
                    tv2_control.setVisibility(View.GONE);

                    handler.removeMessages(1);
                } else {
                    // setProgress calls onProgressChanged at once; at multiples of 500 that sets
                    // gcount to the same value before it is incremented, so the tick still goes
                    // on.
                    sk_1.setProgress(gcount);
                    gcount++;
                    handler.sendEmptyMessageDelayed(1, gjhf_speed);
                }
            }
        }
    };

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }


    @Override
    public View getInfoWindow(Marker marker) {
        return view_carno;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 监听返回键
         */
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确认退出吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.removeMessages(1);
                    MyApp.cookie = "";
                    dialog.dismiss();
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
        return false;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_zoom_in: {
                // At the zoom limit a toast is shown, and the zoom animation is still requested.
                if (aMap.getCameraPosition().zoom >= aMap.getMaxZoomLevel()) {
                    Toast.makeText(this, "地图最大比例尺级别", Toast.LENGTH_LONG).show();
                }
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            }
            case R.id.imgv_zoom_out: {
                if (aMap.getCameraPosition().zoom <= aMap.getMinZoomLevel()) {
                    Toast.makeText(this, "地图最小比例尺级别", Toast.LENGTH_LONG).show();
                }
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            }

            case R.id.btn1_control:

                // Pausing removes the pending tick; resuming sends one right away, so playback
                // goes on from the current gcount.
                if ("暂停".equals(btn1_control.getText().toString())) {
                    handler.removeMessages(1);
                    btn1_control.setText("继续");
                } else {
                    handler.sendEmptyMessage(1);
                    btn1_control.setText("暂停");

                }
                break;
            case R.id.btn2_control:

                // Jumping to the end removes the moving marker and sets gcount to the last segment
                // with a rebuild pending; while paused, the jump shows only when playback resumes.
                marker.remove();
                gcount = trackDataResponses.size() - 2;
                isqx = true;
                drawmarker(endlatlng, R.mipmap.icon_en);
                break;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.sk_2) {
            sk_2.setProgress(progress);
            gjhf_speed = sk_2.getMax() - progress;
        }
        // For sk_1, only positions that are multiples of 500 stop the ticks and move gcount;
        // onStopTrackingTouch sets the final position.
        if (seekBar.getId() == R.id.sk_1) {
            if (seekBar.getProgress() % 500 == 0) {
                handler.removeMessages(1);
                gcount = seekBar.getProgress();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.sk_1) {
            handler.removeMessages(1);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar.getId() == R.id.sk_1) {
            // A seek sets the position and forces a full redraw on the next tick, since segments
            // drawn past this point are still on the map. While paused, that tick waits for 继续.
            gcount = seekBar.getProgress();
            isqx = true;
            if ("暂停".equals(btn1_control.getText().toString())) handler.sendEmptyMessage(1);
        }
    }

    /**
     * Adds a static icon marker with no reference kept; a rebuild removes it with aMap.clear().
     */
    private void drawmarker(LatLng latLng, int res) {
        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromResource(res)));
    }

    @Override
    protected void onResume() {
        // The map view is resumed before the base activity.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // After this, mMapView is null, so nothing may touch the map view once the activity is
        // destroyed.
        super.onDestroy();
        mMapView.onDestroy();
        mMapView = null;
        // Cancels all outstanding requests and playback ticks once the map is destroyed.
        CallServer.getRequestInstance().cancelAll();
        handler.removeMessages(1);
        if (instance == this) instance = null;
    }

}
