/*
 * Lets a user create a sea-trip report, or view and move forward an existing one passed in as a
 * parcelable extra. init reads the role flag and the record, builds the crew list and two photo
 * grids, and sets what is visible and editable through the admin or normal status routine. setData
 * then fills the fields, and for a new report or one at status 1 the boat, position and reason
 * options are fetched. Pickers and the ship and crew selection screens write into shared fields
 * such as boatId, captainId, addressId, reasonId and userList. saveReport checks the form and
 * picks the next status from the role and current status. It then either posts the report directly
 * or first uploads photos one at a time through httpFileUpload, which ends by calling
 * httpSaveReport; a successful save or delete closes the screen.
 */
package com.mw.smarttrip3.Activity.seaReport.add;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mw.smarttrip3.Activity.BaseActivity;
import com.mw.smarttrip3.Activity.seaReport.model.ApiRespone;
import com.mw.smarttrip3.Activity.seaReport.model.KeyValueBean;
import com.mw.smarttrip3.Activity.seaReport.model.ReportRequest;
import com.mw.smarttrip3.Activity.seaReport.model.RequestBean;
import com.mw.smarttrip3.Activity.seaReport.model.SallorsBean;
import com.mw.smarttrip3.Activity.seaReport.model.SeaReportBean;
import com.mw.smarttrip3.Activity.seaReport.selectShip.SeaReportSelectShipActivity;
import com.mw.smarttrip3.Activity.seaReport.selectShip.SelectShipBean;
import com.mw.smarttrip3.Activity.seaReport.selectUser.SeaReportSelectUserActivity;
import com.mw.smarttrip3.Activity.seaReport.selectUser.SelectUserBean;
import com.mw.smarttrip3.Adapter.BaseRecyclerAdapter;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.Net.nohttp.CallServer;
import com.mw.smarttrip3.Net.nohttp.Constant;
import com.mw.smarttrip3.Net.nohttp.HttpListener;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.DialogUtil;
import com.mw.smarttrip3.Utils.GsonUtils;
import com.mw.smarttrip3.Utils.NewToast;
import com.mw.smarttrip3.Utils.SharedPreferencesUtils;
import com.mw.smarttrip3.Utils.Tools;
import com.mw.smarttrip3.widget.ImageListAdapter;
import com.mw.smarttrip3.widget.OptionPickModel;
import com.mw.smarttrip3.widget.OptionsPickerHelper;
import com.mw.smarttrip3.widget.TimePickerHelper;
import com.mw.smarttrip3.widget.TimeUtil;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Screen state lives in fields that click handlers, activity results and network listeners all
 * share. Values chosen in pickers stay in those fields until submit, and the visible labels are
 * used only to check the form.
 */
public class SeaReportAddActivity extends BaseActivity {

