/*
 * Lets the user pick an alarm type, a date range and a car number, then queries the server for
 * alarms of that type and shows them as a table. initViews wires the date fields, the two
 * spinners, the header titles and the list. The spinner listener records the chosen type in type1.
 * The query button turns the date texts into request times, posts a JSON body to the URL for that
 * type and passes type1 as the request's what code. The shared httpListener gets that code back
 * and uses it to choose the header labels, the response model class and the list adapter, so all
 * three stay tied to the type the request was sent for.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.mw.smarttrip3.Adapter.Alarm_IllRunAdapter;
import com.mw.smarttrip3.Adapter.Alarm_OfflineAdapter;
import com.mw.smarttrip3.Adapter.Alarm_areaAdapter;
import com.mw.smarttrip3.Adapter.Alarm_overspeedAdapter;
import com.mw.smarttrip3.Adapter.Alarm_roadoffAdapter;
import com.mw.smarttrip3.Adapter.Alarm_tireddriveAdapter;
import com.mw.smarttrip3.Model.AlarmRequest;
import com.mw.smarttrip3.Model.GetAlarmAreaDetailResponse;
import com.mw.smarttrip3.Model.GetIllRunDetailResponse;
import com.mw.smarttrip3.Model.GetOffLineDetailResponse;
import com.mw.smarttrip3.Model.GetOverSpeedDetailResponse;
import com.mw.smarttrip3.Model.GetRoadOffSetDetailResponse;
import com.mw.smarttrip3.Model.GetTiredDriveDetailResponse;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.mw.smarttrip3.Utils.TimeUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getLayout, initViews and getData override hooks of BaseActivity. df0, df1, df3,
 * showMessageDialog and httpError are not declared here, so they come from that base class.
 */
