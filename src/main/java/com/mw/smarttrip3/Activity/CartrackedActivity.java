/*
 * Screen for choosing one vehicle or ship from a server list and a time range, then fetching its
 * track for playback. getData posts the list request (what 0), and the shared httpListener fills
 * both lists and builds the adapter. The search box narrows carlocation into carlocation_temp, and
 * row taps keep selectcars in step with the check boxes. The button posts a track request (what 1)
 * for the single selected entry. On success the listener hands the track JSON to
 * Map_TrackedActivity and closes this screen and the other map screens.
 */
package com.mw.smarttrip3.Activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.mw.smarttrip3.Adapter.CarlistAdapter;
import com.mw.smarttrip3.Model.RtimelocationResponse;
import com.mw.smarttrip3.Model.TrackDataRequest;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.DialogUtil;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.mw.smarttrip3.Utils.TimeUtil;
import com.vise.log.ViseLog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CartrackedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set only when the list response arrives, so it is null until then and initViews attaches a
     * null adapter.
     */
    private CarlistAdapter carlistadapter;
    private ListView lv_gjhflist;
    private Button btn_gjhf;
    private EditText et_carearch;
    private TextView tv_gjhf_stime;
    private TextView tv_gjhf_etime;

    private Request<JSONObject> request = null;
    /**
     * Rows on screen, a filtered subset of carlocation that is refilled in place by the search
     * watcher and indexed by list position on row clicks.
     */
    private List<RtimelocationResponse> carlocation_temp = new LinkedList<>();
    /**
     * Full list parsed from the server; never filtered, so the search always starts from it.
     */
    private List<RtimelocationResponse> carlocation = new LinkedList<>();
    /**
     * Last tapped or selected entry; the button handler sets it to the one entry in selectcars
     * before the track request reads it.
     */
    private RtimelocationResponse car;
    /**
     * Text shown as the playback range, built as "start ~ end" from the two time labels when the
     * track request is sent.
     */
    private String time_gjhf;
    /**
     * Checked entries keyed by car number, so two rows with the same number count as one
     * selection.
     */
    private HashMap<String, Object> selectcars = new HashMap<>();

    /**
     * Both time pickers read and write this one Calendar, so each picker opens at whatever the
     * previous pick left.
     */
    private Calendar c = Calendar.getInstance();
    private TrackDataRequest trackdatarequest = new TrackDataRequest();

    /**
     * The what codes tell the two requests apart: 0 is the vehicle list from getData and 1 is the
     * track query from the button.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            switch (what) {
                case 0:
                    try {
                        Log.d("车辆详细信息返回", response.get().getString("content"));
                        carlocation = GsonUtils.GsonToListBean(response.get().getString("content").trim(), new TypeToken<List<RtimelocationResponse>>() {
                        }.getType());

                        // New entries are appended to carlocation_temp without clearing it first,
                        // and the adapter is then rebuilt over that list.
                        carlocation_temp.addAll(carlocation);
                        carlistadapter = new CarlistAdapter(CartrackedActivity.this, carlocation_temp, type0);
                        lv_gjhflist.setAdapter(carlistadapter);
                        DialogUtil.dismissLoadDialog();

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // If content is missing or cannot be parsed, the server's message field is
                        // shown and the loading dialog is closed.
                        DialogUtil.showMyToast(Toast.makeText(CartrackedActivity.this, response.get().optString("message"), Toast.LENGTH_LONG), 1000);
                        DialogUtil.dismissLoadDialog();
                    }
                    break;
                case 1:
                    ViseLog.d("轨迹数据返回：");
                    ViseLog.json(String.valueOf(response.get()));
                    try {
                        // Status -1 shows the server's message, and the button is enabled again so
                        // the user can retry.
                        if (response.get().getInt("status") == -1) {
                            DialogUtil.showMyToast(Toast.makeText(CartrackedActivity.this, response.get().getString("message"), Toast.LENGTH_LONG), 1000);
                            DialogUtil.dismissLoadDialog();
                            btn_gjhf.setEnabled(true);
                        } else if (response.get().getInt("status") == 0 || new JSONArray(response.get().getString("content")).length() < 2) {
                            DialogUtil.showMyToast(Toast.makeText(CartrackedActivity.this, "无轨迹数据", Toast.LENGTH_LONG), 1000);
                            DialogUtil.dismissLoadDialog();
                            btn_gjhf.setEnabled(true);
                        } else {
                            // Passed through a static field instead of the Intent; it must be set
                            // before the new screen starts.
                            Map_TrackedActivity.gjhf_json = String.valueOf(response.get().getString("content"));
                            // Earlier map and main screens are closed before the track screen
                            // opens, so only one instance of each stays in the back stack.
                            MainActivity.finishActivity();
                            Map_LocationActivity.finishActivity();
                            Map_TrackedActivity.finishActivity();
                            Map_TrackedActivity.startActivityIntent(CartrackedActivity.this, car.getCar_no(), time_gjhf);
                            CartrackedActivity.this.finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtil.dismissLoadDialog();
                        btn_gjhf.setEnabled(true);
                    }
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            // Each failure closes the loading dialog and enables the button, whatever the status
            // code.
            DialogUtil.dismissLoadDialog();
            btn_gjhf.setEnabled(true);
            // HTTP 401 means the session expired: the dialog clears the stored cookie, opens login
            // and closes the map screens and this one.
            if (response.getHeaders().getResponseCode() == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CartrackedActivity.this);
                builder.setTitle("错误");
                builder.setMessage("登录超时！请重新登录！");
                builder.setPositiveButton("返回登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MyApp.cookie = null;
                        LoginActivity.startActivityIntent(CartrackedActivity.this);
                        MainActivity.finishActivity();
                        Map_LocationActivity.finishActivity();
                        Map_TrackedActivity.finishActivity();
                        CartrackedActivity.this.finish();
                    }
                });
                builder.show();
            } else {
                // Other failures only show a toast, held for 3000 ms instead of the 1000 ms used
                // elsewhere.
                DialogUtil.showMyToast(Toast.makeText(CartrackedActivity.this, "连接超时，请返回重新进入！", Toast.LENGTH_LONG), 3000);
            }
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_track;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("轨迹回放");
        // Brings the shown list back in line with the full list when their sizes differ.
        if (carlocation_temp.size() != carlocation.size()) {
            carlocation_temp.clear();
            carlocation_temp.addAll(carlocation);
        }
        lv_gjhflist = (ListView) findViewById(R.id.lv_gjhflist);
        lv_gjhflist.setAdapter(carlistadapter);
        // Tapping a row flips its check box and the entry's ischeck flag together and adds or
        // removes the entry in selectcars. car always ends up as the tapped entry, even when it
        // was unchecked.
        lv_gjhflist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBox ck = view.findViewById(R.id.cb_car);
                car = carlocation_temp.get(position);
                if (ck.isChecked()) {
                    ck.setChecked(false);
                    carlocation_temp.get(position).setIscheck(false);
                    selectcars.remove(car.getCar_no());
                } else {
                    ck.setChecked(true);
                    carlocation_temp.get(position).setIscheck(true);
                    selectcars.put(car.getCar_no(), car);
                }

            }
        });
        et_carearch = (EditText) findViewById(R.id.et_carearch);
        // Rejects an insertion when any of its characters is not a letter or digit, or when it
        // starts past index 10. Pasting "AB-1" is rejected as a whole, and typing a twelfth
        // character (dstart 11) is refused. Returning null keeps the input as typed.
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    if (!Character.isLetterOrDigit(source.charAt(i))) {
                        return "";
                    }
                    if (dstart > 10) {
                        return "";
                    }
                }
                return null;
            }
        };
        et_carearch.setFilters(new InputFilter[]{filter});

        et_carearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Rebuilds the visible list from the full list on every edit. A row matches when
                // its car number or company name contains the text, so an empty box restores every
                // row.
                carlocation_temp.clear();
                for (int i = 0; i < carlocation.size(); i++) {
                    if (carlocation.get(i).getCar_no().contains(s.toString()) || carlocation.get(i).getCorp_name().contains(s)) {
                        carlocation_temp.add(carlocation.get(i));
                    }
                }
                // Skipped while the list request is still pending and no adapter exists yet.
                if (carlistadapter != null) {
                    carlistadapter.notifyDataSetChanged();
                }

            }
        });
        // Must run before getData, which writes the default times into the two labels found here.
        findview();


        btn_gjhf = (Button) findViewById(R.id.btn_gjhf);
        btn_gjhf.setOnClickListener(this);
    }

    @Override
    public void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        try {
            // Default start is the current time minus 86400000 ms, i.e. 24 hours earlier.
            tv_gjhf_stime.setText(df0.format(df0.parse(TimeUtil.getCurrentTime()).getTime() - 86400000));
            // Default end is the current time truncated to whole minutes, then 10 minutes earlier;
            // 14:37:25 becomes 14:27:00.
            tv_gjhf_etime.setText(df0.format(df0.parse(TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:00")).getTime() - 10 * 60 * 1000));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The dialog opened here is closed by the list response handler, by onFailed or by
        // onDestroy.
        DialogUtil.showLoadDialog(false);
        // An empty JSON object body asks the server for the vehicle list.
        request = NoHttp.createJsonObjectRequest("http://203.0.113.10:6601/" + Constant.rtimelocation, RequestMethod.POST);
        request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
        request.setDefineRequestBodyForJson("{}");
        // what 0 routes the reply to the list branch of httpListener.
        CallServer.getRequestInstance().add(this, 0, request, httpListener, true, true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a loading dialog still open when the screen goes away, e.g. when the track screen
        // opens.
        DialogUtil.dismissLoadDialog();
    }

    /**
     * Finds the two time labels and routes their clicks to onClick.
     */
    private void findview() {
        tv_gjhf_stime = (TextView) findViewById(R.id.tv_gjhf_stime);
        tv_gjhf_stime.setOnClickListener(this);
        tv_gjhf_etime = (TextView) findViewById(R.id.tv_gjhf_etime);
        tv_gjhf_etime.setOnClickListener(this);
        Button btn_gjhf = (Button) findViewById(R.id.btn_gjhf);
        btn_gjhf.setOnClickListener(this);
    }


    /**
     * Plain launcher with no extras; the screen loads its data itself in getData.
     */
    public static void startActivityIntent(Context context) {
        Intent intent = new Intent(context, CartrackedActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_gjhf_stime:
                // Start time is picked in two steps: closing the date dialog opens a time dialog,
                // and closing that writes c into the label. Cancelling also counts as dismissing,
                // so the label is rewritten with c unchanged.
                final DatePickerDialog dialog_gjhf_stime = new DatePickerDialog(CartrackedActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dialog_gjhf_stime.show();

                dialog_gjhf_stime.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        final TimePickerDialog dialoghf_gjhf = new TimePickerDialog(CartrackedActivity.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                c.set(Calendar.MINUTE, minute);
                            }
                        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                        dialoghf_gjhf.show();
                        dialoghf_gjhf.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                tv_gjhf_stime.setText(df0.format(c.getTime()));
                            }
                        });
                    }
                });
                break;
            case R.id.tv_gjhf_etime:
                // Same two-step date then time flow as the start label, sharing the same Calendar
                // c.
                final DatePickerDialog dialog_gjhf_etime = new DatePickerDialog(CartrackedActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        c.set(Calendar.YEAR, year);
                        c.set(Calendar.MONTH, month);
                        c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    }
                }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                dialog_gjhf_etime.show();

                dialog_gjhf_etime.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        final TimePickerDialog dialogetime_gjhf = new TimePickerDialog(CartrackedActivity.this, new TimePickerDialog.OnTimeSetListener() {

                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                c.set(Calendar.HOUR_OF_DAY, hourOfDay);
                                c.set(Calendar.MINUTE, minute);
                            }
                        }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);
                        dialogetime_gjhf.show();

                        dialogetime_gjhf.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                tv_gjhf_etime.setText(df0.format(c.getTime()));
                            }
                        });
                    }
                });
                break;
            case R.id.btn_gjhf:
                // type0 only chooses the prompt wording, 0 for vehicles and 1 for ships.
                if (selectcars.size() == 0) {
                    if (type0 == 0) {
                        DialogUtil.showMyToast(Toast.makeText(this, "请选择车辆", Toast.LENGTH_LONG), 1000);
                    } else if (type0 == 1) {
                        DialogUtil.showMyToast(Toast.makeText(this, "请选择船舶", Toast.LENGTH_LONG), 1000);
                    }
                } else if (selectcars.size() == 1) {
                    // Disabled so repeated taps cannot send duplicate requests. The track response
                    // or onFailed enables it again, except on success, when this screen closes.
                    btn_gjhf.setEnabled(false);
                    // The map holds exactly one entry here, so the loop just takes that entry.
                    for (String en : selectcars.keySet()) {
                        car = (RtimelocationResponse) selectcars.get(en);
                    }
                    request = NoHttp.createJsonObjectRequest("http://203.0.113.10:6601/" + Constant.cartrack, RequestMethod.POST);
                    trackdatarequest.setCar_no(car.getCar_no());
                    trackdatarequest.setCar_color(car.getCar_color());
                    try {
                        String stime_gjhf = tv_gjhf_stime.getText().toString();
                        String etime_gjhf = tv_gjhf_etime.getText().toString();
                        // The label text is parsed with df0 and formatted with df3 for the request
                        // body.
                        trackdatarequest.setStart_time(df3.format(df0.parse(stime_gjhf)));
                        trackdatarequest.setEnd_time(df3.format(df0.parse(etime_gjhf)));
                        time_gjhf = stime_gjhf + " ~ " + etime_gjhf;
                    } catch (ParseException e) {
                        btn_gjhf.setEnabled(true);
                        e.printStackTrace();
                    }
                    String tdr = GsonUtils.BeanToGson(trackdatarequest);
                    request.setDefineRequestBodyForJson(tdr);
                    request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
                    Log.d("轨迹数据请求参数：", tdr);
                    // what 1 routes the reply to the track branch of httpListener.
                    CallServer.getRequestInstance().add(this, 1, request, httpListener, true, true);
                } else {
                    // More than one checked entry sends nothing; the user must uncheck rows down
                    // to one.
                    if (type0 == 0) {
                        DialogUtil.showMyToast(Toast.makeText(this, "只能选择一辆车！", Toast.LENGTH_LONG), 1000);
                    } else if (type0 == 1) {
                        DialogUtil.showMyToast(Toast.makeText(this, "只能选择一艘船！", Toast.LENGTH_LONG), 1000);
                    }
                }
                break;
        }
    }
}
