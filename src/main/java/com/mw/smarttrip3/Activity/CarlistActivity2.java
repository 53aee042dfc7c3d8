/*
 * Lets the user pick vehicles or vessels from groups in an expandable list backed by the shared
 * MyApp.carinfo, or find them by number through a server search, and then opens the location map
 * for them. Checked state lives on the model objects: each RowsBean has its own flag, and each
 * group keeps a checked-child counter and a group flag. Typing a search term posts a request whose
 * reply, handled in httpListener, swaps the grouped list for a flat result list; emptying the
 * SearchView swaps it back. The positioning button and a tap on a result both send the chosen
 * numbers and colors, as a JSON list, to a freshly started Map_LocationActivity.
 */
package com.mw.smarttrip3.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.mw.smarttrip3.Adapter.CarSearchAdapter;
import com.mw.smarttrip3.Adapter.CarexpandablelistAdapter;
import com.mw.smarttrip3.Model.CarInfoResponse2;
import com.mw.smarttrip3.Model.RowsBean;
import com.mw.smarttrip3.Model.RtimelocationRequest;
import com.mw.smarttrip3.Model.SearchByCarNoRequest;
import com.mw.smarttrip3.Model.SearchByCarNoResponse;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.DialogUtil;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;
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

public class CarlistActivity2 extends BaseActivity implements View.OnClickListener {
    private SearchView searchview;
    private CarexpandablelistAdapter carexpandablelistAdapter;
    private ExpandableListView elv_gz;
    /**
     * Chosen items keyed by car number, so a number that appears in two groups is kept once. The
     * whole map is replaced by EventBus events and again when the positioning button recomputes
     * the selection.
     */
    private HashMap<String , RowsBean> tracking = new HashMap<>();
    private CheckBox cb_all;
    private EditText et_carearch;
    /**
     * One request bean is reused for every search; each search overwrites its number and user id
     * before it is serialized.
     */
    private SearchByCarNoRequest search = new SearchByCarNoRequest();
    private ListView lv_search;
    /**
     * Backing list handed to searchAdapter when it is created. Results are replaced in place with
     * clear and addAll so that the adapter keeps seeing the same list instance.
     */
    private List<SearchByCarNoResponse> searchresponse1 = new ArrayList<>();
    private RtimelocationRequest car;
    /**
     * Every chosen item is appended here, and the whole list is serialized to JSON for the map
     * screen.
     */
    private List<RtimelocationRequest> requests = new ArrayList<>();
    
    @Override
    public int getLayout() {
        return R.layout.activity_carlist2;
    }
    
    
    /**
     * Shared callback for both search inputs; each search request is queued with what set to 0,
     * which is the only code onSucceed acts on.
     */
    private HttpListener<JSONObject> httpListener = new HttpListener<JSONObject>() {
    
    
        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            if (what == 0) {
                ViseLog.d("搜索车辆返回：","");
    
                try {
                    ViseLog.json(String.valueOf(response.get().getString("content")));
    
                    // The "content" field holds the result array as a JSON string, so it is
                    // trimmed and parsed separately, with a TypeToken for the list type.
                    List<SearchByCarNoResponse> searchResponses = GsonUtils.GsonToListBean(
                            response.get().getString("content").trim(),
                            new TypeToken<List<SearchByCarNoResponse>>() {
                            }.getType());
                    ViseLog.d(searchResponses);
                    // While results are shown, the grouped list, the select-all box and the
                    // positioning button are hidden; onQueryTextChange with empty text restores
                    // them.
                    elv_gz.setVisibility(View.GONE);
                    cb_all.setVisibility(View.GONE);
                    btn_positioning.setVisibility(View.GONE);
                    searchresponse1.clear();
                    searchresponse1.addAll(searchResponses);
                    // The adapter is created lazily on the first successful reply, using the type0
                    // value read in initViews.
                    if (searchAdapter==null){
                        ViseLog.d("saassaas");
                        searchAdapter = new CarSearchAdapter(CarlistActivity2.this, searchresponse1, type0);
                        lv_search.setAdapter(searchAdapter);
                    }
    
                    searchAdapter.notifyDataSetChanged();
    
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply without a readable content string empties the shown results rather
                    // than leaving stale ones on screen.
                    searchresponse1.clear();
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                }
                
            }
        }
        
