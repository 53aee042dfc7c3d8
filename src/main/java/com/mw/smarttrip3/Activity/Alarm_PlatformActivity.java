/*
 * Lets the user choose a date range, an alarm category from a spinner and one vehicle from an
 * expandable list, then posts an alarm query and opens the detail screen with the reply.
 * BaseActivity's onCreate drives setup: initViews wires the date fields, button and spinner, then
 * getData fills the list from MyApp.carinfo. The spinner position is kept in type, which both
 * selects the endpoint in geturl and travels as the request's what code back into httpListener.
 * The clicked vehicle is held in car and read when the query button is pressed.
 */
package com.mw.smarttrip3.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.mw.smarttrip3.Adapter.CarexpandablelistAdapter;
import com.mw.smarttrip3.Model.AlarmRequest;
import com.mw.smarttrip3.Model.CarInfoGroup;
import com.mw.smarttrip3.Model.CarInfoResponse2;
import com.mw.smarttrip3.Model.RowsBean;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.vise.log.ViseLog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Alarm_PlatformActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_pstime;
    private TextView tv_petime;
    private Button btn_palarm;
    private ExpandableListView elv_palarm;
    private Spinner sp_alarmtype;
    private List<CarInfoGroup> list_group = new ArrayList<>();
    /**
     * Captured once when the activity is created, so both date dialogs always open on that day,
     * not on the date already shown.
     */
    private Calendar c = Calendar.getInstance();
    private String stime;
    private String etime;
    private CarexpandablelistAdapter carexpandablelistAdapter;
    /**
     * Spinner position, 0 to match the first item until the user picks another.
     */
    private int type = 0;
    private Request<JSONObject> request = null;
    private AlarmRequest alarmRequest = new AlarmRequest();
    /**
     * Filled with the same group objects as MyApp.carinfo, because addAll copies references, so
     * setting ischeck here changes rows the shared list also holds.
     */
    private List<CarInfoResponse2> car_temp = new ArrayList<>();
    /**
     * The selected vehicle; it starts as an empty RowsBean, so a query sent before any child click
     * uses that placeholder's car id.
     */
    private RowsBean car = new RowsBean();

    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
            switch (adapterView.getId()) {
                case R.id.sp_alarmtype:
                    // The position maps to an endpoint in geturl and is also the what code later
                    // handed to the detail screen.
                    type = position;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {

        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("平台报警");
        tv_pstime = (TextView) findViewById(R.id.tv_pstime);
        // Starting dates are in yyyy-MM-dd form because the query button parses this text with
        // df1.
        tv_pstime.setText("2016-11-09");
        tv_pstime.setOnClickListener(this);
        tv_petime = (TextView) findViewById(R.id.tv_petime);
        tv_petime.setText("2016-11-10");
        tv_petime.setOnClickListener(this);
        btn_palarm = (Button) findViewById(R.id.btn_palarm);
        btn_palarm.setOnClickListener(this);
        elv_palarm = (ExpandableListView) findViewById(R.id.elv_palarm);

        sp_alarmtype = (Spinner) findViewById(R.id.sp_alarmtype);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.menu_platformalarm));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_alarmtype.setAdapter(adapter);
        sp_alarmtype.setOnItemSelectedListener(new SpinnerSelectedListener());
    }

    @Override
    public void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        car_temp.addAll(MyApp.carinfo);
        elv_palarm = (ExpandableListView) findViewById(R.id.elv_palarm);
        carexpandablelistAdapter = new CarexpandablelistAdapter(Alarm_PlatformActivity.this, car_temp);
        elv_palarm.setAdapter(carexpandablelistAdapter);
        elv_palarm.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                //设置只展开一个分组
                for (int i = 0; i < carexpandablelistAdapter.getGroupCount(); i++) {
                    // Once groupPosition has expanded, isGroupExpanded(groupPosition) is true, so
                    // every other index is collapsed and only one group stays open.
                    if (groupPosition != i) {
                        if (elv_palarm.isGroupExpanded(groupPosition))
                            elv_palarm.collapseGroup(i);
                    }
                }
            }
        });

        elv_palarm.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Clears the mark on the previous choice before replacing it; on the first click
                // car is the placeholder, so no list row changes.
                car.setIscheck(false);
                car = MyApp.carinfo.get(groupPosition).getRows().get(childPosition);
                // car_temp shares its groups with MyApp.carinfo, so this marks the row the adapter
                // draws for the new selection.
                car_temp.get(groupPosition).getRows().get(childPosition).setIscheck(true);

                carexpandablelistAdapter.notifyDataSetChanged();
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_alarm_platform;
    }

    public static void startActivityIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Alarm_PlatformActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pstime:
                new DatePickerDialog(Alarm_PlatformActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months are 0-based, so 1 is added and single digits get a
                        // leading zero: year 2016, month 2, day 5 gives "2016-03-05"; month 10,
                        // day 12 gives "2016-11-12".
                        if ((month + 1) < 10) {

                            tv_pstime.setText(""+year+"-0"+(month+1)+"-"+(day < 10 ? "0"+day : day));
                        } else {

                            tv_pstime.setText(""+year+"-"+(month+1)+"-"+(day < 10 ? "0"+day : day));
                        }

                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_petime:
                new DatePickerDialog(Alarm_PlatformActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

                        if ((month + 1) < 10) {
                            tv_petime.setText(""+year+"-0"+(month+1)+"-"+(day < 10 ? "0"+day : day));
                        } else {
                            tv_petime.setText(""+year+"-"+(month+1)+"-"+(day < 10 ? "0"+day : day));
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btn_palarm:

                try {
                    // Converts the shown date to the server form, e.g. "2016-11-09" becomes
                    // "20161109000000.000". If parsing throws, stime and etime keep their earlier
                    // values, null before any success.
                    stime = df3.format(df1.parse(tv_pstime.getText().toString()));
                    etime = df3.format(df1.parse(tv_petime.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A new request is built on each press, with the URL chosen by the current spinner
                // position.
                request = NoHttp.createJsonObjectRequest(geturl(type), RequestMethod.POST);
                alarmRequest.setCar_id(car.getCar_id());
                alarmRequest.setStart_time(stime);
                alarmRequest.setEnd_time(etime);
                ViseLog.d(car.getCar_no());
                String body;

                body = GsonUtils.BeanToGson(alarmRequest);

                request.setDefineRequestBodyForJson(body);
                // Sends the session id held in MyApp.cookie.
                request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
                ViseLog.d("报警请求参数：" + body);
                // type is passed as the what code, so onSucceed receives the category that was
                // queried.
                CallServer.getRequestInstance().add(this, type, request, httpListener, true, true);
                break;
        }
    }

    /**
     * Positions 0 to 7 each map to one endpoint on Constant.BaseUrl; any other value returns an
     * empty string.
     */
    private String geturl(int type) {
        String url = "";
        switch (type) {
            case 0:
                url = Constant.BaseUrl + Constant.allalarm;
                break;
            case 1:
                url = Constant.BaseUrl + Constant.OverSpeed;
                break;
            case 2:
                url = Constant.BaseUrl + Constant.AlarmArea;
                break;
            case 3:
                url = Constant.BaseUrl + Constant.TiredDrive;
                break;
            case 4:
                url = Constant.BaseUrl + Constant.RoadOff;
                break;
            case 5:
                url = Constant.BaseUrl + Constant.IllRun;
                break;
            case 6:
                url = Constant.BaseUrl + Constant.OffLine;
                break;
            case 7:
                url = Constant.BaseUrl + Constant.ElecDetail;
                break;
        }
        return url;
    }

    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            ViseLog.d("报警返回：", "");
            ViseLog.json(String.valueOf(response.get()));

            try {
                // A status of "0" means no records; getString throws JSONException if a key is
                // absent, which is caught below and ends the handler without navigating.
                if ("0".equals(response.get().getString("status"))) {
                    showMessageDialog("提示", "没有数据！");
                    return;
                }
                // Hands over the displayed yyyy-MM-dd texts rather than the converted times, plus
                // the content field as a raw string.
                AlarmDetailActivity.startActivityIntent(Alarm_PlatformActivity.this, what, tv_pstime.getText().toString(), tv_petime.getText().toString(), response.get().getString("content"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            // Failure handling is shared with other screens through BaseActivity.
            httpError(response);
        }
    };
}
