/*
 * Multi-select picker that lets the user check people from a list and confirm them. startForResult
 * places the full user list and the already chosen users in shared lists on MyApp, then starts the
 * screen. init copies the users out, marks those matching a chosen entry, and clears both shared
 * lists. Each row's checkbox writes user taps back into isSelect. The confirm button returns every
 * checked user under "list", or shows a toast and stays open when none is checked. The shared
 * lists must be filled before the activity starts, since init reads them on creation.
 */
package com.mw.smarttrip3.Activity.seaReport.selectUser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.mw.smarttrip3.Activity.BaseActivity;
import com.mw.smarttrip3.Adapter.BaseRecyclerAdapter;
import com.mw.smarttrip3.MyApp;
import com.mw.smarttrip3.R;
import com.mw.smarttrip3.Utils.NewToast;

import java.util.ArrayList;

public class SeaReportSelectUserActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code the caller matches in onActivityResult to recognise this picker's result.
     */
    public static int RequestSelectUser = 0X101;

    /**
     * 海事申报选择用户之后的返回
     *
     * @param activity
     * @param inList  原来已经加载的用户列表
     * @param selectList    选择的变成 true
     */
    public static void startForResult(Activity activity, ArrayList<SelectUserBean> inList, ArrayList<SelectUserBean> selectList) {
        Intent intent = new Intent(activity, SeaReportSelectUserActivity.class);
        // 绕过intent,直接set进MyApp中
        MyApp.getInstance().allUserList.clear();
        MyApp.getInstance().allUserList.addAll(inList);
        MyApp.getInstance().selectUserList.clear();
        MyApp.getInstance().selectUserList.addAll(selectList);

        activity.startActivityForResult(intent, RequestSelectUser);
    }

    private ArrayList<SelectUserBean> list = new ArrayList<>();

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ButterKnife.bind(this);

        setTitle("选择人员");
        // The toolbar's right button acts as the confirm button; its clicks go to onClick below.
        tb_btn_right.setText("确定");
        tb_btn_right.setTextSize(15);
        tb_btn_right.setTextColor(ContextCompat.getColor(this, R.color.blue_3BA8F9));
        tb_btn_right.setVisibility(View.VISIBLE);
        tb_btn_right.setOnClickListener(this);

        // The shared lists are cleared after reading, so they are good for one launch only. A
        // recreated activity finds them empty and takes the users, with their checkmarks, from
        // its saved state.
        if (MyApp.getInstance().allUserList != null) {
            list.clear();
            list.addAll(savedInstanceState != null ? savedInstanceState.<SelectUserBean>getParcelableArrayList("list") : MyApp.getInstance().allUserList);
            MyApp.getInstance().allUserList.clear();
        }
        if (MyApp.getInstance().selectUserList != null) {
            // For each chosen entry, the rows are scanned in order and the first one matching by
            // idcard, or failing that by name, is checked. A chosen entry with idcard "X" and name
            // "B" therefore checks an earlier row named "B" with a different idcard. Entries that
            // match no row are dropped.
            for (SelectUserBean model : MyApp.getInstance().selectUserList) {
                for (SelectUserBean userModel: list) {
                    if (model.idcard != null && model.idcard.equals(userModel.idcard)) {
                        userModel.isSelect = true;
                        break;
                    } else if (model.name != null && model.name.equals(userModel.name)) {
                        userModel.isSelect = true;
                        break;
                    }
                }
            }
            MyApp.getInstance().selectUserList.clear();
        }

        initAdapter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The beans are written with their isSelect flags, so checkmarks survive a recreation of
        // the activity.
        outState.putParcelableArrayList("list", list);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sea_report_select_user;
    }

    private BaseRecyclerAdapter<SelectUserBean> adapter;

    private void initAdapter() {

        //---------------  RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseRecyclerAdapter<SelectUserBean>(R.layout.item_sea_report_select_user, list) {
            @Override
            public void convert(BaseViewHolder helper, SelectUserBean item) {
                // With recycling off, each row keeps its own views, so a checkbox never shows
                // another user's state or calls another user's listener.
                helper.setIsRecyclable(false); // 防止它错乱

                CheckBox checkBox = helper.getView(R.id.cb_select);
                // The state is set before the new listener is attached, so this call does not
                // trigger it.
                checkBox.setChecked(item.isSelect);
                checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                        // Only a real tap changes isSelect; state changes made by code while
                        // binding are ignored.
                        if (view.isPressed()) {
                            item.isSelect = isChecked;
                        }
                    }
                });

                helper.setText(R.id.tv_name, noNull(item.name));
                helper.setText(R.id.tv_tel, noNull(item.mobilePhone));
                helper.setText(R.id.tv_idcard, noNull(item.idcard));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_btn_right:
                // 选择的人员
                ArrayList<SelectUserBean> selectList = new ArrayList<>();
                // Checked users are returned in the order they appear in the list.
                for (SelectUserBean model: list) {
                    if (model.isSelect) {
                        selectList.add(model);
                    }
                }
                // With nothing checked the picker stays open, and no result is set.
                if (selectList.size() == 0) {
                    NewToast.showToast("请选择随船人员");
                } else {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("list", selectList);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }
}