        @Override
        public void onFailed(int what, Response<JSONObject> response) {
            Log.d("error","error");
            // Only an HTTP 401 reaches the user, as a login-timeout dialog; other failures are
            // only logged.
            if (response.getHeaders().getResponseCode() == 401) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CarlistActivity2.this);
                builder.setTitle("错误");
                builder.setMessage("登录超时！请重新登录！");
                builder.setPositiveButton(R.string.know, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        
                        // Dismissing the dialog also closes any loading dialog that DialogUtil may
                        // still be showing.
                        DialogUtil.dismissLoadDialog();
                    }
                });
                builder.show();
            }
        }
    };
    
    
    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        btn_positioning = (Button) findViewById(R.id.btn_positioning);
        btn_positioning.setOnClickListener(this);
        // type0 comes from preferences, with -1 as the default. A value of 0 selects vehicle
        // wording and 1 selects vessel wording; any other value leaves the title and button text
        // unchanged.
        type0 = (Integer) SharedPreferencesUtils.getParam(this, "type0", -1);
        if (type0==0){
            setTitle("车辆定位");
            btn_positioning.setText("车辆定位");
        }else if (type0==1){
            setTitle("船舶定位");
            btn_positioning.setText("船舶定位");
    
        }
        cb_all = (CheckBox) findViewById(R.id.cb_all);
        cb_all.setOnClickListener(this);
        et_carearch = (EditText) findViewById(R.id.et_carearch);
    
        searchview = (SearchView) findViewById(R.id.searchview);
        lv_search = (ListView) findViewById(R.id.lv_search);
        lv_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on a search result sends just that one item straight to the map, bypassing
                // the checkboxes.
                car = new RtimelocationRequest();
    
                car.setCar_no(searchresponse1.get(position).getCar_no());
                car.setCar_color(searchresponse1.get(position).getCar_color());
                
                requests.add(car);
                String s = GsonUtils.ListToGson(requests);
                // The main screen and both map screens are told to finish before the location map
                // is started again with the JSON list.
                MainActivity.finishActivity();
                Map_TrackedActivity.finishActivity();
                Map_LocationActivity.finishActivity();
                Map_LocationActivity.startActivityIntent(CarlistActivity2.this,s,false);
                finish();
            }
        });
    }
    
    @Override
    public void getData(Bundle savedInstanceState) {
        super.getData(savedInstanceState);
        elv_gz = (ExpandableListView) findViewById(R.id.elv_gz);
        carexpandablelistAdapter = new CarexpandablelistAdapter(this, MyApp.carinfo);
        elv_gz.setAdapter(carexpandablelistAdapter);
        elv_gz.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses every other group whenever one is expanded, so at most one group stays
                // open.
                for (int i=0;i<carexpandablelistAdapter.getGroupCount();i++){
                    if (groupPosition!=i){
                        if (elv_gz.isGroupExpanded(groupPosition)){
                            elv_gz.collapseGroup(i);
                        }
                    }

                }
            }
        });
        elv_gz.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Toggles one row and keeps the group's counter in step. For example, in a group
                // of 3 rows with 2 checked, a click on the third makes the count 3 of 3 and sets
                // the group flag; a further click drops it to 2 and clears the flag.
                CarInfoResponse2 response = MyApp.carinfo.get(groupPosition);
                
                RowsBean bean = MyApp.carinfo.get(groupPosition).getRows().get(childPosition);
                // getTest() counts the checked children of the group
                if (bean.ischeck()) {
                    bean.setIscheck(false);
                    response.setTest(response.getTest()-1);
                } else {
                    bean.setIscheck(true);
                    response.setTest(response.getTest()+1);
                }
                
                if (response.getTest()==response.getRows().size()){
                    response.setIsgroupcheck(true);
                } else {
                    response.setIsgroupcheck(false);
                }
                carexpandablelistAdapter.notifyDataSetChanged();
                // Returning false leaves the click unconsumed, so the list's default child-click
                // handling still runs.
                return false;
            }
        });
        // Registration is guarded so that a repeated getData call does not register this activity
        // twice with EventBus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        et_carearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This field searches only on non-empty text; clearing it does not restore the
                // grouped list, unlike the SearchView below.
                if (s.length()!=0){
                    Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constant.BaseUrl + Constant.SearchByCarNo, RequestMethod.POST);
                    search.setCar_no(s.toString());
                    search.setUser_id(String.valueOf(SharedPreferencesUtils.getParam(CarlistActivity2.this, "userid", "")));
                    request.setDefineRequestBodyForJson(GsonUtils.BeanToGson(search));
                    request.addHeader("Cookie", "JSESSIONID="+MyApp.cookie);
                    CallServer.getRequestInstance().add(CarlistActivity2.this, 0, request, httpListener, true, true);
                }
            }
            
            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
        searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        
            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query clears the results and shows the grouped list, the checkbox and
                // the button again. Any other text posts the same search as the text field.
                if (newText.length()==0||"".equals(newText)){
                    searchresponse1.clear();
                    if (searchAdapter != null) {
                        searchAdapter.notifyDataSetChanged();
                    }
                    elv_gz.setVisibility(View.VISIBLE);
                    cb_all.setVisibility(View.VISIBLE);
                    btn_positioning.setVisibility(View.VISIBLE);
                }else {
                    Request<JSONObject> request = NoHttp.createJsonObjectRequest(Constant.BaseUrl + Constant.SearchByCarNo, RequestMethod.POST);
                    search.setCar_no(newText);
                    search.setUser_id(String.valueOf(SharedPreferencesUtils.getParam(CarlistActivity2.this, "userid", "")));
                    request.setDefineRequestBodyForJson(GsonUtils.BeanToGson(search));
                    request.addHeader("Cookie", "JSESSIONID="+MyApp.cookie);
                    CallServer.getRequestInstance().add(CarlistActivity2.this, 0, request, httpListener, true, true);
                }
                return false;
            }
        });
    }
    
    private CarSearchAdapter searchAdapter;
    private Button btn_positioning;
    /**
     * EventBus subscriber, run on the main thread, that replaces the tracking map with the posted
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void car(HashMap<String , RowsBean> tracking) {
        this.tracking = tracking;
    }
    
    
    
    /**
     * Starts this screen from any Context, with no extras.
     */
    public static void startActivityIntent(Context context) {
        Intent intent = new Intent(context, CarlistActivity2.class);
        context.startActivity(intent);
    }
    
    
    
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.cb_all) {
            // Select-all marks every row and group in the shared model, sets each group's counter
            // to its row count, and adds every row to tracking. Unchecking clears all the flags,
            // sets every counter to 0 and empties tracking.
            if (cb_all.isChecked()) {
                for (CarInfoResponse2 responses : MyApp.carinfo) {
                    responses.setIsgroupcheck(true);
                    responses.setTest(responses.getRows().size());
                    for (RowsBean bean :responses.getRows()) {
                        bean.setIscheck(true);
                        tracking.put(bean.getCar_no(), bean);
                    }
                }
            } else {
                
                for (CarInfoResponse2 responses : MyApp.carinfo) {
                    responses.setIsgroupcheck(false);
                    responses.setTest(0);
                    for (RowsBean bean :responses.getRows()) {
                        bean.setIscheck(false);
                    }
                }
                tracking.clear();
            }
            carexpandablelistAdapter.notifyDataSetChanged();
        }else if (viewId == R.id.btn_positioning) {
            // The selection is rebuilt from the model's checked flags, discarding whatever
            // select-all or EventBus put into tracking.
            tracking = CarexpandablelistAdapter.checkedCars(MyApp.carinfo);
            ViseLog.d(tracking);
            // A selection of zero items, or of more than 300, is refused with a toast worded for
            // vehicles or vessels according to type0. For example, 300 passes and 301 is refused.
            // With type0 outside 0 and 1, no toast is shown.
            if (tracking.size()==0){
                if (type0==0){
                    DialogUtil.showMyToast(Toast.makeText(this, "请选择车辆", Toast.LENGTH_LONG), 1000);
                }else if (type0==1){
                    DialogUtil.showMyToast(Toast.makeText(this, "请选择船舶", Toast.LENGTH_LONG), 1000);
                }
            }else if (tracking.size()>300){
                if (type0==0){
                    DialogUtil.showMyToast(Toast.makeText(this, "不支持同时绘制大于300辆车", Toast.LENGTH_LONG), 1000);
                }else if (type0==1){
                    DialogUtil.showMyToast(Toast.makeText(this, "不支持同时绘制大于300艘船", Toast.LENGTH_LONG), 1000);
                }
            }
            else {
                // Each selected number becomes one request carrying the color from its RowsBean;
                // the order follows HashMap iteration, not the order of the list on screen.
                for (String name :tracking.keySet()) {
                    car = new RtimelocationRequest();
                    
                    car.setCar_no(name);
                    car.setCar_color(tracking.get(name).getCar_color());
                    
                    requests.add(car);
                }
                String s = GsonUtils.ListToGson(requests);
                MainActivity.finishActivity();
                Map_TrackedActivity.finishActivity();
                Map_LocationActivity.finishActivity();
                Map_LocationActivity.startActivityIntent(this,s,false);
                finish();
            }
            
    
    
        }
    }
}