    @BindView(R.id.tv_ship_name)
    TextView tvShipName;
    @BindView(R.id.tv_ship_ower)
    TextView tvShipOwer;
    @BindView(R.id.tv_ship_ower_tel)
    TextView tvShipOwerTel;
    @BindView(R.id.tv_ship_ower_idcard)
    TextView tvShipOwerIdcard;
    @BindView(R.id.tv_select_user)
    TextView tvSelectUser;
    @BindView(R.id.recyclerView_user)
    RecyclerView recyclerViewUser;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.et_sea_area)
    EditText etSeaArea;
    @BindView(R.id.tv_ship_area)
    TextView tvShipArea;
    @BindView(R.id.tv_ship_duty)
    TextView tvShipDuty;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_start_time_sure)
    TextView tvStartTimeSure;
    @BindView(R.id.tv_start_time_auto)
    TextView tvStartTimeAuto;
    @BindView(R.id.ll_start_time_sure)
    LinearLayout llStartTimeSure;
    @BindView(R.id.ll_end_time_auto)
    LinearLayout llEndTimeAuto;
    @BindView(R.id.ll_start_time_auto)
    LinearLayout llStartTimeAuto;
    @BindView(R.id.recyclerView_start_image)
    RecyclerView recyclerViewStartImage;
    @BindView(R.id.ll_start_image)
    LinearLayout llStartImage;
    @BindView(R.id.ll_start_time)
    LinearLayout llStartTime;
    @BindView(R.id.ll_end_time)
    LinearLayout llEndTime;
    @BindView(R.id.tv_end_time_sure)
    TextView tvEndTimeSure;
    @BindView(R.id.tv_end_time_auto)
    TextView tvEndTimeAuto;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.ll_end_time_sure)
    LinearLayout llEndTimeSure;
    @BindView(R.id.ll_end_image)
    LinearLayout llEndImage;
    @BindView(R.id.recyclerView_end_image)
    RecyclerView recyclerViewEndImage;
    @BindView(R.id.ll_submit)
    LinearLayout llSubmit;
    @BindView(R.id.ll_status)
    LinearLayout llStatus;
    @BindView(R.id.tv_no_out_sea_time_sure)
    TextView tvNoOutSeaTimeSure;
    @BindView(R.id.ll_no_out_sea_time_sure)
    LinearLayout llNoOutSeaTimeSure;
    @BindView(R.id.ll_no_out_sea)
    LinearLayout llNoOutSea;
    @BindView(R.id.tv_del)
    Button tvDel;
    @BindView(R.id.fl_no_out_sea_yes)
    FrameLayout flNoOutSeaYes;
    @BindView(R.id.fl_no_out_sea_no)
    FrameLayout flNoOutSeaNo;
    @BindView(R.id.tv_submit)
    Button tvSubmit;
    @BindView(R.id.et_remark_other)
    EditText etRemarkOther;
    @BindView(R.id.ll_remark_other)
    LinearLayout llRemarkOther;
    @BindView(R.id.et_no_out_sea_remark)
    EditText etNoOutSeaRemark;
    @BindView(R.id.ll_no_out_sea_remark)
    LinearLayout llNoOutSeaRemark;

    /**
     * Created once in init and made non-cancelable, so it cannot be dismissed while a save or
     * upload runs; always shown and hidden through showLoadDialog and dismissLoadDialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Bound to userList itself, so code changes userList and then calls notifyDataSetChanged
     * instead of handing the adapter a new list.
     */
    private BaseRecyclerAdapter<SelectUserBean> userAdapter;
    /**
     * Every crew member of the current boat, filled by httpBoatUserList and given to the crew
     * picker as the pool; userList is the chosen subset that is shown and submitted.
     */
    private ArrayList<SelectUserBean> allUserList = new ArrayList<>();
    private ArrayList<SelectUserBean> userList = new ArrayList<>();
    /**
     * Backing list of the start photo grid: real paths, then empty-string placeholders that pad it
     * to three while the grid is editable. startImageList holds only the real paths and is what
     * gets uploaded.
     */
    private ArrayList<String> selectStartImageList = new ArrayList<>();
    private ArrayList<String> startImageList=new ArrayList<>();
    private ImageListAdapter startImageAdapter;
    /**
     * Same pair for the return photo grid: selectEndImageList feeds the adapter with placeholders,
     * endImageList keeps only real paths.
     */
    private ArrayList<String> selectEndImageList = new ArrayList<>();
    private ArrayList<String> endImageList = new ArrayList<>();
    private ImageListAdapter endImageAdapter;
    /**
     * True only when the stored "role" preference equals "1"; it decides which UI routine runs and
     * which status a submit sends.
     */
    private boolean mRoleIsAdmin = false;
    /**
     * Null for a new report; otherwise the record read from the "model" extra, whose status drives
     * the whole screen.
     */
    private SeaReportBean mBean;
    /**
     * Defaults to "1", so a new report takes the same branches as a record at status 1; every
     * status check accepts either the numeric code or its text label.
     */
    private String mStatus = "1";
    /**
     * Reused by the boat list, crew, save and delete calls, each of which replaces it;
     * httpFileUpload builds its own local request instead.
     */
    private Request<JSONObject> request = null;

    /**
     * Picker choices filled by httpGetBoatList; they stay empty when that call is skipped (records
     * past status 1) or returns no data.
     */
    private ArrayList<OptionPickModel> reasonOptions = new ArrayList<>();//出海原因
    private ArrayList<OptionPickModel> addressOption = new ArrayList<>();//报告位置
    /**
     * Each option keeps its SelectShipBean, so the first one can be cast back and applied as the
     * default boat.
     */
    private ArrayList<OptionPickModel> boatOption = new ArrayList<>();//船舶选择
    /**
     * The boats offered by the ship selection screen; filled by the same response as boatOption.
     */
    private ArrayList<SelectShipBean> boatList = new ArrayList<>();
    /**
     * Set only by refreshBoatInfo; a new report cannot be saved while it is null, even if boatId
     * is set.
     */
    private SelectShipBean boatListBean;


    /**
     * Opens the screen in create mode: with no "model" extra, mBean stays null.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SeaReportAddActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for an existing record; the bean goes in as the "model" parcelable extra
     * that init reads back.
     */
    public static void start(Context context, SeaReportBean bean) {
        Intent intent = new Intent(context, SeaReportAddActivity.class);
        intent.putExtra("model", bean);
        context.startActivity(intent);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sea_report_add;
    }

    /**
     * Order matters here. Views must be bound before the toolbar and adapters are touched.
     * initAdapter must run before the status routines, because they set isCanEdit on the photo
     * adapters. setData runs last, so its refreshImageList calls see the final isCanEdit values
     * and pad the grids to match.
     */
    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ButterKnife.bind(this);
        tb_btn_right.setText("编辑");
        tb_btn_right.setTextSize(15);
        tb_btn_right.setTextColor(ContextCompat.getColor(this, R.color.blue_3BA8F9));
        // The edit button unlocks the ship, position, reason, crew and time fields, shows submit
        // and delete, then hides itself; only the status routines make it visible, and only for an
        // existing record at status 1.
        tb_btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tb_btn_right.setVisibility(View.GONE);
                Tools.setViewClickable(true, tvShipName, tvAddress, tvRemark, tvSelectUser, tvStartTime, tvEndTime);
                Tools.setViewVisibility(true, tvSelectUser, llSubmit, tvDel);
                Tools.setViewEditable(true, etSeaArea, etRemarkOther, etNoOutSeaRemark);
            }
        });

        progressDialog = DialogUtil.createLoadDialog(this);
        progressDialog.setCancelable(false);
        // getParam may return a non-String value, so it is turned into text before the comparison;
        // any other value, including the empty default, means a normal boat owner.
        mRoleIsAdmin = "1".equals(String.valueOf(SharedPreferencesUtils.getParam(this, "role", "")));
        mBean = getIntent().getParcelableExtra("model");
        // No record means create mode: the edit button is hidden because every field already
        // starts editable.
        if (mBean == null) {
            setTitle("新增报备");
            tb_btn_right.setVisibility(View.GONE);
        } else {
            setTitle("报备详情");
            mStatus = mBean.status;
        }
        initAdapter();
        //通过状态态刷新界面
        if (mRoleIsAdmin) {//管理员
            getAdminUiByStatus();
        } else {//普通船东
            getNormalUiByStatus();
        }
        // Options and boats are only needed while the report can still be filled in, which is a
        // new report or one at status 1.
        if (mBean == null || "1".equals(mStatus)||"待出海".equals(mStatus)) {
            httpGetBoatList();
        }
        setData();
    }

    //不是管理员通过状态刷新界面
    private void getNormalUiByStatus() {
        // At status 1 a normal owner sees both time rows. A new report keeps everything editable,
        // while an existing one opens read-only with the edit button shown and submit hidden.
        if ("1".equals(mStatus)||"待出海".equals(mStatus)) {
            Tools.setViewVisibility(true, llStartTime, llEndTime);
            if (mBean != null) {
                tb_btn_right.setVisibility(View.VISIBLE);
                Tools.setViewVisibility(false, tvSelectUser, llSubmit);
                Tools.setViewClickable(false, tvShipName, tvAddress, tvRemark);
                Tools.setViewEditable(false, etSeaArea, etRemarkOther);
                Tools.setViewVisibility(true, llStatus);
                Tools.setViewClickable(false, llStartTime, llEndTime);
            }

        } else {
            // Any later status is fully read-only for a normal owner, with only the status row and
            // delete button shown.
            Tools.setViewClickable(false, tvShipName, tvAddress, tvRemark, tvStartTime, tvEndTime);
            Tools.setViewEditable(false, etSeaArea, etRemarkOther, etNoOutSeaRemark);
            Tools.setViewVisibility(true, llStatus, tvDel);
            Tools.setViewVisibility(false, tvSelectUser, llSubmit);
            // The cases have no break until case 2, so later statuses add rows on top of earlier
            // ones. Status 4 shows the end rows, then the end auto time from case 3, then the
            // start rows from case 2. Status 5 shows only the not-at-sea remark and time.
            switch (mStatus) {
                case "4":
                case "已完成":
                    Tools.setViewVisibility(true, llEndTime, llEndTimeSure, llEndImage);
                case "3":
                case "已回港":
                    Tools.setViewVisibility(true, llEndTimeAuto);
                case "2":
                case "待回港":
                    Tools.setViewVisibility(true, llStartTime, llStartTimeSure, llStartTimeAuto, llStartImage);
                    break;
                case "5":
                case "未出海":
                    Tools.setViewVisibility(true, llNoOutSeaRemark, llNoOutSeaTimeSure);
                    break;
            }
        }
    }

    //是管理员通过状态刷新界面
    private void getAdminUiByStatus() {
        // For an admin at status 1 the start photos are always editable, because this is when the
        // admin confirms departure with photos.
        if ("1".equals(mStatus)||"待出海".equals(mStatus)) {
            if (mBean == null) {
                Tools.setViewVisibility(true, llStartTime, llStartImage, llEndTime);
                // This sets isCanEdit before setData, so the refresh there pads the empty start
                // grid to three placeholders.
                startImageAdapter.isCanEdit = true;
            } else {
                tb_btn_right.setVisibility(View.VISIBLE);
                Tools.setViewVisibility(false, tvSelectUser);
                Tools.setViewClickable(false, tvShipName, tvAddress, tvRemark);
                Tools.setViewEditable(false, etSeaArea, etRemarkOther);
                // An existing record at status 1 also shows the not-at-sea toggle, so the admin
                // can either confirm departure or record that the boat did not leave.
                Tools.setViewVisibility(true, llStatus, llNoOutSea, llStartTime, llStartImage, tvDel);
                Tools.setViewClickable(false, tvStartTime, tvEndTime);
                startImageAdapter.isCanEdit = true;
            }
        } else {
            // Past status 1, the admin can no longer change the identity fields, start time or
            // start photos, but still sees the status and start time rows.
            Tools.setViewClickable(false, tvShipName, tvAddress, tvRemark, tvStartTime);
            Tools.setViewEditable(false, etSeaArea, etRemarkOther, etNoOutSeaRemark);
            Tools.setViewVisibility(false, tvSelectUser, tvDel);
            Tools.setViewVisibility(true, llStatus, llStartTime);
            startImageAdapter.isCanEdit = false;
            // Falls through the same way as the normal routine. Status 4 also hides submit and
            // locks the end time, so a finished report cannot be changed. Status 2 shows the end
            // time and photo rows so the return can be confirmed.
            switch (mStatus) {
                case "4":
                case "已完成":
                    Tools.setViewVisibility(true, llEndTimeSure);
                    Tools.setViewVisibility(false, llSubmit);
                    Tools.setViewClickable(false, tvEndTime);
                case "3":
                case "已回港":
                    Tools.setViewVisibility(true, llEndTimeAuto);
                case "2":
                case "待回港":
                    Tools.setViewVisibility(true, llStartTimeSure, llStartTimeAuto, llStartImage, llEndTime, llEndImage);
                    break;
                // Status 5 shows only the not-at-sea details and hides both the start rows and
                // submit.
                case "5":
                case "未出海":
                    Tools.setViewVisibility(true, llNoOutSeaRemark, llNoOutSeaTimeSure);
                    Tools.setViewVisibility(false, llStartTime, llSubmit);
                    break;
            }
            // Return photos are editable only at statuses 2 and 3, which are the same statuses
            // where saveReport requires three return photos.
            if ("2".equals(mStatus) || "待回港".equals(mStatus)||"3".equals(mStatus) || "已回港".equals(mStatus)) {
                endImageAdapter.isCanEdit = true;
            } else {
                endImageAdapter.isCanEdit = false;
            }
        }
    }


    /**
     * Fills the form from mBean, or only resets the photo grids for a new report.
     */
    private void setData() {
        if (mBean == null) {
            // Called again after the status routines, so with isCanEdit now set the empty grids
            // get their placeholders.
            refreshImageList(0, null);
            refreshImageList(1, null);
        } else {
            tvShipName.setText(noNull(mBean.carNo));
            // The id fields are copied from the record, so an edit saved without picking again
            // still posts the same boat, captain, position and reason ids. The crew pool for this
            // boat is fetched so the crew picker works.
            boatId = mBean.carId;
            httpBoatUserList(boatId);
            tvShipOwer.setText(noNull(mBean.captainName));
            captainId = mBean.captainId;
            tvShipOwerTel.setText(noNull(mBean.captainMobile));
            tvShipOwerIdcard.setText(noNull(mBean.captainIdcarid));
            tvShipDuty.setText(noNull(mBean.corpName));
            tvShipArea.setText(noNull(mBean.buslineName));
            tvAddress.setText(noNull(mBean.reportPositionName));
            addressId = mBean.reportPosition;
            etSeaArea.setText(noNull(mBean.workArea));
            tvRemark.setText(noNull(mBean.reasonName));
            etRemarkOther.setText(noNull(mBean.remark));
            reasonId = mBean.reason;
            // Matches the check in saveReport: the free-text reason row appears only when the
            // reason label is the "other" entry.
            if("其他".equals(mBean.reasonName)){
                Tools.setViewVisibility(true,llRemarkOther);
            }

            // Crew rows are rebuilt from the record's sallors into SelectUserBean entries; with no
            // sallors the list stays empty.
            userList.clear();
            if (mBean.sallors != null) {
                for (SallorsBean bean : mBean.sallors) {
                    SelectUserBean userBean = new SelectUserBean(bean.sallorMobile, bean.sallorIdcarid, bean.sallorName);
                    userList.add(userBean);
                }
            }
            userAdapter.notifyDataSetChanged();
            tvStatus.setText(noNull(Tools.getStatusByKey(mBean.status)));

            tvStartTime.setText(noNull(mBean.applyLeaveTime));
            tvStartTimeSure.setText(noNull(mBean.confirmLeaveTime));
            tvStartTimeAuto.setText(noNull(mBean.identifyLeaveTime));
            ArrayList<String> startList = new ArrayList<>();
            if (mBean.imageLeave != null) {
                // The stored photo value is a comma-separated list, and each entry is turned into
                // a URL through Tools.getImageUrl. For example, a value with two entries gives two
                // grid cells, plus one placeholder if the grid is editable.
                String[] split = mBean.imageLeave.split(",");
                for (String s : split) {
                    startList.add(Tools.getImageUrl(s));
                }
            }
            refreshImageList(0, startList);

            tvEndTimeAuto.setText(noNull(mBean.identifyReturnTime));
            tvEndTime.setText(noNull(mBean.applyReturnTime));
            tvEndTimeSure.setText(noNull(mBean.confirmReturnTime));
            ArrayList<String> endList = new ArrayList<>();
            if (mBean.imageReturn != null) {
                String[] split = mBean.imageReturn.split(",");
                for (String s : split) {
                    endList.add(Tools.getImageUrl(s));
                }
            }
            refreshImageList(1, endList);
            // At status 5 the flNoOutSeaYes frame is made visible; saveReport reads that
            // visibility as the "did not go to sea" flag.
            if ("5".equals(mBean.status)||"未出海".equals(mBean.status)) {
                Tools.setViewVisibility(true, flNoOutSeaYes);
                Tools.setViewVisibility(false, flNoOutSeaNo);
            }
            etNoOutSeaRemark.setText(noNull(mBean.cancelReason));
            tvNoOutSeaTimeSure.setText(noNull(mBean.cancelTime));
        }
    }

    @OnClick({R.id.tv_submit, R.id.tv_start_time, R.id.tv_select_user, R.id.tv_ship_name
            , R.id.fl_no_out_sea_yes, R.id.fl_no_out_sea_no, R.id.tv_del, R.id.tv_address, R.id.tv_end_time, R.id.tv_remark})
    public void onViewClicked(View view) {
        // One handler serves every form control; the keyboard is hidden first, before any dialog
        // or screen opens.
        hideSoftInput();
        switch (view.getId()) {
            case R.id.tv_select_user:
                // The crew pool belongs to a boat, so the picker is refused until boatId is set.
                if(boatId == null){
                    NewToast.showToast("请先选择船舶");
                    return;
                }
                // Passes both the pool and the current choice; the new selection comes back in
                // onActivityResult.
                SeaReportSelectUserActivity.startForResult(this, allUserList, userList);
                break;
            case R.id.tv_submit:
                saveReport();
                break;
            case R.id.tv_del:
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                dialog.setTitle("提示");
                dialog.setMessage("确定要删除此条报备记录");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Sends the record id together with its current status; the screen closes
                        // only when the server reports success.
                        httpDeleteReport(mBean.recordId, mBean.status);
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            case R.id.tv_ship_name:
                SeaReportSelectShipActivity.startForResult(this, boatList);
                break;
            case R.id.fl_no_out_sea_yes:
                // These two frames switch each other. Tapping fl_no_out_sea_yes hides it and the
                // remark and brings back the start time and photo rows; tapping fl_no_out_sea_no
                // does the reverse.
                Tools.setViewVisibility(false, flNoOutSeaYes, llNoOutSeaRemark);
                Tools.setViewVisibility(true, flNoOutSeaNo, llStartTime, llStartImage);
                break;
            case R.id.fl_no_out_sea_no:
                Tools.setViewVisibility(true, flNoOutSeaYes, llNoOutSeaRemark);
                Tools.setViewVisibility(false, flNoOutSeaNo, llStartTime, llStartImage);
                break;
            case R.id.tv_start_time:
                TimePickerHelper.showTime(this, new TimePickerHelper.OnTimePickerSelectListener() {
                    @Override
                    public void onTimeSelect(String yyyyMMddHHmmss, String yyyyMMddHHmm, Date date, View v) {
                        // Only the minute-precision string is kept, and saveReport sends it as the
                        // requested departure time.
                        tvStartTime.setText(yyyyMMddHHmm);
                    }
                });
                break;
            case R.id.tv_end_time:
                TimePickerHelper.showTime(this, new TimePickerHelper.OnTimePickerSelectListener() {
                    @Override
                    public void onTimeSelect(String yyyyMMddHHmmss, String yyyyMMddHHmm, Date date, View v) {
                        tvEndTime.setText(yyyyMMddHHmm);
                    }
                });
                break;
            case R.id.tv_address:
                // The label is shown for the user, but the option id stored in addressId is what
                // gets sent.
                OptionsPickerHelper.optionsPickerShow(this, "请选择报备位置", addressOption, new OptionsPickerHelper.SelectListen() {
                    @Override
                    public void onOptionsSelect(OptionPickModel optionPickModel, OptionPickModel options2Item, OptionPickModel options3Item) {
                        tvAddress.setText(optionPickModel.name);
                        addressId = optionPickModel.id;
                    }
                });
                break;
            case R.id.tv_remark:
                OptionsPickerHelper.optionsPickerShow(this, "请选择事由", reasonOptions, new OptionsPickerHelper.SelectListen() {
                    @Override
                    public void onOptionsSelect(OptionPickModel optionPickModel, OptionPickModel options2Item, OptionPickModel options3Item) {
                        tvRemark.setText(optionPickModel.name);
                        reasonId = optionPickModel.id;
                        // Choosing the "other" reason reveals the free-text row; any other choice
                        // hides it again, but its text is sent only for "other".
                        if("其他".equals(optionPickModel.name)){
                            llRemarkOther.setVisibility(View.VISIBLE);
                        }else {
                            llRemarkOther.setVisibility(View.GONE);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Ids chosen in the option dialogs or copied from the record; these, not the shown labels, go
     * into the request.
     */
    private String reasonId;
    private String addressId;

    /**
     * Checks run as one else-if chain, so only the first problem is shown as a toast and nothing
     * is sent. Once all checks pass, the request is built from the id fields and the form text,
     * and the role and status choose how it is sent.
     */
    private void saveReport() {
        String seaArea = etSeaArea.getText().toString();
        String reason = tvRemark.getText().toString();
        String remarkOther = etRemarkOther.getText().toString();
        String startTime = tvStartTime.getText().toString();
        String endTime = tvEndTime.getText().toString();
        String address = tvAddress.getText().toString();

        String noOutSeaRemark = etNoOutSeaRemark.getText().toString();
        // A photo removed with its delete icon leaves only the shown list; drop it here too.
        startImageList.retainAll(selectStartImageList);
        endImageList.retainAll(selectEndImageList);

        // The boat check applies only to new reports, because an existing record already carries
        // its boat id.
        if(mBean == null && (boatId == null||boatListBean == null)){
            NewToast.showToast("请选择船舶");
        }else if (TextUtils.isEmpty(address)) {
            NewToast.showToast("请选择报备位置");
        } else if (TextUtils.isEmpty(seaArea)) {
            NewToast.showToast("请填写作业海域");
        } else if (TextUtils.isEmpty(reason)) {
            NewToast.showToast("请选择事由");
        }else if("其他".equals(reason)&&TextUtils.isEmpty(remarkOther)) {
            NewToast.showToast("请填写其他事由");
        } else if (userList.size() == 0) {
            NewToast.showToast("请选择随船人员");
        } else if (flNoOutSeaYes.getVisibility() == View.GONE && TextUtils.isEmpty(startTime)) {
            NewToast.showToast("请选择出港时间");
        } else if (flNoOutSeaYes.getVisibility() == View.GONE && TextUtils.isEmpty(endTime)) {
            NewToast.showToast("请选择返港时间");
        } else if (flNoOutSeaYes.getVisibility() == View.VISIBLE && TextUtils.isEmpty(noOutSeaRemark)) {
            NewToast.showToast("请填写未出海原因");
        } else if(mRoleIsAdmin && (mBean==null||"1".equals(mBean.status)||"待出海".equals(mBean.status))&&flNoOutSeaYes.getVisibility() == View.GONE && startImageList.size()<3) {
            NewToast.showToast("请上传3张出港照片");
        }else if(mRoleIsAdmin && mBean!=null&&endImageList.size()<3&&( "2".equals(mBean.status)|| "待回港".equals(mBean.status)||"3".equals(mBean.status)|| "已回港".equals(mBean.status))) {
            NewToast.showToast("请上传3张返港照片");
        } else {
            ReportRequest request = new ReportRequest();
            if (mBean != null) {
                request.record_id = mBean.recordId;
            }
            request.car_id = boatId;
            request.captain_id = captainId;
            request.report_position = addressId;
            request.work_area = seaArea;
            request.reason = reasonId;
            // The free-text remark is sent only for the "other" reason, so stale text typed before
            // changing the reason is dropped.
            if("其他".equals(reason)){
                request.remark = remarkOther;
            }

            // Crew ids are joined with commas, and entries with empty ids are skipped. For
            // example, ids "a", "" and "b" give "a,b".
            StringBuffer buffer = new StringBuffer();
            for(SelectUserBean bean:userList){
                if(!TextUtils.isEmpty(bean.id)) {
                    if (buffer.length() > 0) {
                        buffer.append(",");
                    }
                    buffer.append(bean.id);
                }
            }
            request.sallors_id = buffer.toString();
            // If no shown crew entry has an id, an existing record sends its stored crew id
            // string, so the crew is not cleared on the server.
            if (mBean != null && request.sallors_id.length() == 0) {
                request.sallors_id = mBean.sallorsId;
            }
            request.apply_leave_time = startTime;
            request.apply_return_time = endTime;

            // A normal owner always sends status 1 with no photos; httpSaveReport picks add or
            // update by whether record_id is set.
            if (!mRoleIsAdmin) {//普通用户
                request.status = "1";
                httpSaveReport(request);
            } else {
                // A report an admin creates goes straight to status 2 with the current time as the
                // confirmed departure. uploadImages is cleared before each upload chain, because
                // httpFileUpload uses its size as the index of the next path.
                if (mBean == null) {//新添
                    request.status = "2";
                    request.confirm_leave_time = TimeUtil.getCurrentTime();
                    uploadImages.clear();
                    httpFileUpload(startImageList, request,0);
                } else {
                    if ("1".equals(mBean.status)||"待出海".equals(mBean.status)){
                        // With the not-at-sea flag set, status 5 is posted with the reason and the
                        // current time, and no photos are uploaded.
                        if(flNoOutSeaYes.getVisibility() == View.VISIBLE){
                            request.status = "5";
                            request.cancel_reason = noOutSeaRemark;
                            request.cancel_time = TimeUtil.getCurrentTime();
                            httpSaveReport(request);
                        }else {
                            request.status = "2";
                            request.confirm_leave_time = TimeUtil.getCurrentTime();
                            uploadImages.clear();
                            httpFileUpload(startImageList, request,0);
                        }

                    } else if ("2".equals(mBean.status)|| "待回港".equals(mBean.status)) {
                        // Statuses 2 and 3 both move to 4 with the current time as the confirmed
                        // return and the return photos attached; a record in any other status
                        // sends nothing.
                        request.status = "4";
                        request.confirm_return_time = TimeUtil.getCurrentTime();
                        uploadImages.clear();
                        httpFileUpload(endImageList, request,1);

                    } else if ("3".equals(mBean.status)|| "已回港".equals(mBean.status)) {
                        request.status = "4";
                        request.confirm_return_time = TimeUtil.getCurrentTime();
                        uploadImages.clear();
                        httpFileUpload(endImageList, request,1);
                    }
                }
            }
        }
    }

    /**
     * Applies results from the crew picker, ship picker and the two photo pickers; each branch
     * runs only for RESULT_OK with a non-null intent.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == SeaReportSelectUserActivity.RequestSelectUser && resultCode == RESULT_OK && intent != null) {
            ArrayList<SelectUserBean> list = intent.getParcelableArrayListExtra("list");
            if (list != null) {
                userList.clear();
                userList.addAll(list);
                userAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == SeaReportSelectShipActivity.RequestSelectShip && resultCode == RESULT_OK && intent != null) {
            SelectShipBean shipBean = intent.getParcelableExtra("model");
            if (shipBean != null) {
                // Picking the same boat again is ignored, because refreshBoatInfo clears the
                // chosen crew.
                if(boatId==null||!boatId.equals(shipBean.carId)){
                    refreshBoatInfo(shipBean);
                }
            }
        } else if (requestCode == Tools.REQUEST_IMAGE_SELECT_START && resultCode == RESULT_OK && intent != null) {
            ArrayList<String> pathList = intent.getStringArrayListExtra("select_result");
            boolean isCamera = intent.getBooleanExtra("is_camera_image", false);
            // A camera result is added after the existing photos, and the merged list replaces
            // pathList. For example, current [a] plus camera [b] gives [a, b]. Any other result
            // replaces the current photos with the returned list.
            if (isCamera) {
                startImageList.addAll(pathList);
                pathList.clear();
                pathList.addAll(startImageList);
            }

            refreshImageList(0, pathList);
        } else if (requestCode == Tools.REQUEST_IMAGE_SELECT_END && resultCode == RESULT_OK && intent != null) {
            ArrayList<String> pathList = intent.getStringArrayListExtra("select_result");
            boolean isCamera = intent.getBooleanExtra("is_camera_image", false);
            if (isCamera) {
                endImageList.addAll(pathList);
                pathList.clear();
                pathList.addAll(endImageList);
            }
            refreshImageList(1, pathList);
        }
    }

    /**
     * Each photo adapter gets the select list with its placeholders, not the real-path list. Its
     * type field holds the request code that onActivityResult checks for that grid.
     */
    private void initAdapter() {
        recyclerViewUser.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new BaseRecyclerAdapter<SelectUserBean>(R.layout.item_sea_report_detail_select_user, userList) {
            @Override
            public void convert(BaseViewHolder holder, SelectUserBean bean) {
                holder.setText(R.id.tv_name, noNull(bean.name));
                holder.setText(R.id.tv_tel, noNull(bean.mobilePhone));
                holder.setText(R.id.tv_idcard, noNull(bean.idcard));
            }
        };
        recyclerViewUser.setAdapter(userAdapter);

        recyclerViewStartImage.setLayoutManager(new GridLayoutManager(this, 3));
        startImageAdapter = new ImageListAdapter(this, selectStartImageList);
        startImageAdapter.type = Tools.REQUEST_IMAGE_SELECT_START;
        recyclerViewStartImage.setAdapter(startImageAdapter);
        // This first refresh runs while isCanEdit still has its default value; the status routines
        // and setData refresh again afterwards.
        refreshImageList(0, null);

        recyclerViewEndImage.setLayoutManager(new GridLayoutManager(this, 3));
        endImageAdapter = new ImageListAdapter(this, selectEndImageList);
        endImageAdapter.type = Tools.REQUEST_IMAGE_SELECT_END;
        recyclerViewEndImage.setAdapter(endImageAdapter);
        refreshImageList(1, null);
    }

    /**
     * Type 0 rebuilds the start grid and any other value the return grid. Both the real-path list
     * and the select list are refilled from pathList, and null means no photos.
     */
    private void refreshImageList(int type, ArrayList<String> pathList) {
        if (type == 0) {
            selectStartImageList.clear();
            startImageList.clear();
            if(pathList!= null){
                startImageList.addAll(pathList);
                selectStartImageList.addAll(startImageList);
            }
            // Pads to three cells only while the grid is editable. For example, one path in an
            // editable grid gives [path, "", ""], while a read-only grid shows just [path].
            if (selectStartImageList.size() < 3&&startImageAdapter.isCanEdit) {
                int sureSize = 3 - selectStartImageList.size();
                for (int i = 0; i < sureSize; i++) {
                    selectStartImageList.add("");
                }
            }
            startImageAdapter.notifyDataSetChanged();
        } else {
            selectEndImageList.clear();
            endImageList.clear();
            if(pathList!= null) {
                endImageList.addAll(pathList);
                selectEndImageList.addAll(endImageList);
            }
            if (selectEndImageList.size() < 3&&endImageAdapter.isCanEdit) {
                int sureSize = 3 - selectEndImageList.size();
                for (int i = 0; i < sureSize; i++) {
                    selectEndImageList.add("");
                }
            }
            endImageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Boat and captain ids sent with the report; they are set by refreshBoatInfo or copied from
     * the record in setData.
     */
    private String boatId;
    private String captainId;
    /**
     * Applies a chosen boat: stores its bean and ids and shows its captain and company details. It
     * then clears the crew, since those members belonged to the previous boat, and fetches the new
     * boat's crew pool.
     */
    public void refreshBoatInfo(SelectShipBean bean) {
        if(bean!=null){
            boatListBean = bean;
            boatId = bean.carId;
            captainId = bean.captainId;
            tvShipName.setText(noNull(bean.carNo));
            tvShipOwer.setText(noNull(bean.captainName));

            tvShipOwerTel.setText(noNull(bean.captainMobile));
            tvShipOwerIdcard.setText(noNull(bean.captainIdcarid));

            tvShipDuty.setText(noNull(bean.corpName));
            tvShipArea.setText(noNull(bean.buslineName));
            userList.clear();
            userAdapter.notifyDataSetChanged();
            httpBoatUserList(bean.carId);
        }
    }

    /**
     * Loads the position and reason options and the boat list in a single empty-body call. The
     * session cookie goes in the header, as in every request here.
     */
    private void httpGetBoatList() {
        String url = "http://203.0.113.10:6601/" + Constant.SeaGetBoatList;
        request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
        request.setDefineRequestBodyForJson("{}");
        CallServer.getRequestInstance().add(this, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    String result = response.get().toString().trim();
                    ApiRespone apiRespone = GsonUtils.GsonToBean(result, ApiRespone.class);
                    // With no content or data, the old option lists stay as they are; they are
                    // cleared only when new data has arrived.
                    if (apiRespone != null && apiRespone.content != null) {
                        ApiRespone.DataBean data = apiRespone.content.data;
                        if (data != null) {
                            addressOption.clear();
                            reasonOptions.clear();
                            boatOption.clear();
                            boatList.clear();

                            if(data.reported_position!=null) {
                                for (KeyValueBean bean : data.reported_position) {
                                    addressOption.add(new OptionPickModel(bean.val, bean.text));
                                }
                            }
                            if(data.sea_for!=null) {
                                for (KeyValueBean bean : data.sea_for) {
                                    reasonOptions.add(new OptionPickModel(bean.val, bean.text));
                                }
                            }
                            if(data.boatList!=null) {
                                boatList.addAll(data.boatList);
                                for (SelectShipBean bean : data.boatList) {
                                    boatOption.add(new OptionPickModel(bean.carId, bean.carNo, bean));
                                }
                                // A normal owner creating a report gets the first boat selected
                                // for them, which also loads that boat's crew pool.
                                if(!mRoleIsAdmin&&mBean==null){//普通船东，默认选择第一个船舶
                                    if(boatOption.size()>0) {
                                        refreshBoatInfo((SelectShipBean) boatOption.get(0).bean);
                                    }
                                }
                            }
                        }
                    }
                    // The parsed response is passed to httpStatusError after any lists are filled;
                    // a parse or other exception in this block goes to httpError instead.
                    httpStatusError(apiRespone);
                } catch (Exception e) {
                    httpError(response);
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                httpError(response);
            }
        }, true, true);
    }

    /**
     * Fetches the crew pool for a boat; the body is a RequestBean holding only car_id.
     */
    private void httpBoatUserList(String car_id) {
        String url = "http://203.0.113.10:6601/" + Constant.SeaGetBoatUserList;
        request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        RequestBean bean = new RequestBean();
        bean.car_id = car_id;
        request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
        request.setDefineRequestBodyForJson(GsonUtils.BeanToGson(bean));
        CallServer.getRequestInstance().add(this, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                try {
                    String result = response.get().toString().trim();
                    ApiRespone apiRespone = GsonUtils.GsonToBean(result, ApiRespone.class);
                    if (apiRespone != null && apiRespone.content != null) {
                        ApiRespone.DataBean data = apiRespone.content.data;
                        // The pool is replaced only when the response has a driver list, so a
                        // reply without one keeps the previous pool.
                        if (data != null&&data.driverList!=null) {
                            allUserList.clear();
                            allUserList.addAll(data.driverList);
                        }
                    }
                    httpStatusError(apiRespone);
                } catch (Exception e) {
                    httpError(response);
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                httpError(response);
            }
        }, true, true);
    }

    /**
     * An empty record_id means a new report and selects the add endpoint; any other value selects
     * update.
     */
    private void httpSaveReport(ReportRequest bean) {
        showLoadDialog();
        String url = "http://203.0.113.10:6601/";
        if(TextUtils.isEmpty(bean.record_id)){
            url = url + Constant.SeaReportAdd;
        }else {
            url = url + Constant.SeaReportUpdate;
        }
        request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
        request.setDefineRequestBodyForJson(GsonUtils.BeanToGson(bean));

        CallServer.getRequestInstance().add(this, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                dismissLoadDialog();
                try {
                    String result = response.get().toString().trim();
                    ApiRespone apiRespone = GsonUtils.GsonToBean(result, ApiRespone.class);
                    if (apiRespone != null) {
                        // The screen closes only when status is 1 and the server sent a message;
                        // that message is shown as the toast.
                        if (apiRespone.status == 1) {
                            if (apiRespone.content != null && apiRespone.content.message != null) {
                                NewToast.showToast(apiRespone.content.message);
                                finish();
                            }
                        }
                    }
                    httpStatusError(apiRespone);
                } catch (Exception e) {
                    httpError(response);
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                dismissLoadDialog();
                httpError(response);
            }
        }, true, true);
    }

    /**
     * Posts the record id and its status; the response is handled the same way as a save.
     */
    private void httpDeleteReport(String id, String status) {
        showLoadDialog();
        String url = "http://203.0.113.10:6601/" + Constant.SeaReportDelete;
        request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
        RequestBean bean = new RequestBean();
        bean.record_id = id;
        bean.status = status;
        request.setDefineRequestBodyForJson(GsonUtils.BeanToGson(bean));
        CallServer.getRequestInstance().add(this, 0, request, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                dismissLoadDialog();
                try {
                    String result = response.get().toString().trim();
                    ApiRespone apiRespone = GsonUtils.GsonToBean(result, ApiRespone.class);
                    if (apiRespone != null) {
                        if (apiRespone.status == 1) {
                            if (apiRespone.content != null && apiRespone.content.message != null) {
                                NewToast.showToast(apiRespone.content.message);
                                finish();
                            }
                        }
                    }
                    httpStatusError(apiRespone);
                } catch (Exception e) {
                    httpError(response);
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                dismissLoadDialog();
                httpError(response);
            }
        }, true, true);
    }

    /**
     * Server file ids collected by httpFileUpload in list order. Its size is the index of the next
     * path to handle, so it must be cleared before each new chain.
     */
    private ArrayList<String> uploadImages = new ArrayList<>();

    /**
     * Uploads photos one at a time by calling itself again after each success, then saves the
     * report. For example, with three local paths, the first call uploads list[0] and stores its
     * id; the next call uploads list[1], and so on. Once uploadImages has three ids, the else
     * branch joins them and calls httpSaveReport. An empty list goes straight to the save with an
     * empty image string.
     */
    private void httpFileUpload(ArrayList<String> list, ReportRequest bean,int type) {
        if(!isFinishing()) {
            showLoadDialog();
        }
        String url = "http://203.0.113.10:6601/" + Constant.fileUpload;
        final Request<JSONObject> request = NoHttp.createJsonObjectRequest(url, RequestMethod.POST);
        request.addHeader("Cookie", "JSESSIONID=" + MyApp.cookie);
        if (list.size() > 0 && uploadImages.size() < list.size()) {
            String path = list.get(uploadImages.size());
            // A path that already carries a server id is not uploaded again: the text after the
            // marker becomes its id, and the next path is handled at once.
            if (path.contains("?file_id=")) {//已包含id地址的一些图片，无需上传
                String[] split = path.split("\\?file_id=");
                uploadImages.add(split[1]);
                httpFileUpload(list, bean, type);
            } else {
                request.add("file", new File(path));
                CallServer.getRequestInstance().add(this, 0, request, new HttpListener<JSONObject>() {
                    @Override
                    public void onSucceed(int what, Response<JSONObject> response) {
                        try {
                            String result = response.get().toString().trim();
                            ApiRespone apiRespone = GsonUtils.GsonToBean(result, ApiRespone.class);
                            if (apiRespone != null && apiRespone.status == 1
                                    && apiRespone.content != null && apiRespone.content.fileId != null) {
                                // Each new file id moves the index forward, so the recursive call
                                // handles the next path.
                                uploadImages.add(apiRespone.content.fileId);
                                httpFileUpload(list, bean, type);
                            }else {
                                // A rejected upload clears the collected ids, so the next submit
                                // starts over from the first photo.
                                dismissLoadDialog();
                                uploadImages.clear();
                                NewToast.showToast("图片上传异常，请重试");
                            }
                        }catch (Exception e){
                            dismissLoadDialog();
                            uploadImages.clear();
                            NewToast.showToast("图片上传异常，请重试");
                        }
                    }

                    @Override
                    public void onFailed(int what, Response<JSONObject> response) {
                        dismissLoadDialog();
                        NewToast.showToast("图片上传异常，请重试");
                    }
                }, true, true);
            }
        } else {
            // Joins at most the first three ids with commas. For example, ids x, y, z and w give
            // "x,y,z".
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < uploadImages.size(); i++) {
                String url1 = uploadImages.get(i);
                if (i < 3) {
                    if (buffer.length() > 0) {
                        buffer.append(",");
                    }
                    buffer.append(url1);
                }
            }
            // Type 0 stores the ids as departure photos and any other type as return photos,
            // matching the list saveReport passed in.
            if(type == 0){
                bean.image_leave = buffer.toString();
            }else {
                bean.image_return = buffer.toString();
            }
            httpSaveReport(bean);
        }
    }

    /**
     * Skips the dialog once the activity is finishing, so a late network callback does not show a
     * dialog on a closing window.
     */
    public void showLoadDialog() {
        if (!isFinishing() && progressDialog != null) {
            progressDialog.show();
        }
    }

    public void dismissLoadDialog() {
        if (!isFinishing() && progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
