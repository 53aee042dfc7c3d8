/*
 * Shows a searchable list of ships handed in by the caller and returns the one the user taps.
 * startForResult puts the list in the intent, and init copies it into both allList and selectList
 * before building the adapter over selectList. The search button refills selectList from allList
 * by matching carNo against the query, then redraws. A row tap sends that ship back under "model"
 * with RESULT_OK and closes the screen.
 */
package com.mw.smarttrip3.Activity.seaReport.selectShip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mw.smarttrip3.Activity.BaseActivity;
import com.mw.smarttrip3.Adapter.BaseRecyclerAdapter;
import com.mw.smarttrip3.R;

import java.util.ArrayList;

public class SeaReportSelectShipActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult; the caller compares it in onActivityResult to
     * recognise this screen's reply.
     */
    public static int RequestSelectShip = 0X102;

    /**
     * 选择船舶之后的返回
     *
     * @param activity
     * @param list
     */
    public static void startForResult(Activity activity, ArrayList<SelectShipBean> list) {
        Intent intent = new Intent(activity, SeaReportSelectShipActivity.class);
        intent.putExtra("list", list);
        activity.startActivityForResult(intent, RequestSelectShip);
    }

    /**
     * Every ship received at launch; it is never filtered, so each search starts from the whole
     * set.
     */
    private ArrayList<SelectShipBean> allList = new ArrayList<>();
    /**
     * The rows on screen, and the adapter's backing list; it is only cleared and refilled in place
     * so the adapter keeps seeing the same instance.
     */
    private ArrayList<SelectShipBean> selectList = new ArrayList<>();

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        ButterKnife.bind(this);

        setTitle("选择船舶");

        ArrayList<SelectShipBean> list = getIntent().getParcelableArrayListExtra("list");
        // Without the extra both lists stay empty and the screen shows no rows.
        if (list != null) {
            allList.clear();
            allList.addAll(list);

            selectList.clear();
            selectList.addAll(list);
        }

        initAdapter();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sea_report_select_ship;
    }

    private BaseRecyclerAdapter<SelectShipBean> adapter;

    private void initAdapter() {

        //---------------  RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds selectList itself, so filtering that list changes what is shown once
        // notifyDataSetChanged runs.
        adapter = new BaseRecyclerAdapter<SelectShipBean>(R.layout.item_sea_report_select_ship, selectList) {
            @Override
            public void convert(BaseViewHolder helper, SelectShipBean item) {
                helper.setText(R.id.tv_ship_name, noNull(item.carNo));
                helper.setText(R.id.tv_name, noNull(item.captainName));
                helper.setText(R.id.tv_duty, noNull(item.corpName));
                helper.setText(R.id.tv_area, noNull(item.buslineName));
            }
        };
        recyclerView.setAdapter(adapter);
        // 点击事件
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent intent = new Intent();
                // position indexes selectList, the same list the adapter draws, so it stays
                // correct after a search. The cast picks the Parcelable overload of putExtra.
                intent.putExtra("model", (Parcelable) selectList.get(position));
                setResult(RESULT_OK, intent);
                // Closes the keyboard the search box may have opened before the screen goes away.
                hideSoftInput();
                finish();
            }
        });
    }

    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        String s = etSearch.getText().toString();
        selectList.clear();

        // An empty query brings back every ship.
        if (s.length() == 0) {
            selectList.addAll(allList);
        } else {

            for (SelectShipBean item : allList) {
                // Case-sensitive substring match, so query "12" keeps carNo "A123" but not
                // "a-1-2"; ships with no carNo never match a non-empty query.
                if (item.carNo != null && item.carNo.contains(s)) {
                    selectList.add(item);
                }
            }
        }

        // The whole list is redrawn because any number of rows may have come or gone.
        adapter.notifyDataSetChanged();
    }
}
