/*
 * Shows the detail list for one platform alarm category, built from four intent extras: an int
 * type, a start and end date string, and a JSON array string in content. initViews binds the
 * header and list views. getData then reads the extras, labels the column headings for the chosen
 * type, turns content into the matching response model list through GsonUtils and sets the
 * matching adapter on the ListView. The static startActivityIntent writes the same four extra
 * keys, so those keys and the ones read in getData must stay identical.
 */
package com.mw.smarttrip3.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.mw.smarttrip3.Adapter.Alarm_IllRunAdapter;
import com.mw.smarttrip3.Adapter.Alarm_OfflineAdapter;
import com.mw.smarttrip3.Adapter.Alarm_areaAdapter;
import com.mw.smarttrip3.Adapter.Alarm_elecAdapter;
import com.mw.smarttrip3.Adapter.Alarm_overspeedAdapter;
import com.mw.smarttrip3.Adapter.Alarm_roadoffAdapter;
import com.mw.smarttrip3.Adapter.Alarm_tireddriveAdapter;
import com.mw.smarttrip3.Adapter.Alarm_totalAdapter;
import com.mw.smarttrip3.Model.DevAlarmTotalResponse;
import com.mw.smarttrip3.Model.GetAlarmAreaDetailResponse;
import com.mw.smarttrip3.Model.GetAlarmElecDetailResponse;
import com.mw.smarttrip3.Model.GetIllRunDetailResponse;
import com.mw.smarttrip3.Model.GetOffLineDetailResponse;
import com.mw.smarttrip3.Model.GetOverSpeedDetailResponse;
import com.mw.smarttrip3.Model.GetRoadOffSetDetailResponse;
import com.mw.smarttrip3.Model.GetTiredDriveDetailResponse;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.GsonUtils;

import java.util.List;

/**
 * Each alarm category pairs one response model with one adapter, and the cases in getData must
 * keep that pairing.
 */
