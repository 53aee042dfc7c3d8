/*
 * Lets the user pick a report type, a vehicle and a date range, posts a JSON query for that report
 * and fills a table with the reply. initViews builds the two spinners, the default dates and the
 * header views. getData then fills the vehicle spinner from the app's cached car info, while the
 * spinner listener and the date pickers keep type, carno and the date labels current. The query
 * button copies those values into an AlarmRequest, and httpListener, keyed on the report type,
 * resets the table header and sets a list adapter for the parsed rows.
 */
package com.mw.smarttrip3.Activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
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
import com.mw.smarttrip3.Adapter.Report_MileageAdapter;
import com.mw.smarttrip3.Adapter.Report_ParkhourAdapter;
import com.mw.smarttrip3.Adapter.Report_WorkhourAdapter;
import com.mw.smarttrip3.Model.AlarmRequest;
import com.mw.smarttrip3.Model.CarInfoResponse2;
import com.mw.smarttrip3.Model.MileageDetailResponse;
import com.mw.smarttrip3.Model.ParkHourResponse;
import com.mw.smarttrip3.Model.RowsBean;
import com.mw.smarttrip3.Model.WorkHourResponse;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.mw.smarttrip3.Utils.TimeUtil;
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

public class ReportActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Spinner positions double as report types: positions 0 to 3 map to types 0 to 3, which geturl
	 * and httpListener switch on.
	 */
	private static final String[] mReportType = { "0里程统计", "1停车时长统计",
			"2工作时长统计", "3油耗统计" };
	private TextView tv_stime;
	private TextView tv_etime;
	private Button btn_queryreport;
	private ListView lv_report;
	private LinearLayout ll_head;
	private TextView tv_title1, tv_title2, tv_title3, tv_title4, tv_title5;
	private View v1,v2,v3;

	/**
	 * The Calendar is captured once, at creation; both date pickers always open on this date, not
	 * on the date a label currently shows.
	 */
	private Calendar c = Calendar.getInstance();
	private int type=0;
	private ArrayList<String> spCarnoList = new ArrayList<>();
	private ArrayAdapter<String> spCarnoAdapter;
	private String stime;
	private String etime;
	private String carno;
	private Request<JSONObject> request= null;
	/**
	 * One object is reused for every query; each click overwrites the car id, start and end before
	 * it is serialised.
	 */
	private AlarmRequest alarmRequest = new AlarmRequest();
	private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
		@Override
		public void onSucceed(int what, Response<JSONObject> response) {
			Log.d("response",String.valueOf(response.get()));
			try {
				// A status of "0" only raises a no-data dialog; the code below still runs and
				// rebuilds the header from the reply.
				if ("0".equals(response.get().getString("status"))) {
					showMessageDialog("提示","没有数据！");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ll_head.setVisibility(View.VISIBLE);
			// Clearing the adapter first means that a content field which cannot be read leaves an
			// empty table rather than the previous report's rows.
			lv_report.setAdapter(null);
			switch (what) {
			case 0:
				tv_title1
						.setText("日期");
				tv_title2.setText("公里");
				tv_title3.setVisibility(View.GONE);
				tv_title4.setVisibility(View.GONE);
				tv_title5.setVisibility(View.GONE);
				try {
					// content holds a JSON array string; only the first element's data is listed,
					// and an empty array gives an empty adapter instead of failing on get(0).
					List<MileageDetailResponse> list = GsonUtils
							.GsonToListBean(
									response.get().getString("content").trim(),
									new TypeToken<List<MileageDetailResponse>>() {
									}.getType());
					ViseLog.d(list);
					Report_MileageAdapter adapter = new Report_MileageAdapter(
							ReportActivity.this, list.isEmpty() ? new ArrayList<>() : list.get(0).getData());
					lv_report.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case 1:
				tv_title1
						.setText("开始时间");
				tv_title2
						.setText("结束时间");
				tv_title3
						.setText("停车地点");
				tv_title4.setText("状态");
				tv_title5.setText("停车时长");
				tv_title3.setVisibility(View.VISIBLE);
				tv_title4.setVisibility(View.VISIBLE);
				tv_title5.setVisibility(View.VISIBLE);
				v1.setVisibility(View.VISIBLE);
				v2.setVisibility(View.VISIBLE);
				v3.setVisibility(View.VISIBLE);
				try {
					List<ParkHourResponse> list = GsonUtils.GsonToListBean(
							response.get().getString("content").trim(),
							new TypeToken<List<ParkHourResponse>>() {
							}.getType());
					Report_ParkhourAdapter adapter = new Report_ParkhourAdapter(
							ReportActivity.this, list.isEmpty() ? new ArrayList<>() : list.get(0).getData());
					lv_report.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				tv_title1
						.setText("开始时间");
				tv_title2
						.setText("持续时间");
				tv_title3.setVisibility(View.GONE);
				tv_title4.setVisibility(View.GONE);
				tv_title5.setVisibility(View.GONE);
				v1.setVisibility(View.GONE);
				v2.setVisibility(View.GONE);
				v3.setVisibility(View.GONE);
				try {
					List<WorkHourResponse> list = GsonUtils.GsonToListBean(
							response.get().getString("content").trim(),
							new TypeToken<List<WorkHourResponse>>() {
							}.getType());
					Report_WorkhourAdapter adapter = new Report_WorkhourAdapter(
							ReportActivity.this, list.isEmpty() ? new ArrayList<>() : list.get(0).getData());
					lv_report.setAdapter(adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// Type 3 only sets header titles; no adapter is created, so the table stays empty
			// after the earlier reset.
			case 3:
				tv_title1.setText("开始时间");
				tv_title2
						.setText("结束时间");
				tv_title3.setText("油耗总量");
				tv_title3.setVisibility(View.VISIBLE);
				v1.setVisibility(View.VISIBLE);
				tv_title4.setVisibility(View.GONE);
				tv_title5.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		}

		@Override
		public void onFailed(int what, Response<JSONObject> response) {
			// Failures are handed to httpError from the base activity.
			httpError(response);
		}
	};


	@Override
	public int getLayout() {
		return R.layout.activity_report;
	}
	@Override
	public void initViews(Bundle savedInstanceState) {
		super.initViews(savedInstanceState);
		setTitle("报表");
		tv_stime = (TextView) findViewById(R.id.tv_restime);
		tv_stime.setOnClickListener(this);
		tv_etime = (TextView) findViewById(R.id.tv_reetime);
		tv_etime.setOnClickListener(this);
		try {
			//设置查询时间默认为当前时间前7天
			tv_stime.setText(df1.format(df0.parse(TimeUtil.getCurrentTime()).getTime()-(7*24*60*60*1000)));
			tv_etime.setText(TimeUtil.getCurrentTime("yyyy-MM-dd"));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		Spinner sp_repyoryType = (Spinner) findViewById(R.id.sp_reportType);
		ArrayAdapter<String> spreportTypeAdapter = new ArrayAdapter<>(
				this, android.R.layout.simple_spinner_item, mReportType);
		spreportTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_repyoryType.setAdapter(spreportTypeAdapter);
		sp_repyoryType
				.setOnItemSelectedListener(new SpinnerSelectedListener());

		Spinner sp_carno = (Spinner) findViewById(R.id.sp_carno);
		// The adapter wraps spCarnoList itself, so getData can add car numbers to the list and
		// then only needs notifyDataSetChanged to show them.
		spCarnoAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spCarnoList);
		spCarnoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_carno.setAdapter(spCarnoAdapter);
		// Both spinners share one listener class, which tells them apart by view id.
		sp_carno.setOnItemSelectedListener(new SpinnerSelectedListener());
		btn_queryreport = (Button) findViewById(R.id.btn_queryreport);
		btn_queryreport.setOnClickListener(this);
		
		// Header and list views are looked up here, before any reply can reach httpListener and
		// touch them.
		inithead();
	}

	@Override
	public void getData(Bundle savedInstanceState) {
		super.getData(savedInstanceState);
		// Relies on spCarnoAdapter having been created in initViews; each row of each cached car
		// info entry adds one car number, in order, and duplicates are kept.
		for (CarInfoResponse2 carInfoResponse2 : MyApp.carinfo) {
			for (RowsBean rowsBean : carInfoResponse2.getRows()) {
				spCarnoList.add(rowsBean.getCar_no());
			}


		}
		spCarnoAdapter.notifyDataSetChanged();
	}

	private void inithead() {
		ll_head = (LinearLayout)findViewById(R.id.ll_head);
		lv_report = (ListView)findViewById(R.id.lv_report);
		tv_title1 = (TextView) findViewById(R.id.tv_title1);
		tv_title2 = (TextView) findViewById(R.id.tv_title2);
		tv_title3 = (TextView) findViewById(R.id.tv_title3);
		tv_title4 = (TextView) findViewById(R.id.tv_title4);
		tv_title5 = (TextView) findViewById(R.id.tv_title5);
		v1 = findViewById(R.id.v1);
		v2 = findViewById(R.id.v2);
		v3 = findViewById(R.id.v3);
	}
	
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long arg3) {
			switch (parent.getId()) {
			case R.id.sp_reportType:
				// position is stored directly as the report type, so the order of mReportType must
				// match the cases in geturl and httpListener.
				type = position;
				break;
			case R.id.sp_carno:
				// The selected label is the car number itself; the query turns it into an id
				// through MyApp.CarMap.
				carno = parent.getItemAtPosition(position).toString();
				Log.d("carno",carno);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_restime:
				new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
										  int dayOfMonth) {
						// monthOfYear is zero-based: for example, monthOfYear 2 and day 5 give
						// month 3, written as year-03-05, which matches the zero-padded yyyy-MM-dd
						// end-date default.
						int month = monthOfYear + 1;
						if (month < 10) {
							tv_stime.setText("" + year + "-0" + month + "-"
									+ (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
						} else
							tv_stime.setText("" + year + "-" + month + "-"
									+ (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
						.get(Calendar.DAY_OF_MONTH)).show();
				break;
			case R.id.tv_reetime:
				new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear,
										  int dayOfMonth) {
						// Uses the same zero-padded formatting as the start-date picker, but
						// writes to the end label.
						int month = monthOfYear + 1;
						if (month < 10) {
							tv_etime.setText("" + year + "-0" + month + "-"
									+ (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
						} else
							tv_etime.setText("" + year + "-" + month + "-"
									+ (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
					}
				}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
						.get(Calendar.DAY_OF_MONTH)).show();
				break;
			case R.id.btn_queryreport:
				try {
					// Labels are parsed with df1 and re-formatted with df3 for the server; on a
					// parse error, the previous stime and etime stay in place.
					stime = df3.format(df1.parse(tv_stime.getText().toString()));
					etime = df3.format(df1.parse(tv_etime.getText().toString()));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				request = NoHttp.createJsonObjectRequest(geturl(type), RequestMethod.POST);
				// With no car selected yet, the id is sent as null; otherwise the first value
				// mapped to the car number is converted to an Integer.
				alarmRequest.setCar_id(carno == null ? null : Integer.valueOf(MyApp.CarMap.getValues(carno).get(0)));
				alarmRequest.setStart_time(stime);
				alarmRequest.setEnd_time(etime);
				String json = GsonUtils.BeanToGson(alarmRequest);
				request.setDefineRequestBodyForJson(json);
				// The session cookie saved at login is sent as JSESSIONID on every report request.
				request.addHeader("Cookie","JSESSIONID="+MyApp.cookie);
				ViseLog.d("报表" + type + "请求参数：", json);
				// type is passed as the what code, and the success listener switches on that code
				// to pick the header layout and the response model.
				CallServer.getRequestInstance().add(this, type, request, httpListener, true, true);
				break;
		}

	}

	/**
	 * Types 0 to 2 append their endpoint path to one fixed server base; any other type, including
	 * 3, returns an empty string.
	 */
	private String geturl(int type) {
		String url = "";
		switch (type) {
		case 0:
			url = "http://203.0.113.10:6601/" + Constant.Mileage;
			break;
		case 1:
			url = "http://203.0.113.10:6601/" + Constant.ParkHour;
			break;
		case 2:
			url = "http://203.0.113.10:6601/" + Constant.WorkHour;
			break;

		default:
			break;
		}
		return url;
	}

	public static void startActivity(Context context) {
		Intent intent = new Intent(context, ReportActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Builds one blue, centred header cell that takes an equal share of the row width through
	 * weight 1 with zero width, and appends it to ll_head.
	 */
	private void settabletitle(){
		TextView title = new TextView(this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
		title.setLayoutParams(params);
		title.setBackgroundColor(getResources().getColor(R.color.customer_blue2));
		title.setTextColor(getResources().getColor(R.color.white));
		title.setGravity(Gravity.CENTER);
		title.setText("开始时间");
		ll_head.addView(title);
	}
}
