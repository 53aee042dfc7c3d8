/*
 * Shows a heat map of recorded positions for one group over a chosen time range on an AMap view.
 * Tapping either time field runs a date picker and then a time picker, which write into one shared
 * Calendar; the final dismissal copies it back into the field. Tapping a group in the list posts
 * its corp_id with both times to the heat map endpoint. The reply's points are converted, drawn as
 * a heat map tile overlay, and the camera moves to the first point. The lifecycle overrides
 * forward to the MapView.
 */
package com.mw.smarttrip3.Activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.TileOverlayOptions;
import com.google.gson.reflect.TypeToken;
import com.mw.smarttrip3.Adapter.GroupAdapter;
import com.mw.smarttrip3.Model.HeatmapRequest;
import com.mw.smarttrip3.Model.TrackDataResponse;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.DialogUtil;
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

public class HeatmapActivity extends BaseActivity implements View.OnClickListener {
    private ListView lv_cargrouplist;
    private GroupAdapter groupAdapter;
    private TextView tv_heat_stime, tv_heat_etime;
    private Request<JSONObject> request = null;
    /**
     * Reused across clicks; only its corp id and times are set each time.
     */
    private HeatmapRequest heatequest = new HeatmapRequest();
    private AMap aMap;
    private MapView mapView;

    /**
     * Shared by the start and end pickers, so each picker opens at the last value chosen in either
     * one, not at its field's own text.
     */
    private Calendar c = Calendar.getInstance();


    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("热力图");
        tv_heat_stime = (TextView) findViewById(R.id.tv_heat_stime);
        tv_heat_stime.setOnClickListener(this);
        // Default range shown until the user picks times. These strings are parsed with the
        // inherited df0 when a group is tapped, so they need to be in the pattern df0 reads.
        tv_heat_stime.setText("2016-10-19 10:00:00");
        tv_heat_etime = (TextView) findViewById(R.id.tv_heat_etime);
        tv_heat_etime.setOnClickListener(this);
        tv_heat_etime.setText("2016-10-20 03:00:00");
        mapView = (MapView) findViewById(R.id.heat_mapview);
        // MapView needs onCreate with the saved state before getMap; the other lifecycle calls are
        // forwarded further down.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
    }


    @Override
    public void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        // List positions line up with MyApp.carinfo indices, which the click handler relies on to
        // pick the corp id.
        groupAdapter = new GroupAdapter(this, MyApp.carinfo);
        lv_cargrouplist = (ListView) findViewById(R.id.lv_cargrouplist);
        lv_cargrouplist.setAdapter(groupAdapter);
        lv_cargrouplist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loading dialog is dismissed in onSucceed, and also in onDestroy.
                DialogUtil.showLoadDialog(false);
                request = NoHttp.createJsonObjectRequest("http://203.0.113.10:6601/" + Constant.Heatmap, RequestMethod.POST);

                heatequest.setCorp_id(MyApp.carinfo.get(position).getCorp_id());
                try {
                    // Times are parsed from the displayed text with df0 and re-formatted with df3
                    // for the request. If a parse fails, the exception is only printed and the
                    // request still goes out, with that time keeping whatever heatequest held from
                    // an earlier click.
                    heatequest.setStart_time(df3.format(df0.parse(tv_heat_stime.getText().toString())));
                    heatequest.setEnd_time(df3.format(df0.parse(tv_heat_etime.getText().toString())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String body = GsonUtils.BeanToGson(heatequest);
                request.setDefineRequestBodyForJson(body);

                request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
                Log.d("热力图请求参数：", body);
                CallServer.getRequestInstance().add(HeatmapActivity.this, 0, request, httpListener, true, true);

            }
        });
    }


    public static void startActivityIntent(Context context) {
        Intent intent = new Intent(context, HeatmapActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_heat_stime://热力图开始时间设置
                // The date step only changes the calendar. The time picker opens when the date
                // dialog is dismissed, which happens whether the date was set or cancelled. The
                // field is written when the time dialog is dismissed. Hour and minute come from
                // the picker, while seconds stay as the calendar had them.
                final DatePickerDialog dialog = new DatePickerDialog(HeatmapActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dialog.show();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        final TimePickerDialog dialog1 = new TimePickerDialog(HeatmapActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                c.set(Calendar.MINUTE, minute);
                            }
                        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                        dialog1.show();
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                tv_heat_stime.setText(df0.format(c.getTime()));
                            }
                        });
                    }
                });
                break;
            case R.id.tv_heat_etime://热力图结束时间设置

                // Same chain as the start time, writing into the end field. Because c is shared,
                // it opens at the start time just picked if that was the last change.
                final DatePickerDialog dialog_end = new DatePickerDialog(HeatmapActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @SuppressLint("WrongConstant")
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dialog_end.show();
                dialog_end.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        TimePickerDialog dialog1 = new TimePickerDialog(HeatmapActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @SuppressLint("WrongConstant")
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                c.set(Calendar.MINUTE, minute);
                            }
                        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                        dialog1.show();
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                tv_heat_etime.setText(df0.format(c.getTime()));
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Handles the single heat map request, sent with what 0.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            DialogUtil.dismissLoadDialog();
            // Clearing first removes the previous overlay and anything else on the map, so only
            // the latest result is shown, including when the no-data dialog follows.
            aMap.clear();
            try {
                // A status of "0" means no data; any other status is read as a content string
                // holding a JSON array of points.
                if ("0".equals(response.get().getString("status"))) {
                    showMessageDialog("提示", "没有数据！");
                    return;
                }
                List<TrackDataResponse> list = GsonUtils.GsonToListBean(response.get().getString("content"), new TypeToken<List<TrackDataResponse>>() {
                }.getType());
                List<LatLng> latLngs = new ArrayList<>();
                for (TrackDataResponse point : list) {
                    // Each point is built from its lat and lon and passed through
                    // BaseMapActivity.GaoDeConverlatlng before it is drawn.
                    latLngs.add(BaseMapActivity.GaoDeConverlatlng(new LatLng(point.getLat(), point.getLon()), HeatmapActivity.this));
                }
                aMap.addTileOverlay(new TileOverlayOptions().tileProvider(new HeatmapTileProvider.Builder().data(latLngs).build()));
                // The camera centres on the first converted point at zoom 12 with no tilt or
                // bearing.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLngs.get(0), 12, 0, 0)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            // Failures are only logged.
            Log.d("error", "error");
        }

    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here as well, so a loading dialog still open when the screen closes does not
        // outlive it.
        DialogUtil.dismissLoadDialog();
        mapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded so the map view follows the activity's lifecycle, as with onPause, onDestroy
        // and onSaveInstanceState.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_heatmap;
    }
}