public class AlarmDetailActivity extends BaseActivity {
    /**
     * tv_type shows the category name, tv_stime and tv_etime the queried range, and tv_title1 to
     * tv_title4 the column headings, whose text and visibility depend on type.
     */
    private TextView tv_type, tv_stime, tv_etime, tv_title1, tv_title2, tv_title3, tv_title4;
    private ListView lv_alarm;
    /**
     * Category index from the intent; it selects both the heading layout in getData and the entry
     * shown from the menu_platformalarm array.
     */
    private int type;
    /**
     * Views hidden along with the third and fourth headings when those columns are unused.
     */
    private View v1, v2;

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("平台报警");
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_stime = (TextView) findViewById(R.id.tv_stime);
        tv_etime = (TextView) findViewById(R.id.tv_etime);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title3 = (TextView) findViewById(R.id.tv_title3);
        tv_title4 = (TextView) findViewById(R.id.tv_title4);
        lv_alarm = (ListView) findViewById(R.id.lv_alarm);
        v1 = findViewById(R.id.v1);
        v2 = findViewById(R.id.v2);

    }

    @Override
    public void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        // Defaults to 0 when the extra is absent, which selects the all-alarms layout.
        type = getIntent().getIntExtra("type", 0);
        String content = getIntent().getStringExtra("content");
        // Indexes the string array directly, so type must be a valid index into menu_platformalarm
        // or an ArrayIndexOutOfBoundsException is thrown.
        tv_type.setText(getResources().getStringArray(R.array.menu_platformalarm)[type]);
        tv_stime.setText(getIntent().getStringExtra("stime"));
        tv_etime.setText(getIntent().getStringExtra("etime"));
        // Each case sets the headings first, then parses content into the model its adapter
        // expects; a type with no case leaves the list without an adapter.
        switch (type) {
            case 0:
                //全部报警
                tv_title1.setText("报警开始时间");
                tv_title2.setText("报警时长");
                tv_title3.setText("报警类型");
                // This category uses three columns, so the fourth heading and v2 are set to GONE
                // and take no layout space.
                tv_title4.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                // The anonymous TypeToken subclass captures the full generic type
                // List<DevAlarmTotalResponse>, which GsonUtils.GsonToListBean receives to decide
                // what each element becomes.
                List<DevAlarmTotalResponse> list0 = GsonUtils.GsonToListBean(content, new TypeToken<List<DevAlarmTotalResponse>>() {
                }.getType());
                Alarm_totalAdapter totalAdapter = new Alarm_totalAdapter(this, list0);
                lv_alarm.setAdapter(totalAdapter);
                break;
            case 1:
                //超速报警
                tv_title1.setText("报警开始时间");
                tv_title2.setText("超速时长");
                tv_title3.setText("限速值");
                tv_title4.setText("超速百分比");
                List<GetOverSpeedDetailResponse> list = GsonUtils.GsonToListBean(content, new TypeToken<List<GetOverSpeedDetailResponse>>() {
                }.getType());
                Alarm_overspeedAdapter overspeedAdapter = new Alarm_overspeedAdapter(this, list);
                lv_alarm.setAdapter(overspeedAdapter);
                break;
            case 2:
                //区域报警
                tv_title1.setText("报警开始时间");
                tv_title2.setText("报警时长");
                tv_title3.setText("报警类型");
                tv_title4.setText("区域名称");
                List<GetAlarmAreaDetailResponse> list1 = GsonUtils.GsonToListBean(content, new TypeToken<List<GetAlarmAreaDetailResponse>>() {
                }.getType());
                Alarm_areaAdapter areaAdapter = new Alarm_areaAdapter(this, list1);
                lv_alarm.setAdapter(areaAdapter);
                break;
            case 3:
                //疲劳驾驶报警
                tv_title1.setText("报警开始时间");
                tv_title2.setText("连续驾驶时长");
                tv_title3.setText("驾驶员姓名");
                tv_title4.setText("报警开始地点");
                List<GetTiredDriveDetailResponse> list2 = GsonUtils.GsonToListBean(content, new TypeToken<List<GetTiredDriveDetailResponse>>() {
                }.getType());
                Alarm_tireddriveAdapter tireddriveAdapter = new Alarm_tireddriveAdapter(this, list2);
                lv_alarm.setAdapter(tireddriveAdapter);
                break;
            case 4:
                //偏离路线报警
                tv_title1.setText("开始时间");
                tv_title2.setText("报警时长");
                tv_title3.setText("路线名称");
                tv_title4.setText("报警开始地点");
                List<GetRoadOffSetDetailResponse> list3 = GsonUtils.GsonToListBean(content, new TypeToken<List<GetRoadOffSetDetailResponse>>() {
                }.getType());
                Alarm_roadoffAdapter roadoffAdapter = new Alarm_roadoffAdapter(this, list3);
                lv_alarm.setAdapter(roadoffAdapter);
                break;
            // Same three-column layout as case 0, with the third column holding the alarm start
            // location.
            case 5:
                tv_title1.setText("报警开始时间");
                tv_title2.setText("报警时长");
                tv_title3.setText("报警开始地点");
                tv_title4.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                List<GetIllRunDetailResponse> list4 = GsonUtils.GsonToListBean(content, new TypeToken<List<GetIllRunDetailResponse>>() {
                }.getType());
                Alarm_IllRunAdapter illRunAdapter = new Alarm_IllRunAdapter(this, list4);
                lv_alarm.setAdapter(illRunAdapter);
                break;
            case 6:
                //车载终端不在线时长
                tv_title1.setText("报警开始时间");
                tv_title2.setText("不在线时长");
                // This category has only two columns, so both trailing headings and both v1 and v2
                // are hidden.
                tv_title3.setVisibility(View.GONE);
                tv_title4.setVisibility(View.GONE);
                v1.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                List<GetOffLineDetailResponse> list5 = GsonUtils.GsonToListBean(content, new TypeToken<List<GetOffLineDetailResponse>>() {
                }.getType());
                Alarm_OfflineAdapter offlineAdapter = new Alarm_OfflineAdapter(this, list5);
                lv_alarm.setAdapter(offlineAdapter);
                break;
            case 7:
                //电量报警
                tv_title1.setText("报警开始时间");
                tv_title2.setText("报警时长");
                tv_title3.setText("电量");
                tv_title4.setVisibility(View.GONE);
                v2.setVisibility(View.GONE);
                List<GetAlarmElecDetailResponse> list6 = GsonUtils.GsonToListBean(content, new TypeToken<List<GetAlarmElecDetailResponse>>() {
                }.getType());
                Alarm_elecAdapter elecAdapter = new Alarm_elecAdapter(this, list6);
                lv_alarm.setAdapter(elecAdapter);
                break;
        }

    }

    /**
     * content must be a JSON array whose elements fit the model for type, since getData
     * deserializes it without checking; Alarm_CarActivity passes its request's what code as type.
     */
    public static void startActivityIntent(Context context, int type, String stime, String etime, String content) {
        Intent intent = new Intent(context, AlarmDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("stime", stime);
        intent.putExtra("etime", etime);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_alarmdetail;
    }

}
