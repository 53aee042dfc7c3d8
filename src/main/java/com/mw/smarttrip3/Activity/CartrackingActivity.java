/*
 * Lets the user pick vehicles from an expandable list of groups held in MyApp.carinfo and starts
 * live tracking for them with two chained requests. Check state lives on the shared model objects:
 * each RowsBean has its own flag, and each CarInfoResponse2 keeps a count of checked children
 * (test) plus a group flag. Child clicks and the select-all box keep these in step. The track
 * button posts the checked cars' numbers and colours as request 0. A status of "1" in that reply
 * sends request 1 for first positions, whose reply closes the map screens and opens
 * Map_LocationActivity with the same car list. A 401 failure on either request offers a return to
 * login.
 */
package com.mw.smarttrip3.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.mw.smarttrip3.Adapter.CarexpandablelistAdapter;
import com.mw.smarttrip3.Model.CarInfoResponse2;
import com.mw.smarttrip3.Model.RowsBean;
import com.mw.smarttrip3.Model.RtimelocationRequest;
import com.mw.smarttrip3.Model.TrackingRequest;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.DialogUtil;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.vise.log.ViseLog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class CartrackingActivity extends BaseActivity implements View.OnClickListener {
    private CheckBox cb_all;
    private ExpandableListView elv_gz;
    private CarexpandablelistAdapter carexpandablelistAdapter;
    private Button btn_tracking;

    /**
     * Checked cars keyed by car_no, so two rows with the same number keep only the last one. An
     * EventBus post can replace it and the select-all box fills or clears it, but the track button
     * always rebuilds it from the adapter's check flags.
     */
    private HashMap<String, RowsBean> tracking = new HashMap<>();//汇总数据
    /**
     * Reused for both chained requests; each step creates a new request object before sending.
     */
    private Request<JSONObject> request = null;
    private TrackingRequest trackingRequest = new TrackingRequest();
    private RtimelocationRequest rtimelocationRequest = new RtimelocationRequest();
    /**
     * JSON body of the first-position request, kept so the same car list can be handed to
     * Map_LocationActivity when that request succeeds.
     */
    private String trackingCars;//跟踪车辆

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("车辆跟踪");
    }

    @Override
    public void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        btn_tracking = (Button) findViewById(R.id.btn_tracking);
        btn_tracking.setOnClickListener(this);
        cb_all = (CheckBox) findViewById(R.id.cb_all);//全选
        cb_all.setOnClickListener(this);
        ViseLog.d(MyApp.carinfo);

        elv_gz = (ExpandableListView) findViewById(R.id.elv_gz);
        // The adapter works on the same objects in MyApp.carinfo, so the flags changed in the
        // listeners below are what it draws after notifyDataSetChanged.
        carexpandablelistAdapter = new CarexpandablelistAdapter(this, MyApp.carinfo);
        elv_gz.setAdapter(carexpandablelistAdapter);
        //同一时间只允许展开一组
        elv_gz.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group while the one just expanded stays open, so at most
                // one group is expanded after each expand.
                for (int i = 0; i < carexpandablelistAdapter.getGroupCount(); i++) {
                    if (groupPosition != i) {
                        if (elv_gz.isGroupExpanded(groupPosition)) {
                            elv_gz.collapseGroup(i);
                        }
                    }
                }
            }
        });
        elv_gz.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Toggles the child's flag and moves the group's checked count by one to match.
                // Example: in a group of 3 rows with 2 checked, checking the third makes the count
                // 3, equal to the row count, so the group flag turns on. Unchecking any row drops
                // it to 2 and turns the flag off.
                CarInfoResponse2 carInfoResponse2 = MyApp.carinfo.get(groupPosition);

                RowsBean info = MyApp.carinfo.get(groupPosition).getRows().get(childPosition);
                if (info.ischeck()) {
                    info.setIscheck(false);
                    carInfoResponse2.setTest(carInfoResponse2.getTest() - 1);
                } else {
                    info.setIscheck(true);
                    carInfoResponse2.setTest(carInfoResponse2.getTest() + 1);
                }
                if (carInfoResponse2.getTest() == carInfoResponse2.getRows().size()) {//长度相等
                    carInfoResponse2.setIsgroupcheck(true);
                } else {
                    carInfoResponse2.setIsgroupcheck(false);
                }
                carexpandablelistAdapter.notifyDataSetChanged();
                // Returning false leaves the click unconsumed, so the list's default child
                // handling still runs.
                return false;
            }
        });
        // Guarded so that running getData again does not register twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Runs on the main thread for a HashMap posted on the default bus and replaces the whole map
     * rather than merging into it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void car(HashMap<String, RowsBean> tr) {
        tracking = tr;
    }


    public static void startActivityIntent(Context context) {
        Intent intent = new Intent(context, CartrackingActivity.class);
        context.startActivity(intent);
    }


    /**
     * Both requests report here: what is 0 for the parameter request and 1 for the first-position
     * request, matching the codes passed to CallServer.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            if (what == 0) {//参数设置
                try {
                    ViseLog.d("车辆跟踪参数设置返回", String.valueOf(response.get()));
                    JSONObject jsonObject = response.get();
                    // Only a status of "1" continues the chain; any other status shows a failure
                    // toast and stops. A missing status field throws JSONException, which is only
                    // printed.
                    if ("1".equals(jsonObject.getString("status"))) {
                        request = NoHttp.createJsonObjectRequest("http://203.0.113.10:6601/" + Constant.rtimelocation, RequestMethod.POST);

                        List<RtimelocationRequest> cars = new ArrayList<>();
                        // The car list is recomputed from the current check flags rather than
                        // taken from tracking, so it reflects the flags at the moment request 0
                        // returns.
                        for (RowsBean bean : CarexpandablelistAdapter.checkedCars(MyApp.carinfo).values()) {
                            rtimelocationRequest = new RtimelocationRequest();
                            rtimelocationRequest.setCar_no(bean.getCar_no());
                            rtimelocationRequest.setCar_color(bean.getCar_color());
                            cars.add(rtimelocationRequest);
                        }
                        String body = GsonUtils.ListToGson(cars);
                        trackingCars = body;
                        request.setDefineRequestBodyForJson(body);
                        request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
                        ViseLog.d("跟踪-首次位置参数：", body);
                        CallServer.getRequestInstance().add(CartrackingActivity.this, 1, request, httpListener, true, true);
                    } else {
                        Toast.makeText(CartrackingActivity.this, "跟踪参数设置失败", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (what == 1) {//首次位置
                // The status of this reply is not checked, so any successful response moves on to
                // the location map.
                MainActivity.finishActivity();
                Map_TrackedActivity.finishActivity();
                Map_LocationActivity.finishActivity();
                Map_LocationActivity.startActivityIntent(CartrackingActivity.this, trackingCars, false);
                finish();
            }
        }


        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            ViseLog.d("error", "error");
            // Only an HTTP 401 is handled; other failures are just logged. Confirming the dialog
            // clears the stored cookie so later requests don't reuse the expired session. It then
            // opens the login screen and closes the other screens along with this one.
            if (response.getHeaders().getResponseCode() == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CartrackingActivity.this);
                builder.setTitle("错误");
                builder.setMessage("登录超时！请重新登录！");
                builder.setPositiveButton("返回登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MyApp.cookie = null;
                        LoginActivity.startActivityIntent(CartrackingActivity.this);
                        MainActivity.finishActivity();
                        Map_LocationActivity.finishActivity();
                        Map_TrackedActivity.finishActivity();
                        CartrackingActivity.this.finish();
                    }
                });
                builder.show();
            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_all://全选
                // Select-all sets each group's count to its row count, or to 0, along with every
                // child flag. This keeps the count equal to the number of checked children, so
                // later single clicks move it correctly. Example: a group of 4 rows gets count 4
                // and its flag on; one child click then makes it 3 and turns the flag off.
                if (cb_all.isChecked()) {//被选中
                    for (CarInfoResponse2 carInfoResponse2 : MyApp.carinfo) {
                        carInfoResponse2.setIsgroupcheck(true);
                        carInfoResponse2.setTest(carInfoResponse2.getRows().size());
                        for (RowsBean childbean : carInfoResponse2.getRows()) {
                            childbean.setIscheck(true);
                            tracking.put(childbean.getCar_no(), childbean);
                        }
                    }
                } else {
                    for (CarInfoResponse2 carInfoResponse2 : MyApp.carinfo) {
                        carInfoResponse2.setIsgroupcheck(false);
                        carInfoResponse2.setTest(0);
                        for (RowsBean childbean : carInfoResponse2.getRows()) {
                            childbean.setIscheck(false);
                        }
                    }
                    tracking.clear();
                }
                carexpandablelistAdapter.notifyDataSetChanged();
                break;
            case R.id.btn_tracking:
                // Rebuilt from the adapter's flags, so whatever the map held from select-all or an
                // EventBus post is replaced here.
                tracking = CarexpandablelistAdapter.checkedCars(MyApp.carinfo);
                ViseLog.d(tracking);
                // With nothing checked, no request is sent. The inherited type0 chooses a vehicle
                // message for 0 or a ship message for 1; any other value shows nothing.
                if (tracking.size() == 0) {
                    if (type0 == 0) {
                        DialogUtil.showMyToast(Toast.makeText(this, "请选择车辆", Toast.LENGTH_LONG), 1000);
                    } else if (type0 == 1) {
                        DialogUtil.showMyToast(Toast.makeText(this, "请选择船舶", Toast.LENGTH_LONG), 1000);
                    }
                    break;
                }
                // Each checked car becomes one entry with number and colour, serialised to a JSON
                // array as the body of request 0; its reply continues in httpListener.
                List<TrackingRequest> params = new ArrayList<>();
                for (RowsBean bean : tracking.values()) {
                    trackingRequest = new TrackingRequest();
                    trackingRequest.setCar_no(bean.getCar_no());
                    trackingRequest.setCar_color(bean.getCar_color());
                    params.add(trackingRequest);
                }
                request = NoHttp.createJsonObjectRequest("http://203.0.113.10:6601/" + Constant.TrackParamSend, RequestMethod.POST);
                request.setDefineRequestBodyForJson(GsonUtils.ListToGson(params));
                request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
                CallServer.getRequestInstance().add(this, 0, request, httpListener, true, true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in getData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_carlisttracking;
    }
}
