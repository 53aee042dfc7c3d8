/*
 * Shows a set of vehicles or ships on an AMap map and lets the user inspect each one. The
 * launching intent carries a JSON request body. getData posts it, and httpListener stores the
 * returned records in selectcars, keyed by car number. drawcar then places one marker per record
 * on a background thread, and afterwards wires the marker click handler and the selector spinner
 * on the UI thread. Tapping a marker starts a reverse-geocode lookup and opens an info window that
 * rerender fills; onRegeocodeSearched later writes the address into the same popup. type0 picks
 * between mode 0 and mode 1 (ship mode), which changes the titles, icons, speed units and popup
 * fields.
 */
package com.mw.smarttrip3.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.reflect.TypeToken;
import com.mw.smarttrip3.Model.RtimelocationResponse;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.DialogUtil;
import com.mw.smarttrip3.Utils.GaoDeBitmapCarUtil;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.vise.log.ViseLog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Map_LocationActivity extends BaseMapActivity implements View.OnClickListener , GeocodeSearch.OnGeocodeSearchListener , AMap.InfoWindowAdapter {

    /**
     * Most recently created instance, assigned in initViews and never cleared in this class, so
     * finishActivity can close this screen from other code.
     */
    private static Map_LocationActivity instance;

    private Spinner sp_Car;
    private TextView tv_car_no;
    private TextView tv_company , tv_status , tv_speed , tv_mileage , tv_GPS_time , tv_location , tv_alarm_type , tv_driver_name , tv_driver_phone;
    private TextView tv1_control , tv2_control;
    private TextView tv_control_type;

    private MapView mMapView = null;
    private AMap aMap;
    private UiSettings mUiSettings;
    private CameraUpdate mCameraUpdate;
    private LatLng latLng_current;
    /**
     * Icon of the car currently being drawn. drawcar overwrites it for each car, so once drawing
     * ends it holds only the last icon, which onDestroy recycles.
     */
    private BitmapDescriptor bitmap;
    /**
     * Single popup view inflated once in findview_pop and returned for every marker's info window,
     * so each rendering overwrites the contents left by the previous one.
     */
    private View view_carinfo;

    /**
     * Records from the last response, keyed by car number; a duplicate number keeps only the
     * record that came later. Values are stored as Object and cast back to RtimelocationResponse
     * wherever they are read.
     */
    private HashMap<String, Object> selectcars = new HashMap<>();
    /**
     * Car last chosen in the spinner or last rendered into the popup; both paths assign this same
     * field.
     */
    private RtimelocationResponse car;
    private GeocodeSearch mSearch;
    /**
     * place holds the last reverse-geocoded address or the fallback text. control_type holds the
     * value resolved for the ship most recently processed in drawcar.
     */
    private String place , control_type;

    /**
     * Markers whose info windows were opened by a tap. A plain map click hides all of them and
     * empties the list.
     */
    private List<Marker> showInfoWindowMarkers = new ArrayList<>();
    /**
     * Car numbers for the spinner. Cars with nonzero coordinates are pushed to the front and the
     * rest are appended, so located cars come first, in reverse of the map's iteration order.
     */
    private LinkedList<String> spcar_list = new LinkedList<>();
    /**
     * Read from the "ismore" extra. When true, drawcar uses the plain icon form, which omits the
     * car number and heading.
     */
    private boolean ismore = false;

    @Override
    public int getLayout() {
        return  R.layout.activity_map_cardw;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        instance = this;
        ll_mynormalbar.setVisibility(View.VISIBLE);
        tb_tv_left.setVisibility(View.GONE);
        tb_ib_left.setVisibility(View.VISIBLE);
        tb_ib_right.setVisibility(View.VISIBLE);
        tb_ib_right.setImageResource(R.mipmap.icon_menu_track);

        //获取地图控件引用
        mMapView = (MapView) findViewById(R.id.main_mapview);
        // AMap's MapView must receive onCreate with the saved state before getMap is used.
        // onResume, onPause and onDestroy below forward the remaining lifecycle calls.
        mMapView.onCreate(savedInstanceState);

        aMap = mMapView.getMap();
        mUiSettings = aMap.getUiSettings();

        // Starts centred on the app's last known position at zoom 16 when one exists. The animated
        // zoomTo(15) below then settles the view at level 15 in either case.
        if(MyApp.getInstance().mCurrentLatLng != null){
            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(MyApp.getInstance().mCurrentLatLng.latitude, MyApp.getInstance().mCurrentLatLng.longitude), 16, 0, 0)));
        }

        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setCompassEnabled(false);

        aMap.setInfoWindowAdapter(this);

        mCameraUpdate = CameraUpdateFactory.zoomTo(15);
        aMap.animateCamera(mCameraUpdate);

        // Any tap on empty map closes every popup opened through the marker click handler, so
        // stale windows do not stay on screen.
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if(!showInfoWindowMarkers.isEmpty()){
                    for(Marker marker : showInfoWindowMarkers){
                        marker.hideInfoWindow();
                    }
                    showInfoWindowMarkers.clear();
                }
            }
        });

        // Must be read before getData triggers drawcar, because drawcar chooses the icon form from
        // it.
        ismore = getIntent().getBooleanExtra("ismore" , false);
        mSearch = new GeocodeSearch(this);
        mSearch.setOnGeocodeSearchListener(this);
        findview_control();
        findview_pop();

    }

    private void findview_pop(){
        // Inflated with no parent because AMap hosts the view itself as the info window.
        view_carinfo = getLayoutInflater().inflate(R.layout.pop_cardetail , null);
        tv_car_no = (TextView) view_carinfo.findViewById(R.id.tv_car_no);
        tv_company = (TextView) view_carinfo.findViewById(R.id.tv_company);
        tv_status = (TextView) view_carinfo.findViewById(R.id.tv_status);
        tv_speed = (TextView) view_carinfo.findViewById(R.id.tv_speed);
        tv_mileage = (TextView) view_carinfo.findViewById(R.id.tv_mileage);
        tv_GPS_time = (TextView) view_carinfo.findViewById(R.id.tv_GPS_time);
        tv_location = (TextView) view_carinfo.findViewById(R.id.tv_location);
        tv_alarm_type = (TextView) view_carinfo.findViewById(R.id.tv_alarm_type);
        tv_driver_name = (TextView) view_carinfo.findViewById(R.id.tv_driver_name);
        tv_driver_phone = (TextView) view_carinfo.findViewById(R.id.tv_driver_phone);
        tv_control_type = (TextView) view_carinfo.findViewById(R.id.tv_control_type);
    }

    private void findview_control(){
        sp_Car = (Spinner) findViewById(R.id.sp_Car);
        tv1_control = (TextView) findViewById(R.id.tv1_control);
        tv2_control = (TextView) findViewById(R.id.tv2_control);
        imgv_zoom_out.setOnClickListener(this);
        imgv_zoomin.setOnClickListener(this);
    }

    @Override
    public void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        // The body comes verbatim from the "jsonstring" extra set by startActivityIntent, and the
        // session cookie kept in MyApp is attached as JSESSIONID. The value 0 passed with the
        // request is the id that onSucceed checks.
        String jsonstring = getIntent().getStringExtra("jsonstring");

        Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constant.BaseUrl + Constant.rtimelocation, RequestMethod.POST);
        request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
        request.setDefineRequestBodyForJson(jsonstring);
        ViseLog.d(jsonstring);
        CallServer.getRequestInstance().add(this, 0, request, httpListener, true, true);

        // Mode 0 and mode 1 get different screen titles; any other type0 value keeps the default
        // title.
        if(type0 == 0){
            setTitle("智程");
        }else if(type0 == 1){
            setTitle("小型渔船动态监管系统");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgv_zoom_in:
                // The toast only warns that the limit is reached. The zoom animation is still
                // requested either way.
                if(aMap.getCameraPosition().zoom >= aMap.getMaxZoomLevel()){
                    Toast.makeText(this, "地图最大比例尺级别", Toast.LENGTH_LONG).show();
                }
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case R.id.imgv_zoom_out:
                if(aMap.getCameraPosition().zoom <= aMap.getMinZoomLevel()){
                    Toast.makeText(this, "地图最小比例尺级别", Toast.LENGTH_LONG).show();
                }
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            default:
                break;
        }
    }

    /**
     * Forward geocoding is never started in this class, so this callback stays empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // 1000 is the AMap search success code. Any other code, or a null result, address or
        // formatted address, shows the fallback message instead.
        if (rCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                place = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                tv_location.setText(Html.fromHtml(getResources().getString(R.string.location) + place));
                // An empty address is replaced by a run of HTML non-breaking spaces rather than
                // leaving the label with only its prefix.
                if ("".equals(place)) {
                    tv_location.setText(Html.fromHtml(getResources().getString(R.string.location) + " &#160;  &#160;  &#160;  &#160; " +
                            " &#160;  &#160;  &#160;  &#160; " +
                            " &#160;  &#160;  &#160; " +
                            " &#160;  &#160;  &#160; "));
                }
                ViseLog.d(place);
            } else {
                place = "抱歉，未能找到结果";
                tv_location.setText(Html.fromHtml(getResources().getString(R.string.location) + place));
            }
        } else {
            place = "抱歉，未能找到结果";
            tv_location.setText(Html.fromHtml(getResources().getString(R.string.location) + place));
        }
    }


    //请求的返回
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject>  response) {
            // Only the request queued with id 0 in getData is handled.
            if(what == 0){
                try {
                    // The "content" field is itself a JSON array string, which is trimmed and
                    // turned into records by Gson. A missing field raises JSONException, and the
                    // no-data toast is shown.
                    List<RtimelocationResponse> list = GsonUtils.GsonToListBean(response.get().getString("content").trim() , new TypeToken<List<RtimelocationResponse>>() {}.getType());
                    for(RtimelocationResponse rtimelocationResponse : list){
                        selectcars.put(rtimelocationResponse.getCar_no() , rtimelocationResponse);
                    }

                    // Markers are drawn only after every record has been stored, because drawcar
                    // iterates the whole map.
                    drawcar();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(Map_LocationActivity.this, "没有数据！", Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            Log.d("error", "error");
            // Only HTTP 401 is reported, as a login-timeout dialog; other failures are just
            // logged.
            if(response.getHeaders().getResponseCode() == 401){
                AlertDialog.Builder builder = new AlertDialog.Builder(Map_LocationActivity.this);
                builder.setTitle("错误").setMessage("登录超时！请重新登录！").setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Also dismisses the shared loading dialog through DialogUtil when
                                // the user acknowledges.
                                DialogUtil.dismissLoadDialog();
                            }
                        });
                builder.show();
            }
        }
    };

    /**
     * Builds one marker per stored record off the UI thread. It also fills spcar_list and sets the
     * click and selection listeners once all markers exist. It reuses the bitmap, control_type and
     * latLng_current fields for each car.
     */
    private void drawcar(){

        new Thread(){
            @Override
            public void run() {
                for (String car_no : selectcars.keySet()){
                    RtimelocationResponse car = (RtimelocationResponse) selectcars.get(car_no);
                    // A car at exactly 0.0 latitude or longitude counts as having no fix and goes
                    // to the end. For example, records A(30.5,114.3), B(0,0) and C(31.2,121.4)
                    // iterated in that order give the list [C, A, B].
                    if((car.getLat() != 0.0) && (car.getLon() != 0.0)){
                        spcar_list.add(0 , car.getCar_no());
                    }else {
                        spcar_list.add(car.getCar_no());
                    }
                    if(type0 == 0){
                        // In mode 0 the icon is derived from the car's state by
                        // GaoDeBitmapCarUtil.state.
                        bitmap = GaoDeBitmapCarUtil.state(Map_LocationActivity.this , car);
                    }else if(type0 == 1){
                        // In ship mode, MyApp.CarMap supplies a list per car number. Index 5 is
                        // read as the control type, 3 as the owner name and 4 as the owner phone.
                        // Each falls back to a default when the list is null, too short, or holds
                        // null at that index.
                        List<String> shipContact = MyApp.CarMap.getValues(car.getCar_no());
                        if(shipContact != null && shipContact.size() > 5 && shipContact.get(5) != null){
                            control_type = shipContact.get(5);
                        }else {
                            control_type = "未知";
                        }
                        car.setControl_type(control_type);
                        car.setOwner_name(shipContact != null && shipContact.size() > 3 && shipContact.get(3) != null ? shipContact.get(3) : "");
                        car.setOwner_tel(shipContact != null && shipContact.size() > 4 && shipContact.get(4) != null ? shipContact.get(4) : "");
                        // icon type follows the ship's supervision level
                        switch (control_type) {
                            // Each named control type maps to its own icon code: 32, 34 or 35. Any
                            // other value, including the default "未知", uses 33. ismore picks the
                            // plain bitmap; otherwise the view form also draws the car number and
                            // heading.
                            case "一般":
                                if(ismore){
                                    bitmap = GaoDeBitmapCarUtil.cartypebitmap(32);
                                }else {
                                    bitmap = GaoDeBitmapCarUtil.cartypeView(Map_LocationActivity.this, car.getCar_no(), 32, car.getDirection());
                                }
                                break;
                            case "重点":
                                if(ismore){
                                    bitmap = GaoDeBitmapCarUtil.cartypebitmap(34);
                                }else {
                                    bitmap = GaoDeBitmapCarUtil.cartypeView(Map_LocationActivity.this, car.getCar_no(), 34, car.getDirection());
                                }
                                break;
                            case "关注":
                                if(ismore){
                                    bitmap = GaoDeBitmapCarUtil.cartypebitmap(35);
                                }else {
                                    bitmap = GaoDeBitmapCarUtil.cartypeView(Map_LocationActivity.this, car.getCar_no(), 35, car.getDirection());
                                }
                                break;
                            default:
                                if(ismore){
                                    bitmap = GaoDeBitmapCarUtil.cartypebitmap(33);
                                }else {
                                    bitmap = GaoDeBitmapCarUtil.cartypeView(Map_LocationActivity.this, car.getCar_no(), 33, car.getDirection());
                                }
                                break;
                        }
                    }
                    // Raw coordinates go through GaoDeConverlatlng before the marker is placed.
                    // The spinner applies the same conversion when it centres on a car, so both
                    // land on the same spot.
                    latLng_current = GaoDeConverlatlng(new LatLng(car.getLat(), car.getLon()), Map_LocationActivity.this);

                    MarkerOptions markerOptions = new MarkerOptions()
                            .position(latLng_current)
                            .icon(bitmap).draggable(true).title("").snippet("");

                    // The record rides on the marker, so the click handler and rerender can read
                    // it back through getObject.
                    aMap.addMarker(markerOptions).setObject(car);
                }

                // Listeners and the adapter are set on the UI thread after the loop has added
                // every marker, so the spinner is populated only once drawing finishes.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
                            @Override
                            public boolean onMarkerClick(Marker marker) {
                                // Markers without an attached record return false, which leaves
                                // the click to AMap's default handling.
                                if(marker.getObject() == null){
                                    return false;
                                }
                                LatLng temp = marker.getPosition();
                                LatLonPoint latLonPointtemp = new LatLonPoint(temp.latitude, temp.longitude);
                                // Reverse-geocodes the marker position within a 100 m radius in
                                // AMap coordinates. The answer arrives later in
                                // onRegeocodeSearched and fills the popup's tv_location.
                                RegeocodeQuery query = new RegeocodeQuery(latLonPointtemp, 100f, GeocodeSearch.AMAP);
                                mSearch.getFromLocationAsyn(query);

                                // showInfoWindow makes AMap call getInfoWindow, which runs
                                // rerender for this marker. Returning true suppresses AMap's
                                // default click behaviour.
                                marker.showInfoWindow();
                                showInfoWindowMarkers.add(marker);
                                return true;
                            }
                        });

                        // The adapter wraps spcar_list directly. A Spinner normally reports its
                        // initial selection, so the first entry is centred without any user
                        // action.
                        final ArrayAdapter adapter1 = new ArrayAdapter(Map_LocationActivity.this , android.R.layout.simple_spinner_item , spcar_list);
                        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        sp_Car.setAdapter(adapter1);
                        sp_Car.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                            @Override
                            public void onItemSelected(AdapterView<?> parent , View view, int position, long id) {
                                try {
                                    // The selected text is a car number, used as the key back into
                                    // selectcars. The chosen record also becomes the current car.
                                    car = (RtimelocationResponse) selectcars.get(parent.getItemAtPosition(position).toString());
                                    LatLng latLng_current = GaoDeConverlatlng(new LatLng(car.getLat(), car.getLon()), Map_LocationActivity.this);
                                    aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng_current, 15, 0, 0)));
                                    if(type0 == 0){
                                        tv1_control.setText(" 当前速度：" + RoundingDouble(String.valueOf(car.getSpeed())) +"km/h");
                                    }else if(type0 == 1){
                                        // Mode 1 multiplies the km/h speed by 0.54 to show
                                        // nautical miles per hour, so 20 becomes 10.8 before
                                        // rounding.
                                        tv1_control.setText(" 当前速度：" + RoundingDouble(String.valueOf(car.getSpeed() * 0.54))+"nm/h");
                                    }
                                    if(car.getGnss_time() != null){
                                        // The GNSS time string is parsed with df3 and reformatted
                                        // with df0. A parse failure is caught below and leaves the
                                        // previous time text in place.
                                        tv2_control.setText(" 当前时间：" + df0.format(df3.parse(car.getGnss_time())));
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> parent ) {
                            }
                        });
                    }
                });

            }
        }.start();

    }

    //点车后得到车辆信息
    private void rerender(Marker marker){
        // Makes the marker's record the current car and writes its fields into the shared popup
        // view. getInfoWindow calls it each time AMap asks for the window.
        car = (RtimelocationResponse) marker.getObject();
        if(type0 == 0) {
            // The alarm value is inspected as a binary string, in which the last character is bit
            // 0 and the character eight from the end is bit 7. For example, 129 gives "10000001",
            // which has bit 0 set.
            String alarmbinarystring = String.valueOf(Integer.toBinaryString(car.getAlarm()));
            int alarm2emergency = 0;
            int alarm8blackout = 0;
            if (car.getAlarm() == 0) {
                tv_alarm_type.setText(Html.fromHtml(getResources().getString(R.string.alarm_type)));
            } else {
                alarm2emergency = Integer.parseInt(alarmbinarystring.substring(alarmbinarystring.length() - 1, alarmbinarystring.length()));
                // Values below 128 have fewer than eight binary digits, so bit 7 is taken as 0
                // instead of indexing past the start.
                alarm8blackout = alarmbinarystring.length() >= 8
                        ? Integer.parseInt(alarmbinarystring.substring(alarmbinarystring.length() - 8, alarmbinarystring.length() - 7))
                        : 0;
            }
            // Bit 0 takes precedence. With 129, both bits are set and only the emergency text
            // appears; 128 ("10000000") shows the power-loss text.
            if (alarm2emergency == 1) {
                tv_alarm_type.setText(Html.fromHtml(getResources().getString(R.string.alarm_type) + "紧急报警"));
            } else if (alarm8blackout == 1) {
                tv_alarm_type.setText(Html.fromHtml(getResources().getString(R.string.alarm_type) + "终端主电源掉电"));
            } else {
                tv_alarm_type.setText(Html.fromHtml(getResources().getString(R.string.alarm_type)));
            }
            tv_car_no.setText(Html.fromHtml(getResources().getString(R.string.car_no) + car.getCar_no()));
            tv_speed.setText(Html.fromHtml(getResources().getString(R.string.speed) + RoundingDouble(String.valueOf(car.getSpeed())) + getString(R.string.kmh)));
            tv_mileage.setText(Html.fromHtml(getResources().getString(R.string.mileage) + car.getMileage() + "km"));
            // Mode 0 shows only the driver labels, with no values appended.
            tv_driver_name.setText(Html.fromHtml(getResources().getString(R.string.driver_name)));
            tv_driver_phone.setText(Html.fromHtml(getResources().getString(R.string.driver_phone)));
            tv_status.setText(Html.fromHtml(getResources().getString(R.string.status) + car.getState_str()));
    }else if(type0 == 1){
            tv_car_no.setText(Html.fromHtml(getResources().getString(R.string.ship_no) + car.getCar_no()));
            // Same 0.54 conversion as the spinner, shown with the nautical unit string.
            tv_speed.setText(Html.fromHtml(getResources().getString(R.string.speed) + RoundingDouble(String.valueOf(car.getSpeed() * 0.54)) + getResources().getString(R.string.nmh)));
            // Ship mode has no mileage or alarm data, so those rows are hidden.
            tv_mileage.setVisibility(View.GONE);
            tv_alarm_type.setVisibility(View.GONE);
            if(car.getAttached_f0() == null){
                tv_status.setText(Html.fromHtml(getResources().getString(R.string.electricity)));
            }else {
                // attached_f0 is read as base-16, so "5A" shows as 90%.
                int electricity = Integer.parseInt(car.getAttached_f0(), 16);
                tv_status.setText(Html.fromHtml(getResources().getString(R.string.electricity) + electricity + "%"));
            }
            tv_driver_name.setText(Html.fromHtml(getResources().getString(R.string.ship_name) + car.getOwner_name()));
            tv_driver_phone.setText(Html.fromHtml(getResources().getString(R.string.ship_phone) + car.getOwner_tel()));
        }
        // Fields shared by both modes. In mode 0 the control type comes straight from the server
        // record, because drawcar sets it only in ship mode.
        tv_control_type.setText(Html.fromHtml(getResources().getString(R.string.control_type) + car.getControl_type()));
        tv_company.setText(Html.fromHtml(getResources().getString(R.string.company) + car.getCorp_name()));
        try {
            // A missing GNSS time leaves only the label. A parse failure is printed and leaves the
            // previous text.
            if(car.getGnss_time() == null){
                tv_GPS_time.setText(Html.fromHtml(getResources().getString(R.string.GPS_time)));
            }else {
                tv_GPS_time.setText(Html.fromHtml(getResources().getString(R.string.GPS_time) + df0.format(df3.parse(car.getGnss_time()))));
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returns the same shared view for every marker after refilling it for this one.
        rerender(marker);
        return view_carinfo;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // AMap consults this only when getInfoWindow yields null, which does not happen while the
        // popup view exists.
        return null;
    }

    //启动
    public static void startActivityIntent(Context context , String jsonstring , boolean ismore){
        // The extra keys here must match the ones read in getData ("jsonstring") and initViews
        // ("ismore").
        Intent intent = new Intent(context , Map_LocationActivity.class);
        intent.putExtra("jsonstring" , jsonstring);
        intent.putExtra("ismore" , ismore);
        context.startActivity(intent);
    }

    public static void finishActivity(){
        // Skips the call when no instance was created or the screen is already closing.
        if(instance != null && !instance.isFinishing()){
            instance.finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        view_carinfo = null;
        // Only the last icon assigned by drawcar is held here, so it is the only one recycled.
        if (bitmap != null) {
            bitmap.recycle();
        }
        // The map is cleared before MapView.onDestroy, and pending requests are cancelled so
        // httpListener does not run against the torn-down views.
        aMap.clear();
        mMapView.onDestroy();
        mMapView = null;
        CallServer.getRequestInstance().cancelAll();
    }

    @Override
    protected void onResume() {
        // Forwards the resume to the MapView before the activity itself resumes, mirroring the
        // reverse order in onPause.
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press, ignoring auto-repeats, asks for confirmation instead of closing at
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确认退出吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Confirming clears the stored session cookie, so later requests carry
                            // an empty JSESSIONID.
                            MyApp.cookie = "";
                            dialog.dismiss();
                            finish();
                        }
                    });
            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            builder.create().show();
        }
        // Returns false for every key without calling super, so this method never reports a key as
        // handled.
        return false;
    }

}