public class AlarmActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_start_time;
    private TextView tv_end_time;
    private Button btn_queryalarm;
    private ListView lv_alarm;
    private TextView tv_title1;
    private TextView tv_title2;
    private TextView tv_title3;
    private TextView tv_title4;
    private View v1,v2;
    /**
     * Captured once when the activity is built, so both date pickers open on this date rather than
     * on the date already shown in the field.
     */
    private Calendar c = Calendar.getInstance();
    private LinearLayout ll_head;
    private String carno;

    /**
     * A label's position is its alarm type code, so the leading digit of each label matches the
     * value stored in type1 and the cases in geturl and onSucceed.
     */
    private static final String[] mReportType = {"0超速报警", "1疲劳驾驶报警", "2进出区域报警", "3夜间禁行报警", "4偏移路线报警", "5不在线报警"};

    private ArrayList<String> spCarnoList = new ArrayList<>();
    private ArrayAdapter<String> spCarnoAdapter;

    /**
     * Request times, reformatted by df3 from the date texts; if parsing fails they keep their
     * previous values, which are null before the first successful parse.
     */
    private String stime, etime;
    /**
     * Selected alarm type, 0 to 5; set by the type spinner and used both to pick the URL and as
     * the what code of the request.
     */
    private int type1 = 0;
    /**
     * Rebuilt for every query; only the most recent request is held here.
     */
    private Request<JSONObject> request = null;
    /**
     * Reused across queries; each query overwrites only its start and end times before serializing
     * it.
     */
    private AlarmRequest alarmRequest = new AlarmRequest();
    /**
     * Handles replies for every alarm type. The what argument is the type1 value at the moment the
     * request was queued, so a reply is rendered for the type it asked for even if the spinner has
     * changed since.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            Log.d("response", String.valueOf(response.get()));
            try {
                // A status of "0" shows a notice dialog, but processing continues and the table is
                // still rebuilt from content; a missing status key is only logged.
                if ("0".equals(response.get().getString("status"))) {
                    showMessageDialog("提示","没有数据！");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            List<?> list;
            // A 3- or 2-column type hides titles and dividers, so each query shows them first.
            tv_title3.setVisibility(View.VISIBLE);
            tv_title4.setVisibility(View.VISIBLE);
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.VISIBLE);
            // Clearing the adapter first means rows from an earlier query never remain under new
            // headers, even when the parsing below fails.
            lv_alarm.setAdapter(null);
            // Each case sets the column titles for its type, parses content into that type's model
            // list and installs the matching adapter.
            switch (what) {
                case 0:
                    tv_title1.setText("报警开始时间");
                    tv_title2.setText("超速时长");
                    tv_title3.setText("限速值");
                    tv_title4.setText("超速百分比");
                    try {
                        // The content field holds a JSON string that is trimmed and then parsed
                        // into the model list. A JSONException leaves the list empty.
                        list = GsonUtils.GsonToListBean(response.get().getString("content").trim(), new TypeToken<List<GetOverSpeedDetailResponse>>() {
                        }.getType());
                        // The unchecked cast holds because the TypeToken above names the same
                        // element type.
                        Alarm_overspeedAdapter adapter = new Alarm_overspeedAdapter(AlarmActivity.this, (List<GetOverSpeedDetailResponse>) list);
                        lv_alarm.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 1:
                    tv_title1.setText("报警开始时间");
                    tv_title2.setText("连续驾驶时长");
                    tv_title3.setText("驾驶员姓名");
                    tv_title4.setText("报警开始地点");
                    try {
                        list = GsonUtils.GsonToListBean(response.get().getString("content").trim(), new TypeToken<List<GetTiredDriveDetailResponse>>() {
                        }.getType());
                        Alarm_tireddriveAdapter adapter = new Alarm_tireddriveAdapter(AlarmActivity.this, (List<GetTiredDriveDetailResponse>) list);
                        lv_alarm.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 2:
                    tv_title1.setText("报警开始时间");
                    tv_title2.setText("报警时长");
                    tv_title3.setText("报警类型");
                    tv_title4.setText("区域名称");

                    try {
                        list = GsonUtils.GsonToListBean(response.get().getString("content").trim(), new TypeToken<List<GetAlarmAreaDetailResponse>>() {
                        }.getType());
                        Alarm_areaAdapter adapter = new Alarm_areaAdapter(AlarmActivity.this, (List<GetAlarmAreaDetailResponse>) list);
                        lv_alarm.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // The night-ban type uses three columns, so the fourth title and the v2 divider
                // are hidden; the next query shows them again before relabeling.
                case 3:
                    tv_title1.setText("报警开始时间");
                    tv_title2.setText("报警时长");
                    tv_title3.setText("报警开始地点");
                    tv_title4.setVisibility(View.GONE);
                    v2.setVisibility(View.GONE);
                    try {
                        list = GsonUtils.GsonToListBean(response.get().getString("content").trim(), new TypeToken<List<GetIllRunDetailResponse>>() {
                        }.getType());
                        Alarm_IllRunAdapter adapter = new Alarm_IllRunAdapter(AlarmActivity.this, (List<GetIllRunDetailResponse>) list);
                        lv_alarm.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                case 4:
                    tv_title1.setText("开始时间");
                    tv_title2.setText("报警时长");
                    tv_title3.setText("路线名称");
                    tv_title4.setText("报警开始地点");
                    try {
                        list = GsonUtils.GsonToListBean(response.get().getString("content").trim(), new TypeToken<List<GetRoadOffSetDetailResponse>>() {
                        }.getType());
                        Alarm_roadoffAdapter adapter = new Alarm_roadoffAdapter(AlarmActivity.this, (List<GetRoadOffSetDetailResponse>) list);
                        lv_alarm.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // The offline type uses two columns, so the last two titles and both dividers are
                // hidden.
                case 5:
                    tv_title1.setText("报警开始时间");
                    tv_title2.setText("不在线时长");
                    tv_title3.setVisibility(View.GONE);
                    tv_title4.setVisibility(View.GONE);
                    v1.setVisibility(View.GONE);
                    v2.setVisibility(View.GONE);
                    try {
                        list = GsonUtils.GsonToListBean(response.get().getString("content").trim(), new TypeToken<List<GetOffLineDetailResponse>>() {
                        }.getType());
                        Alarm_OfflineAdapter adapter = new Alarm_OfflineAdapter(AlarmActivity.this, (List<GetOffLineDetailResponse>) list);
                        lv_alarm.setAdapter(adapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }

            // Made visible after every successful reply, whatever the status, so the column titles
            // appear together with the list.
            ll_head.setVisibility(View.VISIBLE);

        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            // The list keeps whatever it showed before; the failure is shown over it.
            httpError(response);
        }
    };

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("报警");

        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);

        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);

        // The offset is 1000*3600*24*7 = 604,800,000 ms, which fits in an int. df0 parses the
        // getCurrentTime() text and df1 formats the shifted date; a ParseException leaves both
        // fields as laid out.
        try {
            // default start date: one week before now
            tv_start_time.setText(df1.format(new Date(df0.parse(TimeUtil.getCurrentTime()).getTime() - (1000 * 3600 * 24 * 7))));
            // The end date is written as yyyy-MM-dd, the same shape the date pickers produce, and
            // df1 parses it again when a query is sent.
            tv_end_time.setText(TimeUtil.getCurrentTime("yyyy-MM-dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The spinner listeners may fire for their initial selection, which sets type1 and carno
        // before the user touches anything.
        initsp();
        inithead();

        btn_queryalarm = (Button) findViewById(R.id.btn_queryalarm);
        btn_queryalarm.setOnClickListener(this);

        lv_alarm = (ListView) findViewById(R.id.lv_alarm);
        ll_head = (LinearLayout) findViewById(R.id.ll_head);
    }

    /**
     * Caches the four header titles and the dividers v1 and v2, which onSucceed shows, relabels or
     * hides per type.
     */
    private void inithead() {
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title3 = (TextView) findViewById(R.id.tv_title3);
        tv_title4 = (TextView) findViewById(R.id.tv_title4);
        v1=findViewById(R.id.v1);
        v2=findViewById(R.id.v2);
    }

    /**
     * Both spinners share one listener class, which tells them apart by view id. The car-number
     * spinner is backed by spCarnoList, so changes to that list reach the screen only after
     * notifyDataSetChanged.
     */
    private void initsp() {
        Spinner sp_alarmType = (Spinner) findViewById(R.id.sp_alarmType);
        ArrayAdapter spAlarmTypeAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, mReportType);
        spAlarmTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_alarmType.setAdapter(spAlarmTypeAdapter);
        sp_alarmType.setOnItemSelectedListener(new SpinnerSelectedListener());

        Spinner sp_carno = (Spinner) findViewById(R.id.sp_carno);
        spCarnoAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, spCarnoList);
        spCarnoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_carno.setAdapter(spCarnoAdapter);
        sp_carno.setOnItemSelectedListener(new SpinnerSelectedListener());
    }

    @Override
    public void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        spCarnoAdapter.notifyDataSetChanged();
    }

    /**
     * No extras are passed, so the screen always starts with its default dates and selections.
     */
    public static void startActivityIntent(Context context) {
        Intent intent = new Intent(context, AlarmActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_alarm;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // The picker's month is zero-based, so 1 is added; single-digit months and
                        // days get a leading zero. Example: year Y, month 2, day 5 becomes
                        // Y-03-05.
                        if ((month + 1) < 10) {
                            tv_start_time.setText("" + year + "-0" + (month + 1) + "-" + ((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth));
                        } else {
                            tv_start_time.setText("" + year + "-" + (month + 1) + "-" + ((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth));
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.tv_end_time:
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // Same zero-padded yyyy-MM-dd formatting as the start field, so df1 can
                        // parse both alike.
                        if ((month + 1) < 10) {
                            tv_end_time.setText("" + year + "-0" + (month + 1) + "-" + ((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth));
                        } else {
                            tv_end_time.setText("" + year + "-" + (month + 1) + "-" + ((dayOfMonth < 10) ? ("0" + dayOfMonth) : dayOfMonth));
                        }
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.btn_queryalarm:
                try {
                    // Both fields are parsed with df1 and reformatted with df3; a ParseException
                    // is only logged, and the previous stime and etime values are then sent.
                    stime = df3.format(df1.parse(tv_start_time.getText().toString()));
                    etime = df3.format(df1.parse(tv_end_time.getText().toString()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The URL follows the current type1, and the same value is passed below as the
                // what code, so onSucceed picks the matching layout.
                request = NoHttp.createJsonObjectRequest(geturl(type1), RequestMethod.POST);
                alarmRequest.setStart_time(stime);
                alarmRequest.setEnd_time(etime);

                String s = GsonUtils.BeanToGson(alarmRequest);
                request.setDefineRequestBodyForJson(s);
                // The session id held in MyApp.cookie is sent as a JSESSIONID cookie.
                request.addHeader("Cookie","JSESSIONID="+MyApp.cookie);
                Log.d("报警请求参数：",s);
                // Queued on the shared CallServer instance with type1 as the what code; the reply
                // arrives at httpListener.
                CallServer.getRequestInstance().add(this, type1, request, httpListener, true, true);
                break;
        }
    }

    /**
     * Maps a type code to BaseUrl plus that type's endpoint. Any code outside 0 to 5 yields an
     * empty string, but the six spinner entries only produce 0 to 5.
     */
    private String geturl(int type) {
        String u = "";
        switch (type) {
            case 0:
                u = Constant.BaseUrl + Constant.OverSpeed;
                break;
            case 1:
                u = Constant.BaseUrl + Constant.TiredDrive;
                break;
            case 2:
                u = Constant.BaseUrl + Constant.AlarmArea;
                break;
            case 3:
                u = Constant.BaseUrl + Constant.IllRun;
                break;
            case 4:
                u = Constant.BaseUrl + Constant.RoadOff;
                break;
            case 5:
                u = Constant.BaseUrl + Constant.OffLine;
                break;
        }
        return u;
    }

    /**
     * Serves both spinners: the type spinner stores its position in type1, and the car spinner
     * stores the chosen item's text in carno.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
            switch (parent.getId()) {
                case R.id.sp_alarmType:
                    type1 = position;
                    break;
                case R.id.sp_carno:
                    carno = parent.getItemAtPosition(position).toString();
                    Log.d("carno", carno);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }
}
