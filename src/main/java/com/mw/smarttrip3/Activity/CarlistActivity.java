/*
 * Lists the vehicles or ships from a real-time location query and lets the user pick some of them
 * to show on a map. getData reads type0 from preferences and posts an empty JSON body with the
 * session cookie; httpListener parses the reply into carlocation and copies it into
 * carlocation_temp, the list the adapter shows. Row clicks, the select-all box, the search box and
 * the count spinner all edit carlocation_temp's check flags and request_list. Positioning
 * serialises request_list, restarts Map_LocationActivity with it and closes this screen.
 */
package com.mw.smarttrip3.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.mw.smarttrip3.Adapter.CarlistAdapter;
import com.mw.smarttrip3.Model.CarDetailRequest;
import com.mw.smarttrip3.Model.RtimelocationResponse;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.DialogUtil;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.mw.smarttrip3.Utils.NewToast;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;
import com.vise.log.ViseLog;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CarlistActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows carlocation_temp through CarlistAdapter; it is looked up in initViews, so the reply
     * handler needs initViews to have run first.
     */
    private ListView lv_carlist;
    private Request<JSONObject> request = null;
    /**
     * Rows currently shown (all rows or the search matches); the adapter holds this same list, so
     * it is changed in place and the adapter is then notified rather than replaced.
     */
    private List<RtimelocationResponse> carlocation_temp = new LinkedList<>();
    /**
     * Full parsed reply, kept unchanged so each search can rebuild carlocation_temp from it.
     */
    private List<RtimelocationResponse> carlocation = new LinkedList<>();
    /**
     * Current selection as number/colour pairs; this is what gets serialised and passed to the map
     * screen.
     */
    private List<CarDetailRequest> request_list = new ArrayList<CarDetailRequest>();
    private CarlistAdapter carlistadapter;
    private RtimelocationResponse car;
    /**
     * Spinner entries: a placeholder at index 0 and the select-everything entry, which must stay
     * last because the selection handler tests for the last index; count entries are inserted
     * between them.
     */
    private List<String> item_choice = new ArrayList<>();
    private CarDetailRequest cardetail = new CarDetailRequest();
    private Spinner sp_choice;
    private Button btn_positioning;
    private EditText et_carearch;
    /**
     * 0 selects vehicle wording and 1 ship wording; any other value shows neither title nor
     * no-data dialog.
     */
    public int type0 = -1;
    private CheckBox cb_all;

    @Override
    public int getLayout() {
        return R.layout.activity_carlist;
    }

    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            try {
                // A status of "0" shows the no-data dialog for the current type; control still
                // falls through to the switch below.
                if ("0".equals(response.get().getString("status"))) {
                    if (type0 == 0) {
                        showMessageDialog("提示", "没有车辆数据！");
                    } else if (type0 == 1) {
                        showMessageDialog("提示", "没有船舶数据！");
                    }
                    DialogUtil.dismissLoadDialog();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 请求码
            switch (what) {
                case 0:
                    try {
                        Log.d("详细车辆列表返回：", String.valueOf(response.get()));
                        // The "content" field is a JSON string holding the list, so it is trimmed
                        // and parsed a second time with Gson.
                        carlocation = GsonUtils.GsonToListBean(response.get().getString("content").trim(),
                                new TypeToken<List<RtimelocationResponse>>() {
                                }.getType());
                        carlocation_temp.addAll(carlocation);
                        carlistadapter = new CarlistAdapter(CarlistActivity.this, carlocation_temp, type0);
                        lv_carlist.setAdapter(carlistadapter);
                        // Inserting at index 1 keeps the placeholder first and the
                        // select-everything entry last. For 600 rows "500" goes in, then "300"
                        // goes in ahead of it, giving placeholder, 300, 500, everything; 400 rows
                        // add only 300.
                        if(carlocation.size()>500){
                            item_choice.add(1,"500");
                            item_choice.add(1,"300");
                        }else if(carlocation.size()>300){
                            item_choice.add(1,"300");
                        }
                        ((ArrayAdapter<?>) sp_choice.getAdapter()).notifyDataSetChanged();
                        DialogUtil.dismissLoadDialog();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtil.dismissLoadDialog();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            if (type0 == 0) {
                showMessageDialog("提示", "没有车辆数据！");
            } else if (type0 == 1) {
                showMessageDialog("提示", "没有船舶数据！");
            }
            DialogUtil.dismissLoadDialog();
        }
    };

    @Override
    public void getData(Bundle b) {
        super.getData(b);
        // Loading dialog stays up until httpListener dismisses it on success, empty data or
        // failure.
        DialogUtil.showLoadDialog(false);
        // Reads type0 and sets the title and button text from it; btn_positioning is assigned in
        // initViews, so that must run first.
        type0 = (int) SharedPreferencesUtils.getParam(this, "type0", -1);
        if (type0 == 0) {
            setTitle("车辆定位");
            btn_positioning.setText("车辆定位");
        } else if (type0 == 1) {
            setTitle("船舶定位");
            btn_positioning.setText("船舶定位");
        }
        request = NoHttp.createJsonObjectRequest("http://203.0.113.10:6601/" + Constant.rtimelocation, RequestMethod.POST); // 创建请求对象。
        request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
        String requestStr = "{}";
        request.setDefineRequestBodyForJson(requestStr);
        // Request code 0 is the only case httpListener handles.
        CallServer.getRequestInstance().add(this, 0, request, httpListener, true, true);
    }

    @Override
    public void initViews(Bundle b) {
        super.initViews(b);
        item_choice.add("---请选择---");
        item_choice.add("全部");
        sp_choice = (Spinner) findViewById(R.id.sp_choice);
        ArrayAdapter<String> sp_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, item_choice);
        sp_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp_choice.setAdapter(sp_adapter);
        sp_choice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The last entry means every row currently shown, so a search narrows what it
                // selects.
                if (i == item_choice.size() - 1) {
                    request_list.clear();
                    for (RtimelocationResponse r : carlocation_temp) {
                        cardetail = new CarDetailRequest();
                        cardetail.setCar_no(r.getCar_no());
                        cardetail.setCar_color(r.getCar_color());
                        request_list.add(cardetail);
                    }
                    String arg = GsonUtils.ListToGson(request_list);
                    MainActivity.finishActivity();
                    Map_LocationActivity.finishActivity();
                    // More than 300 selected rows pass true to the map screen, otherwise false;
                    // the same threshold is used in all three launch paths.
                    if(request_list.size()>300){
                        Map_LocationActivity.startActivityIntent(CarlistActivity.this, arg,true);
                    }else{
                        Map_LocationActivity.startActivityIntent(CarlistActivity.this, arg,false);
                    }
                    MainActivity.finishActivity();
                    finish();
                } else if (i == 0) {
                } else {
                    request_list.clear();
                    // Count entries are parsed as integers; with only 250 rows shown, choosing
                    // "300" shows a toast and selects nothing.
                    if (carlocation_temp.size() < Integer.parseInt(item_choice.get(i))) {
                        NewToast.showMyToast(NewToast.makeText(CarlistActivity.this, "当前列表没有那么多艘船！", Toast.LENGTH_SHORT), 1000);
                    } else {
                        // Takes the first N shown rows in list order, not the rows the user has
                        // ticked.
                        for (int j = 0; j < Integer.parseInt(item_choice.get(i)); j++) {
                            cardetail = new CarDetailRequest();
                            cardetail.setCar_no(carlocation_temp.get(j).getCar_no());
                            cardetail.setCar_color(carlocation_temp.get(j).getCar_color());
                            request_list.add(cardetail);
                        }
                        String arg = GsonUtils.ListToGson(request_list);
                        MainActivity.finishActivity();
                        Map_LocationActivity.finishActivity();
                        if(request_list.size()>300){
                            Map_LocationActivity.startActivityIntent(CarlistActivity.this, arg,true);
                        }else{
                            Map_LocationActivity.startActivityIntent(CarlistActivity.this, arg,false);
                        }
                        MainActivity.finishActivity();
                        finish();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Starts with an empty shown list whenever it is out of step with the full list.
        if (carlocation_temp.size() != carlocation.size()) {
            carlocation_temp.clear();
        }
        lv_carlist = (ListView) findViewById(R.id.lv_carlist);
        lv_carlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.cb_car);
                // Position indexes carlocation_temp, which matches the adapter's rows because the
                // adapter holds that list.
                car = carlocation_temp.get(position);
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    // Unticking one row always clears select-all and removes only the first
                    // selection entry with the same car number.
                    car.setIscheck(false);
                    cb_all.setChecked(false);
                    for (int i = 0; i < request_list.size(); i++) {
                        if (request_list.get(i).getCar_no().equals(car.getCar_no())) {
                            request_list.remove(i);
                            break;
                        }
                    }
                } else {
                    checkBox.setChecked(true);
                    car.setIscheck(true);
                    cardetail = new CarDetailRequest();
                    cardetail.setCar_no(car.getCar_no());
                    cardetail.setCar_color(car.getCar_color());
                    request_list.add(cardetail);
                    // The loop stops at the first unticked row, so select-all is ticked only if it
                    // reaches the last index with every row ticked.
                    for (int i = 0; i < carlocation_temp.size(); i++) {
                        if (carlocation_temp.get(i).ischeck()) {
                            if (i == carlocation_temp.size() - 1) {
                                cb_all.setChecked(true);
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
        });
        et_carearch = (EditText) findViewById(R.id.et_carearch);
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                while (start < end) {
                    if (!Character.isLetterOrDigit(source.charAt(start))) {
                        return "";
                    }
                    if (dstart > 10) {
                        return "";
                    }
                    start++;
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
                // Every edit resets the selection: the shown list, select-all and request_list are
                // cleared and rebuilt from the full list.
                carlocation_temp.clear();
                cb_all.setChecked(false);
                request_list.clear();
                for (int i = 0; i < carlocation.size(); i++) {
                    // Keeps rows whose car number or company name contains the text; empty text
                    // matches every row, which restores the full list. Matched rows are unticked.
                    if (carlocation.get(i).getCar_no().contains(s.toString()) || carlocation.get(i).getCorp_name().contains(s)) {
                        carlocation.get(i).setIscheck(false);
                        carlocation_temp.add(carlocation.get(i));
                    }
                }
                if (carlistadapter != null) {
                    carlistadapter.notifyDataSetChanged();
                }
            }
        });
        btn_positioning = (Button) findViewById(R.id.btn_positioning);
        btn_positioning.setOnClickListener(this);
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        cb_all.setOnClickListener(this);
    }

    /**
     * Opens this screen with no extras; type0 comes from preferences instead.
     */
    public static void startActivityIntent(Context context) {
        Intent intent = new Intent(context, CarlistActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_positioning:
                ViseLog.d(request_list.size());
                // With nothing selected only a toast appears, and only for type 0 or 1.
                if (request_list.size() == 0) {
                    if (type0 == 0) {
                        DialogUtil.showMyToast(Toast.makeText(CarlistActivity.this, "请选择车辆", Toast.LENGTH_LONG), 1000);
                    } else if (type0 == 1) {
                        DialogUtil.showMyToast(Toast.makeText(CarlistActivity.this, "请选择船舶", Toast.LENGTH_LONG), 1000);
                    }
                } else {
                    // Disabled so a second tap cannot start the map screen twice before finish()
                    // takes effect.
                    btn_positioning.setEnabled(false);
                    String arg = GsonUtils.ListToGson(request_list);
                    MainActivity.finishActivity();
                    // Existing map and main screens are finished before a new map screen is
                    // started with the serialised selection.
                    Map_LocationActivity.finishActivity();
                    if(request_list.size()>300){
                        Map_LocationActivity.startActivityIntent(CarlistActivity.this, arg,true);
                    }else{
                        Map_LocationActivity.startActivityIntent(CarlistActivity.this, arg,false);
                    }
                    MainActivity.finishActivity();
                    finish();
                }
                break;
            case R.id.cb_all:
                // The box has already toggled when the click arrives, so its new state decides:
                // ticked selects every shown row, unticked clears the selection. Rows hidden by a
                // search are not changed either way.
                if (cb_all.isChecked()) {
                    request_list.clear();
                    for (RtimelocationResponse r : carlocation_temp) {
                        r.setIscheck(true);
                        cardetail = new CarDetailRequest();
                        cardetail.setCar_no(r.getCar_no());
                        cardetail.setCar_color(r.getCar_color());
                        request_list.add(cardetail);
                    }
                    if (carlistadapter != null) {
                        carlistadapter.notifyDataSetChanged();
                    }
                } else {
                    request_list.clear();
                    for (RtimelocationResponse r : carlocation_temp) {
                        r.setIscheck(false);
                    }
                    if (carlistadapter != null) {
                        carlistadapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }
}
