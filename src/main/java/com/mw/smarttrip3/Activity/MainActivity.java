/*
 * Shows a map centred on the device's location and loads the signed-in user's vehicle and area
 * data. initViews sets up the toolbar, the map and a single-shot location client. getData then
 * sends two POST requests through the shared httpListener, using the user id saved at login and
 * the JSESSIONID cookie. The what code tells the replies apart: what 0 rebuilds the app-wide
 * vehicle list and CarMap, and what 1 draws the areas on the map. A 401 failure sends the user
 * back to login and finishes this and two other map screens through their static finishActivity
 * methods. Map lifecycle calls are forwarded from the matching activity callbacks.
 */
package com.mw.smarttrip3.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.reflect.TypeToken;
import com.mw.smarttrip3.Model.AreaInfoResponse;
import com.mw.smarttrip3.Model.CarInfoRequest;
import com.mw.smarttrip3.Model.CarInfoResponse2;
import com.mw.smarttrip3.Model.RowsBean;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.mw.smarttrip3.Utils.MapUtil;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;
import com.vise.log.ViseLog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseMapActivity implements View.OnClickListener {

    private MapView mMapView = null;
    private AMapLocationClient locationClient = null;
    private volatile boolean isFristLocation = true;
    private AMap aMap;
    /**
     * Alpha 180 of 255 gives a semi-opaque blue; it is drawn with a stroke width of 0 below.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * The alpha component is 0, so the accuracy circle fill is fully transparent.
     */
    private static final int FILL_COLOR = Color.argb(0,0,0,180);
    private Request<JSONObject> request = null;
    private CarInfoRequest carinforequest = new CarInfoRequest();
    /**
     * Swapped for the parsed list on each vehicle reply; if parsing fails it keeps its previous
     * contents, and CarMap is rebuilt from those.
     */
    private List<CarInfoResponse2> carinfolist = new ArrayList<>();
    /**
     * Public and static so other code can read the last area reply; it is replaced, not cleared,
     * on each reply.
     */
    public static List<AreaInfoResponse> areainfolist = new ArrayList<>();
    private UiSettings mUiSettings;
    /**
     * Set in initViews so the static finishActivity can close the current screen from elsewhere.
     */
    private static MainActivity instance;
    /**
     * Both stay 0.0 until the first location fix arrives in onSucceed.
     */
    private double mCurrentLatitude,mCurrentLongitude;
    private CameraUpdate mCameraUpdate;
    private RelativeLayout ll_cldw_control;

    @Override
    public int getLayout() {
        return R.layout.activity_map_cardw;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        instance=this;
        tb_tv_left.setVisibility(View.GONE);
        tb_ib_left.setVisibility(View.VISIBLE);
        tb_ib_right.setVisibility(View.VISIBLE);
        tb_ib_right.setImageResource(R.mipmap.icon_menu_track);
        ll_mynormalbar.setVisibility(View.VISIBLE);
        ll_cldw_control=(RelativeLayout)findViewById(R.id.ll_cldw_control);
        // The vehicle control panel starts hidden on this screen.
        ll_cldw_control.setVisibility(View.GONE);

        mMapView = (MapView) findViewById(R.id.main_mapview);
        mMapView.onCreate(savedInstanceState);
        // 初始化map对象
        aMap = mMapView.getMap();
        mUiSettings = aMap.getUiSettings();
        // A position saved by an earlier fix lets the camera start there at zoom 16 at once,
        // without waiting for a new fix.
        if (MyApp.getInstance().mCurrentLatLng != null) {
            CameraUpdate mCameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(MyApp.getInstance().mCurrentLatLng.latitude, MyApp.getInstance().mCurrentLatLng.longitude),16,0,0));
            aMap.moveCamera(mCameraUpdate);
        }
        initMyLocation();
        setupLocationStyle();
        startLocation();
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);
        mUiSettings.setCompassEnabled(false);
        //放大级别
        mCameraUpdate = CameraUpdateFactory.zoomTo(15);
        aMap.animateCamera(mCameraUpdate);

        imgv_zoom_out.setOnClickListener(this);
        imgv_zoomin.setOnClickListener(this);
        imgv_dingwei.setOnClickListener(this);

    }
    @Override
    public void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        querycarno();
        getAreaInfo();
        // Only the values 0 and 1 change the title; any other value leaves it as it is.
        if(type0==0){
            setTitle("智程");
        }else if(type0==1){
            setTitle("小型渔船动态监管系统");
       }
        }
    private void initMyLocation() {
        // 初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位参数和回调监听
        locationClient.setLocationOption(getDefaultOption());
        // The client needs this listener attached before startLocation, so initViews calls this
        // method first.
        locationClient.setLocationListener(locationListener);

    }

    private void startLocation() {

        // Options are applied again on each start; with single-shot mode each call gives one fix,
        // so the locate button calls this again.
        locationClient.setLocationOption(getDefaultOption());
        locationClient.startLocation();
    }

    private void stopLocation() {
        locationClient.stopLocation();
    }

    /**
     * Null-checked and nulled, so a second call does nothing.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation loc) {
            // A null fix is only logged; the camera and the stored coordinates keep their old
            // values.
            if (null != loc) {
                onSucceed(loc);
            } else {
                Log.d("定位", "失败");
            }
        }
    };

    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);// 设置定位模式为高精度
        mOption.setGpsFirst(false);// 设置是否gps优先
        mOption.setHttpTimeOut(30000);// 设置网络请求超时时间
        mOption.setInterval(5000);// 设置定位间隔
        mOption.setNeedAddress(false);// 设置是否返回逆地理地址信息
        // Single-shot mode makes one start give one fix, so the 5000 ms interval above has no
        // repeating effect.
        mOption.setOnceLocation(true);// 设置是否单次定位
        mOption.setMockEnable(false);// 设置是否允许模拟位置
        mOption.setOnceLocationLatest(false);// 设置是否等待wifi刷新
        // A static setter, so the protocol applies to every location client in the process, not
        // only this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 设置网络请求的协议
        mOption.setSensorEnable(false);// 设置是否使用传感器
        mOption.setWifiScan(true); // 设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); // 设置是否使用缓存定位
        return mOption;
    }

    /**
     * 设置定位的样式
     */
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.gps_point));
        myLocationStyle.strokeColor(STROKE_COLOR);
        // A zero width means the stroke colour set above draws nothing.
        myLocationStyle.strokeWidth(0);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    private void onSucceed(AMapLocation location) {
        // onDestroy nulls mMapView, so a fix that arrives after destruction is dropped here before
        // the map is touched.
        if (null == mMapView) {
            return;
        }

        mCurrentLatitude = location.getLatitude();
        mCurrentLongitude = location.getLongitude();
        //第二个参数为地图放大的比例尺级别
        aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(mCurrentLatitude, mCurrentLongitude), 15, 0, 0)));
        // Saved in the application object so the next map screen can open at this spot, as
        // initViews does.
        MyApp.getInstance().mCurrentLatLng = new LatLng(mCurrentLatitude, mCurrentLongitude);
    }



    /**
     * Shares the request field with getAreaInfo; each request is handed to the queue before the
     * field is reassigned, so both are sent.
     */
    private void querycarno(){
        request = NoHttp.createJsonObjectRequest("http://203.0.113.10:6601/"+Constant.querycarinfo, RequestMethod.POST);
        String userId= String.valueOf(SharedPreferencesUtils.getParam(this,"userid",""));
        carinforequest.setUser_id(userId);
        String json=GsonUtils.BeanToGson(carinforequest);
        request.setDefineRequestBodyForJson(json);
        // Session cookie from login; the server answers 401 when it is rejected, which onFailed
        // handles.
        request.addHeader("Cookie", "JSESSIONID="+MyApp.cookie);
        ViseLog.d("车辆信息请求参数：" + json);
        // what 0 routes the reply to the vehicle branch of httpListener.
        CallServer.getRequestInstance().add(MainActivity.this, 0, request, httpListener, true, true);
    }
    private void getAreaInfo(){
        request = NoHttp.createJsonObjectRequest("http://203.0.113.10:6601/"+Constant.queryAreainfo, RequestMethod.POST);
        String userId= String.valueOf(SharedPreferencesUtils.getParam(this,"userid",""));
        // The same request bean is reused, so the area query sends the same user id body as the
        // vehicle query.
        carinforequest.setUser_id(userId);
        String json=GsonUtils.BeanToGson(carinforequest);
        request.setDefineRequestBodyForJson(json);
        request.addHeader("Cookie", "JSESSIONID="+MyApp.cookie);
        ViseLog.d("区域信息请求参数：" + json);
        // what 1 routes the reply to the area-drawing branch.
        CallServer.getRequestInstance().add(MainActivity.this, 1, request, httpListener, true, true);
    }
    private HttpListener<JSONObject> httpListener=new HttpListener<JSONObject>(){
        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            switch (what){
                case 0:
                    try {
                        // Cleared first so the shared list holds only this reply; if parsing
                        // throws, it stays empty.
                        MyApp.carinfo.clear();
                        carinfolist=GsonUtils.GsonToListBean(response.get().getString("content"),new TypeToken<List<CarInfoResponse2>>(){}.getType());
                        MyApp.carinfo.addAll(carinfolist);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Rebuilt from scratch on each reply, so vehicles the server no longer returns
                    // do not linger.
                    MyApp.CarMap.clear();
                    for (CarInfoResponse2 d:carinfolist
                            ) {
                        for (RowsBean r:d.getRows()
                                ) {
                            // Six values go under the same car number key in a fixed order: car
                            // id, corp id, colour, owner name, owner phone, control type. Code
                            // that reads CarMap depends on that order.
                            MyApp.CarMap.add(r.getCar_no(),String.valueOf(r.getCar_id()));
                            MyApp.CarMap.add(r.getCar_no(),String.valueOf(r.getCorp_id()));
                            MyApp.CarMap.add(r.getCar_no(),String.valueOf(r.getCar_color()));
                            MyApp.CarMap.add(r.getCar_no(),r.getOwner_name());
                            MyApp.CarMap.add(r.getCar_no(),r.getOwner_tel());
                            MyApp.CarMap.add(r.getCar_no(),r.getControl_type());
                        }
                    }

                    break;
                case 1:
                    try {
                        areainfolist=GsonUtils.GsonToListBean(response.get().getString("content"),new TypeToken<List<AreaInfoResponse>>(){}.getType());
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure yields an empty list, so the drawing call below still
                        // runs and is never given null.
                        areainfolist=new ArrayList<>();
                    }
                    MapUtil.drawareaa(areainfolist,aMap,MainActivity.this);
                    break;
            }
        }

        @Override
        public void onFailed(int i, Response<JSONObject> response) {
            Log.d("error", "error");
            // Only HTTP 401 gets a response; any other failure is only logged.
            if(response.getHeaders().getResponseCode()==401){
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("错误");
                builder.setMessage("登录超时！请重新登录！");
                builder.setPositiveButton("返回登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Dropping the cookie means requests sent after returning to login carry
                        // no old session id.
                        MyApp.cookie=null;
                        LoginActivity.startActivityIntent(MainActivity.this);
                        finishActivity();
                        // Closes the other map screens through their static helpers, then this
                        // screen.
                        Map_LocationActivity.finishActivity();
                        Map_TrackedActivity.finishActivity();
                        finish();

                    }
                });
                builder.show();
            }
        }
    };
    public static void startActivityIntent(Context context){
        // The no-animation flag drops the usual transition when this screen opens.
        Intent mIntent = new Intent(context, MainActivity.class);
        // 注意本行的FLAG设置
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(mIntent);
}
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.imgv_zoom_out:
                // At the limit a message is shown, but the zoom step is still sent; the map just
                // stays at its bound.
                if(aMap.getCameraPosition().zoom<=aMap.getMinZoomLevel()){
                    Toast.makeText(MainActivity.this,"地图最小比例尺级别",Toast.LENGTH_LONG).show();
                }
                aMap.animateCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.imgv_zoom_in:
                if(aMap.getCameraPosition().zoom>=aMap.getMaxZoomLevel()){
                    Toast.makeText(MainActivity.this,"地图最大比例尺级别",Toast.LENGTH_LONG).show();
                }
                aMap.animateCamera(CameraUpdateFactory.zoomIn());
                break;
            case  R.id.imgv_dingwei:
                // A new single fix is requested, but the camera first moves to the last stored
                // coordinates. When the fresh fix arrives, onSucceed animates the camera again.
                startLocation();
                //第二个参数为地图放大的比例尺级别
                aMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(mCurrentLatitude, mCurrentLongitude), 15, 0, 0)));
                break;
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
        //销毁定位客户端
        destroyLocation();
        // Destroys the map and nulls the field, which the null check in onSucceed relies on.
        mMapView.onDestroy();
        mMapView = null;
        // Cancels queued and running requests so no reply reaches this activity after it is gone.
        CallServer.getRequestInstance().cancelAll();
    }

    @Override
    protected void onResume() {
        //实现地图生命周期管理
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        //实现地图生命周期管理
        mMapView.onPause();
        super.onPause();

    }


    public static void finishActivity() {
        // Safe to call when this screen was never created or is already closing; both cases are
        // skipped.
        if (instance != null && !instance.isFinishing()) {
            instance.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press of a key-repeat shows the dialog, so holding the key does not
        // stack dialogs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("确认退出吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The cookie is set to an empty string here, while the 401 path sets it to
                    // null.
                    MyApp.cookie="";
                    MainActivity.this.finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
        return false;
    }

}
