/*
 * Lets the user pick an alarm category from a spinner and a date range from two date pickers, then
 * posts a JSON query for that category and opens AlarmDetailActivity with the result. The spinner
 * listener stores the chosen position in type. The query button converts both shown dates with df1
 * and df3, fills the shared AlarmRequest and queues the request through CallServer with type as
 * its what code. httpListener gets that code back and forwards it, with the shown dates and the
 * response's content string, to AlarmDetailActivity, or shows a no-data dialog when status is "0".
 * An expandable list of vehicle groups from MyApp.carinfo collapses the other groups whenever one
 * is expanded.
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
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.GsonUtils;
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

public class Alarm_CarActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_pstime, tv_petime;
    private Spinner sp_alarmtype;
    private Button btn_palarm;
    private ExpandableListView elv_palarm;
    private CarexpandablelistAdapter carexpandablelistAdapter;
    private List<CarInfoGroup> list_group = new ArrayList<>();

    /**
     * Set from the displayed dates on each query click and copied into alarmRequest.
     */
    private String stime;
    private String etime;

    /**
     * Taken when the activity is created; both date pickers open on its year, month and day.
     */
    private Calendar c = Calendar.getInstance();

    /**
     * Index of the selected spinner item; it picks the URL in geturl and travels as the what code
     * to AlarmDetailActivity, so the spinner order must match the case order in both places.
     */
    private int type = 0;

    /**
     * Replaced with a new request on every query click.
     */
    private Request<JSONObject> request = null;

    /**
     * Reused across queries; only its start and end times are set in this class.
     */
    private AlarmRequest alarmRequest = new AlarmRequest();

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("车台报警");
        tv_pstime = (TextView) findViewById(R.id.tv_pstime);
        // The initial text must be in the format df1 parses, because a query click parses it
        // unchanged.
        tv_pstime.setText("2016-11-09");
        tv_pstime.setOnClickListener(this);
        tv_petime = (TextView) findViewById(R.id.tv_petime);
        tv_petime.setText("2016-11-10");
        tv_petime.setOnClickListener(this);
        btn_palarm = (Button) findViewById(R.id.btn_palarm);
        btn_palarm.setOnClickListener(this);
        elv_palarm = (ExpandableListView) findViewById(R.id.elv_palarm);
        sp_alarmtype = (Spinner) findViewById(R.id.sp_alarmtype);
        // 将可选内容与ArrayAdapter连接起来
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.menu_caralarm));
        // 设置下拉列表的风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // 将adapter 添加到spinner中
        sp_alarmtype.setAdapter(adapter);
        // 添加事件Spinner事件监听
        sp_alarmtype.setOnItemSelectedListener(new SpinnerSelectedListener());
    }

    @Override
    public void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        // Attaches an adapter over MyApp.carinfo, the shared vehicle group data.
        elv_palarm = (ExpandableListView) findViewById(R.id.elv_palarm);
        carexpandablelistAdapter = new CarexpandablelistAdapter(this, MyApp.carinfo);
        elv_palarm.setAdapter(carexpandablelistAdapter);
        //只展开一组，展开另一组时，其他组收缩
        elv_palarm.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int i) {
                // When group i has just been expanded, every other index j is collapsed, so
                // opening one group closes the rest.
                for (int j = 0; j < carexpandablelistAdapter.getGroupCount(); j++) {
                    if (i != j) {
                        if (elv_palarm.isGroupExpanded(i)) {
                            elv_palarm.collapseGroup(j);
                        }
                    }
                }
            }
        });
    }

    public static void startActivityIntent(Context context) {
        context.startActivity(new Intent(context, Alarm_CarActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pstime:
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        // DatePicker months count from zero, so the month is shifted by one and
                        // zero-padded like the day: picking the fifth day of the third month gives
                        // i1=2, shifted to 3 and shown as 03, and i2=5, shown as 05.
                        i1 = i1 + 1;
                        if (i1 < 10) {
                            tv_pstime.setText("" + i + "-0" + i1 + "-" + (i2 < 10 ? "0" + i2 : i2));
                        } else {
                            tv_pstime.setText("" + i + "-" + i1 + "-" + (i2 < 10 ? "0" + i2 : i2));
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_petime:
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                        // Same formatting as the start picker, written to the end-date view.
                        i1 = i1 + 1;
                        if (i1 < 10) {
                            tv_petime.setText("" + i + "-0" + i1 + "-" + (i2 < 10 ? "0" + i2 : i2));
                        } else {
                            tv_petime.setText("" + i + "-" + i1 + "-" + (i2 < 10 ? "0" + i2 : i2));
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btn_palarm:
                try {
                    // Both dates are parsed with df1 and reformatted with df3; on a ParseException
                    // the trace is printed and the request is still sent with whatever stime and
                    // etime held.
                    stime = df3.format(df1.parse(tv_pstime.getText().toString()));
                    etime = df3.format(df1.parse(tv_petime.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // POSTs to the endpoint that geturl picks for the current spinner index.
                request = NoHttp.createJsonObjectRequest(geturl(type), RequestMethod.POST);
                alarmRequest.setStart_time(stime);
                alarmRequest.setEnd_time(etime);
                String body = GsonUtils.BeanToGson(alarmRequest);
                request.setDefineRequestBodyForJson(body);
                // Session id from MyApp is sent as the JSESSIONID cookie.
                request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
                Log.d("报警请求参数：", body);
                // type is the what code, which onSucceed receives back and passes on as
                // AlarmDetailActivity's type.
                CallServer.getRequestInstance().add(this, type, request, httpListener, true, true);
                break;
        }
    }

    /**
     * Maps the spinner index to BaseUrl plus that category's path; an index with no case returns
     * an empty string.
     */
    private String geturl(int alarmtype) {
        String url = "";
        switch (alarmtype) {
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
        }
        return url;
    }

    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            Log.d("response", String.valueOf(response.get()));
            try {
                // A status of "0" means no records, so a dialog is shown and no detail screen
                // opens.
                if ("0".equals(response.get().getString("status"))) {
                    showMessageDialog("提示", "没有数据！");
                    return;
                }
                // Passes the dates as shown rather than the reformatted ones, and the content
                // field unparsed as the JSON list AlarmDetailActivity deserializes.
                AlarmDetailActivity.startActivityIntent(Alarm_CarActivity.this, what, tv_pstime.getText().toString(), tv_petime.getText().toString(), response.get().getString("content"));
            } catch (JSONException e) {
                // A missing status or content key lands here and only prints the trace.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            // Failures are only logged; the user sees no message.
            Log.d("error", "error");
        }
    };


    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position,
                                   long id) {
            switch (parent.getId()) {
                case R.id.sp_alarmtype:
                    // Only the alarm-type spinner is handled; its position is kept for the next
                    // query click.
                    type = position;
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    @Override
    public int getLayout() {
        // Every view id looked up in initViews must exist in this layout.
        return R.layout.activity_alarm_platform;
    }
}
